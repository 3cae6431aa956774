/*
 * Builds a red and a blue gate from level data and, when the level's skin is nonzero, one cage
 * between them with two knights, two keys and a door. Each gate spawn records its spawn point, its
 * four part transforms and its TimedGate in static fields. layoutCages reads those fields to find
 * the midpoint, moves the red parts 1 unit left of it and the blue parts 1 unit right, and spawns
 * the cage there. spawnCage then gives its KeyCageBehavior to every TimedGate collected so far, so
 * both gates must be spawned before layoutCages runs.
 */
package app.level.builders;

import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.AnimationState;
import com.quatelio.fireice.config.levelCf.LevelCfR;
import com.quatelio.fireice.config.skinCf.SkinCfR;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import app.config.ConfigRegistry;
import app.entity.CharacterComponent;
import app.entity.InteractorComponent;
import app.entity.ItemListComponent;
import app.entity.TransformComponent;
import app.util.AssetLoader;
import app.util.AssetLoaderHolder;
import game.behavior.KeyCageBehavior;
import game.behavior.TimedGate;

import java.util.ArrayList;

public class CageSpawner
{
    /**
     * Set by spawnRedGate and spawnBlueGate by copying the context position; layoutCages uses both
     * x values for the midpoint and red's y for the cage.
     */
    public static Vector2 redSpawn = new Vector2();
    public static Vector2 blueSpawn = new Vector2();

    /**
     * Each spawnGate call adds four transforms, in the order box1, box3, gate, rotation;
     * layoutCages changes only their x.
     */
    public static ArrayList<TransformComponent> redGateParts = new ArrayList<>();
    public static ArrayList<TransformComponent>   blueGateParts = new ArrayList<>();

    /**
     * One TimedGate per spawned gate. spawnCage sets lock on the entries present when it runs, so
     * a gate spawned after that keeps its lock unset.
     */
    public static ArrayList<TimedGate> gateControllers = new ArrayList<>();

    /**
     * Empties the three lists only; redSpawn and blueSpawn keep their last values until the next
     * gate spawn overwrites them.
     */
    public static void clearLists()
    {
        redGateParts.clear();
        blueGateParts.clear();
        gateControllers.clear();
    }

