package app.level.builders;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import e.b.a.a.d_2;
import e.b.a.a.e_2;
import e.b.b.r.g_2;
import e.b.b.r.n.k_2;
import e.b.b.r.n.n;
import e.b.b.w.a.l.a;
import app.entity.BodyComponent;
import app.entity.CharacterComponent;
import app.entity.ItemListComponent;
import app.entity.TransformComponent;
import game.behavior.AimTracker;

public class PlatformBuilder
{
    /**
     * A 3.5 x 0.3 dynamic box held by two joints to a tiny static circle at the same spawn point,
     * with two chain sprites and a spin centre drawn on top.
     */
    public static void buildPlatform(SpawnContext context)
    {
        d_2 parent = context.entity;
        e_2 platformEntity = parent.i();
        TransformComponent platformTransform = parent.h(TransformComponent.class);
        platformTransform.position.x = context.position.x;
        platformTransform.position.y = context.position.y;

        BodyComponent body = parent.h(BodyComponent.class);
        final float width = 3.5f;
        final float height = 0.3f;
        Body b = context.factory.createBox(context.position.x, context.position.y, width, height, 3, BodyDef.BodyType.DynamicBody);
        b.n(1.0f);
        b.setUserData(platformEntity);

        Body b2 = context.factory.createCircle(context.position.x, context.position.y, 0.01f, 0, BodyDef.BodyType.StaticBody);
        Fixture anchor = b2.d().first();
        // The anchor is a sensor, so it reports contacts without pushing other bodies.
        anchor.setSensor(true);

        Fixture f = b.d().first();
        f.e(1.0f);

        a bjd = new a();
        bjd.b = b2;
        bjd.c = b;
        bjd.g = 2.5f;
        // This is the definition's own vector, not a copy, so setting it changes bjd itself.
        Vector2 localAnchor = bjd.f;
        localAnchor.set(width/2f, 0.0f);

        context.world.createJoint(bjd);

        // The same definition is passed twice with only the anchor moved. This gives one joint at
        // each end, at +1.75 and -1.75.
        localAnchor.set(-width/2f, 0.0f);
        context.world.createJoint(bjd);

        body.body = b;

        CharacterComponent character = parent.h(CharacterComponent.class);
        n platformTexture = context.assets.loadRegion("platform.png");
        k_2 mySprite = new k_2(platformTexture);
        // The sprite uses the body's width and height so the art matches the physics box. The
        // -width/2 and -height/2 offset centres it on the transform.
        mySprite.O(width, height);
        mySprite.J(width/2f,height/2f);
        character.position.set(-width/2f, -height/2f);
        character.atlas = mySprite;
        character.mode = 2;

        ItemListComponent itemList = parent.h(ItemListComponent.class);
        AimTracker aimTacker = new AimTracker();
        aimTacker.source = body;
        Vector2 origin = aimTacker.origin;
        // The tracker's origin is the spawn point, where the static anchor body sits.
        origin.set(context.position.x, context.position.y);
        itemList.entries.add(aimTacker);

        platformEntity.a(itemList);
        platformEntity.a(platformTransform);
        platformEntity.a(body);
        platformEntity.a(character);

        e_2 spinCenter = parent.i();
        TransformComponent spinTransform = parent.h(TransformComponent.class);
        spinTransform.position.x = context.position.x;
        spinTransform.position.y = context.position.y;
        CharacterComponent spinCharacter = parent.h(CharacterComponent.class);
        spinCharacter.mode = 1;
        spinCharacter.currentAnimation = context.assets.loadRegion("spinCenter.png");
        spinCenter.a(spinTransform);
        spinCenter.a(spinCharacter);

        e_2 chain = parent.i();
        TransformComponent chainTransform = parent.h(TransformComponent.class);
        chainTransform.position.x = context.position.x;
        chainTransform.position.y = context.position.y;
        CharacterComponent chainChar = parent.h(CharacterComponent.class);
        n chainTex = context.assets.loadRegion("images/chain.png");
        g_2 myTexture = chainTex.f();
        myTexture.V(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        k_2 textureObject = new k_2(chainTex);
        final float scale = 1.0f;
        textureObject.O(2.5f * scale, 0.2f * scale);
        chainChar.atlas = textureObject;
        chainChar.mode = 2;
        // The chain starts at the transform's x and is centred vertically on its 0.2 height: -0.1
        // = -0.2 / 2. scale multiplies both size and offsets, so keep them in proportion.
        chainChar.position.set(0.0f, -0.1f * scale);
        textureObject.J(0.0f, 0.1f * scale);
        textureObject.r(6.0f);

        chain.a(chainTransform);
        chain.a(chainChar);

        e_2 chain2 = parent.i();
        TransformComponent chain2Transform = parent.h(TransformComponent.class);
        chain2Transform.position.x = context.position.x;
        chain2Transform.position.y = context.position.y;
        CharacterComponent chain2Char = parent.h(CharacterComponent.class);
        k_2 textureObject2 = new k_2(chainTex);
        textureObject2.O(2.5f * scale, 0.2f * scale);
        chain2Char.atlas = textureObject;
        chain2Char.mode = 2;
        chain2Char.position.set(0.0f, -0.1f * scale);
        textureObject2.J(0.0f, 0.1f * scale);
        chain2.a(chain2Transform);
        chain2.a(chain2Char);

        aimTacker.secondaryArm = chain2Transform;
        aimTacker.primaryArm = chainTransform;

        // The platform entity is added last, after the entities its tracker refers to.
        parent.c(chain2);
        parent.c(chain);
        parent.c(spinCenter);
        parent.c(platformEntity);
    }
}
