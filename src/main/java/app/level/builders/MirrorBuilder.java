/*
 * Builds mirrors, mirror control points and mirror rocks from map objects as Ashley entities with
 * Box2D bodies, and records them in static maps that persist between calls. Mirrors and control
 * points are stored by their map "Index" property. Mirrors and rocks also take ids from the shared
 * mirrorCount counter. Call reset before a level is built, then a create method for each map
 * object. Call linkMirrorControlPoints once all objects exist, so each control point's Piston gets
 * the Rotor with the same Index.
 */
package app.level.builders;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;

import app.entity.BodyComponent;
import app.entity.CharacterComponent;
import app.entity.ItemListComponent;
import app.entity.TypeComponent;
import app.entity.TransformComponent;
import game.behavior.Piston;
import game.behavior.MirrorRock;
import game.behavior.Rotor;

import java.util.HashMap;

public class MirrorBuilder {

    /**
     * Keyed by the map "Index" property, not by creation order. A second mirror with the same
     * Index replaces the first one here.
     */
    public static HashMap<Integer, Rotor> mirrors = new HashMap<>();
    /**
     * Keyed by the "Index" property and read by linkMirrorControlPoints.
     */
    public static HashMap<Integer, Piston> mirrorControlPoints = new HashMap<Integer, Piston>();
    /**
     * Mirrors and mirror rocks share this counter, so their ids run together. For example, a
     * mirror, then a rock, then a mirror get ids 0, 1 and 2.
     */
    public static int mirrorCount = 0;

    /**
     * The maps and the counter are static, so this must run before a new level is built, or
     * entries from the previous level stay in place.
     */
    public static void reset() {
        mirrorCount = 0;
        mirrors.clear();
        mirrorControlPoints.clear();
    }

    public static void createMirror(LevelBuildContext context) {
        PooledEngine engine = context.engine;
        Vector2 spawnPoint = context.position;

        // Parsed with Integer.parseInt, so the value must be whole-number text; "45.5" throws
        // NumberFormatException. A missing property makes get return null, and toString then
        // throws NullPointerException.
        float rotation = Integer.parseInt(context.mapObject.getProperties().get("Rotate").toString());
        int index = Integer.parseInt(context.mapObject.getProperties().get("Index").toString());

        Entity entity = engine.createEntity();

        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
        transformComponent.position.x = spawnPoint.x;
        transformComponent.position.y = spawnPoint.y;
        // The transform keeps the angle in degrees, while the body below receives it in radians.
        transformComponent.angle = rotation;

        ItemListComponent itemListComponent = engine.createComponent(ItemListComponent.class);
        Rotor controller = new Rotor();
        controller.id = mirrorCount;
        itemListComponent.entries.add(controller);

        BodyComponent bodyComponent = engine.createComponent(BodyComponent.class);
        // A 1.0 by 0.4 kinematic box, so the mirror is moved by code rather than by forces.
        bodyComponent.body = context.factory.createBox(spawnPoint.x, spawnPoint.y, 1.0f, 0.4f, 0, BodyDef.BodyType.KinematicBody);
        bodyComponent.body.setUserData(entity);
        // Rotation is given in degrees
        bodyComponent.body.setTransform(spawnPoint.x, spawnPoint.y, rotation * MathUtils.degreesToRadians);
        // As a sensor, the fixture reports contacts but does not physically block other bodies.
        bodyComponent.body.getFixtureList().first().setSensor(true);

        CharacterComponent characterComponent = engine.createComponent(CharacterComponent.class);
        characterComponent.mode = 1;
        characterComponent.region = context.assets.loadRegion("mirror.png");

        TypeComponent typeComponent = engine.createComponent(TypeComponent.class);
        typeComponent.type = 18;

        // Gives the Rotor the body component it will turn.
        controller.body = bodyComponent;

        entity.add(characterComponent);
        entity.add(bodyComponent);
        entity.add(transformComponent);
        entity.add(itemListComponent);
        entity.add(typeComponent);

        engine.addEntity(entity);

        // Stored under Index, while the controller id came from mirrorCount, so the two numbers
        // can differ.
        mirrors.put(index, controller);

        mirrorCount++;
    }

