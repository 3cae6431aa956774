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

import e.b.b.y.i0;
import app.entity.BodyComponent;
import app.entity.CharacterComponent;
import app.entity.CounterComponent;
import app.entity.InteractionState;
import app.entity.ItemListComponent;
import app.entity.LivesComponent;
import app.entity.StateComponent;
import app.entity.TimerComponent;
import app.entity.TransformComponent;
import app.config.ConfigRegistry;
import app.playerdata.GameState;
import app.util.AssetLoader;
import app.util.BodyFactory;
import app.util.GameConfig;
import app.util.RenderSystemHolder;
import game.behavior.BobBehavior;
import game.behavior.ChaseBehavior;
import game.behavior.Coin;
import game.behavior.CountdownBehavior;
import game.behavior.DoorBehavior;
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
 * into world units, so a 300-wide rectangle becomes 3.0. Each builder writes its own lives value:
 * wall 3, rock 5, LoXo 6, free platform 7, pools 8 to 10, platform 11, wind 12, player 0. Counter
 * values differ too: gold 1, red key 2, blue key 3, checkpoint 7.
 */
public class LevelBuilder {
    public World world;

    public e.b.b.t.j.b_2 tiledMap;

    public AssetLoader assetLoader;

    public e.b.a.a.d_2 engine;
    public BodyFactory bodyFactory;

    public e.b.b.r.n.j_2 spriteBatch;

    public e.b.b.r.n.n fillRegion;

    public e.b.b.u.a shapeBuilder;

    public e.b.b.t.j.g_2 mapLoader;

    /**
     * Only addPlayer adds to this list. CollectibleSpawner.finish receives it at the end of
     * loadLevel.
     */
    public ArrayList<e.b.a.a.e_2> entities = new ArrayList<>();

    /**
     * Only player transforms are collected here. loadLevel clears the list first and passes it to
     * TrapBuilder.finish and ThornRows.finish once all objects are placed.
     */
    public ArrayList<TransformComponent> transforms = new ArrayList<>();

    /**
     * Distance in world units between each outline copy and its wall; 0.06 equals 6 map units at
     * the 0.01 scale.
     */
    public float offsetStep = 0.06f;

    /**
     * Static chain body for one wall polygon, drawn at z 6 so the outline copies at z 5 sit behind
     * it. Precondition: vertices holds at least one x,y pair, because indices b - 2 and b - 1 are
     * read.
     */
    public final void addWall(e.b.b.r.n.i_2 sprite,
            e.b.b.y.l_2 vertices, Vector2 position) {
        e.b.a.a.e_2 entity = engine.i();
        BodyComponent bodyComponent = engine.h(BodyComponent.class);

        float vx_0 = vertices.g(0);
        float vy_0 = vertices.g(1);
        float vx_n = vertices.g(vertices.b - 2);
        float vy_n = vertices.g(vertices.b - 1);
        // close the outline when the last vertex doesn't repeat the first
        if(!(vx_0 == vx_n && vy_0 == vy_n)){
            // Appending vx_0 and vy_0 again makes the first point also the last. For example,
            // (0,0),(2,0),(2,2) becomes four points ending at (0,0). When the ends already match,
            // nothing is added, so the point is never doubled.
            vertices.a(vertices.g(0));
            vertices.a(vertices.g(1));
        }
        bodyComponent.body = bodyFactory.createChain(
                position.x, position.y, 3,
                vertices.l(), BodyDef.BodyType.StaticBody);
        CharacterComponent character = engine.h(CharacterComponent.class);
        character.skeletonData = sprite;
        character.mode = 3;

        TransformComponent transform = engine.h(TransformComponent.class);
        transform.position.x = position.x;
        transform.position.y = position.y;
        transform.position.z = 6f;
        character.skeletonData.h(transform.position.x);
        character.skeletonData.i(transform.position.y);

        bodyComponent.body.u(entity);

        LivesComponent lives = engine.h(LivesComponent.class);
        lives.lives = 3;

        entity.a(transform);
        entity.a(bodyComponent);
        entity.a(character);
        entity.a(lives);

        engine.c(entity);
    }

    // draws a copy of the wall polygon shifted by the given offset, behind the wall
    public final void addWallOutline(
            e.b.b.r.n.g_2 region,
            Vector2 position, float offsetX, float offsetY){
        // Each call wraps the shared region in a new sprite, so every copy keeps its own position
        // without moving the wall sprite.
        e.b.a.a.e_2 entity = engine.i();
        e.b.b.r.n.i_2 sprite = new e.b.b.r.n.i_2(region);
        sprite.d(0,0);
        sprite.f(0.01f);
        CharacterComponent character = engine.h(CharacterComponent.class);
        character.skeletonData = sprite;
        character.mode = 3;
        TransformComponent transform = engine.h(TransformComponent.class);
        transform.position.x = position.x + offsetX;
        transform.position.y = position.y + offsetY;
        transform.position.z = 5f;
        character.skeletonData.h(transform.position.x);
        character.skeletonData.i(transform.position.y);
        character.skeletonData.c(e.b.b.r.b_2.e_4);

        entity.a(transform);
        entity.a(character);
        engine.c(entity);
    }

