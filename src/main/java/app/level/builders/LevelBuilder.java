/*
 * Turns a Tiled map into engine entities and Box2D bodies for one level. loadLevel resets the
 * static state of the helper builders, loads the map named by the level config, and builds each
 * wall polygon with its black outline copies while tracking the largest vertex coordinates. It
 * then covers that extent with a tiled background and sends each rectangle object, by its N
 * property, either to an add method here or to a helper that receives a shared LevelBuildContext.
 * Once all objects exist, a fixed series of link calls connects what the helpers recorded, and the
 * wall extent is returned as the level bounds. The add methods rely on the engine, body factory,
 * asset loader and triangulator set up in the constructor.
 */
package app.level.builders;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.esotericsoftware.spine.AnimationState;
import com.quatelio.fireice.config.levelCf.LevelCfR;
import com.quatelio.fireice.config.petCf.PetCfR;
import com.quatelio.fireice.config.skinCf.SkinCfR;

import com.badlogic.gdx.utils.ShortArray;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.PolygonMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import app.entity.BodyComponent;
import app.entity.CharacterComponent;
import app.entity.InteractorComponent;
import app.entity.InteractionState;
import app.entity.ItemListComponent;
import app.entity.TypeComponent;
import app.entity.StateComponent;
import app.entity.TimerComponent;
import app.entity.TransformComponent;
import app.config.ConfigRegistry;
import app.playerdata.GameState;
import app.util.AssetLoader;
import app.util.BodyFactory;
import app.util.GameConfig;
import app.util.AssetLoaderHolder;
import game.behavior.BobBehavior;
import game.behavior.ChaseBehavior;
import game.behavior.Coin;
import game.behavior.CountdownBehavior;
import game.behavior.PoolBehavior;
import game.behavior.Follower;
import game.behavior.Launcher;
import game.behavior.MovingPlatform;
import game.behavior.MovingSensorBehavior;
import game.behavior.SensorToggle;
import game.behavior.Sway;
import game.behavior.ZoneSensor;

import java.util.ArrayList;

/**
 * Builds one level into the engine from a Tiled map. Walls come from the "Wall" layer, and every
 * other object comes from the "Obj" layer, chosen by its N value. Map values are scaled by 0.01
 * into world units, so a 300-wide rectangle becomes 3.0. Each builder writes its own type value:
 * wall 3, rock 5, LoXo 6, free platform 7, pools 8 to 10, platform 11, wind 12, player 0. Interactor
 * values differ too: gold 1, red key 2, blue key 3, checkpoint 7.
 */
public class LevelBuilder {
    /**
     * Physics world given to the constructor; loadLevel puts it in the build context and addWind
     * hands it to each ZoneSensor.
     */
    public World world;

    /**
     * Replaced by every loadLevel call with the map it loads.
     */
    public TiledMap tiledMap;

    /**
     * Taken from AssetLoaderHolder in the constructor; every image, spine and particle load in
     * this class goes through it.
     */
    public AssetLoader assetLoader;

    /**
     * Every entity and component here is created from this engine and added back to it.
     */
    public PooledEngine engine;
    /**
     * Creates every physics body made in this class; loadLevel also passes it to helpers through
     * the context.
     */
    public BodyFactory bodyFactory;

    public PolygonSpriteBatch spriteBatch;

    /**
     * Texture that fills each wall polygon; the constructor sets Repeat wrap so the image tiles
     * across walls larger than itself.
     */
    public TextureRegion fillRegion;

    /**
     * One triangulator serves both the wall polygons and the background rectangle, turning each
     * outline into triangle indices for a PolygonRegion.
     */
    public EarClippingTriangulator triangulator;

    /**
     * Built once in the constructor and reused by every loadLevel call.
     */
    public TmxMapLoader mapLoader;

    /**
     * Only addPlayer adds to this list. CollectibleSpawner.setCollectibleTargets receives it at the
     * end of loadLevel.
     */
    public ArrayList<Entity> entities = new ArrayList<>();

    /**
     * Only player transforms are collected here. loadLevel clears the list first and passes it to
     * TrapBuilder.linkTraps and ThornBuilder.linkThorns once all objects are placed.
     */
    public ArrayList<TransformComponent> transforms = new ArrayList<>();

    /**
     * World-unit distance of each wall outline copy from its wall; 0.06 equals 6 map units at the
     * 0.01 scale.
     */
    public float offsetStep = 0.06f;

    /**
     * Gives a wall a static chain body built from its outline and pairs it with the filled sprite.
     * The caller passes vertices already scaled to world units and relative to position, and the
     * array is changed in place when the outline is closed.
     */
    public final void addWall(PolygonSprite sprite,
            FloatArray vertices, Vector2 position) {
        Entity entity = engine.createEntity();
        BodyComponent bodyComponent = engine.createComponent(BodyComponent.class);

        // The first and last x,y pairs are compared, so vertices must hold at least one pair; an
        // empty array throws on these reads.
        float vx_0 = vertices.get(0);
        float vy_0 = vertices.get(1);
        float vx_n = vertices.get(vertices.size - 2);
        float vy_n = vertices.get(vertices.size - 1);
        // close the outline when the last vertex doesn't repeat the first
        if(!(vx_0 == vx_n && vy_0 == vy_n)){
            // Appending the first pair closes the loop: a triangle 0,0 1,0 1,1 becomes 0,0 1,0 1,1
            // 0,0, eight floats, so the chain ends where it started.
            vertices.add(vertices.get(0));
            vertices.add(vertices.get(1));
        }
        // The chain is placed at position with the closed vertex list; toArray copies only the
        // used floats, not the spare capacity of the FloatArray.
        bodyComponent.body = bodyFactory.createChain(
                position.x, position.y, 3,
                vertices.toArray(), BodyDef.BodyType.StaticBody);
        CharacterComponent character = engine.createComponent(CharacterComponent.class);
        character.polygonSprite = sprite;
        // Mode 3 is the value this class gives to every entity drawn through a polygonSprite:
        // walls, outlines and the background.
        character.mode = 3;

        TransformComponent transform = engine.createComponent(TransformComponent.class);
        transform.position.x = position.x;
        transform.position.y = position.y;
        // A depth of 6 is above the 5 given to the outline copies and the -2 of the background.
        transform.position.z = 6f;
        // The sprite position is set once from the transform and nothing in this method moves it
        // again; the caller's 0.01 sprite scale makes map-unit vertices land on these world
        // coordinates.
        character.polygonSprite.setX(transform.position.x);
        character.polygonSprite.setY(transform.position.y);

        // Storing the entity as user data lets any code that holds the body reach its entity.
        bodyComponent.body.setUserData(entity);

        TypeComponent type = engine.createComponent(TypeComponent.class);
        // Type 3 marks the entity as a wall.
        type.type = 3;

        entity.add(transform);
        entity.add(bodyComponent);
        entity.add(character);
        entity.add(type);

        engine.addEntity(entity);
    }

