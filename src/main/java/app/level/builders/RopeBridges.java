/*
 * Builds rope bridges in two phases through static maps keyed by each map object's "Index"
 * property. buildPendulum stores a dynamic box and its RopeBehavior, and recordPoint stores up to
 * two anchor points per Index. buildChain must run after both, because it hangs each pendulum
 * between its two anchors with distance joints and adds a chain sprite at each anchor. It reads
 * indices 0 to pendulums.size()-1, so indices must run from zero without gaps, or a lookup returns
 * null and the loop throws. clearAll empties all three maps so a new build starts with none of the
 * old entries.
 */
package app.level.builders;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import game.behavior.RopeBehavior;
import app.entity.BodyComponent;
import app.entity.CharacterComponent;
import app.entity.ItemListComponent;
import app.entity.TransformComponent;

import java.util.HashMap;

public class RopeBridges {

    /**
     * The first point recorded for each Index; endPoints holds the second. These maps and
     * pendulums are static, so their contents outlive any single build call until clearAll runs.
     */
    public static HashMap<Integer, Vector2> startPoints = new HashMap<Integer, Vector2>();
    public static HashMap<Integer, Vector2> endPoints = new HashMap<Integer, Vector2>();
    public static HashMap<Integer, PendulumData> pendulums = new HashMap<Integer, PendulumData>();

    public static void clearAll(){
        startPoints.clear();
        endPoints.clear();
        pendulums.clear();
    }

    /**
     * Creates one pendulum entity with a transform, a body, a sprite and a RopeBehavior, then
     * registers it under its Index for buildChain. A missing "Index" property throws a
     * NullPointerException, and a non-integer value throws a NumberFormatException.
     */
    public static void buildPendulum(LevelBuildContext context){
        // retrieve the index
        Integer index = Integer.parseInt(context.mapObject.getProperties().get("Index").toString());
        PooledEngine engine = context.engine;

        // create the entity
        Entity entity = engine.createEntity();
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        transform.position.x = context.position.x;
        transform.position.y = context.position.y;

        BodyComponent bodyComp = engine.createComponent(BodyComponent.class);
        // creating the body from the regional size
        float width = context.area.width * 0.01f;
        // The region is scaled by 0.01 into body units, so a 200 x 20 area gives a 2 x 0.2 box.
        float height = context.area.height * 0.01f;

        bodyComp.body = context.factory.createBox(context.position.x, context.position.y, width, height, 3, BodyDef.BodyType.DynamicBody);

        // set the character
        CharacterComponent character = engine.createComponent(CharacterComponent.class);
        Sprite sprite = new Sprite(context.assets.loadRegion("platform.png"));
        sprite.setSize(width, height);
        sprite.setOrigin(width / 2, height / 2);
        character.sprite = sprite;
        // The offset is minus half the size, which keeps the sprite centered on the body position
        // instead of hanging from its corner.
        character.offset.set(-width / 2, -height / 2);
        character.mode = 2;

        ItemListComponent items = engine.createComponent(ItemListComponent.class);
        RopeBehavior link = new RopeBehavior();
        items.entries.add(link);
        // The behavior keeps the pendulum's BodyComponent as its anchor; buildChain fills in the
        // rest of its fields later.
        link.anchor = bodyComp;

        // add the transform and body components to the item
        entity.add(transform);
        entity.add(bodyComp);
        entity.add(character);
        entity.add(items);

        engine.addEntity(entity);
        PendulumData pend = new PendulumData();
        pend.body = bodyComp.body;
        pend.height = height;
        pend.width = width;
        pend.link = link;
        // A second pendulum with the same Index replaces the map entry, but the earlier entity
        // stays in the engine with its half-set behavior.
        pendulums.put(index, pend);
    }


    /**
     * The first call for an Index fills startPoints, and every later call overwrites endPoints, so
     * only the first and last points for an Index are kept. The map stores the Vector2 reference
     * it is given.
     */
    public static void recordPoint(LevelBuildContext context){
        Integer index = Integer.parseInt(context.mapObject.getProperties().get("Index").toString());

        if (startPoints.containsKey(index)){
            endPoints.put(index, context.position);
        } else {
            startPoints.put(index, context.position);
        }
    }

