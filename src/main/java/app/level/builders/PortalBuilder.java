/*
 * Builds a portal from a map object as a static box body with a light sprite, plus two capped end
 * sprites above and below it. Every portal is appended to the static portals list. A new portal is
 * paired with earlier ones that have the same "Index" property through their partner fields. The
 * "Left" property picks which side of the area the portal hugs.
 */
package app.level.builders;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;

import app.entity.BodyComponent;
import app.entity.CharacterComponent;
import app.entity.TypeComponent;
import app.entity.PortalComponent;
import app.entity.TransformComponent;

import java.util.ArrayList;

public class PortalBuilder {
    /**
     * Every portal built so far, searched when each new portal looks for its partner.
     */
    public static ArrayList<PortalComponent> portals = new ArrayList<PortalComponent>();

    public static void createPortal(LevelBuildContext context) {
        PooledEngine engine = context.engine;

        // A missing "Left" property gives null, and unboxing it in the if below throws
        // NullPointerException.
        Boolean flipped = (Boolean)context.mapObject.getProperties().get("Left");

        Vector2 spawnPoint = context.position;
        Rectangle area = context.area;
        // Converts map pixels to world units at 0.01; an area 300 pixels tall gives a height of 3.
        float height = 0.01f * area.height;
        float width = 0.01f * area.width;
        // The body is one tenth of the area's width; 100 pixels wide gives width 1 and icewidth
        // 0.1.
        float icewidth = width / 10.0f;

        // This changes context.position itself, since spawnPoint refers to it. With icewidth 0.1,
        // flipped adds 0.9 to x and unflipped adds 0.1; both raise y by 1.
        if(flipped) {
            spawnPoint.x += 1.0f - icewidth;
            spawnPoint.y += 1.0f;
        } else {
            spawnPoint.x += icewidth;
            spawnPoint.y += 1.0f;
        }

        Entity entity = engine.createEntity();

        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
        transformComponent.position.x = spawnPoint.x;
        transformComponent.position.y = spawnPoint.y;
        transformComponent.position.z = 6.0f;

        int index = Integer.parseInt(context.mapObject.getProperties().get("Index").toString());

        BodyComponent bodyComponent = engine.createComponent(BodyComponent.class);
        bodyComponent.body = context.factory
                .createBox(spawnPoint.x, spawnPoint.y,
                        icewidth, height,
                        3,
                        BodyDef.BodyType.StaticBody);
        bodyComponent.body.setUserData(entity);

        TypeComponent typeComponent = engine.createComponent(TypeComponent.class);
        typeComponent.type = 14;

        PortalComponent portalComponent = engine.createComponent(PortalComponent.class);
        portalComponent.flipped = flipped;
        portalComponent.transform = transformComponent;
        portalComponent.portalIndex = index;

        CharacterComponent character = engine.createComponent(CharacterComponent.class);
        character.mode = 2;
        Sprite sprite = new Sprite(context.assets.loadRegion("images/portalLight.png"));
        // The light is 0.3 wide and as tall as the body. The offset below moves it back by half
        // each way so it is centred on the position.
        sprite.setSize(0.3f, height);
        character.offset.set(-0.3f/2.0f, -height/2.0f);

        character.sprite = sprite;

        entity.add(transformComponent);
        entity.add(bodyComponent);
        entity.add(typeComponent);
        entity.add(portalComponent);
        entity.add(character);

        engine.addEntity(entity);

        // Pair this portal with an earlier one of the same index
        for(PortalComponent component: portals) {
            // With three portals of the same Index (A, B and C), C links to A and then to B. The
            // result is A→C, B→C and C→B, so later portals take over the pairing.
            if(component.portalIndex == index) {
                portalComponent.partner = component;
                component.partner = portalComponent;
            }
        }
        // Added after the search, so a portal never matches itself.
        portals.add(portalComponent);

        TextureRegion textureRegion;
        // Index 1 uses portal2, index 2 uses portal3, and any other index uses portal1.
        switch(index) {
            case 1:
                textureRegion = context.assets.loadRegion("portal2.png");
                break;
            case 2:
                textureRegion = context.assets.loadRegion("portal3.png");
                break;
            default:
                textureRegion = context.assets.loadRegion("portal1.png");
                break;
        }

        // Upper cap, mirrored vertically
        entity = engine.createEntity();

        transformComponent = engine.createComponent(TransformComponent.class);
        transformComponent.position.x = spawnPoint.x;
        // The caps sit at the top and bottom edges, half the height from the centre.
        transformComponent.position.y = spawnPoint.y + height/2.0f;
        transformComponent.position.z = 6.0f;
        // A y scale of -1 flips the upper cap so it mirrors the lower one.
        transformComponent.scale.y = -1.0f;

        character = engine.createComponent(CharacterComponent.class);
        character.mode = 1;
        character.region = textureRegion;

        entity.add(transformComponent);
        entity.add(character);
        engine.addEntity(entity);

        // Lower cap
        entity = engine.createEntity();

        transformComponent = engine.createComponent(TransformComponent.class);
        transformComponent.position.x = spawnPoint.x;
        transformComponent.position.y = spawnPoint.y - height/2.0f;
        transformComponent.position.z = 6.0f;

        character = engine.createComponent(CharacterComponent.class);
        character.mode = 1;
        character.region = textureRegion;

        entity.add(transformComponent);
        entity.add(character);
        engine.addEntity(entity);

    }

}
