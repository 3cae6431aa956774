package app.level.builders;

import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.AnimationState;
import com.quatelio.fireice.config.levelCf.LevelCfR;
import com.quatelio.fireice.config.skinCf.SkinCfR;
import e.b.a.a.d_2;
import e.b.a.a.e_2;
import e.b.b.r.b_2;
import e.b.b.r.n.k_2;
import e.b.b.r.n.n;
import e.d.a.a;
import e.d.a.i_2;
import app.config.ConfigRegistry;
import app.entity.CharacterComponent;
import app.entity.CounterComponent;
import app.entity.ItemListComponent;
import app.entity.TransformComponent;
import app.util.AssetLoader;
import app.util.RenderSystemHolder;
import game.behavior.KeyCageBehavior;
import game.behavior.TimedGate;

import java.util.ArrayList;

/**
 * Static state shared by the gate and cage builders for one level. clearLists empties the part and
 * controller lists but leaves redSpawn and blueSpawn as they were.
 */
public class CageSpawner
{
    /**
     * Written by spawnRedGate and spawnBlueGate and read by layoutCages. If no gate of a colour
     * was spawned, that vector keeps its last value, or (0,0) at first use.
     */
    public static Vector2 redSpawn = new Vector2();
    public static Vector2 blueSpawn = new Vector2();

    public static ArrayList<TransformComponent> redGateParts = new ArrayList<>();
    public static ArrayList<TransformComponent>   blueGateParts = new ArrayList<>();

    /**
     * Every TimedGate built by spawnGate. spawnCage gives each one its lock, so only gates spawned
     * before the cage get it.
     */
    public static ArrayList<TimedGate> gateControllers = new ArrayList<>();

    public static void clearLists()
    {
        redGateParts.clear();
        blueGateParts.clear();
        gateControllers.clear();
    }