    public static void buildChain(LevelBuildContext context){
        int size = pendulums.size();
        PooledEngine engine = context.engine;

        for (int i = 0; i < size; i++) {
            Vector2 firstEnd = startPoints.get(i);
            Vector2 secondEnd = endPoints.get(i);
            // pendulum info
            PendulumData pend = pendulums.get(i);

            // This is the horizontal gap between the anchors minus the pendulum's width, rounded
            // up. For example, anchors 10 apart with a 2-wide pendulum give w = 8, so each rope
            // gets length 8 * 0.5 + 0.05 = 4.05.
            int w = MathUtils.ceil(Math.abs(secondEnd.x - firstEnd.x) - pend.width);

            // create the edge bodies we are fixing to
            Body firstPart = context.factory.createBox(firstEnd.x, firstEnd.y, .01f, .01f, 7, BodyDef.BodyType.StaticBody);
            // Tiny static boxes at each anchor point give the joints fixed bodies to attach to.
            Body secPart = context.factory.createBox(secondEnd.x, secondEnd.y, .01f, .01f, 7, BodyDef.BodyType.StaticBody);
            // distance joint
            DistanceJointDef connect = new DistanceJointDef();
            // The first rope runs from the left anchor's center to the pendulum's left edge, at
            // local x = -width/2.
            connect.bodyA = firstPart;
            connect.bodyB = pend.body;
            connect.localAnchorA.set(0,0);
            connect.localAnchorB.set(-pend.width/2, 0);
            connect.length = w * .5f + .05f;

            context.world.createJoint(connect);

            // The same definition is reused for the right rope, so only the bodies and anchors
            // change and the length stays at w * 0.5 + 0.05.
            connect.bodyA = secPart;
            connect.bodyB = pend.body;
            connect.localAnchorA.set(0,0);
            connect.localAnchorB.set(pend.width/2, 0);

            context.world.createJoint(connect);

            // first end of chain
            Entity entity = engine.createEntity();
            TransformComponent transform = engine.createComponent(TransformComponent.class);
            // The chain sprite is as long as its rope and 0.2 tall. Its origin sits at the left
            // middle so that it pivots on the anchor, and the -0.1 offset centers it on that point
            // vertically.
            transform.position.set(firstEnd, 0);
            CharacterComponent character = engine.createComponent(CharacterComponent.class);

            Sprite chainSprite = new Sprite(context.assets.loadRegion("images/chain.png"));
            chainSprite.getTexture().setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
            chainSprite.setSize(w * .5f + .05f, .2f);
            character.sprite = chainSprite;
            character.mode = 2;
            character.offset.set(0, -.1f);
            chainSprite.setOrigin(0,.1f);
            chainSprite.setU(1.5f * w);
            entity.add(character);
            entity.add(transform);

            engine.addEntity(entity);
            // The first end's transform is kept here because transform is reassigned for the
            // second chain entity.
            TransformComponent firstEndTransform = transform;

            // create the chain object for the other edge point
            entity = engine.createEntity();
            transform = engine.createComponent(TransformComponent.class);
            transform.position.set(secondEnd, 0);
            character = engine.createComponent(CharacterComponent.class);

            chainSprite = new Sprite(context.assets.loadRegion("images/chain.png"));
            chainSprite.getTexture().setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
            chainSprite.setSize(w * .5f + .05f, .2f);
            character.sprite = chainSprite;
            character.mode = 2;
            character.offset.set(0, -.1f);
            chainSprite.setOrigin(0,.1f);
            chainSprite.setU(1.5f * w);
            entity.add(character);
            entity.add(transform);

            engine.addEntity(entity);

            // The behavior receives both chain transforms and the pendulum's half width, matching
            // the half-width anchors the joints use.
            pend.link.firstEnd = firstEndTransform;
            pend.link.secondEnd = transform;
            pend.link.halfWidth = pend.width / 2;
        }
    }

}
