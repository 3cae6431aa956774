/*
 * Builds lever and lever-platform pieces from map objects and ties them together by their "Index"
 * property. createLever adds a drawn base and a kinematic arm carrying a Lever,
 * createLeverPlatform adds a kinematic platform carrying a ShuttleMover, and registerLeverPosition
 * records where that platform should end up. Each stores its object in a static map under the
 * index, and linkLevers, run after all of them, gives each lever its platform and sets the
 * platform's end point. Index also picks the art: 1 yellow, 2 green, anything else purple.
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
import app.util.BodyFactory;
import game.behavior.Lever;
import game.behavior.ShuttleMover;

import java.util.HashMap;

/**
 * Spawns lever and kinematic lever platform entities.
 */
public class LeverSpawner {
    /**
     * Keyed by the "Index" property. A repeated index overwrites the earlier entry. levers
     * holds Lever objects; leverPlatforms holds ShuttleMover objects.
     */
    public static HashMap<Integer, Vector2> leverPositions = new HashMap<>();
    public static HashMap<Integer, Lever> levers = new HashMap<>();
    public static HashMap<Integer, ShuttleMover> leverPlatforms = new HashMap<>();

    /** Reset all lever state. */
    public static void clearLevers() {
        // Without this, entries from an earlier level stay in the maps and linkLevers would link
        // them again.
        leverPlatforms.clear();
        leverPositions.clear();
        levers.clear();
    }

    /** Create the two entities of a lever. */
    public static void createLever(LevelBuildContext ctx) {
        PooledEngine engine = ctx.engine;
        // Index is parsed first because it picks the art; a missing or non-integer property throws
        // before anything is created.
        int index = Integer.parseInt(ctx.mapObject.getProperties().get("Index").toString());
        TextureRegion baseRegion;
        TextureRegion armRegion;

        switch (index) {
            case 1:
                baseRegion = ctx.assets.loadRegion("leverYellow1.png");
                armRegion = ctx.assets.loadRegion("leverYellow2.png");
                break;
            case 2:
                baseRegion = ctx.assets.loadRegion("leverGreen1.png");
                armRegion = ctx.assets.loadRegion("leverGreen2.png");
                break;
            default:
                // Any index other than 1 or 2 prints to standard output and uses the purple art.
                System.out.println("Ps");
                baseRegion = ctx.assets.loadRegion("leverPurple1.png");
                armRegion = ctx.assets.loadRegion("leverPurple2.png");
                break;
        }

        Entity baseEntity = engine.createEntity();

        TransformComponent baseTransform = engine.createComponent(TransformComponent.class);
        baseTransform.position.x = ctx.position.x;
        baseTransform.position.y = ctx.position.y;
        // The base has no body, so it is only drawn, on layer 6.
        baseTransform.position.z = 6;

        CharacterComponent baseCharacter = engine.createComponent(CharacterComponent.class);
        baseCharacter.mode = 1;
        baseCharacter.region = baseRegion;
        baseEntity.add(baseTransform);
        baseEntity.add(baseCharacter);

        Entity armEntity = engine.createEntity();

        TransformComponent armTransform = engine.createComponent(TransformComponent.class);
        armTransform.position.x = ctx.position.x;
        // Only x and y are set, so the arm's z stays at its starting value.
        armTransform.position.y = ctx.position.y;

        BodyComponent bodyComponent = engine.createComponent(BodyComponent.class);
        // The arm's kinematic box sits at the lever point; its user data points back to the arm
        // entity, so code holding the body can find the entity and its type 15.
        Body currentBody = ctx.factory.createBox(ctx.position.x, ctx.position.y, 0.2f, 2, 3,
                BodyDef.BodyType.KinematicBody);
        bodyComponent.body = currentBody;
        currentBody.setUserData(armEntity);

        ItemListComponent itemListComponent = engine.createComponent(ItemListComponent.class);
        Lever lever = new Lever();
        // The Lever keeps the body component, not the entity; its platform is set later by
        // linkLevers.
        lever.body = bodyComponent;
        itemListComponent.entries.add(lever);

        TypeComponent typeComponent = engine.createComponent(TypeComponent.class);
        typeComponent.type = 15;

        CharacterComponent armCharacter = engine.createComponent(CharacterComponent.class);

        Sprite armSprite = new Sprite(armRegion);
        armSprite.setSize(armRegion.getRegionWidth()*0.01f, armRegion.getRegionHeight()*0.01f);
        armCharacter.mode = 2;
        armCharacter.sprite = armSprite;
        // Origin at the bottom centre plus an offset of half the width to the left puts the
        // sprite's bottom centre on the transform point, so rotation turns the arm about its foot;
        // a 20 by 200 pixel region gives a 0.2 by 2 sprite, origin (0.1, 0) and offset (-0.1, 0).
        armCharacter.offset.set(-armSprite.getWidth()/2, 0);
        armSprite.setOrigin(armSprite.getWidth()/2, 0);
        armEntity.add(armTransform);
        armEntity.add(bodyComponent);
        armEntity.add(typeComponent);

        armEntity.add(itemListComponent);
        armEntity.add(armCharacter);
        // The arm is added before the base; both are in the engine once this method returns.
        engine.addEntity(armEntity);
        engine.addEntity(baseEntity);
        levers.put(index, lever);
    }

