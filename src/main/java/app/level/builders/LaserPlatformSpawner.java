/*
 * Builds the laser and moving-platform pieces of a level from map objects and joins them by their
 * "Index" property. createLaserEmitter, createLaserReceiver, createMovingPlatform and
 * registerPlatformPosition each create or record one piece and store it in a static map under its
 * index, where a repeated index replaces the earlier entry. linkLasers runs after all of them,
 * reading every map to give each emitter its platform mover and receiver body and to set the
 * mover's end point. clearLasers empties all four maps so one level's pieces do not leak into the
 * next.
 */
package app.level.builders;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.core.Entity;
import app.entity.BodyComponent;
import app.entity.CharacterComponent;
import app.entity.ItemListComponent;
import app.entity.TypeComponent;
import app.entity.TransformComponent;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.util.AssetLoader;
import app.util.BodyFactory;
import game.behavior.LaserEmitter;
import game.behavior.PartPair;
import game.behavior.LaserPlatformMover;

import java.util.HashMap;

/**
 * Spawns laser emitter, laser receiver, and moving platform entities.
 */
public class LaserPlatformSpawner {
    /**
     * Keyed by index; linkLasers counts from 0 up to this map's size and uses each count as the
     * key into all four maps.
     */
    public static HashMap<Integer, LaserEmitter> laserEmitters = new HashMap<>();
    public static HashMap<Integer, BodyComponent> receiverBodies = new HashMap<>();
    public static HashMap<Integer, LaserPlatformMover> movingPlatforms = new HashMap<>();
    /**
     * Holds the context vector objects themselves, which linkLasers edits in place.
     */
    public static HashMap<Integer, Vector2> platformPositions = new HashMap<>();

    /** Reset all laser/platform state. */
    public static void clearLasers() {
        laserEmitters.clear();
        receiverBodies.clear();
        movingPlatforms.clear();
        platformPositions.clear();
    }

    /** Create a laser emitter entity. */
    public static void createLaserEmitter(LevelBuildContext ctx) {
        PooledEngine engine = ctx.engine;

        // Properties are read through toString, so a missing property throws NullPointerException
        // and a non-integer value throws NumberFormatException before anything is created.
        int rotation = Integer.parseInt(ctx.mapObject.getProperties().get("Rotate").toString());
        int index = Integer.parseInt(ctx.mapObject.getProperties().get("Index").toString());

        Entity emitterEntity = engine.createEntity();
        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
        // The transform keeps the angle in degrees as read; only the Box2D body gets radians, so
        // Rotate 90 gives about 1.571.
        transformComponent.angle = rotation;

        BodyComponent bodyComponent = engine.createComponent(BodyComponent.class);
        // A kinematic body is not moved by forces, and making its first fixture a sensor means it
        // reports contacts without pushing anything.
        Body currentBody = ctx.factory.createBox(ctx.position.x, ctx.position.y, 1, 0.5f, 0, BodyDef.BodyType.KinematicBody);
        bodyComponent.body = currentBody;
        bodyComponent.body.getFixtureList().first().setSensor(true);
        // v1 is the same object as ctx.position, not a copy, so the add below also moves v1 and
        // the body is placed 0.25 units along the up direction of the angle just set; the context
        // position stays shifted afterwards.
        Vector2 v1 = ctx.position;
        ctx.position.add(transformComponent.getUpDirection().scl(0.25f));
        // degrees to radians
        currentBody.setTransform(v1.x, v1.y, rotation * MathUtils.degreesToRadians);

        ItemListComponent itemListComponent = engine.createComponent(ItemListComponent.class);
        // The emitter gets the physics world here; its mover and receiver body are set only by
        // linkLasers.
        LaserEmitter emitter = new LaserEmitter();
        emitter.world = ctx.world;
        itemListComponent.entries.add(emitter);

        TextureRegion textureRegion = ctx.assets.loadRegion("laserEmitter.png");
        Sprite emitterSprite = new Sprite(textureRegion);
        // Pixel size becomes world units at 0.01 per pixel, and the centre origin makes rotation
        // turn the sprite in place.
        emitterSprite.setSize(emitterSprite.getWidth() * 0.01f, emitterSprite.getHeight() * 0.01f);
        emitterSprite.setOrigin(emitterSprite.getWidth() / 2, emitterSprite.getHeight() / 2);
        CharacterComponent characterComponent = engine.createComponent(CharacterComponent.class);
        characterComponent.sprite = emitterSprite;
        characterComponent.mode = 2;
        characterComponent.offset.set(-emitterSprite.getWidth()/2,
                -emitterSprite.getHeight()/2);
        // The offset first centres the sprite, then adds the same 0.25 up shift used for the body.
        characterComponent.offset.add(transformComponent.getUpDirection().scl(0.25f));
        emitterEntity.add(characterComponent);
        emitterEntity.add(transformComponent);
        emitterEntity.add(bodyComponent);
        emitterEntity.add(itemListComponent);

        engine.addEntity(emitterEntity);
        laserEmitters.put(index, emitter);

        // Each emitter gets five beam segments, each with its own entity and a PartPair linking
        // its drawable to its transform, kept in order in the emitter's segments list.
        for (int i = 0; i < 5; i++) {
            Entity segmentEntity = engine.createEntity();
            TransformComponent segmentTransform = new TransformComponent();
            // Segments start at the body's position after setTransform, so they include the 0.25
            // shift.
            segmentTransform.position.x = currentBody.getPosition().x;
            segmentTransform.position.y = currentBody.getPosition().y;
            // z of -1 draws the segments behind pieces on higher layers.
            segmentTransform.position.z = -1;
            CharacterComponent segmentCharacter = engine.createComponent(CharacterComponent.class);

            TextureRegion laserSegmentRegion = ctx.assets.loadRegion("images/laser.png");
            Sprite segmentSprite = new Sprite(laserSegmentRegion);
            // Each segment starts with zero width and 0.2 height; with the origin at the middle of
            // the left edge and the offset lowering it by half its height, width and rotation
            // changes keep the left end centred on the anchor.
            segmentSprite.setSize(0, 0.2f);
            segmentCharacter.sprite = segmentSprite;
            segmentCharacter.mode = 2;
            segmentCharacter.offset.set(0, -0.1f);
            segmentSprite.setOrigin(0, 0.1f);
            segmentEntity.add(segmentTransform);
            segmentEntity.add(segmentCharacter);
            engine.addEntity(segmentEntity);
            PartPair partPair = new PartPair();
            partPair.part = segmentCharacter;
            partPair.anchor = segmentTransform;

            emitter.segments.add(partPair);
        }
    }