    /**
     * Covers the box from (0,0) to bounds with one textured quad at z -2, the lowest depth used in
     * this class. bounds and these vertices are raw map values, and the sprite gets the same 0.01
     * factor as the wall sprites.
     */
    public final void addBackground(Vector2 bounds) {
        e.b.b.r.n.n region = assetLoader.loadRegion("images/bg1.png");
        // Repeat wrap lets the image tile when the quad is larger than the texture.
        region.f().V(
                Texture.TextureWrap.Repeat,
                Texture.TextureWrap.Repeat);

        e.b.b.y.l_2 vertices = new e.b.b.y.l_2();
        // Corners in order are (0,0), (0,h), (w,h), (w,0). With bounds (3000, 1500) the quad spans
        // 3000 by 1500 map units.
        vertices.a(0);
        vertices.a(0);
        vertices.a(0);
        vertices.a(bounds.y);
        vertices.a(bounds.x);
        vertices.a(bounds.y);
        vertices.a(bounds.x);
        vertices.a(0);

        i0 indices = shapeBuilder.c(vertices);
        e.b.b.r.n.g_2 polygonRegion = new e.b.b.r.n.g_2(region,
                vertices.l(), indices.i());
        e.b.b.r.n.i_2 polygonSprite = new e.b.b.r.n.i_2(polygonRegion);
        polygonSprite.d(0,0);
        polygonSprite.f(0.01f);
        e.b.a.a.e_2 entity = engine.i();
        TransformComponent transform = engine.h(TransformComponent.class);
        CharacterComponent character = engine.h(CharacterComponent.class);
        character.mode = 3;
        character.skeletonData = polygonSprite;
        character.currentAnimation = region;
        transform.position.z = -2f;

        entity.a(transform);
        entity.a(character);
        engine.c(entity);
    }

    /**
     * A checkpoint is only a transform and a counter with count 7, with no sprite or body.
     * addPlayer also places one above each player.
     */
    public final void addCheckpoint(Vector2 position){
        e.b.a.a.e_2 entity = engine.i();
        TransformComponent transform = engine.h(TransformComponent.class);
        CounterComponent counter = engine.h(CounterComponent.class);
        counter.count = 7;
        transform.position.x = position.x;
        transform.position.y = position.y;

        entity.a(transform);
        entity.a(counter);
        engine.c(entity);
    }

    /**
     * Builds two entities: the coin at 0.75 scale and a separate coinPlus entity at z 10. The
     * coin's Follower holds the Coin behavior of the second entity, linked before that entity is
     * registered.
     */
    public final void addGold(Vector2 position){
        e.b.a.a.e_2 entity = engine.i();
        TransformComponent transform = engine.h(TransformComponent.class);
        CharacterComponent character = engine.h(CharacterComponent.class);
        CounterComponent counter = engine.h(CounterComponent.class);
        ItemListComponent itemListComponent = engine.h(ItemListComponent.class);
        Follower follower = new Follower();
        itemListComponent.entries.add(follower);

        transform.position.x = position.x;
        transform.position.y = position.y;
        transform.scale.x = 0.75f;
        transform.scale.y = 0.75f;
        character.currentAnimation = assetLoader.loadRegion("coin.png");
        character.mode = 1;
        counter.count = 1;

        entity.a(transform);
        entity.a(character);
        entity.a(counter);
        entity.a(itemListComponent);
        engine.c(entity);

        e.b.a.a.e_2 particles = engine.i();
        TransformComponent transform1 = engine.h(TransformComponent.class);
        transform1.position.x = position.x;
        transform1.position.y = position.y;
        transform1.scale.x = 1f;
        transform1.scale.y = 1f;
        transform1.flipped = true;
        transform1.position.z = 10f;
        CharacterComponent character1 = engine.h(CharacterComponent.class);
        character1.currentAnimation = assetLoader.loadRegion("coinPlus.png");
        character1.mode = 1;
        ItemListComponent enableListComponent =
                engine.h(ItemListComponent.class);
        Coin coin = new Coin();
        enableListComponent.entries.add(coin);

        particles.a(enableListComponent);
        particles.a(transform1);
        particles.a(character1);
        particles.a(enableListComponent);

        follower.coin = coin;
        engine.c(particles);
    }

    /**
     * The fan has no body; it only loops fan1 to fan3.
     */
    public final void addFan(Vector2 position) {
        e.b.a.a.e_2 entity = engine.i();
        TransformComponent transform = engine.h(TransformComponent.class);
        transform.position.z = 6f;
        CharacterComponent character = engine.h(CharacterComponent.class);
        character.currentAnimation = assetLoader.loadRegion("fan1.png");
        character.mode = 1;

        transform.position.x = position.x;
        // Lowers the fan by half the region's b() value in world units; a value of 120 moves it
        // down 0.6.
        transform.position.y = position.y -
                character.currentAnimation.b() * 0.01f/2;

        character.animationQueue.add(assetLoader.loadRegion("fan1.png"));
        character.animationQueue.add(assetLoader.loadRegion("fan2.png"));
        character.animationQueue.add(assetLoader.loadRegion("fan3.png"));

        character.playing = true;
        character.looping = true;

        entity.a(transform);
        entity.a(character);

        engine.c(entity);
    }

    /**
     * A kinematic box that travels along x only, between center x - Range and center x + Range.
     */
    public final void addFreePlatform(Vector2 position, e.b.b.t.f_2 atlas, Rectangle area) {
        e.b.a.a.e_2 entity = engine.i();
        TransformComponent transform = engine.h(TransformComponent.class);
        CharacterComponent character = engine.h(CharacterComponent.class);
        BodyComponent bodyComponent = engine.h(BodyComponent.class);
        LivesComponent livesMagnitude = engine.h(LivesComponent.class);
        ItemListComponent itemListComponent = engine.h(ItemListComponent.class);
        MovingPlatform movingPlatform = new MovingPlatform();
        // "Range" must parse as a float. Any other text throws NumberFormatException and stops
        // loadLevel.
        float range = Float.parseFloat(atlas.a().a("Range").toString());
        float width = area.width * 0.01f;
        float height = area.height * 0.01f;
        // area gives a corner, and half the size is added to get the center. A 200 by 50 area at
        // position (4, 1) gives width 2, height 0.5 and center (5, 1.25).
        float x = position.x + width /2;
        float y = position.y + height/2;

        e.b.b.r.n.k_2 sprite = new e.b.b.r.n.k_2(
                assetLoader.loadRegion("platform.png"));

        sprite.O(width, height);
        bodyComponent.body = bodyFactory.createBoxBody(
                x, y, width, height,
                0,
                BodyDef.BodyType.KinematicBody, true);
        bodyComponent.body.u(entity);

        livesMagnitude.lives = 7;

        character.mode = 2;
        character.atlas = sprite;
        // Shifting the drawing back by half the size lets the sprite, placed at the centered
        // transform, cover the body box.
        character.position.x = character.position.x - width/2;
        character.position.y = character.position.y - height/2;
        transform.position.x = x;
        transform.position.y = y;

        movingPlatform.track = bodyComponent;

        // Range is used in world units without the 0.01 factor: center x 5 with Range 2 moves
        // between 3 and 7.
        Vector2 start = new Vector2(x - range, y);
        Vector2 end = new Vector2(x + range, y);
        movingPlatform.start = start;
        movingPlatform.end = end;

        itemListComponent.entries.add(movingPlatform);

        entity.a(character);
        entity.a(transform);
        entity.a(bodyComponent);
        entity.a(livesMagnitude);
        entity.a(itemListComponent);

        engine.c(entity);
    }

