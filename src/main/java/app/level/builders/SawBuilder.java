/*
 * Builds saws from map objects, where each object is one waypoint tagged with "Index" (which saw)
 * and "Order" (its place on the path). The first object seen for an Index creates the saw entity,
 * its WaypointFollower and its AreaSensor, and stores the follower in the static saws map. Later
 * objects with that Index only add a waypoint and a centre marker sprite. After all objects are
 * built, connectSawPath reads the map and draws a closed track between the waypoints.
 */
package app.level.builders;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;

import app.entity.BodyComponent;
import app.entity.CharacterComponent;
import app.entity.ItemListComponent;
import app.entity.TypeComponent;
import app.entity.TransformComponent;
import app.util.GeometryUtils;
import app.util.AssetLoaderHolder;
import game.behavior.AreaSensor;
import game.behavior.WaypointFollower;

import java.util.HashMap;

public class SawBuilder {
    /**
     * Keyed by Index; each follower's waypoints are keyed by Order.
     */
    public static HashMap<Integer, WaypointFollower> saws = new HashMap<Integer, WaypointFollower>();

    /**
     * The map is static, so it must be cleared before a new level or old saws remain.
     */
    public static void reset() {
        saws.clear();
    }

    /**
     * The sprite spans posA to posB: its width is their distance and its height is thickness. The
     * origin sits at its left middle so it turns about posA. The offset shifts it down half its
     * height to center it on the line. A(0,0), B(3,4) and thickness 0.1 give a 5 by 0.1 sprite
     * starting at y -0.05.
     */
    public static void createTrackSegment(PooledEngine engine, Vector2 posA, Vector2 posB, float thickness, Vector2 orientation) {
        Entity segment = engine.createEntity();
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        transform.position.x = posA.x;
        transform.position.y = posA.y;
        transform.position.z = -2.0f;

        CharacterComponent character = engine.createComponent(CharacterComponent.class);
        character.mode = 2;
        // Each segment loads its region through the shared AssetLoaderHolder singleton rather than
        // a build context.
        Sprite trackSprite = new Sprite(AssetLoaderHolder.getInstance().assetLoader.loadRegion("images/spinPine.png"));
        character.sprite = trackSprite;
        character.offset.set(0.0f, -thickness / 2.0f);
        trackSprite.setSize(Vector2.dst(posA.x, posA.y, posB.x, posB.y), thickness);
        trackSprite.setOrigin(0.0f, thickness / 2.0f);

        // If posA equals posB, the vector has zero length and nor leaves it as zero.
        Vector2 direction = new Vector2(posB.x - posA.x, posB.y - posA.y).nor();

        // The angle is measured from the given orientation vector; connectSawPath always passes
        // the x axis.
        transform.angle = GeometryUtils.angleBetween(direction, orientation);

        segment.add(transform);
        segment.add(character);
        engine.addEntity(segment);
    }

    public static void createSaw(LevelBuildContext context) {
        PooledEngine engine = context.engine;
        Entity entity = engine.createEntity();
        int index = Integer.parseInt(context.mapObject.getProperties().get("Index").toString());
        int order = Integer.parseInt(context.mapObject.getProperties().get("Order").toString());

        // Whichever waypoint of an Index comes first creates the saw, and the body starts at that
        // waypoint's position.
        if(!saws.containsKey(index)){
            // The transform is not positioned here; only the body is placed.
            TransformComponent transform = engine.createComponent(TransformComponent.class);
            BodyComponent body = engine.createComponent(BodyComponent.class);
            // A kinematic circle of radius 2.5, moved by the WaypointFollower.
            body.body = context.factory.createCircle(context.position.x, context.position.y, 2.5f, 5, BodyDef.BodyType.KinematicBody);
            TypeComponent type = engine.createComponent(TypeComponent.class);
            type.type = 17;
            ItemListComponent items = engine.createComponent(ItemListComponent.class);
            WaypointFollower path = new WaypointFollower();
            path.body = body;

            items.entries.add(path);

            AreaSensor areaSensor = new AreaSensor();
            // The sensor area is 2.5 by 2.5.
            areaSensor.width = 2.5f;
            areaSensor.height = 2.5f;

            items.entries.add(areaSensor);

            CharacterComponent character = engine.createComponent(CharacterComponent.class);
            character.region = context.assets.loadRegion("saw.png");
            character.mode = 1;

            body.body.setUserData(entity);

            entity.add(character);
            entity.add(transform);
            entity.add(body);
            entity.add(type);
            entity.add(items);
            engine.addEntity(entity);

            saws.put(index, path);

            // A second object with the same Index and Order replaces the earlier waypoint.
            path.waypoints.put(order, context.position);

            // A centre marker is drawn behind other sprites at every waypoint, including the
            // first.
            entity = engine.createEntity();

            TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
            transformComponent.position.x = context.position.x;
            transformComponent.position.y = context.position.y;
            transformComponent.position.z = -1.0f;

            CharacterComponent characterComponent = engine.createComponent(CharacterComponent.class);
            characterComponent.region = context.assets.loadRegion("spinCenter.png");
            characterComponent.mode = 1;

            entity.add(characterComponent);
            entity.add(transformComponent);

            engine.addEntity(entity);
        }else{
            // Further waypoints of an already created saw
            TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
            transformComponent.position.x = context.position.x;
            transformComponent.position.y = context.position.y;
            transformComponent.position.z = -1.0f;

            CharacterComponent characterComponent = engine.createComponent(CharacterComponent.class);
            characterComponent.region = context.assets.loadRegion("spinCenter.png");
            characterComponent.mode = 1;

            entity.add(characterComponent);
            entity.add(transformComponent);
            // Adds this waypoint to the existing saw's path.
            saws.get(index).waypoints.put(order, context.position);
            engine.addEntity(entity);
        }
    }

    // Draws the track between consecutive waypoints and closes the loop back to the first one
    public static void connectSawPath(PooledEngine engine) {
        // Saws are read by counting from 0, so Index values must run 0 to n-1 without gaps. Each
        // saw's Order values must likewise run 0 to m-1.
        int wsize = saws.size();
        Vector2 xAxis = new Vector2(1.0f, 0.0f);
        for(int i = 0; i < wsize ; i++) {
            WaypointFollower worker = saws.get(i);
            int wysize = worker.waypoints.size();
            for(int r = 0; r < wysize - 1; r++) {
                createTrackSegment(engine, worker.waypoints.get(r), worker.waypoints.get(r + 1), 0.1f, xAxis);
            }
            // Closes the loop. Waypoints 0, 1 and 2 give segments 0→1, 1→2 and 2→0. A single
            // waypoint gives one zero-length segment back to itself.
            createTrackSegment(engine, worker.waypoints.get(wysize - 1), worker.waypoints.get(0), 0.1f, xAxis);
        }
    }
}
