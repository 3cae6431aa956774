/*
 * Turns a map object into a laser entity: a kinematic sensor body with an emitter sprite and a
 * LaserController. It also creates five beam segment entities, which the controller holds as
 * PartPair entries. The Rotate property, in degrees, sets the angle of both the transform and the
 * body, and the controller gets the physics world.
 */
package app.level.builders;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.entity.BodyComponent;
import app.entity.CharacterComponent;
import app.entity.ItemListComponent;
import app.entity.TransformComponent;
import game.behavior.LaserController;
import game.behavior.PartPair;

public class LaserBuilder
{
    public static void buildLaser(LevelBuildContext context)
    {
        PooledEngine engine = context.engine;

        // Rotate must be an integer string. A missing property fails at toString, and a
        // non-integer throws NumberFormatException.
        int angle = Integer.parseInt(context.mapObject.getProperties().get("Rotate").toString());
        Integer.parseInt(context.mapObject.getProperties().get("Index").toString());

        Entity laser = engine.createEntity();
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        transform.angle = angle;

        BodyComponent body = engine.createComponent(BodyComponent.class);
        Body laserBody = body.body = context.factory.createBox(context.position.x, context.position.y, 1.0f, 0.5f, 0, BodyDef.BodyType.KinematicBody);
        // A sensor fixture reports contacts but does not push other bodies.
        laserBody.getFixtureList().first().setSensor(true);

        // pos is the same object as context.position, so the add below also moves the context's
        // position by 0.25 along the laser's up direction before the body is placed there.
        Vector2 pos = context.position;
        pos.add(transform.getUpDirection().scl(0.25f));
        // Box2D takes radians: Rotate 90 becomes about 1.5708.
        body.body.setTransform(pos.x, pos.y, angle*MathUtils.degreesToRadians);

        ItemListComponent list = engine.createComponent(ItemListComponent.class);
        LaserController laserController = new LaserController();
        laserController.physicsWorld = context.world;
        list.entries.add(laserController);

        CharacterComponent laserBase = engine.createComponent(CharacterComponent.class);
        Sprite baseSprite = new Sprite(context.assets.loadRegion("laserEmitter.png"));
        baseSprite.setSize(baseSprite.getWidth()*0.01f, baseSprite.getHeight()*0.01f);
        baseSprite.setOrigin(baseSprite.getWidth()/2f, baseSprite.getHeight()/2f);
        laserBase.sprite = baseSprite;
        laserBase.mode = 2;
        // Centres the sprite on the transform, then shifts it by the same 0.25 along the up
        // direction that was used for the body.
        laserBase.offset.set(-baseSprite.getWidth()/2f, -baseSprite.getHeight()/2f);
        laserBase.offset.add(transform.getUpDirection().scl(0.25f));

        laser.add(laserBase);
        laser.add(transform);
        laser.add(body);
        laser.add(list);

        engine.addEntity(laser);

        // Five segments; each starts at the body's shifted position and goes to the controller as
        // a PartPair of character and transform.
        for(int i = 0; i < 5; ++i)
        {
            Entity laserPart = engine.createEntity();
            TransformComponent pTransform = new TransformComponent();
            pTransform.position.x = body.body.getPosition().x;
            pTransform.position.y = body.body.getPosition().y;
            pTransform.position.z = -1.0f;
            CharacterComponent laserChar = engine.createComponent(CharacterComponent.class);
            TextureRegion laserTex = context.assets.loadRegion("images/iceLaser.png");
            Sprite segmentSprite = new Sprite(laserTex);
            segmentSprite.setSize(1.0f, 0.2f);
            laserChar.sprite = segmentSprite;
            laserChar.mode = 2;
            // Origin (0, 0.1) is the left-middle of the 1.0x0.2 sprite, and offset (0, -0.1) puts
            // that point on the transform, so rotation turns each segment about its start.
            laserChar.offset.set(0.0f, -0.1f);
            segmentSprite.setOrigin(0.0f, 0.1f);
            laserPart.add(pTransform);
            laserPart.add(laserChar);
            engine.addEntity(laserPart);

            PartPair segment = new PartPair();
            segment.part = laserChar;
            segment.anchor = pTransform;
            laserController.segments.add(segment);
        }
    }
}