    /**
     * color true gives the red key with count 2; false gives the blue one with count 3.
     */
    public final void addKey(Vector2 position, boolean color) {
        e.b.a.a.e_2 entity = engine.i();
        TransformComponent transform = engine.h(TransformComponent.class);
        CharacterComponent character = engine.h(CharacterComponent.class);
        CounterComponent counter = engine.h(CounterComponent.class);
        ItemListComponent itemListComponent = engine.h(ItemListComponent.class);
        Sway sway = new Sway();
        itemListComponent.entries.add(sway);
        e.b.b.r.n.n regionKey;
        if(color){
            regionKey = assetLoader.loadRegion("keyRed.png");
        }else {
            regionKey = assetLoader.loadRegion("keyBlue.png");
        }
        transform.position.x = position.x;
        transform.position.y = position.y;
        transform.scale.x = 0.75f;
        transform.scale.y = 0.75f;

        character.currentAnimation = regionKey;
        character.mode = 1;
        if(color){
            counter.count = 2;
        }else{
            counter.count = 3;
        }

        entity.a(transform);
        entity.a(character);
        entity.a(counter);
        entity.a(itemListComponent);
        engine.c(entity);
    }

    /**
     * Size is fixed at 1.5 by 1.6 whatever the map rectangle says. The body center sits 0.5 right
     * of position and 0.8 above it.
     */
    public final void addLoXo(Vector2 position, Rectangle area) {
        e.b.a.a.e_2 entity = engine.i();
        TransformComponent transform = engine.h(TransformComponent.class);
        CharacterComponent character = engine.h(CharacterComponent.class);
        BodyComponent bodyComponent = engine.h(BodyComponent.class);
        LivesComponent livesMagnitude = engine.h(LivesComponent.class);
        float width = 1.5f;
        float height = 1.5999999f;
        float x = 0.5f + position.x;
        float y = position.y + height/2;

        e.b.b.r.n.k_2 sprite = new e.b.b.r.n.k_2(
                assetLoader.loadRegion("loxo1.png"));

        sprite.O(width, height);
        bodyComponent.body = bodyFactory.createBoxBody(
                x, y, width, height,
                0,
                BodyDef.BodyType.StaticBody, true);
        bodyComponent.body.u(entity);

        livesMagnitude.lives = 6;

        // Frames run 1, 2, 3, 2, 1, so the queue ends on the frame it starts with.
        character.animationQueue.add(assetLoader.loadRegion("loxo1.png"));
        character.animationQueue.add(assetLoader.loadRegion("loxo2.png"));
        character.animationQueue.add(assetLoader.loadRegion("loxo3.png"));
        character.animationQueue.add(assetLoader.loadRegion("loxo2.png"));
        character.animationQueue.add(assetLoader.loadRegion("loxo1.png"));

        character.mode = 2;
        character.atlas = sprite;
        character.position.x = character.position.x - width/2;
        character.position.y = character.position.y - height/2;
        transform.position.x = position.x;
        transform.position.y = position.y;

        entity.a(character);
        entity.a(transform);
        entity.a(bodyComponent);
        entity.a(livesMagnitude);
        engine.c(entity);
    }

    /**
     * id comes from the map's "Oneway" value; only 1 adds a SensorToggle on the body.
     */
    public final void addPlatform(Vector2 position, int id, e.b.b.t.f_2 atlas) {
        String temp = atlas.a().a("IsLeft").toString();
        // Boolean.parseBoolean is true only for "true" in any letter case. Any other text,
        // including a misspelling, takes the not-left path: the sprite is mirrored by N(-1, 1) and
        // the body shifts right.
        boolean isLeft = Boolean.parseBoolean(temp);
        e.b.a.a.e_2 entity = engine.i();
        TransformComponent transform = engine.h(TransformComponent.class);
        CharacterComponent character = engine.h(CharacterComponent.class);
        LivesComponent livesMagnitude = engine.h(LivesComponent.class);
        BodyComponent bodyComponent = engine.h(BodyComponent.class);

        livesMagnitude.lives = 11;

        e.b.b.r.n.k_2 sprite = new e.b.b.r.n.k_2(
                assetLoader.loadRegion("plat.png"));

        sprite.O(sprite.B() * 0.01f * 1.5f,
                sprite.w() * 0.01f * 1.25f);
        sprite.J(sprite.B() / 2, sprite.w() / 2);
        character.position.x = -sprite.B() / 2;
        character.position.y = -sprite.w() / 2 - 0.4f;
        character.atlas = sprite;
        character.mode = 2;
        transform.position.x = position.x;
        transform.position.y = position.y;
        if(!isLeft){
            sprite.N(-1, 1);
        }

        // The body moves by half of sprite.B() toward the isLeft side. With B() 2 and x 5, it sits
        // at 4 when isLeft and at 6 otherwise.
        float xBody = position.x;
        if(isLeft){
            xBody = xBody - sprite.B()/2;
        }else {
            xBody = xBody + sprite.B()/2;
        }
        bodyComponent.body = bodyFactory.createBox(
                xBody, position.y,
                sprite.B(), 0.3f, 5,
                BodyDef.BodyType.StaticBody);
        bodyComponent.body.u(entity);

        if(id == 1) {
            ItemListComponent itemList = engine.h(ItemListComponent.class);
            SensorToggle sensorToggle = new SensorToggle();
            sensorToggle.trigger = bodyComponent;
            itemList.entries.add(sensorToggle);
            entity.a(itemList);
        }
        entity.a(bodyComponent);
        entity.a(livesMagnitude);
        entity.a(transform);
        entity.a(character);

        engine.c(entity);
    }

