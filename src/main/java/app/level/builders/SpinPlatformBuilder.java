/*
 * Builds looping spin platforms from map objects, where each object is one waypoint tagged with
 * "Index" (which platform) and "Order" (its place on the path). The first object for an Index
 * creates the platform entity, its WaypointMover and its BoundsTrigger, and stores the mover in
 * the static spinPlatforms map. Later objects only add waypoints and marker sprites. After every
 * object is built, connectSpinPlatformPath draws a closed track through each platform's waypoints
 * using createTrackSegment.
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
import game.behavior.BoundsTrigger;
import game.behavior.WaypointMover;

import java.util.HashMap;

public class SpinPlatformBuilder {
    /**
     * Keyed by Index; each mover's waypoints are keyed by Order.
     */
    public static HashMap<Integer, WaypointMover> spinPlatforms = new HashMap<Integer, WaypointMover>();

    /**
     * The map is static, so clear it before building a new level.
     */
    public static void reset() {
        spinPlatforms.clear();
    }

    /**
     * The track sprite spans posA to posB with the given thickness and turns about posA. It is
     * drawn at z -2, behind the waypoint markers at -1.
     */
    public static void createTrackSegment(PooledEngine engine, Vector2 posA, Vector2 posB, float thickness, Vector2 orientation) {
        Entity segment = engine.createEntity();
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        transform.position.x = posA.x;
        transform.position.y = posA.y;
        transform.position.z = -2.0f;

        CharacterComponent character = engine.createComponent(CharacterComponent.class);
        character.mode = 2;
        Sprite trackSprite = new Sprite(AssetLoaderHolder.getInstance().assetLoader.loadRegion("images/spinPine.png"));
        character.sprite = trackSprite;
        character.offset.set(0.0f, -thickness / 2.0f);
        trackSprite.setSize(Vector2.dst(posA.x, posA.y, posB.x, posB.y), thickness);
        trackSprite.setOrigin(0.0f, thickness / 2.0f);

        Vector2 direction = new Vector2(posB.x - posA.x, posB.y - posA.y).nor();
        transform.angle = GeometryUtils.angleBetween(direction, orientation);

        segment.add(transform);
        segment.add(character);
        engine.addEntity(segment);
    }

    public static void createSpinPlatform(LevelBuildContext context) {
        PooledEngine engine = context.engine;
        Entity entity = engine.createEntity();
        int index = Integer.parseInt(context.mapObject.getProperties().get("Index").toString());
        int order = Integer.parseInt(context.mapObject.getProperties().get("Order").toString());
        // The first waypoint seen for an Index creates the platform at that waypoint's position.
        if(!spinPlatforms.containsKey(index)){
            TransformComponent transform = engine.createComponent(TransformComponent.class);
            // This 1.5 scale is folded into the sprite, body and trigger sizes below.
            transform.scale.set(1.5f, 1.5f);

            CharacterComponent character = engine.createComponent(CharacterComponent.class);
            character.region = context.assets.loadRegion("spinPlatform.png");
            character.mode = 2;
            // The platform sets both a region and a separately loaded sprite; the region supplies
            // the pixel sizes used below.
            Sprite sprite = new Sprite(context.assets.loadRegion("spinPlatform.png"));
            character.sprite = sprite;
            // 1cm per pixel scale
            sprite.setSize(
                    0.01f * character.region.getRegionWidth() * transform.scale.x,
                    0.01f * character.region.getRegionHeight() * transform.scale.y
            );
            // The origin is centred, so the sprite rotates about its middle.
            sprite.setOrigin(sprite.getWidth() / 2.0f, sprite.getHeight() / 2.0f);
            // A 100 by 40 pixel image gives a 1.5 by 0.6 sprite, offset by (-0.75, -0.504), so 84%
            // of its height hangs below the position.
            character.offset.set(-sprite.getWidth() / 2.0f, -sprite.getHeight()*0.84f);

            BodyComponent body = engine.createComponent(BodyComponent.class);
            // The body is the sprite's full width but only 0.2 of its height. A 100 by 40 pixel
            // image gives a 1.5 by 0.12 kinematic box.
            body.body = context.factory.createBox(context.position.x, context.position.y,
                    0.01f * character.region.getRegionWidth() * transform.scale.x,
                    0.01f * character.region.getRegionHeight() * transform.scale.y * 0.2f,
                    0,
                    BodyDef.BodyType.KinematicBody);

            TypeComponent type = engine.createComponent(TypeComponent.class);
            type.type = 11;

            ItemListComponent items = engine.createComponent(ItemListComponent.class);

            WaypointMover path = new WaypointMover();
            path.platformBody = body;
            // Marked as looping, which matches the closed track drawn by connectSpinPlatformPath.
            path.looping = true;
            items.entries.add(path);

            BoundsTrigger boundsTrigger = new BoundsTrigger();
            // The trigger box uses the full scaled sprite size, not the thinner body height.
            boundsTrigger.boxWidth  = 0.01f * character.region.getRegionWidth() * transform.scale.x;
            boundsTrigger.boxHeight = 0.01f * character.region.getRegionHeight() * transform.scale.y;
            items.entries.add(boundsTrigger);

            body.body.setUserData(entity);

            entity.add(character);
            entity.add(transform);
            entity.add(body);
            entity.add(type);
            entity.add(items);
            engine.addEntity(entity);

            spinPlatforms.put(index, path);

            // A repeated Order for the same Index replaces the earlier waypoint.
            path.waypoints.put(order, context.position);

            // A centre marker is drawn at z -1 at every waypoint, including the first.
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
            // Further waypoints of an already created platform
            TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
            transformComponent.position.x = context.position.x;
            transformComponent.position.y = context.position.y;
            transformComponent.position.z = -1.0f;

            CharacterComponent characterComponent = engine.createComponent(CharacterComponent.class);
            characterComponent.region = context.assets.loadRegion("spinCenter.png");
            characterComponent.mode = 1;

            entity.add(characterComponent);
            entity.add(transformComponent);
            // Adds this waypoint to the existing platform's path.
            spinPlatforms.get(index).waypoints.put(order, context.position);
            engine.addEntity(entity);
        }
    }

    // Draws the track between consecutive waypoints and closes the loop back to the first one
    public static void connectSpinPlatformPath(PooledEngine engine) {
        // Platforms are read by counting from 0, so Index values must be 0 to n-1 without gaps.
        // Order values must likewise run from 0 within each platform.
        int wsize = spinPlatforms.size();
        Vector2 xAxis = new Vector2(1.0f, 0.0f);
        for(int i = 0; i < wsize ; i++) {
            WaypointMover worker = spinPlatforms.get(i);
            int wysize = worker.waypoints.size();
            for(int r = 0; r < wysize - 1; r++) {
                createTrackSegment(engine, worker.waypoints.get(r), worker.waypoints.get(r + 1), 0.1f, xAxis);
            }
            // Closes the loop from the last waypoint back to waypoint 0. A single waypoint yields
            // one zero-length segment.
            createTrackSegment(engine, worker.waypoints.get(wysize - 1), worker.waypoints.get(0), 0.1f, xAxis);
        }
    }
}
