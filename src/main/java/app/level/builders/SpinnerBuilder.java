/*
 * Each build method makes a center entity holding an OrbitRotator, then four arm entities at 0,
 * 90, 180 and 270 degrees, plus a body at the tip of each arm. Every arm adds its transform to the
 * rotator's orbiters and its tip body to bodies, so the two lists stay paired by position, four
 * entries each. Tip positions come from rotating the unrotated tip point about the center by the
 * arm's angle. buildSpinner puts a platform on every arm, while buildAlternatingSpinner turns the
 * rotator clockwise and swaps the odd arms' platforms for saws. The center entity is added to the
 * engine only after all arms and tips.
 */
package app.level.builders;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;

import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import game.behavior.SensorToggle;
import game.behavior.BoundsTrigger;
import app.behavior.CircleSpinner;
import game.behavior.OrbitRotator;
import app.entity.BodyComponent;
import app.entity.CharacterComponent;
import app.entity.ItemListComponent;
import app.entity.TypeComponent;
import app.entity.TransformComponent;
import app.util.AssetLoader;
import app.util.BodyFactory;

/**
 * Builds spinners: a center wheel whose four arms orbit around it,
 * each arm carrying a platform or a saw.
 */

public class SpinnerBuilder {

    /**
     * Create one of those fancy spinners
     */

    public static void buildSpinner(LevelBuildContext context){
        // The rotator is created before the loop so that each iteration can append its arm and
        // platform to it.
        PooledEngine engine = context.engine;

        Vector2 position = context.position;
        AssetLoader assets = context.assets;
        BodyFactory factory = context.factory;

        // Length multiplies the first argument of each arm's sizing call. A non-integer value
        // fails with NumberFormatException; without one the arms take 12.
        Object lengthProperty = context.mapObject.getProperties().get("Length");
        Integer length = lengthProperty == null ? null : Integer.parseInt(lengthProperty.toString());

        if (length == null){
            length = 12;
        }

        Entity centerWheel = engine.createEntity();
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        transform.position.x = position.x;
        transform.position.y = position.y;

        CharacterComponent character = engine.createComponent(CharacterComponent.class);
        character.region = assets.loadRegion("spinCenter.png");
        character.mode = 1;

        // get item list from our entities
        ItemListComponent itemList = engine.createComponent(ItemListComponent.class);
        OrbitRotator rot = new OrbitRotator();
        // The rotator orbits everything around the center wheel's own transform.
        rot.center = transform;
        itemList.entries.add(rot);

        for (int i = 0; i < 4; i++) {
            // Arms are spaced a quarter turn apart, at 0, 90, 180 and 270 degrees.
            float angle = i * 90;

            Entity arm = engine.createEntity();
            TransformComponent armTransform = engine.createComponent(TransformComponent.class);
            CharacterComponent armCharacter = engine.createComponent(CharacterComponent.class);
            TextureRegion pineImage = assets.loadRegion("images/spinPine.png");
            Sprite pineSprite = new Sprite(pineImage);

            float unit = .01f;
            // The arm's length is its image width in units times Length; a 40 px wide image with
            // the default 12 gives a 4.8 long arm.
            pineSprite.setSize(pineSprite.getWidth() * unit * length, pineSprite.getHeight() * unit);
            // A left-middle origin makes the arm rotate about the center wheel, not about its own
            // middle.
            pineSprite.setOrigin(0, pineSprite.getHeight() / 2);

            armCharacter.mode = 2;
            armCharacter.sprite = pineSprite;

            armTransform.position.x = position.x;
            // Lowering by half the arm's height puts the arm's midline through the center point.
            armTransform.position.y = position.y - pineSprite.getHeight() / 2;
            armTransform.angle = angle;

            arm.add(armTransform);
            arm.add(armCharacter);

            engine.addEntity(arm);
            // get the deg radians
            double r = Math.toRadians(angle);
            // The unrotated tip lies one arm length right of the center, so x is the arm width and
            // y is 0. Rotating by r gives nX = cx + x*cos(r) and nY = cy + x*sin(r); with a 4.8
            // arm at 90 degrees, the tip is (cx, cy + 4.8).
            float gX = armTransform.position.x + pineSprite.getWidth();
            float gY = position.y;

            double x = (gX - position.x);
            double y = (gY - position.y);

            float nX = (float)(x * Math.cos(r) - y * Math.sin(r) + position.x);
            float nY = (float)(x * Math.sin(r) + y * Math.cos(r) + position.y);

            Entity platform = engine.createEntity();
            TransformComponent platTransform = engine.createComponent(TransformComponent.class);
            CharacterComponent platCharacter = engine.createComponent(CharacterComponent.class);
            BodyComponent platBody = engine.createComponent(BodyComponent.class);

            TextureRegion platformImage = assets.loadRegion("spinPlatform.png");
            platCharacter.mode = 1;

            Sprite platformSprite = new Sprite(platformImage);
            platformSprite.setSize(platformSprite.getWidth() * 1.6f * unit, platformSprite.getHeight() * 1.6f * unit);
            platCharacter.sprite = platformSprite;

            platCharacter.region = platformImage;

            // A bottom-center origin lets the platform sprite turn about its base.
            platformSprite.setOrigin(platformSprite.getWidth()/2, 0);

            platTransform.scale.set(1.5f, 1.2f);
            platTransform.position.x = nX;
            platTransform.position.y = nY;

            // The body uses the 1.5 by 1.2 scale of the region, less 0.2 in height. A 100 x 30 px
            // region gives a 1.5 x 0.16 box, while the bounds below keep the untrimmed 0.36
            // height.
            platBody.body = factory.createBox(nX, nY, platformImage.getRegionWidth() * 1.5f * unit, platformImage.getRegionHeight() * 1.2f*unit - .2f, 4, BodyDef.BodyType.StaticBody);

            platBody.body.setUserData(platform);

            TypeComponent typeComponent = engine.createComponent(TypeComponent.class);
            typeComponent.type = 11;


            // creating the behavior
            ItemListComponent behaviors = engine.createComponent(ItemListComponent.class);
            // SensorToggle gets the platform's body, and BoundsTrigger gets the full scaled box
            // size.
            SensorToggle sense = new SensorToggle();
            sense.platformBody = platBody;
            behaviors.entries.add(sense);

            BoundsTrigger bounds = new BoundsTrigger();
            bounds.boxWidth = platformImage.getRegionWidth() * 1.5f * unit;
            bounds.boxHeight = platformImage.getRegionHeight() * 1.2f * unit;

            behaviors.entries.add(bounds);

            // adding the data to the entity
            platform.add(platTransform);
            platform.add(platCharacter);
            platform.add(platBody);
            platform.add(typeComponent);
            platform.add(behaviors);
            engine.addEntity(platform);

            // The arm and its platform are appended in the same iteration, keeping orbiters and
            // bodies aligned by index.
            rot.orbiters.add(armTransform);
            rot.bodies.add(platBody);
        }


        // The wheel is added last, once the rotator holds all four arms and bodies.
        centerWheel.add(itemList);
        centerWheel.add(transform);
        centerWheel.add(character);
        engine.addEntity(centerWheel);
    }