    /**
     * Builds the cage back, two knights, two keys and the door, then hands their components to one
     * KeyCageBehavior. Every gate already in gateControllers is linked to that behavior.
     */
    public static void spawnCage(d_2 parent, Vector2 position, LevelCfR level)
    {
        AssetLoader assetLoad = RenderSystemHolder.getInstance().renderSystem;
        n leftCage = assetLoad.loadRegion("cage1.png");
        n rightCage = assetLoad.loadRegion("cage2.png");

        e_2 cage = parent.i();
        TransformComponent t = parent.h(TransformComponent.class);
        t.position.x = position.x;
        // Pixels times 0.01 give world units, times the 1.4 scale, halved, so the cage's lower
        // edge rests on position.y. For example, a 200 px region gives 2.0 * 1.4 / 2 = 1.4.
        t.position.y = position.y + ((leftCage.b() * 0.01f)*1.4f)/2f;
        t.scale.set(1.4f,1.4f);
        t.position.z = 0.0f;
        CharacterComponent ch = parent.h(CharacterComponent.class);
        ch.currentAnimation = leftCage;
        ch.mode = 1;
        ItemListComponent items = parent.h(ItemListComponent.class);

        KeyCageBehavior behavior = new KeyCageBehavior();
        items.entries.add(behavior);

        cage.a(t);
        cage.a(ch);
        cage.a(items);

        parent.c(cage);

        SkinCfR skin = ConfigRegistry.getInstance().skinConfig.getSkinById(level.getSkin());

        e_2 leftKnight = parent.i();
        t = parent.h(TransformComponent.class);
        t.position.x = position.x - 0.63f;
        t.position.y = position.y + 0.364f;
        // The negative x scale mirrors the left knight against the right one, which uses +0.5.
        t.scale.set(-0.5f,0.5f);
        t.position.z = 1.0f;
        ch = parent.h(CharacterComponent.class);
        ch.mode = 4;
        // Each knight gets its own i_2 and AnimationState, so the colour calls below apply to one
        // knight only.
        ch.skeletonData = new i_2(assetLoad.loadSpine("spine/character"));
        ch.animationState = new AnimationState(new a(assetLoad.loadSpine("spine/character")));
        ch.skeletonData.y();
        ch.animationState.setAnimation(0,"Idle",true);
        // getSkinById may give null; both knights then skip the colour call.
        if(skin != null)
        {
            ch.skeletonData.l(skin.getSkinRed());
        }
        leftKnight.a(t);
        leftKnight.a(ch);
        parent.c(leftKnight);
        CharacterComponent leftKnightCharacter = ch;

        e_2 rightKnight = parent.i();
        t = parent.h(TransformComponent.class);
        t.position.x = position.x + 0.63f;
        t.position.y = position.y + 0.364f;
        t.scale.set(0.5f,0.5f);
        t.position.z = 1.0f;
        ch = parent.h(CharacterComponent.class);
        ch.mode = 4;
        ch.skeletonData = new i_2(assetLoad.loadSpine("spine/character"));
        ch.animationState = new AnimationState(new a(assetLoad.loadSpine("spine/character")));
        ch.skeletonData.y();
        ch.animationState.setAnimation(0,"Idle",true);
        if(skin != null)
        {
            ch.skeletonData.l(skin.getSkinBlue());
        }
        rightKnight.a(t);
        rightKnight.a(ch);
        parent.c(rightKnight);
        CharacterComponent rightKnightCharacter = ch;

        e_2 leftKey = parent.i();
        n leftKeyReg = assetLoad.loadRegion("uiKeyRed.png");
        t = parent.h(TransformComponent.class);
        t.position.x = position.x - 0.5f;
        t.position.y = position.y + 3.4f;
        t.position.z = 2.0f;
        ch = parent.h(CharacterComponent.class);
        ch.mode = 2;
        k_2 leftKeySprite = new k_2(leftKeyReg);
        // Same conversion as the cage: pixels * 0.01 * 1.2. For example, a 50 px key becomes 0.6
        // world units.
        float scaledWidth = leftKeyReg.c()*0.01f;
        float scaledHeight = leftKeyReg.b()*0.01f;
        scaledWidth *= 1.2f;
        scaledHeight *= 1.2f;
        leftKeySprite.O(scaledWidth,scaledHeight);
        leftKeySprite.J(leftKeySprite.B()/2f, leftKeySprite.w()/2f);
        ch.atlas = leftKeySprite;
        // Negated halves of B() and w(), the same halves passed to J just above. Keep the two in
        // step.
        ch.position.set(-leftKeySprite.B() / 2f, -leftKeySprite.w() / 2f);
        b_2 keyColor = b_2.c;
        leftKeySprite.I(keyColor);
        leftKey.a(t);
        leftKey.a(ch);

        parent.c(leftKey);
        CharacterComponent leftKeyCharacter = ch;

        e_2 rightKey = parent.i();
        n rightKeyReg = assetLoad.loadRegion("uiKeyBlue.png");
        t = parent.h(TransformComponent.class);
        t.position.x = position.x + 0.5f;
        t.position.y = position.y + 3.4f;
        t.position.z = 2.0f;
        ch = parent.h(CharacterComponent.class);
        ch.mode = 2;
        k_2 rightKeySprite = new k_2(rightKeyReg);
        scaledWidth = rightKeyReg.c()*0.01f;
        scaledHeight = rightKeyReg.b()*0.01f;
        scaledWidth *= 1.2f;
        scaledHeight *= 1.2f;
        rightKeySprite.O(scaledWidth,scaledHeight);
        rightKeySprite.J(rightKeySprite.B() / 2f, rightKeySprite.w() / 2f);
        ch.atlas = rightKeySprite;
        ch.position.set(-rightKeySprite.B()/2f,-rightKeySprite.w()/2f);
        // Both keys reuse the keyColor value taken for the left key.
        rightKeySprite.I(keyColor);
        rightKey.a(t);
        rightKey.a(ch);
        parent.c(rightKey);
        CharacterComponent rightKeyCharacter = ch;

        e_2 door = parent.i();
        t = parent.h(TransformComponent.class);
        t.position.x = position.x;
        t.position.y = position.y + ((rightCage.b() * 0.01f)*1.4f)/2f + 0.37800002f;
        t.position.z = 2.0f;
        t.scale.set(1.4f,1.4f);
        ch = parent.h(CharacterComponent.class);
        ch.currentAnimation = rightCage;
        ch.mode = 1;
        door.a(t);
        door.a(ch);

        parent.c(door);

        // populate controller interface for cage / key interactions
        behavior.leftKey = leftKeyCharacter;
        behavior.rightKey = rightKeyCharacter;
        behavior.leftCage = leftKnightCharacter;
        behavior.rightCage = rightKnightCharacter;
        // At this point t holds the door's transform, the last one assigned. Reordering the blocks
        // above would link a different entity.
        behavior.doorLink = t;

        // setup gate controllers with this behavior
        for(TimedGate g : gateControllers)
        {
            g.lock = behavior;
        }
    }