    /**
     * Builds the player plus a checkpoint, a pet, death particles, star particles, smoke carrying
     * a Launcher, and an arrow. Each helper is held by interactionState or follows the player
     * transform.
     */
    public final void addPlayer(Vector2 position, boolean isRed) {
        e.b.a.a.e_2 entity = engine.i();

        CharacterComponent character =
                engine.h(CharacterComponent.class);
        character.mode = 4;
        character.renderer = new e.d.a.i_2(
                assetLoader.loadSpine("spine/character"));
        e.d.a.a skeletonData = new e.d.a.a(
                assetLoader.loadSpine("spine/character"));
        character.animationState = new AnimationState(skeletonData);

        character.position.y = -1.1f;
        character.renderer.y();
        character.animationState.k(0, "Idle",true);

        SkinCfR skin;
        // A nonzero GameConfig.score is used as the skin id ahead of the saved current skin.
        if(GameConfig.score!=0) {
            skin = ConfigRegistry.getInstance()
                    .skinConfig.getSkinById(GameConfig.score);
        }else {
            skin = ConfigRegistry.getInstance()
                    .skinConfig.getSkinById(GameState.getInstance().getCurrentSkin());
        }
        if(isRed){
            character.renderer.l(skin.getSkinRed());
        }else {
            character.renderer.l(skin.getSkinBlue());
        }
        BodyComponent body = engine.h(BodyComponent.class);
        TransformComponent transform = engine.h(TransformComponent.class);
        transform.scale.x = -0.5f;
        transform.scale.y = 0.5f;

        transform.position.z = 10f;
        InteractionState interactionState =
                engine.h(InteractionState.class);
        StateComponent stateComponent = engine.h(StateComponent.class);
        TimerComponent stateDuration =
                engine.h(TimerComponent.class);
        LivesComponent livesMagnitude =
                engine.h(LivesComponent.class);
        float height = 0.52f;
        float width = 0.61f;
        body.body = bodyFactory.createBall(
                position.x, position.y, height, -width ,
                0.51f, width);
        transform.position.set(position.x, position.y, transform.position.z);

        stateDuration.setStage(0);
        body.body.u(entity);

        interactionState.isRed = isRed;

        livesMagnitude.lives = 0;

        body.body.q(false);

        ItemListComponent itemListComponent = engine.h(ItemListComponent.class);

        CountdownBehavior cBehavior = new CountdownBehavior();
        cBehavior.timerState = interactionState;

        itemListComponent.entries.add(cBehavior);

        int curPet = GameState.getInstance().getCurrentPet();
        // Pets 2 and 3 each set a flag on interactionState; any other id sets none.
        switch (curPet){
            case 2:{
                interactionState.specialTwo = true;
                break;
            }
            case 3:{
                interactionState.specialThree = true;
                break;
            }
            default:{
                break;
            }
        }

        // The anchor is one unit above the spawn point. addCheckpoint copies its x and y, so later
        // changes to interactionState.anchor don't move the checkpoint entity.
        Vector2 anchor = new Vector2();
        anchor.set(position.x, position.y + 1);

        addCheckpoint(anchor);
        interactionState.anchor = anchor;
        //pet
        e.b.a.a.e_2 petEntity = engine.i();
        TransformComponent petTransform =
                engine.h(TransformComponent.class);
        petTransform.position.x = position.x;
        petTransform.position.y = position.y;
        petTransform.position.z = 10f;

        CharacterComponent petCharacter =
                engine.h(CharacterComponent.class);
        petCharacter.mode = 4;
        petCharacter.renderer =
                new e.d.a.i_2(assetLoader.loadSpine("spine/pet"));

        e.d.a.a petData =
                new e.d.a.a(assetLoader.loadSpine("spine/pet"));
        petCharacter.animationState =
                new AnimationState(petData);
        petCharacter.renderer.y();

        ItemListComponent listComponent =
                engine.h(ItemListComponent.class);

        ChaseBehavior chaseBehavior =
                new ChaseBehavior();
        chaseBehavior.target = transform;
        listComponent.entries.add(chaseBehavior);

        petEntity.a(petTransform);
        petEntity.a(petCharacter);
        petEntity.a(listComponent);

        PetCfR pet = ConfigRegistry.getInstance()
                .petConfig.getPetById(curPet);
        // With no pet config for curPet, no animation is started and the pet transform is flipped
        // instead.
        if(pet!=null) {
            petCharacter.animationState.k(0,
                    pet.getSkin(), true);
        }else {
            petTransform.flipped = true;
        }

        engine.c(petEntity);

        entity.a(body);
        entity.a(transform);
        entity.a(interactionState);
        entity.a(stateComponent);
        entity.a(stateDuration);
        entity.a(character);
        entity.a(livesMagnitude);
        entity.a(itemListComponent);

        engine.c(entity);

        e.b.a.a.e_2 effectEntity = engine.i();
        TransformComponent effectTransform =
                engine.h(TransformComponent.class);
        CharacterComponent effectCharacter =
                engine.h(CharacterComponent.class);
        effectTransform.position.x = position.x;
        effectTransform.position.y = position.y;
        effectTransform.position.z = 9f;
        if(isRed) {
            effectCharacter.characterModel = assetLoader.loadParticle("particle/deathRed.p");
        }else {
            effectCharacter.characterModel = assetLoader.loadParticle("particle/deathBlue.p");
        }
        effectCharacter.mode = 5;
        effectEntity.a(effectTransform);
        effectEntity.a(effectCharacter);
        engine.c(effectEntity);

        interactionState.deathTransform = effectTransform;
        interactionState.deathParticles = effectCharacter;

        e.b.a.a.e_2 starEntity = engine.i();
        TransformComponent starTransform =
                engine.h(TransformComponent.class);
        CharacterComponent starCharacter =
                engine.h(CharacterComponent.class);
        starTransform.position.x = position.x;
        starTransform.position.y = position.y;
        starTransform.position.z = 9f;
        starCharacter.mode = 5;
        if(isRed) {
            starCharacter.characterModel = assetLoader.loadParticle("particle/starRed.p");
        }else {
            starCharacter.characterModel = assetLoader.loadParticle("particle/starBlue.p");
        }
        starEntity.a(starTransform);
        starEntity.a(starCharacter);
        engine.c(starEntity);

        interactionState.starTransform = starTransform;
        interactionState.starParticles = starCharacter;

        // These lists feed the finish calls at the end of loadLevel, so every player must come
        // from the Obj layer before those run.
        transforms.add(transform);
        entities.add(entity);

        e.b.a.a.e_2 smokeEntity = engine.i();
        TransformComponent smokeTransform =
                engine.h(TransformComponent.class);
        smokeTransform.position.x = position.x;
        smokeTransform.position.y = position.y;
        smokeTransform.position.z = 10f;

        smokeTransform.flipped = false;
        smokeTransform.scale.set(0.5f,0.5f);


        CharacterComponent smokeCharacter =
                engine.h(CharacterComponent.class);
        smokeCharacter.animationQueue.add(assetLoader.loadRegion("smoke1.png"));
        smokeCharacter.animationQueue.add(assetLoader.loadRegion("smoke2.png"));
        smokeCharacter.animationQueue.add(assetLoader.loadRegion("smoke3.png"));
        smokeCharacter.animationQueue.add(assetLoader.loadRegion("smoke4.png"));
        smokeCharacter.animationQueue.add(assetLoader.loadRegion("smoke5.png"));
        smokeCharacter.animationQueue.add(assetLoader.loadRegion("smoke6.png"));
        smokeCharacter.animationQueue.add(assetLoader.loadRegion("smoke7.png"));
        smokeCharacter.animationQueue.add(assetLoader.loadRegion("smoke8.png"));

        e.b.b.r.n.k_2 smokeSprite = new e.b.b.r.n.k_2(
                assetLoader.loadRegion("smoke1.png"));
        smokeSprite.O(smokeSprite.B() * 0.01f,
                smokeSprite.w() * 0.01f);
        smokeCharacter.atlas = smokeSprite;
        smokeCharacter.mode = 1;
        smokeCharacter.currentAnimation = assetLoader.loadRegion("smoke1.png");

        ItemListComponent smokeItemList =
                engine.h(ItemListComponent.class);

        Launcher launcher = new Launcher();
        launcher.offsetX = 0.6f;
        launcher.offsetY = 0.9f;
        smokeItemList.entries.add(launcher);
        launcher.gate = smokeCharacter;
        interactionState.launcher = launcher;

        smokeEntity.a(smokeItemList);
        smokeEntity.a(smokeTransform);
        smokeEntity.a(smokeCharacter);
        engine.c(smokeEntity);

        e.b.a.a.e_2 arrowEntity = engine.i();
        TransformComponent arrowTransform =
                engine.h(TransformComponent.class);
        arrowTransform.position.z = 10f;

        CharacterComponent arrowCharacter =
                engine.h(CharacterComponent.class);
        arrowCharacter.mode = 1;
        if(isRed) {
            arrowCharacter.currentAnimation = assetLoader.loadRegion("arrowRed.png");
        }else {
            arrowCharacter.currentAnimation = assetLoader.loadRegion("arrowBlue.png");
        }

        ItemListComponent arrowItemList =
                engine.h(ItemListComponent.class);
        BobBehavior bobBehavior =
                new BobBehavior();
        bobBehavior.target = transform;
        arrowItemList.entries.add(bobBehavior);

        arrowEntity.a(arrowItemList);
        arrowEntity.a(arrowTransform);
        arrowEntity.a(arrowCharacter);
        engine.c(arrowEntity);
        interactionState.bobBehavior = bobBehavior;
    }