    /**
     * Same layout as buildSpinner, but the rotator is clockwise and odd arms carry saws instead of
     * platforms.
     */
    public static void buildAlternatingSpinner(LevelBuildContext context){
        PooledEngine engine = context.engine;

        Vector2 position = context.position;
        AssetLoader assets = context.assets;
        BodyFactory factory = context.factory;

        Object lengthProperty = context.mapObject.getProperties().get("Length");
        Integer length = lengthProperty == null ? null : Integer.parseInt(lengthProperty.toString());

        if (length == null){
            length = 12;
        }

        Entity centerWheel = engine.createEntity();
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        transform.position.x = position.x;
        transform.position.y = position.y;

        CharacterComponent character = engine.createComponent(CharacterComponent.class);
        character.region = assets.loadRegion("spinCenter.png");
        character.mode = 1;

        // get item list from our entities
        ItemListComponent itemList = engine.createComponent(ItemListComponent.class);
        OrbitRotator rot = new OrbitRotator();
        rot.center = transform;
        rot.clockwise = true;
        itemList.entries.add(rot);

        for (int i = 0; i < 4; i++) {
            float angle = i * 90;

            Entity arm = engine.createEntity();
            TransformComponent armTransform = engine.createComponent(TransformComponent.class);
            CharacterComponent armCharacter = engine.createComponent(CharacterComponent.class);
            TextureRegion pineImage = assets.loadRegion("images/spinPine.png");
            Sprite pineSprite = new Sprite(pineImage);

            float unit = .01f;
            pineSprite.setSize(pineSprite.getWidth() * unit * length, pineSprite.getHeight() * unit);
            pineSprite.setOrigin(0, pineSprite.getHeight() / 2);

            armCharacter.mode = 2;
            armCharacter.sprite = pineSprite;

            armTransform.position.x = position.x;
            armTransform.position.y = position.y - pineSprite.getHeight() / 2;
            armTransform.angle = angle;

            arm.add(armTransform);
            arm.add(armCharacter);

            // Every arm joins orbiters before the branch, so each of the four arms orbits whether
            // it carries a platform or a saw.
            rot.orbiters.add(armTransform);



            engine.addEntity(arm);
            // get the deg radians
            double r = Math.toRadians(angle);
            float gX = armTransform.position.x + pineSprite.getWidth();
            float gY = position.y;

            double x = (gX - position.x);
            double y = (gY - position.y);

            float nX = (float)(x * Math.cos(r) - y * Math.sin(r) + position.x);
            float nY = (float)(x * Math.sin(r) + y * Math.cos(r) + position.y);

            // Even arms (0 and 180 degrees) get platforms, and odd arms (90 and 270 degrees) get
            // saws.
            if (i % 2 == 0) {

                Entity platform = engine.createEntity();
                TransformComponent platTransform = engine.createComponent(TransformComponent.class);
                CharacterComponent platCharacter = engine.createComponent(CharacterComponent.class);
                BodyComponent platBody = engine.createComponent(BodyComponent.class);

                TextureRegion platformImage = assets.loadRegion("spinPlatform.png");
                platCharacter.mode = 1;

                Sprite platformSprite = new Sprite(platformImage);
                platformSprite.setSize(platformSprite.getWidth() * 1.6f * unit, platformSprite.getHeight() * 1.6f * unit);
                platCharacter.sprite = platformSprite;

                platCharacter.region = platformImage;

                platformSprite.setOrigin(platformSprite.getWidth() / 2, 0);

                platTransform.scale.set(1.5f, 1.2f);
                platTransform.position.x = nX;
                platTransform.position.y = nY;

                platBody.body = factory.createBox(nX, nY, platformImage.getRegionWidth() * 1.5f * unit, platformImage.getRegionHeight() * 1.2f * unit - .2f, 4, BodyDef.BodyType.StaticBody);

                platBody.body.setUserData(platform);

                TypeComponent typeComponent = engine.createComponent(TypeComponent.class);
                typeComponent.type = 11;


                // creating the behavior
                ItemListComponent behaviors = engine.createComponent(ItemListComponent.class);
                SensorToggle sense = new SensorToggle();
                sense.platformBody = platBody;
                behaviors.entries.add(sense);

                BoundsTrigger bounds = new BoundsTrigger();
                bounds.boxWidth = platformImage.getRegionWidth() * 1.5f * unit;
                bounds.boxHeight = platformImage.getRegionHeight() * 1.2f * unit;

                behaviors.entries.add(bounds);

                // adding the data to the entity
                platform.add(platTransform);
                platform.add(platCharacter);
                platform.add(platBody);
                platform.add(typeComponent);
                platform.add(behaviors);
                engine.addEntity(platform);


                rot.bodies.add(platBody);
            } else {
                Entity saw = engine.createEntity();
                TransformComponent circleTransform = engine.createComponent(TransformComponent.class);
                CharacterComponent circleCharacter = engine.createComponent(CharacterComponent.class);
                BodyComponent circleBody = engine.createComponent(BodyComponent.class);
                TypeComponent typeComponent = engine.createComponent(TypeComponent.class);
                typeComponent.type = 17;

                circleCharacter.region = context.assets.loadRegion("saw.png");
                circleCharacter.mode = 1;

                // The saw is a kinematic circle of radius 2.5 centered on the arm tip, and its
                // CircleSpinner is given the same radius.
                circleBody.body = context.factory.createCircle(nX, nY, 2.5f, 5, BodyDef.BodyType.KinematicBody);
                circleBody.body.setUserData(saw);

                ItemListComponent circleBehaviors = engine.createComponent(ItemListComponent.class);
                CircleSpinner circleSpin = new CircleSpinner();
                circleSpin.radius = 2.5f; circleSpin.speed = 2.5f;
                circleBehaviors.entries.add(circleSpin);

                saw.add(circleBehaviors);
                saw.add(circleTransform);
                saw.add(circleBody);
                saw.add(typeComponent);
                saw.add(circleCharacter);

                engine.addEntity(saw);
                // Saw bodies also go into bodies, so that list stays aligned by index with
                // orbiters.
                rot.bodies.add(circleBody);
            }

        }


        centerWheel.add(itemList);
        centerWheel.add(transform);
        centerWheel.add(character);
        engine.addEntity(centerWheel);
    }
}