    /**
     * Builds four gate entities. The blue flag picks the part list, the regions and the count 4 or
     * 5. A nonzero skin flips all four parts.
     */
    public static void spawnGate(SpawnContext context, boolean blue)
    {
        d_2 parent = context.entity;
        AssetLoader assetLoad = context.assets;
        Vector2 position = context.position;
        boolean flipHorizontal = context.config.getSkin() != 0;

        e_2 box1 = parent.i();
        TransformComponent t = parent.h(TransformComponent.class);
        CharacterComponent c = parent.h(CharacterComponent.class);
        CounterComponent c1 = parent.h(CounterComponent.class);
        ItemListComponent list = parent.h(ItemListComponent.class);

        TimedGate tg = new TimedGate();
        list.entries.add(tg);

        n box1Region;
        // based on color we load per the correct art for stages
        if(blue)
        {
            box1Region = assetLoad.loadRegion("gateRed1.png");
        }
        else
        {
            box1Region = assetLoad.loadRegion("gateBlue1.png");
        }
        t.position.x = position.x;
        // Half the region height in world units, so the part's lower edge sits on position.y. For
        // example, 300 px gives 1.5. These parts carry no 1.4 scale.
        t.position.y = position.y + (box1Region.b()/2f)*0.01f;
        t.flipped = flipHorizontal;
        c.currentAnimation = box1Region;
        c.mode = 1;
        if(blue)
        {
            c1.count = 4;
        }
        else
        {
            c1.count = 5;
        }
        box1.a(t);
        box1.a(c);
        box1.a(c1);
        box1.a(list);
        TransformComponent box1Transform = t;

        e_2 box3 = parent.i();
        t = parent.h(TransformComponent.class);
        c = parent.h(CharacterComponent.class);
        c.mode = 1;
        n box3Region = c.currentAnimation = assetLoad.loadRegion("gate3.png");
        t.position.x = position.x;
        t.position.y = position.y + (box3Region.b()/2f)*0.01f;
        t.flipped = flipHorizontal;
        box3.a(t);
        box3.a(c);
        TransformComponent box3Transform = t;

        e_2 gateRotation = parent.i();
        t = parent.h(TransformComponent.class);
        c = parent.h(CharacterComponent.class);
        c.mode = 1;
        n gateRegion = c.currentAnimation = assetLoad.loadRegion("gateRotation.png");
        t.position.x = position.x;
        t.position.y = position.y + (gateRegion.b()/2f)*0.01f;
        t.flipped = flipHorizontal;
        gateRotation.a(t);
        gateRotation.a(c);
        TransformComponent gateActor = t;

        e_2 gate = parent.i();
        t = parent.h(TransformComponent.class);
        c = parent.h(CharacterComponent.class);
        n gateReg;
        if(blue)
        {
            gateReg = assetLoad.loadRegion("gateRed2.png");
        }
        else
        {
            gateReg = assetLoad.loadRegion("gateBlue2.png");
        }
        t.position.x = position.x;
        t.position.y = position.y + (gateReg.b()/2f)*0.01f;
        t.flipped = flipHorizontal;
        c.currentAnimation = gateReg;
        c.mode = 1;
        gate.a(t);
        gate.a(c);
        CharacterComponent gateActor2 = c;
        TransformComponent doorActor = t;

        tg.spinner = gateActor;
        tg.gate = gateActor2;
        tg.door = doorActor;

        // box1 is added last, after the three parts its TimedGate refers to.
        context.entity.c(box3);
        context.entity.c(gateRotation);
        context.entity.c(gate);
        context.entity.c(box1);

        // Callers passing true (spawnRedGate) get their parts stored in redGateParts, so
        // layoutCages can move them as a group.
        if(blue)
        {
            redGateParts.add(box1Transform);
            redGateParts.add(box3Transform);
            redGateParts.add(doorActor);
            redGateParts.add(gateActor);
        }
        else
        {
            blueGateParts.add(box1Transform);
            blueGateParts.add(box3Transform);
            blueGateParts.add(doorActor);
            blueGateParts.add(gateActor);
        }

        gateControllers.add(tg);
    }

    public static void spawnBlueGate(SpawnContext context)
    {
        // Record the position first so layoutCages can find the midpoint between the gates.
        blueSpawn.set(context.position);
        spawnGate(context, false);
    }

    public static void spawnRedGate(SpawnContext context)
    {
        redSpawn.set(context.position);
        spawnGate(context, true);
    }

    /**
     * Runs only for a nonzero skin and must follow both gate spawns. Red parts go 1 unit left of
     * the midpoint and blue parts 1 unit right. For example, red x=2 and blue x=8 give center 5,
     * red at 4 and blue at 6. Only x changes; y stays as spawned.
     */
    public static void layoutCages(d_2 parent,LevelCfR config)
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

            // The lower x plus half the gap, which is the mean of the two x values. Equal x values
            // give that same x.
            float centerX = leftBound + (Math.abs(redSpawn.x - blueSpawn.x)/2f);

            for(TransformComponent t : redGateParts)
            {
                t.position.x = centerX - 1.0f;
            }

            for(TransformComponent t : blueGateParts)
            {
                t.position.x = centerX + 1.0f;
            }
            // The cage uses the red gate's y; the blue gate's y is ignored.
            spawnCage(parent, new Vector2(centerX, redSpawn.y),config);
        }
    }

}
