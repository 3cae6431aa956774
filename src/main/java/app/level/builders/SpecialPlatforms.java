/*
 * Builds rotating white platforms and the triggers that turn them, paired through two static maps
 * keyed by the map object's "Index" property. buildWhitePlatform stores each platform's
 * SpinBehavior, and buildTrigger stores one SpinUpdater per Index that every trigger with that
 * Index shares. linkTriggers must run after both kinds are built. It reads indices 0 to
 * triggers.size()-1 and gives each updater the platform with the same Index, so indices are
 * expected to run from zero without gaps. clearAll empties both maps.
 */
package app.level.builders;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;

import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import game.behavior.SpinBehavior;
import game.behavior.SpinUpdater;
import app.entity.BodyComponent;
import app.entity.CharacterComponent;
import app.entity.ItemListComponent;
import app.entity.TypeComponent;
import app.entity.TransformComponent;
import app.util.AssetLoader;
import app.util.BodyFactory;

import java.util.HashMap;

public class SpecialPlatforms {

    /**
     * Each platform's spin behavior is stored under its Index; a later platform with the same
     * Index replaces the earlier one here.
     */
    public static HashMap<Integer, SpinBehavior> whitePlatforms = new HashMap<Integer, SpinBehavior>();
    public static HashMap<Integer, SpinUpdater> triggers = new HashMap<Integer, SpinUpdater>();

    public static void clearAll(){
        whitePlatforms.clear();
        triggers.clear();
    }

    public static void buildWhitePlatform(LevelBuildContext context){
        PooledEngine engine = context.engine;
        final float blockSize = .01f;

        Rectangle area = context.area;
        AssetLoader assets = context.assets;
        BodyFactory factory = context.factory;
        Vector2 objPosition = context.position;

        Integer index = Integer.parseInt(context.mapObject.getProperties().get("Index").toString());
        // "Rotate" is parsed as an integer and widened to float, so text like "45.5" throws a
        // NumberFormatException; the value becomes the SpinBehavior angle.
        float rotate = Integer.parseInt(context.mapObject.getProperties().get("Rotate").toString());

        Entity entity = engine.createEntity();

        TransformComponent transform = engine.createComponent(TransformComponent.class);
        CharacterComponent character = engine.createComponent(CharacterComponent.class);
        BodyComponent bodyComp = engine.createComponent(BodyComponent.class);

        // spin behavior
        ItemListComponent itemList = engine.createComponent(ItemListComponent.class);
        SpinBehavior spin = new SpinBehavior();
        spin.body = bodyComp;
        spin.angle = rotate;
        itemList.entries.add(spin);

        // create the rotating platform
        Sprite sprite = new Sprite(assets.loadRegion("platformWhite.png"));
        // The sprite takes the area size in world units, so a 300 x 40 area gives a 3 x 0.4
        // sprite, centered on its origin so it can spin about its middle.
        sprite.setSize(area.width * blockSize, area.height * blockSize);
        sprite.setOrigin(sprite.getWidth()/2, sprite.getHeight()/2);

        // Negative half-size offsets center the drawn sprite on the transform position.
        character.offset.x = -(area.width * blockSize)/ 2;
        character.offset.y = -(area.height * blockSize)/ 2;
        character.sprite = sprite;
        character.mode = 2;

        transform.position.x = objPosition.x;
        transform.position.y = objPosition.y;
        transform.position.z = -1;

        // create the body for the object in our world
        bodyComp.body = factory.createBox(
            area.x * blockSize + (area.width * blockSize)/ 2,
            area.y * blockSize + (area.height * blockSize)/ 2,
            area.width * blockSize,
            area.height * blockSize - .2f,
            0, BodyDef.BodyType.StaticBody);

        // make this body attach to its entity
        bodyComp.body.setUserData(entity);

        // The body created above is centered on the area rectangle rather than on
        // context.position, with its height trimmed by 0.2. For example, an area at x = 100 and
        // 300 wide gives a center x of 1 + 1.5 = 2.5, and a height of 0.4 becomes 0.2.
        entity.add(bodyComp);
        entity.add(itemList);
        entity.add(transform);
        entity.add(character);

        // place the item in the gamePoint
        engine.addEntity(entity);
        whitePlatforms.put(index, spin);
    }

    /**
     * Creates one trigger entity and either joins the SpinUpdater already stored for its Index or
     * starts a new one.
     */
    public static void buildTrigger(LevelBuildContext context){
        Integer index = Integer.parseInt(context.mapObject.getProperties().get("Index").toString());
        PooledEngine engine = context.engine;

        AssetLoader assets = context.assets;
        Vector2 objPosition = context.position;
        BodyFactory factory = context.factory;

        Entity entity = engine.createEntity();

        //retrieve the transform and character components from our entity
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        CharacterComponent character = engine.createComponent(CharacterComponent.class);
        TypeComponent type = engine.createComponent(TypeComponent.class);
        BodyComponent bodyComp = engine.createComponent(BodyComponent.class);
        type.type = 13;
        ItemListComponent itemList = engine.createComponent(ItemListComponent.class);
        SpinUpdater spin;

        // Triggers with the same Index share one SpinUpdater that holds all their transforms.
        // scanSize and world end up set by the last trigger built.
        if (triggers.containsKey(index)){
            spin = triggers.get(index);
            spin.elements.add(transform);
        } else {
            spin = new SpinUpdater();
            spin.elements.add(transform);
        }

        itemList.entries.add(spin);

        TextureRegion triggerRegion = assets.loadRegion("triggerWhite.png");
        character.region = triggerRegion;
        character.mode = 1;

        transform.position.x = objPosition.x;
        // The trigger is raised by half its region height so that its bottom sits on the object
        // position; a 64 px tall region lifts it by 0.32.
        transform.position.y = objPosition.y + (triggerRegion.getRegionHeight() ) * .01f / 2;
        transform.position.z = -1;

        // The body width is the region width in units minus 0.5, so a 100 px wide region gives a
        // 0.5 wide body; the height is the full region height.
        float rW = character.region.getRegionWidth() * .01f - .5f;
        float rH = character.region.getRegionHeight() * .01f;
        bodyComp.body = factory.createBox(transform.position.x, transform.position.y, rW, rH, 5, BodyDef.BodyType.StaticBody);

        bodyComp.body.setUserData(entity);

        entity.add(bodyComp);
        entity.add(type);
        entity.add(transform);
        entity.add(character);
        entity.add(itemList);
        engine.addEntity(entity);

        spin.scanSize.set(rW, rH);
        spin.world = context.world;
        // This put always stores the updater used above, whether it is new or shared.
        triggers.put(index, spin);
    }

    /**
     * A gap in trigger indices makes triggers.get(i) return null and throws here. A missing
     * platform index leaves rotator null.
     */
    public static void linkTriggers(){
        int l = triggers.size();

        for (int i = 0; i < l ; i++) {
            SpinUpdater spin = triggers.get(i);
            spin.rotator = whitePlatforms.get(i);
        }
    }

}