    /**
     * Creates six entities at fixed offsets from position: the cage, two knights, red and blue
     * keys, and the door. It then wires the knights, keys and door transform into the single
     * KeyCageBehavior held by the cage. position is the cage's bottom centre.
     */
    public static void spawnCage(PooledEngine engine, Vector2 position, LevelCfR level)
    {
        AssetLoader assetLoad = AssetLoaderHolder.getInstance().assetLoader;
        TextureRegion cageRegion = assetLoad.loadRegion("cage1.png");
        TextureRegion doorRegion = assetLoad.loadRegion("cage2.png");

        Entity cage = engine.createEntity();
        TransformComponent t = engine.createComponent(TransformComponent.class);
        t.position.x = position.x;
        // Lifts the cage by half its scaled height so its bottom rests at position.y: a 200 px
        // tall region gives 200*0.01*1.4/2 = 1.4 units.
        t.position.y = position.y + ((cageRegion.getRegionHeight() * 0.01f)*1.4f)/2f;
        t.scale.set(1.4f,1.4f);
        t.position.z = 0.0f;
        CharacterComponent ch = engine.createComponent(CharacterComponent.class);
        ch.region = cageRegion;
        ch.mode = 1;
        ItemListComponent items = engine.createComponent(ItemListComponent.class);

        // Kept in a local so the parts created below can be assigned to it once they exist.
        KeyCageBehavior behavior = new KeyCageBehavior();
        items.entries.add(behavior);

        cage.add(t);
        cage.add(ch);
        cage.add(items);

        engine.addEntity(cage);

        // May be null; then both knights keep the skeleton's default skin.
        SkinCfR skin = ConfigRegistry.getInstance().skinConfig.getSkinById(level.getSkin());

        Entity leftKnight = engine.createEntity();
        t = engine.createComponent(TransformComponent.class);
        t.position.x = position.x - 0.63f;
        t.position.y = position.y + 0.364f;
        // The negative x scale flips the left knight horizontally against the right knight's
        // positive scale. z 1 places it between the cage (0) and the keys and door (2).
        t.scale.set(-0.5f,0.5f);
        t.position.z = 1.0f;
        ch = engine.createComponent(CharacterComponent.class);
        ch.mode = 4;
        // Each knight gets its own Skeleton and AnimationState, so the colour calls below apply to one
        // knight only.
        ch.skeleton = new Skeleton(assetLoad.loadSpine("spine/character"));
        ch.animationState = new AnimationState(new AnimationStateData(assetLoad.loadSpine("spine/character")));
        // The bones get world positions before the first update, and the Idle animation loops on
        // track 0.
        ch.skeleton.updateWorldTransform();
        ch.animationState.setAnimation(0,"Idle",true);
        if(skin != null)
        {
            ch.skeleton.setSkin(skin.getSkinRed());
        }
        leftKnight.add(t);
        leftKnight.add(ch);
        engine.addEntity(leftKnight);
        // Saved because ch is reused for the next entity and the behavior needs this one later.
        CharacterComponent leftKnightCharacter = ch;

        Entity rightKnight = engine.createEntity();
        t = engine.createComponent(TransformComponent.class);
        t.position.x = position.x + 0.63f;
        t.position.y = position.y + 0.364f;
        t.scale.set(0.5f,0.5f);
        t.position.z = 1.0f;
        ch = engine.createComponent(CharacterComponent.class);
        ch.mode = 4;
        ch.skeleton = new Skeleton(assetLoad.loadSpine("spine/character"));
        ch.animationState = new AnimationState(new AnimationStateData(assetLoad.loadSpine("spine/character")));
        ch.skeleton.updateWorldTransform();
        ch.animationState.setAnimation(0,"Idle",true);
        if(skin != null)
        {
            ch.skeleton.setSkin(skin.getSkinBlue());
        }
        rightKnight.add(t);
        rightKnight.add(ch);
        engine.addEntity(rightKnight);
        CharacterComponent rightKnightCharacter = ch;

        Entity leftKey = engine.createEntity();
        TextureRegion leftKeyReg = assetLoad.loadRegion("uiKeyRed.png");
        t = engine.createComponent(TransformComponent.class);
        t.position.x = position.x - 0.5f;
        t.position.y = position.y + 3.4f;
        t.position.z = 2.0f;
        ch = engine.createComponent(CharacterComponent.class);
        ch.mode = 2;
        Sprite leftKeySprite = new Sprite(leftKeyReg);
        // 0.01 converts region pixels to world units and 1.2 enlarges the result: a 50x40 px key
        // becomes 0.6x0.48.
        float scaledWidth = leftKeyReg.getRegionWidth()*0.01f;
        float scaledHeight = leftKeyReg.getRegionHeight()*0.01f;
        scaledWidth *= 1.2f;
        scaledHeight *= 1.2f;
        leftKeySprite.setSize(scaledWidth,scaledHeight);
        leftKeySprite.setOrigin(leftKeySprite.getWidth()/2f, leftKeySprite.getHeight()/2f);
        ch.sprite = leftKeySprite;
        // Negated halves of the sprite size, the same halves passed to setOrigin just above. Keep
        // the two in step.
        ch.offset.set(-leftKeySprite.getWidth() / 2f, -leftKeySprite.getHeight() / 2f);
        // Both keys start tinted with the same gray constant.
        Color keyColor = Color.GRAY;
        leftKeySprite.setColor(keyColor);
        leftKey.add(t);
        leftKey.add(ch);

        engine.addEntity(leftKey);
        CharacterComponent leftKeyCharacter = ch;

        Entity rightKey = engine.createEntity();
        TextureRegion rightKeyReg = assetLoad.loadRegion("uiKeyBlue.png");
        t = engine.createComponent(TransformComponent.class);
        t.position.x = position.x + 0.5f;
        t.position.y = position.y + 3.4f;
        t.position.z = 2.0f;
        ch = engine.createComponent(CharacterComponent.class);
        ch.mode = 2;
        Sprite rightKeySprite = new Sprite(rightKeyReg);
        // Same sizing as the red key, taken from the blue key's region.
        scaledWidth = rightKeyReg.getRegionWidth()*0.01f;
        scaledHeight = rightKeyReg.getRegionHeight()*0.01f;
        scaledWidth *= 1.2f;
        scaledHeight *= 1.2f;
        rightKeySprite.setSize(scaledWidth,scaledHeight);
        rightKeySprite.setOrigin(rightKeySprite.getWidth() / 2f, rightKeySprite.getHeight() / 2f);
        ch.sprite = rightKeySprite;
        ch.offset.set(-rightKeySprite.getWidth()/2f,-rightKeySprite.getHeight()/2f);
        rightKeySprite.setColor(keyColor);
        rightKey.add(t);
        rightKey.add(ch);
        engine.addEntity(rightKey);
        CharacterComponent rightKeyCharacter = ch;

        Entity door = engine.createEntity();
        t = engine.createComponent(TransformComponent.class);
        t.position.x = position.x;
        // Same half-scaled-height lift as the cage, computed from the door region, plus a fixed
        // extra 0.37800002 units.
        t.position.y = position.y + ((doorRegion.getRegionHeight() * 0.01f)*1.4f)/2f + 0.37800002f;
        t.position.z = 2.0f;
        t.scale.set(1.4f,1.4f);
        ch = engine.createComponent(CharacterComponent.class);
        ch.region = doorRegion;
        ch.mode = 1;
        door.add(t);
        door.add(ch);

        engine.addEntity(door);

        // populate controller interface for cage / key interactions
        behavior.leftKey = leftKeyCharacter;
        behavior.rightKey = rightKeyCharacter;
        behavior.leftKnight = leftKnightCharacter;
        behavior.rightKnight = rightKnightCharacter;
        // At this point t still refers to the door's transform, the last one created. Creating
        // another transform before this line would link the wrong entity.
        behavior.doorLink = t;

        // setup gate controllers with this behavior
        for(TimedGate g : gateControllers)
        {
            g.lock = behavior;
        }
    }

