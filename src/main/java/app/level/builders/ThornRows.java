/*
 * Places a row of Num thorns, each a kinematic sensor box sized from its texture region and
 * stepped 0.5 to the left of the one before. IsDown chooses whether the body hangs below the
 * placement point or rests on it with the sprite flipped.
 */
package app.level.builders;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;

import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.entity.BodyComponent;
import app.entity.CharacterComponent;
import app.entity.TypeComponent;
import app.entity.TransformComponent;

/**
 * These are rows of thorns.
 */

public class ThornRows {

    public static void placeThorns(LevelBuildContext context){
        // A missing "Num" or "IsDown" property throws a NullPointerException, and parseBoolean
        // treats anything other than "true" in any case as false.
        int num = Integer.parseInt(context.mapObject.getProperties().get("Num").toString());
        boolean isDown = Boolean.parseBoolean(context.mapObject.getProperties().get("IsDown").toString());
        final float thornWidth = .5f;
        Vector2 position = context.position;

        for (int i = 0; i < num; i++) {
            placeThorn(context, position, isDown);
            // position is context.position itself, so the loop moves it. With Num 4 from x = 10,
            // thorns go at 10, 9.5, 9 and 8.5, and context.position.x ends at 8.
            position.x -= thornWidth;
        }
    }


    /**
     * place the thorn in our environment
     */
    public static void placeThorn(LevelBuildContext context, Vector2 position, boolean isDown){
        PooledEngine engine = context.engine;

        // create the entity
        Entity entity = engine.createEntity();
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        CharacterComponent character = engine.createComponent(CharacterComponent.class);
        character.mode = 1;

        TextureRegion region = context.assets.loadRegion("fallThorn.png");
        character.region = region;

        // The box takes the region's pixel size scaled by 0.01.
        float width = region.getRegionWidth() * .01f;
        float height = region.getRegionHeight() * .01f;

        BodyComponent bodyComp = engine.createComponent(BodyComponent.class);
        bodyComp.body = context.factory.createBox(position.x, position.y, width, height, 0, BodyDef.BodyType.KinematicBody);

        // As a sensor, the fixture reports contacts without physically pushing bodies away.
        bodyComp.body.getFixtureList().first().setSensor(true);
        bodyComp.body.setUserData(entity);

        // set up in a different orientation
        if (isDown){
            // Shifting down by half the height puts the body's top edge at the placement point.
            // The other branch puts its bottom edge there and flips the drawing with scale.y = -1.
            bodyComp.body.setTransform(position.x, (position.y - height / 2), 0);
        } else {
            bodyComp.body.setTransform(position.x, (position.y + height / 2), 0);
            transform.scale.y = -1;
        }

        TypeComponent typeComponent = engine.createComponent(TypeComponent.class);
        typeComponent.type = 17;
        entity.add(typeComponent);

        entity.add(character);
        entity.add(transform);
        entity.add(bodyComp);
        engine.addEntity(entity);
    }
}
