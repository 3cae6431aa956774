/*
 * Builds a dynamic platform box that hangs from a static pivot by two distance joints of length
 * 2.5 to its ends. It is drawn with a platform sprite, a pivot sprite and two chain sprites. An
 * AimTracker in the platform's item list gets the body, the pivot point and both chain transforms,
 * which ties the physics body to the chain visuals.
 */
package app.level.builders;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import app.entity.BodyComponent;
import app.entity.CharacterComponent;
import app.entity.ItemListComponent;
import app.entity.TransformComponent;
import game.behavior.AimTracker;

public class PlatformBuilder
{
    public static void buildPlatform(LevelBuildContext context)
    {
        PooledEngine engine = context.engine;
        Entity platformEntity = engine.createEntity();
        TransformComponent platformTransform = engine.createComponent(TransformComponent.class);
        platformTransform.position.x = context.position.x;
        platformTransform.position.y = context.position.y;

        BodyComponent body = engine.createComponent(BodyComponent.class);
        final float width = 3.5f;
        final float height = 0.3f;
        // The body size matches the sprite size set below, 3.5x0.3 units.
        Body b = context.factory.createBox(context.position.x, context.position.y, width, height, 3, BodyDef.BodyType.DynamicBody);
        b.setLinearDamping(1.0f);
        // User data holds the entity, so code that handles this body can reach it.
        b.setUserData(platformEntity);

        // A tiny static sensor circle at the same point, used as the joint anchor; as a sensor it
        // does not collide.
        Body b2 = context.factory.createCircle(context.position.x, context.position.y, 0.01f, 0, BodyDef.BodyType.StaticBody);
        Fixture anchor = b2.getFixtureList().first();
        anchor.setSensor(true);

        Fixture f = b.getFixtureList().first();
        f.setFriction(1.0f);

        // localAnchorA keeps its default (0,0), the pivot's centre.
        DistanceJointDef bjd = new DistanceJointDef();
        bjd.bodyA = b2;
        bjd.bodyB = b;
        bjd.length = 2.5f;
        Vector2 localAnchor = bjd.localAnchorB;
        localAnchor.set(width/2f, 0.0f);

        // createJoint reads the def when it is called, so changing localAnchorB and calling again
        // makes a second joint to the other end. With the ends at ±1.75 and length 2.5, the joints
        // hold the platform centre about sqrt(2.5² − 1.75²) ≈ 1.79 units from the pivot.
        context.world.createJoint(bjd);

        localAnchor.set(-width/2f, 0.0f);
        context.world.createJoint(bjd);

        body.body = b;

        CharacterComponent character = engine.createComponent(CharacterComponent.class);
        Sprite mySprite = new Sprite(context.assets.loadRegion("platform.png"));
        mySprite.setSize(width, height);
        mySprite.setOrigin(width/2f,height/2f);
        // Centres the sprite on the transform, which matches the box's centre.
        character.offset.set(-width/2f, -height/2f);
        character.sprite = mySprite;
        character.mode = 2;

        ItemListComponent itemList = engine.createComponent(ItemListComponent.class);
        AimTracker aimTracker = new AimTracker();
        aimTracker.source = body;
        // Copies the pivot point, the static anchor's position.
        aimTracker.origin.set(context.position.x, context.position.y);
        itemList.entries.add(aimTracker);

        platformEntity.add(itemList);
        platformEntity.add(platformTransform);
        platformEntity.add(body);
        platformEntity.add(character);

        Entity spinCenter = engine.createEntity();
        TransformComponent spinTransform = engine.createComponent(TransformComponent.class);
        spinTransform.position.x = context.position.x;
        spinTransform.position.y = context.position.y;
        CharacterComponent spinCharacter = engine.createComponent(CharacterComponent.class);
        spinCharacter.mode = 1;
        spinCharacter.region = context.assets.loadRegion("spinCenter.png");
        spinCenter.add(spinTransform);
        spinCenter.add(spinCharacter);

        Entity chain = engine.createEntity();
        TransformComponent chainTransform = engine.createComponent(TransformComponent.class);
        chainTransform.position.x = context.position.x;
        chainTransform.position.y = context.position.y;
        CharacterComponent chainChar = engine.createComponent(CharacterComponent.class);
        TextureRegion chainTex = context.assets.loadRegion("images/chain.png");
        // Wrap mode belongs to the whole Texture, so it affects every region on it. Repeat lets U
        // values past 1 tile the chain image.
        chainTex.getTexture().setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        Sprite chainSprite = new Sprite(chainTex);
        final float scale = 1.0f;
        // 2.5 equals the joint length, the distance from the pivot to each platform end.
        chainSprite.setSize(2.5f * scale, 0.2f * scale);
        chainChar.sprite = chainSprite;
        chainChar.mode = 2;
        chainChar.offset.set(0.0f, -0.1f * scale);
        // Origin at the left-middle with offset (0, -0.1) puts the chain's start on its transform,
        // so rotation turns it about the pivot.
        chainSprite.setOrigin(0.0f, 0.1f * scale);
        chainSprite.setU(6.0f);

        chain.add(chainTransform);
        chain.add(chainChar);

        Entity chain2 = engine.createEntity();
        TransformComponent chain2Transform = engine.createComponent(TransformComponent.class);
        chain2Transform.position.x = context.position.x;
        chain2Transform.position.y = context.position.y;
        CharacterComponent chain2Char = engine.createComponent(CharacterComponent.class);
        // Uses the same chainTex, so the Repeat wrap applies here too.
        Sprite chain2Sprite = new Sprite(chainTex);
        chain2Sprite.setSize(2.5f * scale, 0.2f * scale);
        chain2Char.sprite = chain2Sprite;
        chain2Char.mode = 2;
        chain2Char.offset.set(0.0f, -0.1f * scale);
        chain2Sprite.setOrigin(0.0f, 0.1f * scale);
        chain2.add(chain2Transform);
        chain2.add(chain2Char);

        // Both chain transforms start at the pivot; AimTracker holds them as its two arms.
        aimTracker.secondaryArm = chain2Transform;
        aimTracker.primaryArm = chainTransform;

        engine.addEntity(chain2);
        engine.addEntity(chain);
        engine.addEntity(spinCenter);
        engine.addEntity(platformEntity);
    }
}