    /**
     * Builds four gate entities. The red flag picks the part list, the regions and the type 4 or
     * 5. A nonzero skin hides all four parts.
     */
    public static void spawnGate(LevelBuildContext context, boolean red)
    {
        PooledEngine engine = context.engine;
        AssetLoader assetLoad = context.assets;
        Vector2 position = context.position;
        // One flag for all four parts, so a skinned level builds the gates invisible. layoutCages
        // moves them but leaves this flag as it is.
        boolean hidden = context.config.getSkin() != 0;

        Entity box1 = engine.createEntity();
        TransformComponent t = engine.createComponent(TransformComponent.class);
        CharacterComponent c = engine.createComponent(CharacterComponent.class);
        InteractorComponent interactor = engine.createComponent(InteractorComponent.class);
        ItemListComponent list = engine.createComponent(ItemListComponent.class);

        // Only box1 carries the item list that holds this TimedGate. Its spinner, gate and door
        // fields are set after the other parts exist.
        TimedGate tg = new TimedGate();
        list.entries.add(tg);

        TextureRegion box1Region;
        // based on color we load per the correct art for stages
        if(red)
        {
            box1Region = assetLoad.loadRegion("gateRed1.png");
        }
        else
        {
            box1Region = assetLoad.loadRegion("gateBlue1.png");
        }
        t.position.x = position.x;
        // Every part is lifted by half its own region height times 0.01, so all four share a
        // bottom edge at position.y even when their heights differ: a 120 px region is centred at
        // y+0.6.
        t.position.y = position.y + (box1Region.getRegionHeight()/2f)*0.01f;
        t.hidden = hidden;
        c.region = box1Region;
        c.mode = 1;
        if(red)
        {
            interactor.type = 4;
        }
        else
        {
            interactor.type = 5;
        }
        box1.add(t);
        box1.add(c);
        box1.add(interactor);
        box1.add(list);
        TransformComponent box1Transform = t;

        Entity box3 = engine.createEntity();
        t = engine.createComponent(TransformComponent.class);
        c = engine.createComponent(CharacterComponent.class);
        c.mode = 1;
        TextureRegion box3Region = c.region = assetLoad.loadRegion("gate3.png");
        t.position.x = position.x;
        t.position.y = position.y + (box3Region.getRegionHeight()/2f)*0.01f;
        t.hidden = hidden;
        box3.add(t);
        box3.add(c);
        TransformComponent box3Transform = t;

        Entity gateRotation = engine.createEntity();
        t = engine.createComponent(TransformComponent.class);
        c = engine.createComponent(CharacterComponent.class);
        c.mode = 1;
        TextureRegion gateRegion = c.region = assetLoad.loadRegion("gateRotation.png");
        t.position.x = position.x;
        t.position.y = position.y + (gateRegion.getRegionHeight()/2f)*0.01f;
        t.hidden = hidden;
        gateRotation.add(t);
        gateRotation.add(c);
        TransformComponent rotationTransform = t;

        Entity gate = engine.createEntity();
        t = engine.createComponent(TransformComponent.class);
        c = engine.createComponent(CharacterComponent.class);
        TextureRegion gateReg;
        if(red)
        {
            gateReg = assetLoad.loadRegion("gateRed2.png");
        }
        else
        {
            gateReg = assetLoad.loadRegion("gateBlue2.png");
        }
        t.position.x = position.x;
        t.position.y = position.y + (gateReg.getRegionHeight()/2f)*0.01f;
        t.hidden = hidden;
        c.region = gateReg;
        c.mode = 1;
        gate.add(t);
        gate.add(c);
        CharacterComponent gateCharacter = c;
        TransformComponent gateTransform = t;

        // The TimedGate gets the rotation transform and both the character and the transform of
        // the gate part, so it can reach those parts directly.
        tg.spinner = rotationTransform;
        tg.gate = gateCharacter;
        tg.door = gateTransform;

        // box1, whose TimedGate points at the other parts, is added after them.
        context.engine.addEntity(box3);
        context.engine.addEntity(gateRotation);
        context.engine.addEntity(gate);
        context.engine.addEntity(box1);

        // The list order box1, box3, gate, rotation is the same for both colours.
        if(red)
        {
            redGateParts.add(box1Transform);
            redGateParts.add(box3Transform);
            redGateParts.add(gateTransform);
            redGateParts.add(rotationTransform);
        }
        else
        {
            blueGateParts.add(box1Transform);
            blueGateParts.add(box3Transform);
            blueGateParts.add(gateTransform);
            blueGateParts.add(rotationTransform);
        }

        // Registered here so a later spawnCage can set its lock.
        gateControllers.add(tg);
    }

