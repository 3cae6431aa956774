package app.level.builders;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;

import e.b.a.a.d_2;
import e.b.a.a.e_2;
import e.b.b.r.n.k_2;
import e.b.b.r.n.n;
import game.behavior.AreaSensor;
import game.behavior.BoundsTrigger;
import app.behavior.CircleSpinner;
import game.behavior.OrbitRotator;
import app.entity.BodyComponent;
import app.entity.CharacterComponent;
import app.entity.ItemListComponent;
import app.entity.LivesComponent;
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
        d_2 baseEntity = context.entity;

        Vector2 position = context.position;
        AssetLoader assets = context.assets;
        BodyFactory factory = context.factory;

        // Length multiplies the first argument of each arm's sizing call. A non-integer value
        // fails with NumberFormatException.
        Integer length = Integer.parseInt(context.atlas.getData().get("Length").toString());

        if (length == null){
            length = 12;
        }

        e_2 centerWheel = baseEntity.i();
        TransformComponent transform = baseEntity.h(TransformComponent.class);
        transform.position.x = position.x;
        transform.position.y = position.y;

        CharacterComponent character = baseEntity.h(CharacterComponent.class);
        character.currentAnimation = assets.loadRegion("spinCenter.png");
        character.mode = 1;

        // get item list from our entities
        ItemListComponent itemList = baseEntity.h(ItemListComponent.class);
        OrbitRotator rot = new OrbitRotator();
        rot.center = transform;
        itemList.items.add(rot);

        // Four arms sit at 0, 90, 180 and 270 degrees. Each arm adds exactly one orbiter and one
        // body to rot, so orbiters and bodies stay paired by index.
        for (int i = 0; i < 4; i++) {
            float angle = i * 90;

            e_2 wheel = baseEntity.i();
            TransformComponent spinner = baseEntity.h(TransformComponent.class);
            CharacterComponent character1 = baseEntity.h(CharacterComponent.class);
            n pineImage = assets.loadRegion("images/spinPine.png");
            k_2 pineAtlas = new k_2(pineImage);

            float unit = .01f;
            // The arm image is scaled by 0.01 and by Length, e.g. a first size of 100 with Length
            // 12 becomes 12.
            pineAtlas.O(pineAtlas.B() * unit * length, pineAtlas.w() * unit);
            pineAtlas.J(0, pineAtlas.w() / 2);

            character1.mode = 2;
            character1.atlas = pineAtlas;

            spinner.position.x = position.x;
            spinner.position.y = position.y - pineAtlas.w() / 2;
            spinner.angle = angle;

            wheel.a(spinner);
            wheel.a(character1);

            baseEntity.c(wheel);
            // get the deg radians
            double r = Math.toRadians(angle);
            float gX = spinner.position.x + pineAtlas.B();
            float gY = position.y;

            double x = (gX - position.x);
            double y = (gY - position.y);

            float nX = (float)(x * Math.cos(r) - y * Math.sin(r) + position.x);
            float nY = (float)(x * Math.sin(r) + y * Math.cos(r) + position.y);

            e_2 link = baseEntity.i();
            TransformComponent platTransform = baseEntity.h(TransformComponent.class);
            CharacterComponent platCharacter = baseEntity.h(CharacterComponent.class);
            BodyComponent platBody = baseEntity.h(BodyComponent.class);

            n chainImage = assets.loadRegion("spinPlatform.png");
            platCharacter.mode = 1;

            k_2 chainAtlas = new k_2(chainImage);
            chainAtlas.O(chainAtlas.B() * 1.6f * unit, chainAtlas.w() * 1.6f * unit);
            platCharacter.atlas = chainAtlas;

            platCharacter.currentAnimation = chainImage;

            chainAtlas.J(chainAtlas.B()/2, 0);

            // The body below uses the same 1.5 and 1.2 factors as this scale, with 0.2 taken off
            // the second size. BoundsTrigger gets the same box without that 0.2.
            platTransform.scale.set(1.5f, 1.2f);
            platTransform.position.x = nX;
            platTransform.position.y = nY;

            platBody.body = factory.createBox(nX, nY, chainImage.c() * 1.5f * unit, chainImage.b() * 1.2f*unit - .2f, 0x004, BodyDef.BodyType.StaticBody);

            platBody.body.setUserData(link);

            LivesComponent lives = baseEntity.h(LivesComponent.class);
            lives.lives = 11;


            // creating the behavior
            ItemListComponent behaviors = baseEntity.h(ItemListComponent.class);
            AreaSensor sense = new AreaSensor();
            sense.body = platBody;
            behaviors.items.add(sense);

            BoundsTrigger grow = new BoundsTrigger();
            grow.boxWidth = chainImage.c() * 1.5f * unit;
            grow.boxHeight = chainImage.b() * 1.2f * unit;

            behaviors.items.add(grow);

            // adding the data to the entity
            link.a(platTransform);
            link.a(platCharacter);
            link.a(platBody);
            link.a(lives);
            link.a(behaviors);
            baseEntity.c(link);

            rot.orbiters.add(spinner);
            rot.bodies.add(platBody);
        }


        centerWheel.a(itemList);
        centerWheel.a(transform);
        centerWheel.a(character);
        baseEntity.c(centerWheel);
    }


    /**
     * Works like buildSpinner, but turns clockwise and alternates: even arms (0 and 180 degrees)
     * carry platforms, and odd arms (90 and 270 degrees) carry saws.
     */
    public static void buildAlternatingSpinner(LevelBuildContext context){
        d_2 baseEntity = context.entity;

        Vector2 position = context.position;
        AssetLoader assets = context.assets;
        BodyFactory factory = context.factory;

        Integer length = Integer.parseInt(context.atlas.getData().get("Length").toString());

        if (length == null){
            length = 12;
        }

        e_2 centerWheel = baseEntity.i();
        TransformComponent transform = baseEntity.h(TransformComponent.class);
        transform.position.x = position.x;
        transform.position.y = position.y;

        CharacterComponent character = baseEntity.h(CharacterComponent.class);
        character.currentAnimation = assets.loadRegion("spinCenter.png");
        character.mode = 1;

        // get item list from our entities
        ItemListComponent itemList = baseEntity.h(ItemListComponent.class);
        OrbitRotator rot = new OrbitRotator();
        rot.center = transform;
        rot.clockwise = true;
        itemList.items.add(rot);

        for (int i = 0; i < 4; i++) {
            float angle = i * 90;

            e_2 wheel = baseEntity.i();
            TransformComponent spinner = baseEntity.h(TransformComponent.class);
            CharacterComponent character1 = baseEntity.h(CharacterComponent.class);
            n pineImage = assets.loadRegion("images/spinPine.png");
            k_2 pineAtlas = new k_2(pineImage);

            float unit = .01f;
            pineAtlas.O(pineAtlas.B() * unit * length, pineAtlas.w() * unit);
            pineAtlas.J(0, pineAtlas.w() / 2);

            character1.mode = 2;
            character1.atlas = pineAtlas;

            spinner.position.x = position.x;
            spinner.position.y = position.y - pineAtlas.w() / 2;
            spinner.angle = angle;

            wheel.a(spinner);
            wheel.a(character1);

            // The orbiter is added here, before the branch, and each branch adds exactly one body.
            // This keeps orbiters and bodies paired by arm.
            rot.orbiters.add(spinner);



            baseEntity.c(wheel);
            // get the deg radians
            double r = Math.toRadians(angle);
            float gX = spinner.position.x + pineAtlas.B();
            float gY = position.y;

            double x = (gX - position.x);
            double y = (gY - position.y);

            float nX = (float)(x * Math.cos(r) - y * Math.sin(r) + position.x);
            float nY = (float)(x * Math.sin(r) + y * Math.cos(r) + position.y);

            if (i % 2 == 0) {

                e_2 link = baseEntity.i();
                TransformComponent platTransform = baseEntity.h(TransformComponent.class);
                CharacterComponent platCharacter = baseEntity.h(CharacterComponent.class);
                BodyComponent platBody = baseEntity.h(BodyComponent.class);

                n chainImage = assets.loadRegion("spinPlatform.png");
                platCharacter.mode = 1;

                k_2 chainAtlas = new k_2(chainImage);
                chainAtlas.O(chainAtlas.B() * 1.6f * unit, chainAtlas.w() * 1.6f * unit);
                platCharacter.atlas = chainAtlas;

                platCharacter.currentAnimation = chainImage;

                chainAtlas.J(chainAtlas.B() / 2, 0);

                platTransform.scale.set(1.5f, 1.2f);
                platTransform.position.x = nX;
                platTransform.position.y = nY;

                platBody.body = factory.createBox(nX, nY, chainImage.c() * 1.5f * unit, chainImage.b() * 1.2f * unit - .2f, 0x004, BodyDef.BodyType.StaticBody);

                platBody.body.setUserData(link);

                LivesComponent lives = baseEntity.h(LivesComponent.class);
                lives.lives = 11;


                // creating the behavior
                ItemListComponent behaviors = baseEntity.h(ItemListComponent.class);
                AreaSensor sense = new AreaSensor();
                sense.body = platBody;
                behaviors.items.add(sense);

                BoundsTrigger grow = new BoundsTrigger();
                grow.boxWidth = chainImage.c() * 1.5f * unit;
                grow.boxHeight = chainImage.b() * 1.2f * unit;

                behaviors.items.add(grow);

                // adding the data to the entity
                link.a(platTransform);
                link.a(platCharacter);
                link.a(platBody);
                link.a(lives);
                link.a(behaviors);
                baseEntity.c(link);


                rot.bodies.add(platBody);
            } else {
                e_2 circler = baseEntity.i();
                TransformComponent circleTransform = baseEntity.h(TransformComponent.class);
                CharacterComponent circleCharacter = baseEntity.h(CharacterComponent.class);
                BodyComponent circleBody = baseEntity.h(BodyComponent.class);
                LivesComponent livesComponent = baseEntity.h(LivesComponent.class);
                livesComponent.lives = 17;

                circleCharacter.currentAnimation = context.assets.loadRegion("saw.png");
                circleCharacter.mode = 1;

                // The 2.5 here matches circleSpin.radius below, so change both together.
                circleBody.body = context.factory.createCircle(nX, nY, 2.5f, 5, BodyDef.BodyType.KinematicBody);
                circleBody.body.setUserData(circler);

                ItemListComponent circleBehaviors = baseEntity.h(ItemListComponent.class);
                CircleSpinner circleSpin = new CircleSpinner();
                circleSpin.radius = 2.5f; circleSpin.speed = 2.5f;
                circleBehaviors.items.add(circleSpin);

                circler.a(circleBehaviors);
                circler.a(circleTransform);
                circler.a(circleBody);
                circler.a(livesComponent);
                circler.a(circleCharacter);

                baseEntity.c(circler);
                rot.bodies.add(circleBody);
            }

        }


        centerWheel.a(itemList);
        centerWheel.a(transform);
        centerWheel.a(character);
        baseEntity.c(centerWheel);
    }
}
