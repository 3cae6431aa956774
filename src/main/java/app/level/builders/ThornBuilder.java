/*
 * Builds thorn traps from a map object: each thorn gets a dynamic box body, a ThornTrapBehavior
 * and four hidden, inactive faller entities with timer behaviors, which the thorn behavior reaches
 * through ThornLink records. Behaviors collect in a static list kept until clear runs, and
 * linkThorns then hands the player transforms to every thorn gathered since.
 */
package app.level.builders;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;

import java.util.ArrayList;

import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.core.Entity;
import app.entity.BodyComponent;
import app.entity.CharacterComponent;
import app.entity.ItemListComponent;
import app.entity.TransformComponent;
import game.behavior.ThornTrapBehavior;
import game.behavior.TimedTriggerBehavior;

public class ThornBuilder {
    public static ArrayList<ThornTrapBehavior> thorns = new ArrayList<>();

    public static void clear() {
        thorns.clear();
    }

    public static void buildThorns(LevelBuildContext ctx) {

        // Num is read through toString and parsed, so it may be stored as text or a number; a
        // missing property or non-integer text throws, and zero or a negative count builds
        // nothing.
        int numThorns = Integer.parseInt(ctx.mapObject.getProperties().get("Num").toString());
        // This is the context's own vector, not a copy, so the shifts below also move
        // ctx.position: with Num 3 from x 10, thorns sit at 10, 9.5 and 9, and ctx.position ends
        // at 8.5.
        Vector2 basePosition = ctx.position;

        for (int i = 0; i < numThorns; i++) {
            spawnThorn(ctx, basePosition);
            basePosition.x -= 0.5f;
        }
    }

    public static void spawnThorn(LevelBuildContext ctx, Vector2 position) {
        PooledEngine engine = ctx.engine;
        Entity thornEntity = engine.createEntity();
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        BodyComponent body = engine.createComponent(BodyComponent.class);

        // The box gets y minus this value, so a position y of 4 is passed as 3.5.
        float lengthR = .5f;

        // === Create and write body ===
        body.body = ctx.factory.createBox(
                position.x,
                position.y - lengthR,
                .3f,
                1f,
                5,
                BodyDef.BodyType.DynamicBody
        );

        // === Create and write initial trapComponent ===
        ItemListComponent behaviors = engine.createComponent(ItemListComponent.class);
        ThornTrapBehavior behavior = new ThornTrapBehavior();
        behavior.body = body;
        behavior.world = ctx.world;

        CharacterComponent cc = engine.createComponent(CharacterComponent.class);
        cc.mode = 1;
        cc.region = ctx.assets.loadRegion("fallThorn.png");

        behaviors.entries.add(behavior);

        // === Link to all core components ===
        thornEntity.add(cc);
        thornEntity.add(transform);
        thornEntity.add(body);
        thornEntity.add(behaviors);
        // Recorded so that linkThorns can later hand this behavior the shared player transforms.
        thorns.add(behavior);

        // Register with the engine
        engine.addEntity(thornEntity);

        // === Spawn four additional fallers ===
        for (int i = 0; i < 4; i++) {
            Entity fallerEntity = engine.createEntity();
            TransformComponent fallerTransform = engine.createComponent(TransformComponent.class);
            BodyComponent fallerBody = engine.createComponent(BodyComponent.class);
            CharacterComponent fallerCharacter = engine.createComponent(CharacterComponent.class);
            fallerCharacter.mode = 1;
            // Case 0 falls to default, so the four fallers take fallThorn1 to fallThorn4 in order.
            switch (i) {
                case 1:
                    fallerCharacter.region = ctx.assets.loadRegion("fallThorn2.png");
                    break;
                case 2:
                    fallerCharacter.region = ctx.assets.loadRegion("fallThorn3.png");
                    break;
                case 3:
                    fallerCharacter.region = ctx.assets.loadRegion("fallThorn4.png");
                    break;
                default:
                    fallerCharacter.region = ctx.assets.loadRegion("fallThorn1.png");
                    break;
            }

            // Size is the region's pixel size times 0.01, so a 40 by 60 region gives 0.4 by 0.6;
            // from buildThorns, ctx.position is the very vector passed as position, so fallers
            // start where their thorn does.
            fallerBody.body = ctx.factory.createBox(
                    ctx.position.x,
                    ctx.position.y,
                    (fallerCharacter.region.getRegionWidth() * 0.01f),
                    (fallerCharacter.region.getRegionHeight() * 0.01f),
                    9,
                    BodyDef.BodyType.DynamicBody
            );

            ItemListComponent fallerBehaviors = engine.createComponent(ItemListComponent.class);
            TimedTriggerBehavior fallerTimer = new TimedTriggerBehavior();
            fallerTimer.body = fallerBody;

            fallerBehaviors.entries.add(fallerTimer);

            fallerEntity.add(fallerBehaviors);
            fallerEntity.add(fallerTransform);
            fallerEntity.add(fallerBody);
            fallerEntity.add(fallerCharacter);

            engine.addEntity(fallerEntity);

            // This is set only after the set is registered through engine.addEntity.
            fallerTransform.hidden = true;

            // An inactive Box2D body takes no part in simulation or collisions, so the faller
            // stays put while hidden.
            fallerBody.body.setActive(false);

            // Gives the thorn behavior direct handles to this faller's body, transform and timer.
            ThornLink link = new ThornLink();
            link.body = fallerBody;
            link.transform = fallerTransform;
            link.timer = fallerTimer;
            behavior.fallers.add(link);
        }
    }

    /**
     * Every behavior gets the same list object, so a later change to playerTransforms is seen by
     * all of them.
     */
    public static void linkThorns(ArrayList<TransformComponent> playerTransforms) {
        for (ThornTrapBehavior behavior : thorns) {
            behavior.players = playerTransforms;
        }
    }
}