    /**
     * id 0, 1 and 2 select the plain, red and blue pool frames with lives 8, 9 and 10.
     * Precondition: only these ids are valid, since any other leaves region null and it is used
     * below. loadLevel passes only these three.
     */
    public final void addPool(Vector2 position, e.b.b.t.f_2 atlas,
                   Rectangle area, int id) {
        e.b.a.a.e_2 entity = engine.i();
        TransformComponent transform = engine.h(TransformComponent.class);
        CharacterComponent character = engine.h(CharacterComponent.class);
        LivesComponent livesMagnitude = engine.h(LivesComponent.class);
        BodyComponent bodyComponent = engine.h(BodyComponent.class);
        DoorBehavior doorBehavior = new DoorBehavior();
        ItemListComponent itemListComponent = engine.h(ItemListComponent.class);
        itemListComponent.entries.add(doorBehavior);

        e.b.b.r.n.n region = null;

        // This lowers the caller's vector itself by 0.25. loadLevel makes a new vector for each
        // object, so the shift stays with this object, though context.position is that same
        // vector.
        position.y -= 0.25f;

        switch (id){
            case 0:{
                region = assetLoader.loadRegion("images/pool1.png");
                character.animationQueue.add(assetLoader.loadRegion("images/pool1.png"));
                character.animationQueue.add(assetLoader.loadRegion("images/pool2.png"));
                character.animationQueue.add(assetLoader.loadRegion("images/pool3.png"));
                character.animationQueue.add(assetLoader.loadRegion("images/pool4.png"));
                character.animationQueue.add(assetLoader.loadRegion("images/pool5.png"));
                character.animationQueue.add(assetLoader.loadRegion("images/pool6.png"));
                character.animationQueue.add(assetLoader.loadRegion("images/pool7.png"));
                character.animationQueue.add(assetLoader.loadRegion("images/pool8.png"));
                character.looping = true;
                character.playing = true;
                livesMagnitude.lives = 8;
                break;
            }
            case 1:{
                region = assetLoader.loadRegion("images/poolRed1.png");
                character.animationQueue.add(assetLoader.loadRegion("images/poolRed1.png"));
                character.animationQueue.add(assetLoader.loadRegion("images/poolRed2.png"));
                character.animationQueue.add(assetLoader.loadRegion("images/poolRed3.png"));
                character.animationQueue.add(assetLoader.loadRegion("images/poolRed4.png"));
                character.animationQueue.add(assetLoader.loadRegion("images/poolRed5.png"));
                character.animationQueue.add(assetLoader.loadRegion("images/poolRed6.png"));
                character.animationQueue.add(assetLoader.loadRegion("images/poolRed7.png"));
                character.animationQueue.add(assetLoader.loadRegion("images/poolRed8.png"));
                character.looping = true;
                character.playing = true;
                livesMagnitude.lives = 9;
                break;
            }
            case 2:{
                region = assetLoader.loadRegion("images/poolBlue1.png");
                character.animationQueue.add(assetLoader.loadRegion("images/poolBlue1.png"));
                character.animationQueue.add(assetLoader.loadRegion("images/poolBlue2.png"));
                character.animationQueue.add(assetLoader.loadRegion("images/poolBlue3.png"));
                character.animationQueue.add(assetLoader.loadRegion("images/poolBlue4.png"));
                character.animationQueue.add(assetLoader.loadRegion("images/poolBlue5.png"));
                character.animationQueue.add(assetLoader.loadRegion("images/poolBlue6.png"));
                character.animationQueue.add(assetLoader.loadRegion("images/poolBlue7.png"));
                character.animationQueue.add(assetLoader.loadRegion("images/poolBlue8.png"));
                character.looping = true;
                character.playing = true;
                livesMagnitude.lives = 10;
                break;
            }
        }
        transform.position.z = 4f;
        // 1/24 ≈ 0.0417 per frame, which is 24 frames per time unit.
        character.frameDuration = 1/24f;
        float width = area.width * 0.01f;
        float height = area.height * 0.01f;
        float x = position.x + width /2;
        float y = position.y + height/2;
        // The body is only 0.2 tall and centered on the rectangle. A 300 by 100 area at (2, 1)
        // gives width 3 and a body centered at (3.5, 1.5).
        bodyComponent.body = bodyFactory.createBox(
                x, y,
                width, 0.2f, 0,
                BodyDef.BodyType.KinematicBody);
        bodyComponent.body.u(entity);

        e.b.b.r.n.k_2 sprite =
                new e.b.b.r.n.k_2(region);
        sprite.O(width, height);
        doorBehavior.bodyHolder = bodyComponent;
        doorBehavior.openedSprite = region;
        // openedSprite is the first pool frame and closedSprite is the ice image.
        doorBehavior.closedSprite =
                assetLoader.loadRegion("images/ice.png");
        doorBehavior.pivot = sprite;
        doorBehavior.lockState = character;
        // The ratio of width to the region's c() scaled by 0.01. Width 3 with c() 150 gives 2.
        doorBehavior.rotation = width / (region.c() * 0.01f);
        doorBehavior.width = width;
        character.mode = 1;
        character.atlas = sprite;
        character.currentAnimation = region;
        character.position.x = character.position.x - width / 2;
        character.position.y = character.position.y - height / 2;
        transform.position.x = x;
        transform.position.y = y;

        entity.a(transform);
        entity.a(character);
        entity.a(livesMagnitude);
        entity.a(itemListComponent);
        engine.c(entity);
    }