    // draws a copy of the wall polygon shifted by the given offset, behind the wall
    public final void addWallOutline(
            PolygonRegion region,
            Vector2 position, float offsetX, float offsetY){
        Entity entity = engine.createEntity();
        PolygonSprite sprite = new PolygonSprite(region);
        sprite.setOrigin(0,0);
        // The same 0.01 scale as the wall sprite, so the copy has the wall's size and differs only
        // by the offset.
        sprite.setScale(0.01f);
        CharacterComponent character = engine.createComponent(CharacterComponent.class);
        character.polygonSprite = sprite;
        character.mode = 3;
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        transform.position.x = position.x + offsetX;
        transform.position.y = position.y + offsetY;
        // Depth 5 is one below the wall's 6.
        transform.position.z = 5f;
        character.polygonSprite.setX(transform.position.x);
        character.polygonSprite.setY(transform.position.y);
        // Tinting the copy black makes the offset edges read as a dark rim.
        character.polygonSprite.setColor(Color.BLACK);

        entity.add(transform);
        entity.add(character);
        engine.addEntity(entity);
    }

    /**
     * Covers the rectangle from 0,0 to bounds with a repeating image. bounds is in map units, as
     * loadLevel computes it before scaling, so bounds of (3000,1500) give a background 30 by 15
     * world units after the 0.01 sprite scale.
     */
    public final void addBackground(Vector2 bounds) {
        TextureRegion region = assetLoader.loadRegion("images/bg1.png");
        // Vertices beyond the image size map past the texture edge in the PolygonRegion, and
        // Repeat wrap makes those parts tile instead of stretching the border.
        region.getTexture().setWrap(
                Texture.TextureWrap.Repeat,
                Texture.TextureWrap.Repeat);

        FloatArray vertices = new FloatArray();
        // The corners run (0,0), (0,h), (w,h), (w,0), a simple rectangle that the triangulator
        // splits into two triangles.
        vertices.add(0);
        vertices.add(0);
        vertices.add(0);
        vertices.add(bounds.y);
        vertices.add(bounds.x);
        vertices.add(bounds.y);
        vertices.add(bounds.x);
        vertices.add(0);

        ShortArray indices = triangulator.computeTriangles(vertices);
        PolygonRegion polygonRegion = new PolygonRegion(region,
                vertices.toArray(), indices.toArray());
        PolygonSprite polygonSprite = new PolygonSprite(polygonRegion);
        polygonSprite.setOrigin(0,0);
        polygonSprite.setScale(0.01f);
        Entity entity = engine.createEntity();
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        CharacterComponent character = engine.createComponent(CharacterComponent.class);
        character.mode = 3;
        character.polygonSprite = polygonSprite;
        // region is stored alongside the polygonSprite, so the character holds both the source
        // image and the tiled polygon.
        character.region = region;
        // -2 is the lowest depth set in this class, below walls at 6 and outlines at 5.
        transform.position.z = -2f;

        entity.add(transform);
        entity.add(character);
        engine.addEntity(entity);
    }

    /**
     * A checkpoint is only a transform and an interactor of type 7, with no sprite or body.
     * addPlayer also places one above each player.
     */
    public final void addCheckpoint(Vector2 position){
        Entity entity = engine.createEntity();
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        InteractorComponent interactor = engine.createComponent(InteractorComponent.class);
        interactor.type = 7;
        // Only the x and y values are copied, so later changes to the passed vector do not move
        // the checkpoint; this holds for the anchor vector that addPlayer keeps.
        transform.position.x = position.x;
        transform.position.y = position.y;

        entity.add(transform);
        entity.add(interactor);
        engine.addEntity(entity);
    }

    /**
     * Builds two entities at the same position: the visible coin with interactor type 1 and a
     * Follower behavior, and a hidden coinPlus entity at depth 10 that carries a Coin behavior.
     * The Follower gets a direct reference to that Coin, which ties the pair together without any
     * entity lookup.
     */
    public final void addGold(Vector2 position){
        Entity entity = engine.createEntity();
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        CharacterComponent character = engine.createComponent(CharacterComponent.class);
        InteractorComponent interactor = engine.createComponent(InteractorComponent.class);
        ItemListComponent itemListComponent = engine.createComponent(ItemListComponent.class);
        Follower follower = new Follower();
        itemListComponent.entries.add(follower);

        transform.position.x = position.x;
        transform.position.y = position.y;
        // The coin is drawn at three quarters of its image size.
        transform.scale.x = 0.75f;
        transform.scale.y = 0.75f;
        character.region = assetLoader.loadRegion("coin.png");
        character.mode = 1;
        interactor.type = 1;

        entity.add(transform);
        entity.add(character);
        entity.add(interactor);
        entity.add(itemListComponent);
        engine.addEntity(entity);

        Entity coinPlus = engine.createEntity();
        TransformComponent transform1 = engine.createComponent(TransformComponent.class);
        transform1.position.x = position.x;
        transform1.position.y = position.y;
        transform1.scale.x = 1f;
        transform1.scale.y = 1f;
        // coinPlus starts hidden and only its Coin behavior, reached through the Follower, has
        // access to it.
        transform1.hidden = true;
        transform1.position.z = 10f;
        CharacterComponent character1 = engine.createComponent(CharacterComponent.class);
        character1.region = assetLoader.loadRegion("coinPlus.png");
        character1.mode = 1;
        ItemListComponent coinPlusItemList =
                engine.createComponent(ItemListComponent.class);
        Coin coin = new Coin();
        coinPlusItemList.entries.add(coin);

        coinPlus.add(coinPlusItemList);
        coinPlus.add(transform1);
        coinPlus.add(character1);
        coinPlus.add(coinPlusItemList);

        // The link is set before coinPlus is added, so both behaviors are complete once the engine
        // holds both entities.
        follower.coin = coin;
        engine.addEntity(coinPlus);
    }

    /**
     * A purely visual fan with no body or type component, looping through three frames. fan1.png
     * is loaded twice: once as the region used for the height offset and once as the first frame.
     */
    public final void addFan(Vector2 position) {
        Entity entity = engine.createEntity();
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        transform.position.z = 6f;
        CharacterComponent character = engine.createComponent(CharacterComponent.class);
        character.region = assetLoader.loadRegion("fan1.png");
        character.mode = 1;

        transform.position.x = position.x;
        // Lowers the fan by half the region height in world units; a value of 120 moves it
        // down 0.6.
        transform.position.y = position.y -
                character.region.getRegionHeight() * 0.01f/2;

        // The frames play in the order 1, 2, 3 and then loop back to 1.
        character.frames.add(assetLoader.loadRegion("fan1.png"));
        character.frames.add(assetLoader.loadRegion("fan2.png"));
        character.frames.add(assetLoader.loadRegion("fan3.png"));

        // Both flags are set, so the animation runs from the start and repeats.
        character.playing = true;
        character.looping = true;

        entity.add(transform);
        entity.add(character);

        engine.addEntity(entity);
    }

