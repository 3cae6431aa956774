package app.level.builders;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import e.b.a.a.d_2;
import e.b.a.a.e_2;
import e.b.b.r.n.k_2;
import e.b.b.r.n.n;
import app.entity.BodyComponent;
import app.entity.CharacterComponent;
import app.entity.ItemListComponent;
import app.entity.TransformComponent;
import game.behavior.GrappleController;
import game.behavior.PartPair;

public class LaserBuilder
{
    public static void buildLaser(SpawnContext context)
    {
        d_2 parent = context.entity;

        // Rotate must be an integer string in degrees. Anything else throws NumberFormatException
        // before any entity is made.
        int angle = Integer.parseInt(context.atlas.getData().get("Rotate").toString());
        Integer.parseInt(context.atlas.getData().get("Index").toString());

        e_2 laser = parent.i();
        TransformComponent transform = parent.h(TransformComponent.class);
        transform.angle = angle;

        BodyComponent body = parent.h(BodyComponent.class);
        // A kinematic 1 x 0.5 sensor box; the laser detects contacts but never collides.
        Body laserBody = body.body = context.factory.createBox(context.position.x, context.position.y, 1.0f, 0.5f, 0, BodyDef.BodyType.KinematicBody);
        Fixture laserFixture = laserBody.d().first();
        laserFixture.setSensor(true);

        // pos is context.position itself, so this shift also changes the caller's vector.
        Vector2 pos = context.position;
        pos.add(transform.getUpDirection().scl(0.25f));
        // setTransform takes radians, so 90 degrees becomes about 1.5708.
        body.body.setTransform(pos.x, pos.y, angle*MathUtils.degreesToRadians);

        ItemListComponent list = parent.h(ItemListComponent.class);
        GrappleController laserController = new GrappleController();
        laserController.world4 = context.world;
        list.entries.add(laserController);

        CharacterComponent laserBase = parent.h(CharacterComponent.class);
        k_2 baseSprite = new k_2(context.assets.loadRegion("laserEmitter.png"));
        baseSprite.O(baseSprite.B()*0.01f, baseSprite.w()*0.01f);
        baseSprite.J(baseSprite.B()/2f, baseSprite.w()/2f);
        laserBase.atlas = baseSprite;
        laserBase.mode = 2;
        laserBase.position.set(-1.f*baseSprite.B()/2f, -1.f*baseSprite.w()/2f);
        // The emitter art gets the same 0.25 shift along the up direction as the body.
        laserBase.position.add(transform.getUpDirection().scl(0.25f));

        laser.a(laserBase);
        laser.a(transform);
        laser.a(body);
        laser.a(list);

        parent.c(laser);

        // Five segments, each with its own new TransformComponent set to the body's position at
        // spawn and z=-1. Each is registered with the controller as a PartPair.
        for(int i = 0; i < 5; ++i)
        {
            e_2 laserPart = parent.i();
            TransformComponent pTransform = new TransformComponent();
            pTransform.position.x = body.body.g().x;
            pTransform.position.y = body.body.g().y;
            pTransform.position.z = -1.0f;
            CharacterComponent laserChar = parent.h(CharacterComponent.class);
            n laserTex = context.assets.loadRegion("images/iceLaser.png");
            k_2 textureObject = new k_2(laserTex);
            final float width = 0.0f;
            textureObject.O(width, 0.2f);
            laserChar.atlas = textureObject;
            laserChar.mode = 2;
            laserChar.position.set(0.0f, -0.1f);
            textureObject.J(0.0f, 0.1f);
            laserPart.a(pTransform);
            laserPart.a(laserChar);
            parent.c(laserPart);

            PartPair swingPart = new PartPair();
            swingPart.part = laserChar;
            swingPart.anchor = pTransform;
            laserController.swingers.add(swingPart);
        }
    }
}