    /**
     * w and h arrive already in world units. Unlike addFreePlatform, position goes to the body
     * uncentered.
     */
    public final void addRock(Vector2 position, float w, float h) {
        e.b.a.a.e_2 entity = engine.i();
        TransformComponent transform = engine.h(TransformComponent.class);
        BodyComponent bodyComponent = engine.h(BodyComponent.class);
        CharacterComponent character = engine.h(CharacterComponent.class);
        LivesComponent livesMagnitude = engine.h(LivesComponent.class);
        StateComponent stateComponent =
                engine.h(StateComponent.class);
        float width = w;
        float height = h;
        float x = position.x;
        float y = position.y;
        character.mode = 1;
        character.currentAnimation = assetLoader.loadRegion("rock.png");
        transform.scale.x = 0.9f;
        transform.scale.y = 0.9f;
        bodyComponent.body = bodyFactory.createBoxBody(
                x, y, width, height,
                8, BodyDef.BodyType.DynamicBody, false);
        bodyComponent.body.u(entity);
        bodyComponent.body.q(false);
        livesMagnitude.lives = 5;

        ItemListComponent itemListComponent =
                engine.h(ItemListComponent.class);
        MovingSensorBehavior sensor = new MovingSensorBehavior();
        itemListComponent.entries.add(sensor);
        entity.a(itemListComponent);

        entity.a(stateComponent);
        entity.a(transform);
        entity.a(bodyComponent);
        entity.a(character);
        entity.a(livesMagnitude);
        engine.c(entity);
    }

