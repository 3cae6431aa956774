/*
 * Builds one reward gate per call out of six or seven pooled entities stacked at the context
 * position: a frame, an overlay, two hinge pieces, a centre icon, a side label and, for skin
 * trials, a second character. A single RewardGate object ties them together: the frame carries it
 * in an ItemListComponent, and the gate records the two hinge transforms plus a parts list of the
 * other transforms. Each gate is appended to the static collectibles list, which clearCollectibles
 * empties and setCollectibleTargets walks to hand every gate a player list, so targets are set
 * after a level's gates are spawned.
 */
package app.level.builders;

import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.AnimationState;
import com.quatelio.fireice.config.skinCf.SkinCfR;

import app.config.ConfigRegistry;
import app.playerdata.GameState;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.core.Entity;
import app.entity.CharacterComponent;
import app.entity.InteractorComponent;
import app.entity.ItemListComponent;
import app.entity.TransformComponent;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.AnimationStateData;
import app.util.AssetLoader;
import game.behavior.RewardGate;

import java.util.ArrayList;
import java.util.List;

/**
 * Spawns collectible reward items (magnets, lives, skin trials) in the level.
 */
public class CollectibleSpawner {
    /**
     * Shared across all calls until clearCollectibles runs; each completed spawnCollectibles call
     * appends exactly one gate, and a type 3 call that finds no unowned skin appends nothing.
     */
    public static List<RewardGate> collectibles = new ArrayList<>();

    /** Reset collectible state. */
    public static void clearCollectibles() {
        collectibles.clear();
    }