    /** Create a kinematic lever platform entity. */
    public static void createLeverPlatform(LevelBuildContext ctx) {
        PooledEngine engine = ctx.engine;
        Rectangle rect = ctx.area;
        BodyFactory factory = ctx.factory;
        Vector2 position = ctx.position;

        int rotation = Integer.parseInt(ctx.mapObject.getProperties().get("Rotate").toString());
        boolean oneWay = Boolean.parseBoolean(ctx.mapObject.getProperties().get("OneWay").toString());
        int index = Integer.parseInt(ctx.mapObject.getProperties().get("Index").toString());

        // Same index-to-colour rule as createLever, so a lever and its platform share a colour.
        TextureRegion platformRegion;
        switch (index) {
            case 1:
                platformRegion = ctx.assets.loadRegion("platformYellow.png");
                break;
            case 2:
                platformRegion = ctx.assets.loadRegion("platformGreen.png");
                break;
            default:
                platformRegion = ctx.assets.loadRegion("platformPurple.png");
                break;
        }
        Entity platformEntity = engine.createEntity();


        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
        CharacterComponent characterComponent = engine.createComponent(CharacterComponent.class);
        TypeComponent typeComponent = engine.createComponent(TypeComponent.class);
        BodyComponent bodyComponent = engine.createComponent(BodyComponent.class);
        // Type is 11 whether or not the platform is one-way; only the sensor flag and the mover's
        // oneWay follow the property.
        typeComponent.type = 11;

        ItemListComponent itemListComponent = engine.createComponent(ItemListComponent.class);
        ShuttleMover leverPlatform = new ShuttleMover();
        leverPlatform.platformBody = bodyComponent;
        itemListComponent.entries.add(leverPlatform);

        Sprite platformSprite = new Sprite(platformRegion);
        platformSprite.setSize(rect.width * 0.01f, rect.height * 0.01f);
        platformSprite.setOrigin(platformSprite.getWidth() / 2, platformSprite.getHeight() / 2);
        characterComponent.offset.x = -rect.width*0.01f/2;
        characterComponent.offset.y = -rect.height *0.01f/2;
        characterComponent.sprite = platformSprite;
        characterComponent.mode = 2;

        transformComponent.position.x = position.x;
        transformComponent.position.y = position.y;
        transformComponent.position.z = -1f;

        // The body is centred on the rect in world units at its full height: a rect at (300, 100)
        // sized 200 by 50 gives centre (4, 1.25) and size 2 by 0.5.
        Body currentBody = factory.createBox(rect.width*0.01f/2 + rect.x * 0.01f,
                rect.y*0.01f + rect.height*0.01f/2, rect.width*0.01f,
                rect.height*0.01f,5, BodyDef.BodyType.KinematicBody);
        bodyComponent.body = currentBody;
        currentBody.setUserData(platformEntity);
        // One-way platforms become sensors, reporting contacts without colliding.
        bodyComponent.body.getFixtureList().first().setSensor(oneWay);
        // degrees to radians
        currentBody.setTransform(currentBody.getPosition(), rotation * MathUtils.degreesToRadians);

        // startPoint equals the body's centre, so the mover starts where the body is.
        leverPlatform.startPoint = new Vector2(rect.x * 0.01f + rect.width * 0.01f / 2,
                rect.y * 0.01f + rect.height * 0.01f / 2);
        // size holds the rect size in world units. linkLevers adds half of it to the end
        // position.
        leverPlatform.size = new Vector2(rect.width * 0.01f, rect.height * 0.01f);
        leverPlatform.body = bodyComponent;
        leverPlatform.oneWay = oneWay;

        platformEntity.add(bodyComponent);
        platformEntity.add(itemListComponent);
        platformEntity.add(typeComponent);
        platformEntity.add(transformComponent);
        platformEntity.add(characterComponent);
        engine.addEntity(platformEntity);
        leverPlatforms.put(index, leverPlatform);

    }

    /** Register the end position of a lever platform by index. */
    public static void registerLeverPosition(LevelBuildContext ctx) {
        int index = Integer.parseInt(ctx.mapObject.getProperties().get("Index").toString());
        // The stored vector is the context's own object; linkLevers changes it in place.
        leverPositions.put(index, ctx.position);
    }

    /** Link levers to their platforms and set each platform's end point. */
    public static void linkLevers() {
        // Driven by the platform map: each platform index needs a lever and a registered position
        // of the same index, or get returns null and the next assignment throws; levers without a
        // platform stay unlinked.
        for (Integer index : leverPlatforms.keySet()) {
            Lever lever = levers.get(index);
            ShuttleMover leverPlatform = leverPlatforms.get(index);
            lever.mover = leverPlatform;
            Vector2 endPoint = leverPositions.get(index);
            // Adding half the size makes the end point a centre like startPoint: a registered
            // point (5, 2) and size (2, 0.5) give (6, 2.25).
            endPoint.x = endPoint.x + leverPlatform.size.x / 2;
            endPoint.y = endPoint.y + leverPlatform.size.y / 2;
            leverPlatform.endPoint = endPoint;
        }
    }
}