    /**
     * Creates a kinematic platform that MovingPlatform moves between two points along the x axis.
     * The Range property is read with toString, so an absent property throws NullPointerException,
     * and a value that is not a number throws NumberFormatException.
     */
    public final void addFreePlatform(Vector2 position, MapObject mapObject, Rectangle area) {
        Entity entity = engine.createEntity();
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        CharacterComponent character = engine.createComponent(CharacterComponent.class);
        BodyComponent bodyComponent = engine.createComponent(BodyComponent.class);
        TypeComponent type = engine.createComponent(TypeComponent.class);
        ItemListComponent itemListComponent = engine.createComponent(ItemListComponent.class);
        MovingPlatform movingPlatform = new MovingPlatform();
        float range = Float.parseFloat(mapObject.getProperties().get("Range").toString());
        float width = area.width * 0.01f;
        float height = area.height * 0.01f;
        // The rectangle corner plus half its size gives the center. Example: area x 200, y 100,
        // width 300, height 50 gives position (2,1), size 3 by 0.5 and center (3.5,1.25).
        float x = position.x + width /2;
        float y = position.y + height/2;

        Sprite sprite = new Sprite(
                assetLoader.loadRegion("platform.png"));

        sprite.setSize(width, height);
        // A kinematic body is moved by setting its velocity rather than by forces, and it stays in
        // place under gravity and collisions.
        bodyComponent.body = bodyFactory.createBoxBody(
                x, y, width, height,
                0,
                BodyDef.BodyType.KinematicBody, true);
        bodyComponent.body.setUserData(entity);

        // Type 7 marks the entity as a free platform.
        type.type = 7;

        character.mode = 2;
        character.sprite = sprite;
        // Shifting by half the size lines up the sprite with the body, whose transform sits at the
        // center.
        character.offset.x = character.offset.x - width/2;
        character.offset.y = character.offset.y - height/2;
        transform.position.x = x;
        transform.position.y = y;

        // MovingPlatform keeps the body component so it can drive the body it belongs to.
        movingPlatform.body = bodyComponent;

        // Range is used in world units as written, with no 0.01 scaling. Range 2 with center x 3.5
        // gives start 1.5 and end 5.5, both at the center height.
        Vector2 start = new Vector2(x - range, y);
        Vector2 end = new Vector2(x + range, y);
        movingPlatform.start = start;
        movingPlatform.end = end;

        itemListComponent.entries.add(movingPlatform);

        entity.add(character);
        entity.add(transform);
        entity.add(bodyComponent);
        entity.add(type);
        entity.add(itemListComponent);

        engine.addEntity(entity);
    }

    /**
     * isRed true gives the red key with type 2; false gives the blue one with type 3.
     */
    public final void addKey(Vector2 position, boolean isRed) {
        Entity entity = engine.createEntity();
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        CharacterComponent character = engine.createComponent(CharacterComponent.class);
        InteractorComponent interactor = engine.createComponent(InteractorComponent.class);
        ItemListComponent itemListComponent = engine.createComponent(ItemListComponent.class);
        // Sway is the only behavior on a key.
        Sway sway = new Sway();
        itemListComponent.entries.add(sway);
        // The image and the interactor type are chosen by two separate isRed checks, which must
        // stay in agreement.
        TextureRegion regionKey;
        if(isRed){
            regionKey = assetLoader.loadRegion("keyRed.png");
        }else {
            regionKey = assetLoader.loadRegion("keyBlue.png");
        }
        transform.position.x = position.x;
        transform.position.y = position.y;
        // Keys are drawn at three quarters of their image size, like gold.
        transform.scale.x = 0.75f;
        transform.scale.y = 0.75f;

        character.region = regionKey;
        character.mode = 1;
        if(isRed){
            interactor.type = 2;
        }else{
            interactor.type = 3;
        }

        entity.add(transform);
        entity.add(character);
        entity.add(interactor);
        entity.add(itemListComponent);
        engine.addEntity(entity);
    }

    /**
     * Makes a static LoXo block of a fixed 1.5 by 1.6 world units that does not depend on the map
     * rectangle size. The body center is 0.5 right of position and half the height above it, so
     * position (4,2) gives a body centered at (4.5,2.8).
     */
    public final void addLoXo(Vector2 position, Rectangle area) {
        Entity entity = engine.createEntity();
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        CharacterComponent character = engine.createComponent(CharacterComponent.class);
        BodyComponent bodyComponent = engine.createComponent(BodyComponent.class);
        TypeComponent type = engine.createComponent(TypeComponent.class);
        float width = 1.5f;
        float height = 1.5999999f;
        float x = 0.5f + position.x;
        float y = position.y + height/2;

        Sprite sprite = new Sprite(
                assetLoader.loadRegion("loxo1.png"));

        sprite.setSize(width, height);
        bodyComponent.body = bodyFactory.createBoxBody(
                x, y, width, height,
                0,
                BodyDef.BodyType.StaticBody, true);
        bodyComponent.body.setUserData(entity);

        // Type 6 marks the entity as a LoXo.
        type.type = 6;

        // The five frames run 1, 2, 3, 2, 1, so the sequence rises and falls back to the first
        // image.
        character.frames.add(assetLoader.loadRegion("loxo1.png"));
        character.frames.add(assetLoader.loadRegion("loxo2.png"));
        character.frames.add(assetLoader.loadRegion("loxo3.png"));
        character.frames.add(assetLoader.loadRegion("loxo2.png"));
        character.frames.add(assetLoader.loadRegion("loxo1.png"));

        character.mode = 2;
        character.sprite = sprite;
        // The negative half-size offset matches how the free platform and the wind zone place
        // their sprites.
        character.offset.x = character.offset.x - width/2;
        character.offset.y = character.offset.y - height/2;
        transform.position.x = position.x;
        transform.position.y = position.y;

        entity.add(character);
        entity.add(transform);
        entity.add(bodyComponent);
        entity.add(type);
        engine.addEntity(entity);
    }

    /**
     * Builds a platform with a thin static box body 0.3 high and a sprite that may be mirrored. id
     * comes from the Oneway property, and only id 1 adds a SensorToggle that holds this body.
     * IsLeft is read with toString, so an absent property throws NullPointerException.
     */
    public final void addPlatform(Vector2 position, int id, MapObject mapObject) {
        // Boolean.parseBoolean is true only for "true" in any letter case. Any other text,
        // including a misspelling, takes the not-left path: the sprite is mirrored by
        // setScale(-1, 1) and the body shifts right.
        boolean isLeft = Boolean.parseBoolean(mapObject.getProperties().get("IsLeft").toString());
        Entity entity = engine.createEntity();
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        CharacterComponent character = engine.createComponent(CharacterComponent.class);
        TypeComponent type = engine.createComponent(TypeComponent.class);
        BodyComponent bodyComponent = engine.createComponent(BodyComponent.class);

        // Type 11 marks the entity as a platform.
        type.type = 11;

        Sprite sprite = new Sprite(
                assetLoader.loadRegion("plat.png"));

        // The image is scaled to world units and then stretched 1.5 times wide and 1.25 times
        // high; a 200 by 40 image becomes 3.0 by 0.5.
        sprite.setSize(sprite.getWidth() * 0.01f * 1.5f,
                sprite.getHeight() * 0.01f * 1.25f);
        // A centered origin makes setScale(-1, 1) below mirror the sprite in place instead of
        // flipping it across its left edge.
        sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);
        character.offset.x = -sprite.getWidth() / 2;
        // The sprite is centered on the transform and then lowered a further 0.4.
        character.offset.y = -sprite.getHeight() / 2 - 0.4f;
        character.sprite = sprite;
        character.mode = 2;
        transform.position.x = position.x;
        transform.position.y = position.y;
        if(!isLeft){
            sprite.setScale(-1, 1);
        }