    /** Create a laser receiver entity. */
    public static void createLaserReceiver(LevelBuildContext ctx) {
        PooledEngine engine = ctx.engine;

        int rotation = Integer.parseInt(ctx.mapObject.getProperties().get("Rotate").toString());
        int index = Integer.parseInt(ctx.mapObject.getProperties().get("Index").toString());

        Entity receiverEntity = engine.createEntity();
        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
        transformComponent.angle = rotation;

        BodyComponent bodyComponent = engine.createComponent(BodyComponent.class);
        Body currentBody = ctx.factory.createBox(ctx.position.x, ctx.position.y, 1, 0.5f, 0, BodyDef.BodyType.KinematicBody);
        bodyComponent.body = currentBody;
        // Same sensor box and 0.25 up shift as the emitter.
        bodyComponent.body.getFixtureList().first().setSensor(true);
        Vector2 v1 = ctx.position;
        ctx.position.add(transformComponent.getUpDirection().scl(0.25f));
        // degrees to radians
        currentBody.setTransform(v1.x, v1.y, rotation * MathUtils.degreesToRadians);

        TypeComponent typeComponent = engine.createComponent(TypeComponent.class);
        typeComponent.type = 20;
        // With the body's user data pointing back to this entity, code holding the body can find
        // the entity and its type 20.
        currentBody.setUserData(receiverEntity);

        TextureRegion textureRegion = ctx.assets.loadRegion("laserReceiver.png");
        Sprite receiverSprite = new Sprite(textureRegion);
        receiverSprite.setSize(receiverSprite.getWidth() * 0.01f, receiverSprite.getHeight() * 0.01f);
        receiverSprite.setOrigin(receiverSprite.getWidth() / 2, receiverSprite.getHeight() / 2);
        CharacterComponent characterComponent = engine.createComponent(CharacterComponent.class);
        characterComponent.sprite = receiverSprite;
        characterComponent.mode = 2;
        characterComponent.offset.set(-receiverSprite.getWidth()/2,
                -receiverSprite.getHeight()/2);
        characterComponent.offset.add(transformComponent.getUpDirection().scl(0.25f));
        receiverEntity.add(characterComponent);
        receiverEntity.add(typeComponent);
        receiverEntity.add(transformComponent);
        receiverEntity.add(bodyComponent);

        engine.addEntity(receiverEntity);
        // The receiver body goes into receiverBodies. linkLasers gives it to the emitter of the
        // same index as emitter.receiverBody.
        receiverBodies.put(index, bodyComponent);
    }