    public static void createMirrorControlPoint(LevelBuildContext context) {
        PooledEngine engine = context.engine;
        Vector2 spawnPoint = context.position;

        int index = Integer.parseInt(context.mapObject.getProperties().get("Index").toString());

        Entity entity = engine.createEntity();

        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
        transformComponent.position.x = spawnPoint.x;
        transformComponent.position.y = spawnPoint.y;
        transformComponent.scale.set(2f, 2f);

        ItemListComponent itemListComponent = engine.createComponent(ItemListComponent.class);
        Piston controller = new Piston();
        BodyComponent bodyComponent = engine.createComponent(BodyComponent.class);
        // A kinematic circle of radius 0.5 serves as the draggable point's body.
        bodyComponent.body = context.factory.createCircle(spawnPoint.x, spawnPoint.y, 0.5f, 0, BodyDef.BodyType.KinematicBody);
        bodyComponent.body.setUserData(entity);
        // The Piston's mirror is not set here; linkMirrorControlPoints fills it in later.
        controller.body = bodyComponent;

        CharacterComponent characterComponent = engine.createComponent(CharacterComponent.class);
        characterComponent.region = context.assets.loadRegion("mirrorControlPoint.png");
        characterComponent.mode = 1;

        TypeComponent typeComponent = engine.createComponent(TypeComponent.class);
        typeComponent.type = 19;

        itemListComponent.entries.add(controller);
        entity.add(typeComponent);
        entity.add(bodyComponent);
        entity.add(transformComponent);
        entity.add(itemListComponent);
        entity.add(characterComponent);

        engine.addEntity(entity);

        // Control bar drawn behind the control point
        entity = engine.createEntity();
        // The bar entity has only a transform and a sprite, with no body, type or map entry, so it
        // is purely visual.
        transformComponent = engine.createComponent(TransformComponent.class);
        transformComponent.position.x = spawnPoint.x;
        transformComponent.position.y = spawnPoint.y;
        transformComponent.position.z = -1.0f;


        characterComponent = engine.createComponent(CharacterComponent.class);
        characterComponent.region = context.assets.loadRegion("mirrorControlBar.png");
        characterComponent.mode = 1;

        entity.add(transformComponent);
        entity.add(characterComponent);

        engine.addEntity(entity);

        // Only the point's Piston is registered; the bar entity is not tracked.
        mirrorControlPoints.put(index, controller);

    }

    public static void createMirrorRock(LevelBuildContext context) {
        PooledEngine engine = context.engine;
        Vector2 spawnPoint = context.position;

        Entity entity = engine.createEntity();

        // This transform is never positioned here; only the body is placed at spawnPoint.
        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);

        CharacterComponent characterComponent = engine.createComponent(CharacterComponent.class);
        characterComponent.mode = 1;
        characterComponent.region = context.assets.loadRegion("mirrorRock.png");

        BodyComponent bodyComponent = engine.createComponent(BodyComponent.class);
        // Sized from the texture at 0.01 world units per pixel. A 200 by 100 pixel image gives a 2
        // by 1 dynamic box.
        bodyComponent.body = context.factory.createBox(spawnPoint.x, spawnPoint.y,
                0.01f * characterComponent.region.getRegionWidth(),
                0.01f * characterComponent.region.getRegionHeight(), 3, BodyDef.BodyType.DynamicBody);
        bodyComponent.body.setUserData(entity);

        ItemListComponent itemListComponent = engine.createComponent(ItemListComponent.class);
        MirrorRock controller = new MirrorRock();
        // Uses the shared counter, but the rock is not added to the mirrors map.
        controller.id = mirrorCount;

        itemListComponent.entries.add(controller);

        TypeComponent typeComponent = engine.createComponent(TypeComponent.class);
        typeComponent.type = 21;


        entity.add(bodyComponent);
        entity.add(transformComponent);
        entity.add(characterComponent);
        entity.add(itemListComponent);
        entity.add(typeComponent);

        engine.addEntity(entity);
        mirrorCount++;

    }

    // Each control point is linked to the mirror with the same index
    public static void linkMirrorControlPoints() {
        // Run only after all mirrors and control points are built. Index values must run from 0 to
        // count-1 with no gaps, since keys are read by counting. A mirror missing for an index
        // leaves that mirror null.
        int wsize = mirrorControlPoints.size();
        for(int i = 0; i < wsize; i++) {
            // If a key below the map size is absent, get returns null and the assignment throws
            // NullPointerException.
            mirrorControlPoints.get(i).mirror = mirrors.get(i);
        }
    }
}