        // The body moves by half the sprite width toward the isLeft side. With width 2 and x 5, it
        // sits at 4 when isLeft and at 6 otherwise.
        float xBody = position.x;
        if(isLeft){
            xBody = xBody - sprite.getWidth()/2;
        }else {
            xBody = xBody + sprite.getWidth()/2;
        }
        // The body takes the full sprite width, so its two ends follow the side chosen by isLeft.
        bodyComponent.body = bodyFactory.createBox(
                xBody, position.y,
                sprite.getWidth(), 0.3f, 5,
                BodyDef.BodyType.StaticBody);
        bodyComponent.body.setUserData(entity);

        // The toggle holds the body component directly, so it acts on this platform's body alone.
        if(id == 1) {
            ItemListComponent itemList = engine.createComponent(ItemListComponent.class);
            SensorToggle sensorToggle = new SensorToggle();
            sensorToggle.platformBody = bodyComponent;
            itemList.entries.add(sensorToggle);
            entity.add(itemList);
        }
        entity.add(bodyComponent);
        entity.add(type);
        entity.add(transform);
        entity.add(character);

        engine.addEntity(entity);
    }

    /**
     * Builds a player entity and five companions: a checkpoint above the spawn, a pet that chases
     * the player, death and star particle entities, a smoke entity driven by a Launcher, and an
     * arrow driven by a BobBehavior. The player's InteractionState keeps references to the
     * companions it needs. The player transform and entity are also appended to transforms and
     * entities for the link calls at the end of loadLevel.
     */
    public final void addPlayer(Vector2 position, boolean isRed) {
        Entity entity = engine.createEntity();

        CharacterComponent character =
                engine.createComponent(CharacterComponent.class);
        character.mode = 4;
        // The skeleton and the animation state data each call loadSpine on the same path.
        character.skeleton = new Skeleton(
                assetLoader.loadSpine("spine/character"));
        AnimationStateData stateData = new AnimationStateData(
                assetLoader.loadSpine("spine/character"));
        character.animationState = new AnimationState(stateData);

        character.offset.y = -1.1f;
        // updateWorldTransform computes bone positions before anything is drawn, and track 0
        // starts the looping Idle animation.
        character.skeleton.updateWorldTransform();
        character.animationState.setAnimation(0, "Idle",true);

        SkinCfR skin;
        // A nonzero GameConfig.skinOverride is used as the skin id ahead of the saved current skin.
        if(GameConfig.skinOverride!=0) {
            skin = ConfigRegistry.getInstance()
                    .skinConfig.getSkinById(GameConfig.skinOverride);
        }else {
            skin = ConfigRegistry.getInstance()
                    .skinConfig.getSkinById(GameState.getInstance().getCurrentSkin());
        }
        // The skin config gives separate skin names for the red and blue player, chosen here by
        // isRed.
        if(isRed){
            character.skeleton.setSkin(skin.getSkinRed());
        }else {
            character.skeleton.setSkin(skin.getSkinBlue());
        }
        BodyComponent body = engine.createComponent(BodyComponent.class);
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        // The negative x scale mirrors the skeleton horizontally while halving its size.
        transform.scale.x = -0.5f;
        transform.scale.y = 0.5f;

        transform.position.z = 10f;
        InteractionState interactionState =
                engine.createComponent(InteractionState.class);
        StateComponent stateComponent = engine.createComponent(StateComponent.class);
        TimerComponent stateDuration =
                engine.createComponent(TimerComponent.class);
        TypeComponent type =
                engine.createComponent(TypeComponent.class);
        float radius = 0.52f;
        float halfHeight = 0.61f;
        // The ball body is created at the spawn position and uses radius 0.52 and halfHeight 0.61.
        body.body = bodyFactory.createBall(
                position.x, position.y, radius, -halfHeight ,
                0.51f, halfHeight);
        // Passing the existing z back keeps the depth of 10 set above while moving x and y to the
        // spawn.
        transform.position.set(position.x, position.y, transform.position.z);

        // The timer starts at stage 0.
        stateDuration.setStage(0);
        body.body.setUserData(entity);

        interactionState.isRed = isRed;

        type.type = 0;

        // With sleeping disabled, Box2D keeps simulating the player even when it comes to rest.
        body.body.setSleepingAllowed(false);

        ItemListComponent itemListComponent = engine.createComponent(ItemListComponent.class);

        CountdownBehavior cBehavior = new CountdownBehavior();
        // CountdownBehavior works on the player's InteractionState.
        cBehavior.timerState = interactionState;

        itemListComponent.entries.add(cBehavior);

        // curPet is read once and used twice: here, where pet 2 sets wideReach and pet 3 sets
        // extraLife, and below to look up the pet config.
        int curPet = GameState.getInstance().getCurrentPet();
        switch (curPet){
            case 2:{
                interactionState.wideReach = true;
                break;
            }
            case 3:{
                interactionState.extraLife = true;
                break;
            }
            default:{
                break;
            }
        }

        // The anchor is one unit above the spawn. addCheckpoint copies its values, while
        // interactionState.anchor keeps this same Vector2, so a later change to the anchor does
        // not move the checkpoint entity.
        Vector2 anchor = new Vector2();
        anchor.set(position.x, position.y + 1);

        addCheckpoint(anchor);
        interactionState.anchor = anchor;
        //pet
        Entity petEntity = engine.createEntity();
        TransformComponent petTransform =
                engine.createComponent(TransformComponent.class);
        petTransform.position.x = position.x;
        petTransform.position.y = position.y;
        petTransform.position.z = 10f;

        CharacterComponent petCharacter =
                engine.createComponent(CharacterComponent.class);
        petCharacter.mode = 4;
        petCharacter.skeleton =
                new Skeleton(assetLoader.loadSpine("spine/pet"));

        AnimationStateData petData =
                new AnimationStateData(assetLoader.loadSpine("spine/pet"));
        petCharacter.animationState =
                new AnimationState(petData);
        petCharacter.skeleton.updateWorldTransform();

        ItemListComponent listComponent =
                engine.createComponent(ItemListComponent.class);

        ChaseBehavior chaseBehavior =
                new ChaseBehavior();
        // The target is the same TransformComponent added to the player entity below, so the pet
        // follows the live player position.
        chaseBehavior.target = transform;
        listComponent.entries.add(chaseBehavior);

        petEntity.add(petTransform);
        petEntity.add(petCharacter);
        petEntity.add(listComponent);

        // The config's getSkin value is used as the name of the animation started on track 0.
        PetCfR pet = ConfigRegistry.getInstance()
                .petConfig.getPetById(curPet);
        // With no pet config for curPet, no animation is started and the pet transform is hidden
        // instead.
        if(pet!=null) {
            petCharacter.animationState.setAnimation(0,
                    pet.getSkin(), true);
        }else {
            petTransform.hidden = true;
        }

        engine.addEntity(petEntity);

        entity.add(body);
        entity.add(transform);
        entity.add(interactionState);
        entity.add(stateComponent);
        entity.add(stateDuration);
        entity.add(character);
        entity.add(type);
        entity.add(itemListComponent);

        engine.addEntity(entity);

        // The death effect uses particle mode 5 and a depth of 9, just below the player's 10.
        Entity effectEntity = engine.createEntity();
        TransformComponent effectTransform =
                engine.createComponent(TransformComponent.class);
        CharacterComponent effectCharacter =
                engine.createComponent(CharacterComponent.class);
        effectTransform.position.x = position.x;
        effectTransform.position.y = position.y;
        effectTransform.position.z = 9f;
        // The particle file depends on the player's color, as does the star effect below.
        if(isRed) {
            effectCharacter.particleEffect = assetLoader.loadParticle("particle/deathRed.p");
        }else {
            effectCharacter.particleEffect = assetLoader.loadParticle("particle/deathBlue.p");
        }
        effectCharacter.mode = 5;
        effectEntity.add(effectTransform);
        effectEntity.add(effectCharacter);
        engine.addEntity(effectEntity);

        // Keeping the effect's transform and character lets code that holds the player state move
        // and trigger this effect.
        interactionState.deathTransform = effectTransform;
        interactionState.deathParticles = effectCharacter;

        Entity starEntity = engine.createEntity();
        TransformComponent starTransform =
                engine.createComponent(TransformComponent.class);
        CharacterComponent starCharacter =
                engine.createComponent(CharacterComponent.class);
        starTransform.position.x = position.x;
        starTransform.position.y = position.y;
        starTransform.position.z = 9f;
        starCharacter.mode = 5;
        if(isRed) {
            starCharacter.particleEffect = assetLoader.loadParticle("particle/starRed.p");
        }else {
            starCharacter.particleEffect = assetLoader.loadParticle("particle/starBlue.p");
        }
        starEntity.add(starTransform);
        starEntity.add(starCharacter);
        engine.addEntity(starEntity);

        // The star effect is reached the same way as the death effect, through the player's state.
        interactionState.starTransform = starTransform;
        interactionState.starParticles = starCharacter;

        // addPlayer is the only method here that appends to either list, which is why both hold
        // players alone.
        transforms.add(transform);
        entities.add(entity);

        Entity smokeEntity = engine.createEntity();
        TransformComponent smokeTransform =
                engine.createComponent(TransformComponent.class);
        smokeTransform.position.x = position.x;
        smokeTransform.position.y = position.y;
        smokeTransform.position.z = 10f;

        // The smoke is shown from the start at half scale.
        smokeTransform.hidden = false;
        smokeTransform.scale.set(0.5f,0.5f);


        CharacterComponent smokeCharacter =
                engine.createComponent(CharacterComponent.class);
        // Eight frames, smoke1 to smoke8, form the smoke animation.
        smokeCharacter.frames.add(assetLoader.loadRegion("smoke1.png"));
        smokeCharacter.frames.add(assetLoader.loadRegion("smoke2.png"));
        smokeCharacter.frames.add(assetLoader.loadRegion("smoke3.png"));
        smokeCharacter.frames.add(assetLoader.loadRegion("smoke4.png"));
        smokeCharacter.frames.add(assetLoader.loadRegion("smoke5.png"));
        smokeCharacter.frames.add(assetLoader.loadRegion("smoke6.png"));
        smokeCharacter.frames.add(assetLoader.loadRegion("smoke7.png"));
        smokeCharacter.frames.add(assetLoader.loadRegion("smoke8.png"));

        Sprite smokeSprite = new Sprite(
                assetLoader.loadRegion("smoke1.png"));
        // The sprite size converts the image's pixels to world units by 0.01; smoke1 is loaded
        // again as the character region.
        smokeSprite.setSize(smokeSprite.getWidth() * 0.01f,
                smokeSprite.getHeight() * 0.01f);
        smokeCharacter.sprite = smokeSprite;
        smokeCharacter.mode = 1;
        smokeCharacter.region = assetLoader.loadRegion("smoke1.png");

        ItemListComponent smokeItemList =
                engine.createComponent(ItemListComponent.class);

        // The Launcher works on the smoke character at offsets 0.6 and 0.9, and
        // interactionState.launcher gives the player state access to it.
        Launcher launcher = new Launcher();
        launcher.offsetX = 0.6f;
        launcher.offsetY = 0.9f;
        smokeItemList.entries.add(launcher);
        launcher.smoke = smokeCharacter;
        interactionState.launcher = launcher;

        smokeEntity.add(smokeItemList);
        smokeEntity.add(smokeTransform);
        smokeEntity.add(smokeCharacter);
        engine.addEntity(smokeEntity);

        Entity arrowEntity = engine.createEntity();
        TransformComponent arrowTransform =
                engine.createComponent(TransformComponent.class);
        // Only the depth is set here; BobBehavior gets the player transform as its target.
        arrowTransform.position.z = 10f;

        CharacterComponent arrowCharacter =
                engine.createComponent(CharacterComponent.class);
        arrowCharacter.mode = 1;
        // The arrow image depends on the player's color.
        if(isRed) {
            arrowCharacter.region = assetLoader.loadRegion("arrowRed.png");
        }else {
            arrowCharacter.region = assetLoader.loadRegion("arrowBlue.png");
        }

        ItemListComponent arrowItemList =
                engine.createComponent(ItemListComponent.class);
        BobBehavior bobBehavior =
                new BobBehavior();
        bobBehavior.target = transform;
        arrowItemList.entries.add(bobBehavior);

        arrowEntity.add(arrowItemList);
        arrowEntity.add(arrowTransform);
        arrowEntity.add(arrowCharacter);
        engine.addEntity(arrowEntity);
        // The player state keeps the arrow's behavior, as it does for the launcher.
        interactionState.bobBehavior = bobBehavior;
    }

    /**
     * id 0, 1 and 2 select the plain, red and blue pool frames with type 8, 9 and 10.
     * Precondition: only these ids are valid, since any other leaves region null and it is used
     * below. loadLevel passes only these three.
     */
    public final void addPool(Vector2 position, MapObject mapObject,
                   Rectangle area, int id) {
        Entity entity = engine.createEntity();
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        CharacterComponent character = engine.createComponent(CharacterComponent.class);
        TypeComponent type = engine.createComponent(TypeComponent.class);
        BodyComponent bodyComponent = engine.createComponent(BodyComponent.class);
        PoolBehavior poolBehavior = new PoolBehavior();
        ItemListComponent itemListComponent = engine.createComponent(ItemListComponent.class);
        itemListComponent.entries.add(poolBehavior);

        TextureRegion region = null;

        // This lowers the caller's own vector by 0.25 in place; in loadLevel that vector is also
        // context.position, so it stays lowered for the rest of that object's step. Area y 300
        // gives position y 3.0, which becomes 2.75.
        position.y -= 0.25f;

        switch (id){
            case 0:{
                region = assetLoader.loadRegion("images/pool1.png");
                character.frames.add(assetLoader.loadRegion("images/pool1.png"));
                character.frames.add(assetLoader.loadRegion("images/pool2.png"));
                character.frames.add(assetLoader.loadRegion("images/pool3.png"));
                character.frames.add(assetLoader.loadRegion("images/pool4.png"));
                character.frames.add(assetLoader.loadRegion("images/pool5.png"));
                character.frames.add(assetLoader.loadRegion("images/pool6.png"));
                character.frames.add(assetLoader.loadRegion("images/pool7.png"));
                character.frames.add(assetLoader.loadRegion("images/pool8.png"));
                // Each case loads eight frames of one color and sets both flags, so every pool
                // animates in a loop.
                character.looping = true;
                character.playing = true;
                type.type = 8;
                break;
            }
            case 1:{
                region = assetLoader.loadRegion("images/poolRed1.png");
                character.frames.add(assetLoader.loadRegion("images/poolRed1.png"));
                character.frames.add(assetLoader.loadRegion("images/poolRed2.png"));
                character.frames.add(assetLoader.loadRegion("images/poolRed3.png"));
                character.frames.add(assetLoader.loadRegion("images/poolRed4.png"));
                character.frames.add(assetLoader.loadRegion("images/poolRed5.png"));
                character.frames.add(assetLoader.loadRegion("images/poolRed6.png"));
                character.frames.add(assetLoader.loadRegion("images/poolRed7.png"));
                character.frames.add(assetLoader.loadRegion("images/poolRed8.png"));
                character.looping = true;
                character.playing = true;
                type.type = 9;
                break;
            }
            case 2:{
                region = assetLoader.loadRegion("images/poolBlue1.png");
                character.frames.add(assetLoader.loadRegion("images/poolBlue1.png"));
                character.frames.add(assetLoader.loadRegion("images/poolBlue2.png"));
                character.frames.add(assetLoader.loadRegion("images/poolBlue3.png"));
                character.frames.add(assetLoader.loadRegion("images/poolBlue4.png"));
                character.frames.add(assetLoader.loadRegion("images/poolBlue5.png"));
                character.frames.add(assetLoader.loadRegion("images/poolBlue6.png"));
                character.frames.add(assetLoader.loadRegion("images/poolBlue7.png"));
                character.frames.add(assetLoader.loadRegion("images/poolBlue8.png"));
                character.looping = true;
                character.playing = true;
                type.type = 10;
                break;
            }
        }
        // Depth 4 is below the wall outlines at 5.
        transform.position.z = 4f;
        // At 1/24 second per frame, the eight frames take one third of a second per loop.
        character.frameDuration = 1/24f;
        float width = area.width * 0.01f;
        float height = area.height * 0.01f;
        // Width 3 and height 1 at position (2,2.75) give a center of (3.5,3.25).
        float x = position.x + width /2;
        float y = position.y + height/2;
        // The body keeps the full width but is only 0.2 high whatever the area height, and it is
        // centered on the pool.
        bodyComponent.body = bodyFactory.createBox(
                x, y,
                width, 0.2f, 0,
                BodyDef.BodyType.KinematicBody);
        bodyComponent.body.setUserData(entity);

        Sprite sprite =
                new Sprite(region);
        sprite.setSize(width, height);
        // PoolBehavior receives the body, sprite, character and both images, so it can act on the
        // pool's looks and body together.
        poolBehavior.body = bodyComponent;
        poolBehavior.poolRegion = region;
        // poolRegion is the first pool frame and iceRegion is the ice image.
        poolBehavior.iceRegion =
                assetLoader.loadRegion("images/ice.png");
        poolBehavior.sprite = sprite;
        poolBehavior.character = character;
        // The ratio of width to the region width scaled by 0.01. Width 3 with region width 150 gives 2.
        poolBehavior.textureRepeat = width / (region.getRegionWidth() * 0.01f);
        poolBehavior.width = width;
        // Mode 1 is set although a sprite is also stored, and region holds the first pool frame.
        character.mode = 1;
        character.sprite = sprite;
        character.region = region;
        character.offset.x = character.offset.x - width / 2;
        character.offset.y = character.offset.y - height / 2;
        transform.position.x = x;
        transform.position.y = y;

        entity.add(transform);
        entity.add(character);
        entity.add(type);
        entity.add(itemListComponent);
        engine.addEntity(entity);
    }

    /**
     * Makes a dynamic box rock of w by h world units at position; loadLevel passes the map
     * rectangle's size scaled by 0.01, so a 100 by 100 object gives a 1 by 1 body.
     */
    public final void addRock(Vector2 position, float w, float h) {
        Entity entity = engine.createEntity();
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        BodyComponent bodyComponent = engine.createComponent(BodyComponent.class);
        CharacterComponent character = engine.createComponent(CharacterComponent.class);
        TypeComponent type = engine.createComponent(TypeComponent.class);
        StateComponent stateComponent =
                engine.createComponent(StateComponent.class);
        character.mode = 1;
        character.region = assetLoader.loadRegion("rock.png");
        // The image is drawn at 0.9 scale.
        transform.scale.x = 0.9f;
        transform.scale.y = 0.9f;
        bodyComponent.body = bodyFactory.createBoxBody(
                position.x, position.y, w, h,
                8, BodyDef.BodyType.DynamicBody, false);
        bodyComponent.body.setUserData(entity);
        // With sleeping disabled, the rock stays simulated when at rest, like the player.
        bodyComponent.body.setSleepingAllowed(false);
        // Type 5 marks the entity as a rock.
        type.type = 5;

        ItemListComponent itemListComponent =
                engine.createComponent(ItemListComponent.class);
        // MovingSensorBehavior is the only behavior on a rock.
        MovingSensorBehavior sensor = new MovingSensorBehavior();
        itemListComponent.entries.add(sensor);
        entity.add(itemListComponent);

        entity.add(stateComponent);
        entity.add(transform);
        entity.add(bodyComponent);
        entity.add(character);
        entity.add(type);
        engine.addEntity(entity);
    }

    /**
     * Builds a static wind zone over the full map rectangle, with a looping five-frame sprite and
     * a ZoneSensor sized to the zone. The body center comes from area directly: area (500,200)
     * with size 200 by 400 gives width 2, height 4 and center (6,4).
     */
    public final void addWind(Vector2 position, Rectangle area){
        Entity entity = engine.createEntity();
        float width = area.width * 0.01f;
        float height = area.height * 0.01f;

        TransformComponent transform = engine.createComponent(TransformComponent.class);
        BodyComponent bodyComponent = engine.createComponent(BodyComponent.class);
        CharacterComponent character = engine.createComponent(CharacterComponent.class);
        TypeComponent type = engine.createComponent(TypeComponent.class);
        // Type 12 marks the entity as a wind zone.
        type.type = 12;
        bodyComponent.body = bodyFactory.createBox(
                area.x * 0.01f + width/2,
                area.y * 0.01f + height/2,
                width, height,
                5, BodyDef.BodyType.StaticBody);

        bodyComponent.body.setUserData(entity);

        Sprite sprite = new Sprite(
                assetLoader.loadRegion("wind1.png"));
        sprite.setSize(width, height);

        // The negative half-size offset draws the sprite across the zone around its center.
        character.offset.x = -width/2;
        character.offset.y = -height/2;

        character.sprite = sprite;
        character.mode = 2;

        // The five frames loop in the order wind1 to wind5.
        character.frames.add(assetLoader.loadRegion("wind1.png"));
        character.frames.add(assetLoader.loadRegion("wind2.png"));
        character.frames.add(assetLoader.loadRegion("wind3.png"));
        character.frames.add(assetLoader.loadRegion("wind4.png"));
        character.frames.add(assetLoader.loadRegion("wind5.png"));

        character.playing = true;
        character.looping = true;

        transform.position.z = 5f;

        ItemListComponent itemListComponent =
                engine.createComponent(ItemListComponent.class);

        ZoneSensor zoneSensor = new ZoneSensor();
        // The sensor gets the zone size in world units and the physics world, which lets it work
        // with bodies inside the zone.
        zoneSensor.zoneSize.set(width, height);
        zoneSensor.world = world;
        itemListComponent.entries.add(zoneSensor);

        entity.add(itemListComponent);
        entity.add(character);
        entity.add(transform);
        entity.add(type);
        entity.add(bodyComponent);
        engine.addEntity(entity);
    }

    /**
     * Splits the polygon's flat x,y array into one Vector2 per vertex. getTransformedVertices
     * applies the polygon's position, rotation and scale, so the results are in map coordinates
     * and not relative to the polygon. [0,0,10,0,10,5] becomes (0,0), (10,0) and (10,5); with an
     * odd length, the last float is dropped.
     */
    public Array<Vector2> getVertexList(Polygon polygonShape) {
        float[] vertices = polygonShape.getTransformedVertices();
        Array<Vector2> vertexArray = new Array<>();
        for (int i = 0; i < vertices.length / 2; i++) {
            float x = vertices[i * 2];
            float y = vertices[i * 2 + 1];
            vertexArray.add(new Vector2(x, y));
        }

        return vertexArray;
    }

    /**
     * assetLoader comes from AssetLoaderHolder rather than a parameter, so its assetLoader must
     * be set before a LevelBuilder is created.
     */
    public LevelBuilder(PooledEngine engine, BodyFactory bodyFactory,
                        World world) {
        this.world = world;
        this.engine = engine;
        this.bodyFactory = bodyFactory;

        // The loader is read from the holder at construction, so the holder must hold it before
        // the builder is created.
        assetLoader = AssetLoaderHolder.getInstance().assetLoader;
        mapLoader = new TmxMapLoader();

        // The wall fill image is loaded once here and shared by every wall sprite in every level
        // this builder loads.
        fillRegion = assetLoader.loadRegion("images/fill1.png");
        fillRegion.getTexture().setWrap(
                Texture.TextureWrap.Repeat,
                Texture.TextureWrap.Repeat);

        // The sprite batch and triangulator are created once and kept for the builder's lifetime.
        spriteBatch = new PolygonSpriteBatch();
        triangulator = new EarClippingTriangulator();

    }

    /**
     * Builds the level described by level and returns the extent of its walls in map units. The
     * returned bounds equal the largest x and y over all wall vertices, so walls reaching 3000 by
     * 1500 return (3000,1500), which the background covers as 30 by 15 world units.
     */
    public Vector2 loadLevel(LevelCfR level) {
        // The two lists and the static state of every helper are cleared first, so objects from a
        // previously loaded level cannot reach this level's link calls.
        transforms.clear();
        entities.clear();
        PlatformFactory.clearAll();
        PortalBuilder.portals.clear();
        LeverSpawner.clearLevers();
        TrapBuilder.clear();
        ThornBuilder.clear();
        SpecialPlatforms.clearAll();
        SawBuilder.reset();
        SpinPlatformBuilder.reset();
        LaserPlatformSpawner.clearLasers();
        MirrorBuilder.reset();
        RopeBridges.clearAll();
        CageSpawner.clearLists();
        CollectibleSpawner.clearCollectibles();

        // The map path is built from the config's name; a map named level3 loads maps/level3.tmx.
        tiledMap = mapLoader.load("maps/"+level.getMap()+".tmx");
        // bounds starts at 0,0 and only grows, so negative coordinates never lower it, and a map
        // with no walls gives a zero-sized background.
        Vector2 bounds = new Vector2(0f, 0f);
        // Every wall object is cast to PolygonMapObject, so any other object type in this layer
        // throws ClassCastException.
        for (MapObject mapObject :
                tiledMap.getLayers().get("Wall").getObjects()) {
                PolygonMapObject polygonObject = (PolygonMapObject) mapObject;
                Polygon polygonShape = polygonObject.getPolygon();
                // getVertices holds coordinates relative to the polygon's x,y, while the vertex
                // list below holds absolute ones used only for the bounds.
                FloatArray vertices = new FloatArray(polygonShape.getVertices());
                // A polygon at (1000,500) with a local vertex (200,0) adds (1200,500) to the
                // bounds check.
                Array<Vector2> vertexArray = getVertexList(polygonShape);
                for (Vector2 vec : vertexArray
                ) {
                    if (vec.x > bounds.x) {
                        bounds.x = vec.x;
                    }
                    if (vec.y > bounds.y) {
                        bounds.y = vec.y;
                    }
                }
                // Triangulation and the PolygonRegion use the unscaled map-unit vertices, and
                // toArray copies them, so the mul below changes only the vertices handed to the
                // physics body.
                ShortArray indices = triangulator.computeTriangles(vertices);

                PolygonRegion polygonRegion =
                        new PolygonRegion(fillRegion, vertices.toArray(), indices.toArray());
                PolygonSprite polygonSprite =
                        new PolygonSprite(polygonRegion);
                polygonSprite.setOrigin(0,0);
                polygonSprite.setScale(0.01f);
                // The scaling has to come after the region is built; scaling first would give a
                // region 100 times too small against the 0.01 sprite scale.
                vertices.mul(0.01f);

                Vector2 position =
                        new Vector2( polygonShape.getX() * 0.01f,
                                        polygonShape.getY() * 0.01f);

                // With the 0.01 scale, the local vertex (200,0) becomes 2.0,0 relative to a body
                // at (10,5).
                addWall(polygonSprite, vertices, position);

                // shifted copies around the wall form its outline
                addWallOutline(polygonRegion, position, offsetStep, 0);
                addWallOutline(polygonRegion, position, 0, offsetStep);
                addWallOutline(polygonRegion, position, -offsetStep, 0);
                addWallOutline(polygonRegion, position, 0, -offsetStep);
                addWallOutline(polygonRegion, position, offsetStep, offsetStep);
                addWallOutline(polygonRegion, position, -offsetStep, offsetStep);
                addWallOutline(polygonRegion, position, offsetStep, -offsetStep);
                addWallOutline(polygonRegion, position, -offsetStep, -offsetStep);
        }

        // The background comes after the wall loop because it needs the finished bounds.
        addBackground(bounds);

        // One context is refilled for every object. Anything a helper keeps from it sees later
        // objects' values, and RopeBridges.buildChain gets it as filled for the last object that
        // had an N value.
        LevelBuildContext context = new LevelBuildContext();
        for (MapObject mapObject :
                tiledMap.getLayers().get("Obj").getObjects()) {
            // Every object in this layer is cast to RectangleMapObject, so any other object type
            // throws ClassCastException.
            RectangleMapObject rectangle =
                    (RectangleMapObject) mapObject;
            Rectangle area = rectangle.getRectangle();
            // A new vector is made for each object, so addPool lowering it in place affects only
            // that object.
            Vector2 position = new Vector2(area.x * 0.01f, area.y * 0.01f);

            Object type = mapObject.getProperties().get("N");

            // Objects without an N property are skipped and create nothing.
            if(type==null){
                continue;
            }

            String s = type.toString();
            if(s==null){
                continue;
            }

            // Every field is rewritten for each object before dispatch, so each helper sees the
            // current object's values when it is called.
            context.engine = engine;
            context.mapObject = mapObject;
            context.position = position;
            context.area = area;
            context.factory = bodyFactory;
            context.assets = assetLoader;
            context.world = world;
            context.config = level;

            // An N value with no matching case falls through the switch and creates nothing.
            switch (s){
                case "PlayerBlue":{addPlayer(position, false); break;}
                case "Pool":{addPool(position, mapObject, area, 0); break;}
                case "LoXo":{addLoXo(position, area); break;}
                case "Rock":{addRock(position,
                        area.width * 0.01f,
                        area.height * 0.01f); break;}
                case "PlayerRed":{addPlayer(position, true); break;}
                case "PoolRed":{addPool(position, mapObject, area, 1); break;}
                case "PoolBlue":{addPool(position, mapObject, area, 2); break;}
                case "KeyRed":{addKey(position, true); break;}
                case "KeyBlue":{addKey(position, false); break;}
                case "Fan":{addFan(position);break;}
                case "TriggerPlatform":{PlatformFactory.createPlatform(context); break;}
                case "TriggerPoint":{PlatformFactory.recordPosition(context); break;}
                case "Trigger":{PlatformFactory.createTrigger(context); break;}
                case "FreePlatform":{addFreePlatform(position, mapObject, area); break;}
                case "HangingPlatform":{PlatformBuilder.buildPlatform(context); break;}
                case "GateRed":{CageSpawner.spawnRedGate(context); break;}
                case "GateBlue":{CageSpawner.spawnBlueGate(context); break;}
                case "RopePlatform":{RopeBridges.buildPendulum(context); break;}
                case "RopePoint":{RopeBridges.recordPoint(context); break;}
                case "LaserPlatform":{LaserPlatformSpawner.createMovingPlatform(context); break;}
                case "LaserEmitter":{LaserPlatformSpawner.createLaserEmitter(context); break;}
                case "LaserReceiver":{LaserPlatformSpawner.createLaserReceiver(context); break;}
                case "LaserPoint":{LaserPlatformSpawner.registerPlatformPosition(context); break;}
                case "RotatePlatform":{SpecialPlatforms.buildWhitePlatform(context); break;}
                case "RotateTrigger":{SpecialPlatforms.buildTrigger(context); break;}
                case "Thorn":{ThornFactory.createThorns(context); break;}
                case "FallThorn":{ThornBuilder.buildThorns(context); break;}
                case "StaticThorn":{ThornRows.placeThorns(context); break;}
                case "SpinSaw":{SpinnerBuilder.buildAlternatingSpinner(context); break;}
                case "SpinPlatform":{SpinnerBuilder.buildSpinner(context); break;}
                case "FallTrap":{TrapBuilder.buildTrap(context); break;}
                case "MovePlatform":{SpinPlatformBuilder.createSpinPlatform(context); break;}
                // Oneway is read with toString and parsed as an int, so an absent property throws
                // NullPointerException and non-integer text throws NumberFormatException; the
                // value becomes addPlatform's id.
                case "Platform":{addPlatform(position,
                        Integer.parseInt(mapObject.getProperties().get("Oneway").toString()),
                        mapObject); break;}
                case "Mirror":{ MirrorBuilder.createMirror(context); break; }
                case "MirrorControl":{ MirrorBuilder.createMirrorControlPoint(context); break; }
                case "MirrorRock":{ MirrorBuilder.createMirrorRock(context); break; }
                case "IceLaser":{ LaserBuilder.buildLaser(context); break; }
                case "Lever":{ LeverSpawner.createLever(context); break; }
                case "LeverPoint":{ LeverSpawner.registerLeverPosition(context); break; }
                case "LeverPlatform":{ LeverSpawner.createLeverPlatform(context); break; }
                case "Saw":{ SawBuilder.createSaw(context); break; }
                case "Gold":{ addGold(position); break; }
                case "Check":{ addCheckpoint(position); break; }
                case "Portal":{ PortalBuilder.createPortal(context); break; }
                // The Type property is parsed the same way as Oneway, with the same failures on
                // absent or non-integer values.
                case "Item":{CollectibleSpawner.spawnCollectibles(context,
                        Integer.parseInt(mapObject.getProperties().get("Type").toString()));
                    break; }
                case "Life":{CollectibleSpawner.spawnLifeItems(context); break; }
                case "Skin":{CollectibleSpawner.spawnSkinItems(context); break; }
                case "Tutorial":{TutorialFactory.createTutorial(context); break; }
                case "Wind":{ addWind(position,area); break; }
            }

        }

        // These run after the loop, once every object is spawned. TrapBuilder and ThornBuilder
        // receive only player transforms.
        PlatformFactory.linkTriggers();
        LeverSpawner.linkLevers();
        TrapBuilder.linkTraps(transforms);
        ThornBuilder.linkThorns(transforms);
        SpecialPlatforms.linkTriggers();
        // The saw and spin platform path steps receive the engine, while the trigger, lever and
        // laser steps take no arguments.
        SawBuilder.connectSawPath(engine);
        SpinPlatformBuilder.connectSpinPlatformPath(engine);
        LaserPlatformSpawner.linkLasers();
        MirrorBuilder.linkMirrorControlPoints();
        RopeBridges.buildChain(context);
        // The cage layout gets both the engine and the level config.
        CageSpawner.layoutCages(engine, level);
        CollectibleSpawner.setCollectibleTargets(entities);
        // The bounds are returned in map units, unscaled; the caller must apply 0.01 to get world
        // units.
        return bounds;
    }
}