    /**
     * The body position comes from area.x and area.y instead of the position argument; from
     * loadLevel both are the same scaled corner. An area at (200, 100) sized 400 by 300 gives
     * width 4, height 3 and center (4, 2.5).
     */
    public final void addWind(Vector2 position, Rectangle area){
        e.b.a.a.e_2 entity = engine.i();
        float width = area.width * 0.01f;
        float height = area.height * 0.01f;

        TransformComponent transform = engine.h(TransformComponent.class);
        BodyComponent bodyComponent = engine.h(BodyComponent.class);
        CharacterComponent character = engine.h(CharacterComponent.class);
        LivesComponent livesMagnitude = engine.h(LivesComponent.class);
        livesMagnitude.lives = 12;
        bodyComponent.body = bodyFactory.createBox(
                area.x * 0.01f + width/2,
                area.y * 0.01f + height/2,
                width, height,
                5, BodyDef.BodyType.StaticBody);

        bodyComponent.body.u(entity);

        e.b.b.r.n.k_2 sprite = new e.b.b.r.n.k_2(
                assetLoader.loadRegion("wind1.png"));
        sprite.O(width, height);

        // Drawing offset by minus half the size matches the centered body.
        character.position.x = -width/2;
        character.position.y = -height/2;

        character.atlas = sprite;
        character.mode = 2;

        character.animationQueue.add(assetLoader.loadRegion("wind1.png"));
        character.animationQueue.add(assetLoader.loadRegion("wind2.png"));
        character.animationQueue.add(assetLoader.loadRegion("wind3.png"));
        character.animationQueue.add(assetLoader.loadRegion("wind4.png"));
        character.animationQueue.add(assetLoader.loadRegion("wind5.png"));

        character.playing = true;
        character.looping = true;

        transform.position.z = 5f;

        ItemListComponent itemListComponent =
                engine.h(ItemListComponent.class);

        // The sensor gets the full zone width and height and the physics world.
        ZoneSensor zoneSensor = new ZoneSensor();
        zoneSensor.zoneSize.set(width, height);
        zoneSensor.world = world;
        itemListComponent.entries.add(zoneSensor);

        entity.a(itemListComponent);
        entity.a(character);
        entity.a(transform);
        entity.a(livesMagnitude);
        entity.a(bodyComponent);
        engine.c(entity);
    }

    /**
     * Pairs the flat float array into points, so [0,0, 10,0, 10,5] gives three vectors. An odd
     * trailing value is dropped by the integer division.
     */
    public e.b.b.y.a<Vector2> getVertexList(e.b.b.u.f_2 polygonShape) {
        float[] vertices = polygonShape.a();
        e.b.b.y.a<Vector2> vertexArray = new e.b.b.y.a<>();
        for (int i = 0; i < vertices.length / 2; i++) {
            float x = vertices[i * 2];
            float y = vertices[i * 2 + 1];
            vertexArray.a(new Vector2(x, y));
        }

        return vertexArray;
    }

    /**
     * assetLoader comes from RenderSystemHolder rather than a parameter, so its renderSystem must
     * be set before a LevelBuilder is created.
     */
    public LevelBuilder(e.b.a.a.d_2 engine, BodyFactory bodyFactory,
                        World world) {
        this.world = world;
        this.engine = engine;
        this.bodyFactory = bodyFactory;

        assetLoader = RenderSystemHolder.getInstance().renderSystem;
        mapLoader = new e.b.b.t.j.g_2();

        fillRegion = assetLoader.loadRegion("images/fill1.png");
        // Repeat wrap lets the fill tile across wall polygons of any size.
        fillRegion.f().V(
                Texture.TextureWrap.Repeat,
                Texture.TextureWrap.Repeat);

        spriteBatch = new e.b.b.r.n.j_2();
        shapeBuilder = new e.b.b.u.a();

    }

