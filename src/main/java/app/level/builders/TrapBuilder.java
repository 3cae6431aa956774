/*
 * Builds a fall trap from a map rectangle: a static box body sized from the area, a
 * FallTrapBehavior, a type tag and a scaled sprite on one entity registered with the engine.
 * Behaviors collect in a static list until clear, and linkTraps later hands each one the shared
 * player transforms.
 */
package app.level.builders;

import com.badlogic.gdx.physics.box2d.BodyDef;

import java.util.ArrayList;

import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.g2d.Sprite;
import app.entity.BodyComponent;
import app.entity.CharacterComponent;
import app.entity.ItemListComponent;
import app.entity.TypeComponent;
import app.entity.TransformComponent;
import game.behavior.FallTrapBehavior;

public class TrapBuilder {

    public static ArrayList<FallTrapBehavior> traps = new ArrayList<>();

    public static void clear() {
        traps.clear();
    }

    public static void buildTrap(LevelBuildContext ctx) {
        PooledEngine engine = ctx.engine;
        Entity trapEntity = engine.createEntity();
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        BodyComponent body = engine.createComponent(BodyComponent.class);
        Sprite trapSprite;
        CharacterComponent cc;

        // === Body centre from the top-left corner of the area ===
        float width = ctx.area.width * 0.01f;
        // Area pixels become world units at 0.01 with 0.1 taken off the height, so a 200 by 100
        // area gives 2 by 0.9 and a centre at position plus 1 and 0.45.
        float height = ctx.area.height * 0.01f - 0.1f;
        float centerMapX = ctx.position.x + width / 2f;
        float centerMapY = ctx.position.y + height / 2f;

        // === Create and write body ===
        body.body = ctx.factory.createBox(
               centerMapX,
               centerMapY,
                width,
                height,
                6,
                BodyDef.BodyType.StaticBody
        );

        // === Create and write initial trapComponent ===
        ItemListComponent behaviors = engine.createComponent(ItemListComponent.class);
        FallTrapBehavior behavior = new FallTrapBehavior();
        behavior.body = body;
        behaviors.entries.add(behavior);

        // Points the body back at its entity, so code holding only the body can reach the trap.
        body.body.setUserData(trapEntity);

        TypeComponent typeComponent = engine.createComponent(TypeComponent.class);
        // Every trap gets type 16.
        typeComponent.type = 16;

        cc = engine.createComponent(CharacterComponent.class);
        cc.mode = 2;
        trapSprite = new Sprite(ctx.assets.loadRegion("fallTrap.png"));
        // The sprite becomes 1.45 times its pixel size in world units, so a 100-pixel-wide region
        // is 1.45 wide; the offset then centres it and drops it a further 0.3.
        trapSprite.setSize((trapSprite.getWidth() * 0.01f) * 1.45f, (trapSprite.getHeight() * 0.01f) * 1.45f);
        trapSprite.setOrigin(trapSprite.getWidth()/2, trapSprite.getHeight()/2);
        cc.offset.set(-trapSprite.getWidth()/2, -trapSprite.getHeight()/2-0.3f);

        cc.sprite = trapSprite;

        // === Link to all core components ===
        trapEntity.add(cc);
        trapEntity.add(transform);
        trapEntity.add(body);
        trapEntity.add(behaviors);
        trapEntity.add(typeComponent);

        // Register with the engine
        engine.addEntity(trapEntity);

        traps.add(behavior);



    }

    /**
     * Every trap shares the one playerTransforms object, so later changes to it reach all traps.
     */
    public static void linkTraps(ArrayList<TransformComponent> playerTransforms) {
        for (FallTrapBehavior trap : traps) {
            trap.players = playerTransforms;
        }
    }

}
