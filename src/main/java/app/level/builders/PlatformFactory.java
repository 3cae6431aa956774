/*
 * Builds trigger and sliding-platform entities from map objects and pairs them by their integer
 * "Index" property. Three static maps hold, per index, the platform's SlideMover, a
 * SwitchedTrigger shared by all triggers with that index, and a recorded end position; they keep
 * their entries until clearAll runs. createTrigger, createPlatform and recordPosition fill the
 * maps as objects are built, then linkTriggers sets each trigger's slider and each platform's
 * endPoint. Index 1 selects the blue textures, 2 the white, and any other value the red.
 */
package app.level.builders;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;

import app.entity.BodyComponent;
import app.entity.CharacterComponent;
import app.entity.ItemListComponent;
import app.entity.TypeComponent;
import app.entity.TransformComponent;
import app.util.AssetLoader;
import app.util.BodyFactory;
import game.behavior.SlideMover;
import game.behavior.SwitchedTrigger;

import java.util.HashMap;

public class PlatformFactory {

    public static HashMap<Integer, SlideMover> platforms = new HashMap<Integer, SlideMover>(); //mapping from index to SlideMover
    /**
     * End positions per Index; linkTriggers moves these same Vector2 objects in place.
     */
    public static HashMap<Integer, Vector2> positions = new HashMap<Integer, Vector2>();
    /**
     * One SwitchedTrigger per Index, shared by every trigger entity with that index.
     */
    public static HashMap<Integer, SwitchedTrigger> triggers = new HashMap<Integer, SwitchedTrigger>();

    /**
     * Entries from earlier builds stay in the static maps until this runs, and a later link pass
     * would use them.
     */
    public static void clearAll(){
        platforms.clear();
        positions.clear();
        triggers.clear();
    }

    public static void createTrigger(LevelBuildContext context) {
        Engine engine = context.engine;
        Vector2 startTrans = context.position;
        BodyFactory factory = context.factory;
        AssetLoader assets = context.assets;
        //create a trigger.
        Entity e = engine.createEntity();
        // A missing Index property throws at toString, and a non-integer value throws
        // NumberFormatException.
        int index = Integer.parseInt(context.mapObject.getProperties().get("Index").toString());
        TextureRegion triggerTex;
        switch(index){
            case 1:
                triggerTex = assets.loadRegion("triggerBlue.png");
                break;
            case 2:
                triggerTex = assets.loadRegion("triggerWhite.png");
                break;
            default:
                triggerTex = assets.loadRegion("triggerRed.png");
        }
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        CharacterComponent character = engine.createComponent(CharacterComponent.class);
        TypeComponent type = engine.createComponent(TypeComponent.class);
        BodyComponent body = engine.createComponent(BodyComponent.class);
        type.type = 13;
        ItemListComponent list = engine.createComponent(ItemListComponent.class);
        SwitchedTrigger trigger;
        // Triggers that share an Index share one SwitchedTrigger, each adding its transform.
        // scanSize and world end up with the values of the last trigger built.
        if(triggers.containsKey(index)) {
            trigger = triggers.get(index);
            trigger.elements.add(transform);
        }else{
            trigger = new SwitchedTrigger();
            trigger.elements.add(transform);
        }
        list.entries.add(trigger);
        character.region = triggerTex;
        character.mode = 1;
        transform.position.x = startTrans.x;
        // Raised by half the texture height in world units (0.01 per pixel) so the bottom rests on
        // the map point: a 40 px region adds 0.2.
        transform.position.y = startTrans.y + triggerTex.getRegionHeight() * 0.01f / 2;
        transform.position.z = -1.0f;
        // The collision box is 0.5 narrower than the texture: a 100 px wide region gives 1.0 - 0.5
        // = 0.5.
        float pw = character.region.getRegionWidth() * 0.01f - 0.50f;
        float ph = character.region.getRegionHeight() * 0.01f;
        body.body = factory.createBox(transform.position.x, transform.position.y, pw, ph, 5, BodyDef.BodyType.StaticBody);
        body.body.setUserData(e);
        // Every trigger on an Index writes the same shared object, so only the last trigger's size
        // and world remain.
        trigger.scanSize.set(pw, ph);
        trigger.world = context.world;

        e.add(body);
        e.add(type);
        e.add(transform);
        e.add(character);
        e.add(list);
        engine.addEntity(e);
        // For an Index already present this stores the same object again.
        triggers.put(index, trigger);
    }