    /**
     * Returns the largest wall x and y as raw map values, not scaled by 0.01. An empty Wall layer
     * returns (0, 0).
     */
    public Vector2 loadLevel(LevelCfR level) {
        // Helpers are reset before any object is read and finished only after the whole Obj layer.
        // Each finish call therefore sees every object, whatever its order in the map.
        transforms.clear();
        PlatformFactory.reset();
        PortalBuilder.portals.clear();
        LeverSpawner.reset();
        TrapBuilder.reset();
        ThornRows.reset();
        SpecialPlatforms.reset();
        SawBuilder.reset();
        SpinPlatformBuilder.reset();
        LaserPlatformSpawner.reset();
        MirrorBuilder.reset();
        RopeBridges.reset();
        CageSpawner.reset();
        CollectibleSpawner.reset();

        tiledMap = mapLoader.E("maps/"+level.getMap()+".tmx");
        Vector2 bounds = new Vector2(0f, 0f);
        // Every wall object is cast to e.b.b.t.i.b_2, so any other object type in this layer
        // throws ClassCastException.
        for (e.b.b.t.f_2 atlas :
                tiledMap.g().g("Wall").b()) {
                e.b.b.t.i.b_2 rect = (e.b.b.t.i.b_2) atlas;
                e.b.b.u.f_2 polygonShape = rect.d();
                e.b.b.y.l_2 vertices = new e.b.b.y.l_2(polygonShape.b());
                e.b.b.y.a<Vector2> vertexArray = getVertexList(polygonShape);
                for (Vector2 vec : vertexArray
                ) {
                    // Bounds only grow from (0, 0), so negative coordinates never lower them.
                    if (vec.x > bounds.x) {
                        bounds.x = vec.x;
                    }
                    if (vec.y > bounds.y) {
                        bounds.y = vec.y;
                    }
                }
                i0 indices = shapeBuilder.c(vertices);

                e.b.b.r.n.g_2 polygonRegion =
                        new e.b.b.r.n.g_2(fillRegion, vertices.l(), indices.i());
                e.b.b.r.n.i_2 polygonSprite =
                        new e.b.b.r.n.i_2(polygonRegion);
                polygonSprite.d(0,0);
                polygonSprite.f(0.01f);
                // The region and sprite above were built before this call; from here on the
                // vertices feed only the wall body.
                vertices.h(0.01f);

                Vector2 position =
                        new Vector2( polygonShape.c() * 0.01f,
                                        polygonShape.d() * 0.01f);

                addWall(polygonSprite, vertices, position);

                // shifted copies around the wall form its outline
                addWallOutline(polygonRegion, position, offsetStep, 0);
                addWallOutline(polygonRegion, position, 0, offsetStep);
                addWallOutline(polygonRegion, position, -offsetStep, 0);
                addWallOutline(polygonRegion, position, offsetStep, offsetStep);
                addWallOutline(polygonRegion, position, -offsetStep, offsetStep);
                addWallOutline(polygonRegion, position, offsetStep, -offsetStep);
                addWallOutline(polygonRegion, position, -offsetStep, -offsetStep);
        }

        addBackground(bounds);

        // One context is refilled for every object. Anything a helper keeps from it sees later
        // objects' values, and RopeBridges.finish gets it as filled for the last object that had
        // an N value.
        SpawnContext context = new SpawnContext();
        for (e.b.b.t.f_2 atlas :
                tiledMap.g().g("Obj").b()) {
            // Every Obj entry must be this rectangle type, otherwise ClassCastException ends
            // loadLevel.
            e.b.b.t.i.d_2 rectangle =
                    (e.b.b.t.i.d_2) atlas;
            Rectangle area = rectangle.d();
            Vector2 position = new Vector2(area.x * 0.01f, area.y * 0.01f);

            Object type = atlas.a().a("N");

            // Objects without N are skipped. N values not listed in the switch fall through and
            // add nothing.
            if(type==null){
                continue;
            }

            String s = type.toString();
            if(s==null){
                continue;
            }

            context.entity = engine;
            context.atlas = atlas;
            context.position = position;
            context.area = area;
            context.factory = bodyFactory;
            context.assets = assetLoader;
            context.world = world;
            context.config = level;

            switch (s){
                case "PlayerBlue":{addPlayer(position, false); break;}
                case "Pool":{addPool(position, atlas, area, 0); break;}
                case "LoXo":{addLoXo(position, area); break;}
                case "Rock":{addRock(position,
                        area.width * 0.01f,
                        area.height * 0.01f); break;}
                case "PlayerRed":{addPlayer(position, true); break;}
                case "PoolRed":{addPool(position, atlas, area, 1); break;}
                case "PoolBlue":{addPool(position, atlas, area, 2); break;}
                case "KeyRed":{addKey(position, true); break;}
                case "KeyBlue":{addKey(position, false); break;}
                case "Fan":{addFan(position);break;}
                case "TriggerPlatform":{PlatformFactory.addTriggerPlatform(context); break;}
                case "TriggerPoint":{PlatformFactory.addTriggerPoint(context); break;}
                case "Trigger":{PlatformFactory.addTrigger(context); break;}
                case "FreePlatform":{addFreePlatform(position, atlas, area); break;}
                case "HangingPlatform":{PlatformBuilder.addHangingPlatform(context); break;}
                case "GateRed":{CageSpawner.addGateRed(context); break;}
                case "GateBlue":{CageSpawner.addGateBlue(context); break;}
                case "RopePlatform":{RopeBridges.addRopePlatform(context); break;}
                case "RopePoint":{RopeBridges.addRopePoint(context); break;}
                case "LaserPlatform":{LaserPlatformSpawner.addLaserPlatform(context); break;}
                case "LaserEmitter":{LaserPlatformSpawner.addLaserEmitter(context); break;}
                case "LaserReceiver":{LaserPlatformSpawner.addLaserReceiver(context); break;}
                case "LaserPoint":{LaserPlatformSpawner.addLaserPoint(context); break;}
                case "RotatePlatform":{SpecialPlatforms.addRotatePlatform(context); break;}
                case "RotateTrigger":{SpecialPlatforms.addRotateTrigger(context); break;}
                case "Thorn":{ThornFactory.addThorn(context); break;}
                case "FallThorn":{ThornRows.addFallThorn(context); break;}
                case "StaticThorn":{StaticThornBuilder.addStaticThorn(context); break;}
                case "SpinSaw":{SpinnerBuilder.addSpinSaw(context); break;}
                case "SpinPlatform":{SpinnerBuilder.addSpinPlatform(context); break;}
                case "FallTrap":{TrapBuilder.addFallTrap(context); break;}
                case "MovePlatform":{SpinPlatformBuilder.addMovePlatform(context); break;}
                // "Oneway" must parse as an int, otherwise NumberFormatException ends loadLevel.
                case "Platform":{addPlatform(position,
                        Integer.parseInt(atlas.a().a("Oneway").toString()),
                        atlas); break;}
                case "Mirror":{ MirrorBuilder.addMirror(context); break; }
                case "MirrorControl":{ MirrorBuilder.addMirrorControl(context); break; }
                case "MirrorRock":{ MirrorBuilder.addMirrorRock(context); break; }
                case "IceLaser":{ LaserBuilder.addIceLaser(context); break; }
                case "Lever":{ LeverSpawner.addLever(context); break; }
                case "LeverPoint":{ LeverSpawner.addLeverPoint(context); break; }
                case "LeverPlatform":{ LeverSpawner.addLeverPlatform(context); break; }
                case "Saw":{ SawBuilder.addSaw(context); break; }
                case "Gold":{ addGold(position); break; }
                case "Check":{ addCheckpoint(position); break; }
                case "Portal":{ PortalBuilder.addPortal(context); break; }
                // "Type" must parse as an int, just like "Oneway" above.
                case "Item":{CollectibleSpawner.addItem(context,
                        Integer.parseInt(atlas.a().a("Type").toString()));
                    break; }
                case "Life":{CollectibleSpawner.addLife(context); break; }
                case "Skin":{CollectibleSpawner.addSkin(context); break; }
                case "Tutorial":{TutorialFactory.addTutorial(context); break; }
                case "Wind":{ addWind(position,area); break; }
            }

        }

        // These run after the loop, once every object is spawned. TrapBuilder and ThornRows
        // receive only player transforms.
        PlatformFactory.finish();
        LeverSpawner.finish();
        TrapBuilder.finish(transforms);
        ThornRows.finish(transforms);
        SpecialPlatforms.finish();
        SawBuilder.finish(engine);
        SpinPlatformBuilder.finish(engine);
        LaserPlatformSpawner.finish();
        MirrorBuilder.finish();
        RopeBridges.finish(context);
        CageSpawner.finish(engine, level);
        CollectibleSpawner.finish(entities);
        return bounds;
    }
}