    /** Spawn a collectible item of the given type at the context's position. */
    public static void spawnCollectibles(LevelBuildContext ctx, int itemType) {
        PooledEngine engine = ctx.engine;
        AssetLoader assets = ctx.assets;
        Vector2 v = ctx.position;

        // Only type 3 builds a candidate pool, made of every skin record the player does not own;
        // other types skip the loop and leave trialSkin null, which is never read outside case 3.
        List<SkinCfR> skinRecords = ConfigRegistry.getInstance().skinConfig.records;
        ArrayList<SkinCfR> availableSkins = new ArrayList<>();
        SkinCfR trialSkin = null;
        if (itemType == 3) {
            for (SkinCfR skinCfR : skinRecords) {
                if (!GameState.getInstance().ownsSkin(skinCfR.getId())) {
                    availableSkins.add(skinCfR);
                }
            }
            // With every skin owned the method returns before creating any entity, so no gate is
            // built or listed.
            if (availableSkins.size() == 0) {
                return;
            }
            // MathUtils.random(int, int) includes both ends, so with 3 unowned skins the index is
            // 0, 1 or 2.
            trialSkin = availableSkins.get(MathUtils.random(0, availableSkins.size() - 1));
        }

        /* ---- Frame (added to the engine last) ---- */
        Entity frameEntity = engine.createEntity();

        TransformComponent frameTransform = engine.createComponent(TransformComponent.class);
        frameTransform.position.x = v.x;
        frameTransform.position.y = v.y;
        // z orders the stacked pieces: hinges 6, frame 7, icon and blue character 8, overlay and
        // label 9.
        frameTransform.position.z = 7;

        CharacterComponent frameCharacter = engine.createComponent(CharacterComponent.class);
        // Every mode 1 piece in this method gets a region, every mode 2 piece a Sprite and every
        // mode 4 piece a skeleton, so changing a mode needs the matching field.
        frameCharacter.region = assets.loadRegion("collect11.png");
        frameCharacter.mode = 1;

        ItemListComponent itemListComponent = engine.createComponent(ItemListComponent.class);
        // The gate exists before the other pieces so each later block can fill in its hinge, part
        // and type fields; the frame reaches it through this list.
        RewardGate rewardGate = new RewardGate();
        itemListComponent.entries.add(rewardGate);

        // The frame is only added to the engine at the very end, after the interactor from the
        // icon block has been attached, so it enters the engine with all its components.
        frameEntity.add(itemListComponent);
        frameEntity.add(frameTransform);
        frameEntity.add(frameCharacter);

        /* ---- Overlay ---- */
        Entity overlayEntity = engine.createEntity();

        TransformComponent overlayTransform = engine.createComponent(TransformComponent.class);
        overlayTransform.position.x = v.x;
        overlayTransform.position.y = v.y;
        overlayTransform.position.z = 9;

        CharacterComponent overlayCharacter = engine.createComponent(CharacterComponent.class);
        overlayCharacter.region = assets.loadRegion("collect1.png");
        overlayCharacter.mode = 1;

        overlayEntity.add(overlayTransform);
        overlayEntity.add(overlayCharacter);

        engine.addEntity(overlayEntity);

        /* ---- First hinge piece (mirrored) ---- */
        Entity hingeEntityA = engine.createEntity();

        TransformComponent hingeTransformA = engine.createComponent(TransformComponent.class);
        hingeTransformA.position.x = v.x;
        // Both hinges sit 0.4 units above the gate centre, one layer below the frame.
        hingeTransformA.position.y = v.y + 0.4f;
        hingeTransformA.position.z = 6;

        CharacterComponent hingeCharacterA = engine.createComponent(CharacterComponent.class);
        TextureRegion hingeRegion = assets.loadRegion("collect2.png");
        Sprite hingeSpriteA = new Sprite(hingeRegion);
        // Sizes use 0.01 world units per pixel, so a 60 by 40 pixel region becomes a 0.6 by 0.4
        // sprite.
        hingeSpriteA.setSize(hingeRegion.getRegionWidth()*0.01f, hingeRegion.getRegionHeight()*0.01f);
        // The pivot is at the right edge, a fifth of the way up; with the -1 x scale below, this
        // hinge is drawn flipped horizontally about that pivot, unlike the second hinge.
        hingeSpriteA.setOrigin(hingeRegion.getRegionWidth()*0.01f, hingeRegion.getRegionHeight()*0.01f*0.2f);
        hingeSpriteA.setScale(-1, 1);
        hingeCharacterA.mode = 2;
        hingeCharacterA.sprite = hingeSpriteA;
        // The offset moves the sprite back by half its size so it is centred on the transform
        // position.
        hingeCharacterA.offset.set(-hingeSpriteA.getWidth()/2, -hingeSpriteA.getHeight()/2);
        hingeEntityA.add(hingeTransformA);
        hingeEntityA.add(hingeCharacterA);

        engine.addEntity(hingeEntityA);

        /* ---- Second hinge piece ---- */
        Entity hingeEntityB = engine.createEntity();

        TransformComponent hingeTransformB = engine.createComponent(TransformComponent.class);
        // The second hinge moves left by the frame region's width in world units, then back by
        // 0.15; a 200 pixel wide frame region puts it at v.x - 1.85.
        hingeTransformB.position.x = v.x - frameCharacter.region.getRegionWidth()*0.01f + 0.15f;
        hingeTransformB.position.y = v.y + 0.4f;
        hingeTransformB.position.z = 6;

        CharacterComponent hingeCharacterB = engine.createComponent(CharacterComponent.class);

        Sprite hingeSpriteB = new Sprite(hingeRegion);
        hingeSpriteB.setSize(hingeRegion.getRegionWidth()*0.01f, hingeRegion.getRegionHeight()*0.01f);
        hingeSpriteB.setOrigin(hingeRegion.getRegionWidth()*0.01f, hingeRegion.getRegionHeight()*0.01f*0.2f);
        hingeCharacterB.mode = 2;
        hingeCharacterB.sprite = hingeSpriteB;
        // Hinge A's sprite supplies the offset; both sprites come from the same region at the same
        // size, so the values match.
        hingeCharacterB.offset.set(-hingeSpriteA.getWidth()/2, -hingeSpriteA.getHeight()/2);
        hingeEntityB.add(hingeTransformB);
        hingeEntityB.add(hingeCharacterB);

        engine.addEntity(hingeEntityB);

        // The gate holds the hinge transforms in these two fields as well as in parts.
        rewardGate.hingeA = hingeTransformA;
        rewardGate.hingeB = hingeTransformB;

        /* ---- Center reward icon (type-specific) ---- */
        Entity iconEntity = engine.createEntity();

        // The interactor is created here but attached to the frame entity, not to the icon entity.
        TransformComponent iconTransform = engine.createComponent(TransformComponent.class);
        CharacterComponent iconCharacter = engine.createComponent(CharacterComponent.class);
        InteractorComponent interactor = engine.createComponent(InteractorComponent.class);
        iconTransform.position.x = v.x;
        iconTransform.position.y = v.y;
        iconTransform.position.z = 8;

        // Any other itemType leaves the icon graphic, the interactor and gate.type at their
        // starting values. The icon entity is still added.
        switch (itemType) {
            // Type 1 shrinks the icon to 60% and raises it 0.15 units; type 2 raises it by the
            // same amount at full scale.
            case 1:
                interactor.type = 6;
                iconCharacter.mode = 1;
                iconCharacter.region = assets.loadRegion("magnet.png");
                iconTransform.scale.set(0.6f, 0.6f);
                iconTransform.position.y += 0.15f;
                rewardGate.type = 1;
                break;
            case 2:
                interactor.type = 8;
                iconCharacter.mode = 1;
                iconCharacter.region = assets.loadRegion("itemLife.png");
                iconTransform.position.y += 0.15f;
                rewardGate.type = 2;
                break;
            // The trial skin is shown as two Spine characters using its red and blue skins: the
            // icon entity holds the red one 0.2 units left of centre with a negative x scale so it
            // faces the other way, and a separate entity holds the blue one 0.2 units right, both
            // at quarter scale and drawn 0.5 units lower.
            case 3:
                rewardGate.type = 3;
                rewardGate.skinConfig = trialSkin;
                interactor.type = 9;
                iconCharacter.mode = 4;
                // Each character gets its own Skeleton and AnimationState, which lets the two
                // carry different skins.
                iconCharacter.skeleton = new Skeleton(assets.loadSpine("spine/character"));
                iconCharacter.animationState = new AnimationState(new AnimationStateData(assets.loadSpine("spine/character")));
                iconCharacter.skeleton.setSkin(trialSkin.getSkinRed());
                iconTransform.position.x -= 0.2f;
                iconCharacter.offset.set(0, -0.5f);
                iconTransform.scale.set(-0.25f, 0.25f);
                // Resets bones and slots to the setup pose after the skin change, before the first
                // draw.
                iconCharacter.skeleton.setToSetupPose();

                // Only case 3 creates this extra entity; it has no interactor, and the gate
                // reaches it only through parts.
                Entity blueEntity = engine.createEntity();

                TransformComponent blueTransform = engine.createComponent(TransformComponent.class);
                blueTransform.position.x = v.x;
                blueTransform.position.y = v.y;
                blueTransform.position.z = 8;

                CharacterComponent blueCharacter = engine.createComponent(CharacterComponent.class);
                blueCharacter.mode = 4;
                blueCharacter.skeleton = new Skeleton(assets.loadSpine("spine/character"));
                blueCharacter.animationState = new AnimationState(new
                        AnimationStateData(assets.loadSpine("spine/character")));
                blueCharacter.skeleton.setSkin(trialSkin.getSkinBlue());
                blueTransform.position.x += 0.2f;
                blueCharacter.offset.set(0, -0.5f);
                blueTransform.scale.set(0.25f,0.25f);
                blueCharacter.skeleton.setToSetupPose();

                blueEntity.add(blueTransform);
                blueEntity.add(blueCharacter);

                engine.addEntity(blueEntity);
                // Only type 3 adds this sixth transform to parts.
                rewardGate.parts.add(blueTransform);
                break;
        }

        iconEntity.add(iconTransform);
        iconEntity.add(iconCharacter);

        // Code that reads the interactor finds it on the frame, the same entity whose
        // ItemListComponent holds the gate.
        frameEntity.add(interactor);
        engine.addEntity(iconEntity);

        /* ---- Side label ---- */
        Entity labelEntity = engine.createEntity();

        TransformComponent labelTransform = engine.createComponent(TransformComponent.class);
        // The label sits 0.15 right of and 0.425 below the centre, on the top layer with the
        // overlay.
        labelTransform.position.x = v.x + .15f;
        labelTransform.position.y = v.y - 0.425f;
        labelTransform.position.z = 9;

        CharacterComponent labelCharacter = engine.createComponent(CharacterComponent.class);
        labelCharacter.mode = 1;
        labelCharacter.region = assets.loadRegion("collectFree.png");
        // Skin trials swap in a different label image; every other type keeps collectFree.png.
        if (itemType == 3) {
            labelCharacter.region = assets.loadRegion("collectTry.png");
        }

        labelEntity.add(labelTransform);
        labelEntity.add(labelCharacter);

        engine.addEntity(labelEntity);

        // parts gets every piece's transform except the frame's. The frame reaches the gate
        // through its ItemListComponent.
        rewardGate.parts.add(hingeTransformB);
        rewardGate.parts.add(hingeTransformA);
        rewardGate.parts.add(iconTransform);
        rewardGate.parts.add(labelTransform);
        rewardGate.parts.add(overlayTransform);
        // The frame goes in only after parts is complete, and the gate is listed only once every
        // piece exists.
        engine.addEntity(frameEntity);
        collectibles.add(rewardGate);
    }

    /** Spawn a life collectible. */
    public static void spawnLifeItems(LevelBuildContext ctx) { spawnCollectibles(ctx, 2); }

    /** Spawn a skin trial item. */
    public static void spawnSkinItems(LevelBuildContext ctx) { spawnCollectibles(ctx, 3); }

    /** Give every collectible the same entity list. */
    public static void setCollectibleTargets(ArrayList<Entity> playerEntities) {
        // Only gates already in collectibles are updated.
        for (RewardGate gate : collectibles) {
            // Every gate holds the same list object, not a copy. Later changes to playerEntities
            // show up in all gates. Gates spawned after this call do not get the list.
            gate.players = playerEntities;
        }
    }
}