    public static void createPlatform(LevelBuildContext context){
        Engine engine = context.engine;
        Vector2 startTrans = context.position;
        BodyFactory factory = context.factory;
        Rectangle area = context.area;
        AssetLoader assets = context.assets;
        //create a platform
        int index = Integer.parseInt(context.mapObject.getProperties().get("Index").toString());
        // Boolean.parseBoolean gives true only for "true" in any letter case; every other string
        // gives false.
        boolean oneWay = Boolean.parseBoolean(context.mapObject.getProperties().get("OneWay").toString());
        int rotate = Integer.parseInt(context.mapObject.getProperties().get("Rotate").toString());
        TextureRegion platformTex;
        if(index == 1){
            //use blue
            platformTex = assets.loadRegion("platformBlue.png");
        }else if(index == 2){
            platformTex = assets.loadRegion("platformWhite.png");
        }else{
            platformTex = assets.loadRegion("platformRed.png");
        }
        Entity e = engine.createEntity();
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        transform.position.x = startTrans.x;
        transform.position.y = startTrans.y;
        // The transform keeps the angle in degrees, while the body below is given radians.
        transform.angle = rotate;
        CharacterComponent character = engine.createComponent(CharacterComponent.class);
        TypeComponent type = engine.createComponent(TypeComponent.class);
        BodyComponent body = engine.createComponent(BodyComponent.class);
        type.type = 11;
        ItemListComponent list = engine.createComponent(ItemListComponent.class);
        SlideMover platform = new SlideMover();
        platform.platformBody = body;
        list.entries.add(platform);
        // Map areas are in pixels, so a 300 by 40 area becomes a 3.0 by 0.4 body.
        float bodyWidth = area.width * 0.01f;
        float bodyHeight = area.height * 0.01f;
        Sprite sprite = new Sprite(platformTex);
        // The sprite is drawn 0.05 taller than the body.
        sprite.setSize(bodyWidth, bodyHeight + 0.05f);
        sprite.setOrigin(sprite.getWidth()/2f, sprite.getHeight()/2f);
        // For a 3.0 by 0.4 body this gives an offset of (-1.5, -0.2).
        character.offset.x = -bodyWidth / 2;
        character.offset.y = -bodyHeight / 2;
        character.sprite = sprite;
        character.mode = 2;
        transform.position.x = startTrans.x;
        transform.position.y = startTrans.y;
        transform.position.z = -1.0f;
        // The body is centred on the area, not on context.position: an area at (200, 100) sized
        // 300 by 40 gives a centre of (1.5 + 2.0, 1.0 + 0.2) = (3.5, 1.2).
        body.body = factory.createBoxBody(bodyWidth / 2 + (area.x * 0.01f), (area.y * 0.01f + bodyHeight / 2), bodyWidth, bodyHeight, 5, BodyDef.BodyType.StaticBody, false);
        body.body.setUserData(e);
        // Platforms that are not one-way make their first fixture solid; one-way platforms keep
        // the sensor setting that createBoxBody gave it.
        if(!oneWay){
            body.body.getFixtureList().first().setSensor(false);
        }
        // Rotates the body about its current centre, converting degrees to radians.
        body.body.setTransform(body.body.getPosition(), rotate * MathUtils.degreesToRadians);
        // The same centre the body was placed at, (3.5, 1.2) in the example above.
        platform.startPoint = new Vector2(area.x * 0.01f + area.width * 0.01f / 2, (area.y * 0.01f + area.height * 0.01f / 2));
        // size holds the full area size, not half. linkTriggers halves it.
        platform.size = new Vector2(area.width * 0.01f, area.height * 0.01f);
        platform.body = body;
        platform.oneWay = oneWay;
        e.add(body);
        e.add(list);
        e.add(type);
        e.add(transform);
        e.add(character);
        engine.addEntity(e);
        // A second platform with the same Index replaces the first here, so only the last one is
        // linked.
        platforms.put(index, platform);
    }

    public static void recordPosition(LevelBuildContext context){
        int index = Integer.parseInt(context.mapObject.getProperties().get("Index").toString());
        Vector2 position = context.position;
        // Stores the context's Vector2 reference, which linkTriggers later changes in place.
        positions.put(index, position);
    }

    /**
     * Run once, after every trigger, platform and position exists. Each platform Index needs a
     * matching trigger and position, or this throws. A recorded point (2, 1) with size (3, 0.4)
     * gives endPoint (3.5, 1.2). A second call would shift it again.
     */
    public static void linkTriggers() {
        //硬性刷新
        //需要building触发器，平台都制作完毕之后，重新关联触发器与它的真正的平台
        for(Integer i : platforms.keySet()){
            SwitchedTrigger trigger = triggers.get(i);
            SlideMover slider = platforms.get(i);
            trigger.slider = slider;
            Vector2 endPoint = positions.get(i);
            // The recorded point is treated as the platform's lower-left corner and moved to its
            // centre, so it is measured the same way as startPoint.
            float centralX = (endPoint.x + slider.size.x / 2);
            float centralY = (endPoint.y + slider.size.y / 2);
            endPoint.x = centralX;
            endPoint.y = centralY;
            // endPoint is the same object held in positions, so the map entry changes too.
            slider.endPoint = endPoint;
        }
    }
}