    public static void spawnBlueGate(LevelBuildContext context)
    {
        // Records the spawn point before building, so layoutCages can find the midpoint later.
        blueSpawn.set(context.position);
        spawnGate(context, false);
    }

    public static void spawnRedGate(LevelBuildContext context)
    {
        redSpawn.set(context.position);
        spawnGate(context, true);
    }

    /**
     * For skin 0 it does nothing, and the gates stay visible at their own spawn points. Otherwise
     * it centres on the two recorded x values: with red at 2 and blue at 10, leftBound is 2 and
     * centerX is 2 + 8/2 = 6. The red parts go to x 5, the blue parts to x 7, and the cage spawns
     * at (6, redSpawn.y).
     */
    public static void layoutCages(PooledEngine engine,LevelCfR config)
    {
        if(config.getSkin() != 0)
        {
            float leftBound;
            if(redSpawn.x > blueSpawn.x)
            {
                leftBound = blueSpawn.x;
            }
            else
            {
                leftBound = redSpawn.x;
            }

            // Equals the average of the two x values, whichever side red is on.
            float centerX = leftBound + (Math.abs(redSpawn.x - blueSpawn.x)/2f);

            for(TransformComponent t : redGateParts)
            {
                t.position.x = centerX - 1.0f;
            }

            for(TransformComponent t : blueGateParts)
            {
                t.position.x = centerX + 1.0f;
            }
            spawnCage(engine, new Vector2(centerX, redSpawn.y),config);
        }
    }

}