    /** Create a kinematic moving platform entity. */
    public static void createMovingPlatform(LevelBuildContext ctx) {
        PooledEngine engine = ctx.engine;
        AssetLoader assets = ctx.assets;
        Rectangle rect = ctx.area;
        Vector2 v = ctx.position;
        BodyFactory factory = ctx.factory;

        int index = Integer.parseInt(ctx.mapObject.getProperties().get("Index").toString());
        // Boolean.parseBoolean gives true only for a case-insensitive "true"; any other text gives
        // false, while a missing property still throws.
        boolean oneWay = Boolean.parseBoolean(ctx.mapObject.getProperties().get("OneWay").toString());
        int rotation = Integer.parseInt(ctx.mapObject.getProperties().get("Rotate").toString());

        Entity platformEntity = engine.createEntity();
        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
        CharacterComponent characterComponent = engine.createComponent(CharacterComponent.class);
        TypeComponent typeComponent = engine.createComponent(TypeComponent.class);
        BodyComponent bodyComponent = engine.createComponent(BodyComponent.class);

        ItemListComponent itemListComponent = engine.createComponent(ItemListComponent.class);
        LaserPlatformMover platformMover = new LaserPlatformMover();
        platformMover.platformBody = bodyComponent;
        itemListComponent.entries.add(platformMover);


        // Moving platforms always use the yellow art, whatever their index.
        TextureRegion textureRegion = assets.loadRegion("platformYellow.png");
        Sprite platformSprite = new Sprite(textureRegion);
        // The map rect is in pixels; at 0.01 per pixel a 200 by 50 rect becomes 2 by 0.5 units.
        platformSprite.setSize(rect.width * 0.01f, rect.height * 0.01f);
        platformSprite.setOrigin(platformSprite.getWidth() / 2, platformSprite.getHeight() / 2);

        characterComponent.offset.x = -rect.width*0.01f/2;
        characterComponent.offset.y = -rect.height *0.01f/2;
        characterComponent.sprite = platformSprite;
        characterComponent.mode = 2;

        // The transform takes the context position, while the body below is placed from the rect.
        transformComponent.position.x = v.x;
        transformComponent.position.y = v.y;
        transformComponent.position.z = -1f;

        // The body centre is the rect centre in world units: a rect at (300, 100) sized 200 by 50
        // gives (4, 1.25), and the height passed is 0.5 - 0.1 = 0.4.
        Body currentBody = factory.createBox(rect.x*0.01f + rect.width*0.01f/2,
                rect.y*0.01f + rect.height*0.01f/2, rect.width*0.01f,
                rect.height*0.01f-0.1f,5, BodyDef.BodyType.KinematicBody);
        bodyComponent.body = currentBody;
        currentBody.setUserData(platformEntity);

        // degrees to radians
        currentBody.setTransform(currentBody.getPosition().x, currentBody.getPosition().y, rotation * MathUtils.degreesToRadians);
        // One-way platforms are sensors, so they do not collide physically. LaserPlatformMover gets the
        // same flag.
        bodyComponent.body.getFixtureList().first().setSensor(oneWay);
        platformMover.oneWay = oneWay;

        // One-way platforms get type 11, solid ones type 7.
        if (oneWay) {
            typeComponent.type = 11;
        } else {
            typeComponent.type = 7;
        }
        // startPoint is the same rect centre used for the body, so the mover starts where the body
        // is.
        platformMover.startPoint = new Vector2(rect.x * 0.01f + rect.width * 0.01f / 2,
                rect.y * 0.01f + rect.height * 0.01f / 2);
        platformMover.size = new Vector2(rect.width * 0.01f, rect.height * 0.01f);
        // body and platformBody refer to the same component.
        platformMover.body = bodyComponent;
        platformEntity.add(bodyComponent);
        platformEntity.add(itemListComponent);
        platformEntity.add(typeComponent);
        platformEntity.add(transformComponent);
        platformEntity.add(characterComponent);
        engine.addEntity(platformEntity);
        movingPlatforms.put(index, platformMover);
    }

    /** Register the target position of a moving platform by index. */
    public static void registerPlatformPosition(LevelBuildContext ctx) {
        int index = Integer.parseInt(ctx.mapObject.getProperties().get("Index").toString());
        // Stores the context vector itself; linkLasers later moves it by half the matching
        // platform's size.
        platformPositions.put(index, ctx.position);
    }

    /** Link laser emitters, moving platforms, and receiver bodies. */
    public static void linkLasers() {
        // Only keys 0 to size-1 are looked up, so each such index needs an emitter, a moving
        // platform and a registered position; a null mover or position makes the lines below
        // throw.
        for (int i = 0; i < laserEmitters.size(); i++) {
            LaserEmitter emitter = laserEmitters.get(i);
            LaserPlatformMover platformMover = movingPlatforms.get(i);
            emitter.mover = platformMover;
            emitter.receiverBody = receiverBodies.get(i);
            // Adding half the platform size turns the registered point into a centre, matching how
            // startPoint is computed: a point (5, 2) with size (2, 0.5) becomes (6, 2.25).
            Vector2 endPoint = platformPositions.get(i);
            endPoint.x = endPoint.x + platformMover.size.x/2;
            endPoint.y = endPoint.y + platformMover.size.y/2;
            platformMover.endPoint = endPoint;
        }
    }
}
