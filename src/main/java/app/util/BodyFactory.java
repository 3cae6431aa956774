/*
 * Builds Box2D bodies in one World and records each of them so they can all be destroyed together.
 * Each shape helper fills a BodyDef and passes it to createBody, which creates and registers the
 * body. The helper then builds a temporary shape, attaches one fixture whose material comes from
 * createFixtureDef by an integer type code, and disposes the shape. createBall instead builds a
 * two-fixture body with its own material and filter bits. The shared instance is made by the first
 * getInstance call, and later calls ignore their world argument.
 */
package app.util;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

public class BodyFactory {

    /**
     * Assigned only by getInstance; constructing a BodyFactory directly leaves it untouched.
     */
    public static BodyFactory instance;

    /**
     * Roughly pi/180, so 90 degrees times this gives about 1.5708 radians.
     */
    public final float degToRad = 0.0174533f;
    /**
     * Holds every body made through createBody, in creation order, until destroyBodies empties it.
     */
    public ArrayList<Body> bodies;
    public World world;

    public BodyFactory(World world) {
        this.bodies = new ArrayList<Body>();
        this.world = world;
    }

    /**
     * The world is used only on the first call; a later call with a different world still returns
     * the factory bound to the first one.
     */
    public static BodyFactory getInstance(World world) {
        if (instance == null) {
            instance = new BodyFactory(world);
        }
        return instance;
    }

    /**
     * Maps a type code to density, friction and restitution: codes 0 to 9 each have a preset, and
     * any other code uses the default of density 7, friction 0.5 and restitution 0.3. Code 2
     * bounces with no energy loss (restitution 1), code 7 has zero density, and code 5 makes a
     * sensor.
     */
    public static FixtureDef createFixtureDef(int fixtureType, Shape box2DShape) {
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = box2DShape;
        Filter filter = fixtureDef.filter;
        // Every fixture made here is in category 4, which is the only category createBall's
        // fixtures accept.
        filter.categoryBits = 4;
        switch (fixtureType) {
            // Although listed first, this branch runs only for codes that match no case below.
            default:
                fixtureDef.density = 7f;
                fixtureDef.friction = 0.5f;
                fixtureDef.restitution = 0.3f;
                break;
            case 0:
                fixtureDef.density = 1f;
                fixtureDef.friction = 0.8f;
                fixtureDef.restitution = 0.0f;
                break;
            case 2:
                fixtureDef.density = 1f;
                fixtureDef.friction = 0f;
                fixtureDef.restitution = 1f;
                break;
            case 3:
                fixtureDef.density = 1f;
                fixtureDef.friction = 0.6f;
                fixtureDef.restitution = 0.0f;
                break;
            case 1:
                fixtureDef.density = 0.5f;
                fixtureDef.friction = 0.7f;
                fixtureDef.restitution = 0.0f;
                break;
            case 6:
                fixtureDef.density = 1f;
                fixtureDef.friction = 1f;
                fixtureDef.restitution = 0;
                break;
            case 7:
                fixtureDef.density = 0;
                fixtureDef.friction = 1f;
                fixtureDef.restitution = 0;
                break;
            case 8:
                fixtureDef.density = 1;
                fixtureDef.friction = 0.5f;
                fixtureDef.restitution = 0.0f;
                break;
            case 9:
                fixtureDef.density = 1;
                fixtureDef.friction = 0.6f;
                fixtureDef.restitution = 0.0f;
                filter.categoryBits = 4;
                // Box2D needs each fixture's mask to accept the other's category, so code 9 meets
                // only category 4 fixtures; createBall's category 2 fails here because 2 & 4 is 0.
                filter.maskBits = 4;
                break;
            case 4:
                fixtureDef.density = 1;
                fixtureDef.friction = 0.0f;
                fixtureDef.restitution = 0.0f;
                break;
            case 5:
                fixtureDef.density = 1;
                fixtureDef.friction = 0.5f;
                fixtureDef.restitution = 0.0f;
                // A sensor reports begin and end contacts but gets no collision response.
                fixtureDef.isSensor = true;
                break;
        }
        return fixtureDef;
    }

    /**
     * Each registered body is destroyed in the world, and then the list is cleared so the same
     * Body is never destroyed twice.
     */
    public void destroyBodies() {
        for (Body b : bodies) {
            this.world.destroyBody(b);
        }
        bodies.clear();
    }

    /**
     * Every helper routes through here, which is what lets destroyBodies find them; bodies created
     * on the world directly are not tracked.
     */
    public final Body createBody(BodyDef bodyDef) {
        Body body = this.world.createBody(bodyDef);
        this.bodies.add(body);
        return body;
    }

    /**
     * Calls createBoxBody with rotation left free.
     */
    public Body createBox(float x, float y, float width, float height, int fixtureType,
           BodyDef.BodyType bodyType) {
        return createBoxBody(x, y, width, height, fixtureType, bodyType, false);
    }

    /**
     * fixedRotation goes straight to the body definition, so passing true locks rotation.
     * createBox passes false.
     */
    public Body createBoxBody (float x, float y, float width, float height,
        int fixtureType, BodyDef.BodyType bodyType, boolean fixedRotation) {
        //create a definition for the body
        BodyDef boxbodyDef = new BodyDef();
        boxbodyDef.type = bodyType;
        //position of the shape
        boxbodyDef.position.x = x;
        boxbodyDef.position.y = y;
        boxbodyDef.fixedRotation = fixedRotation;
        //create a body in the world using the above definition
        Body boxBody = createBody(boxbodyDef);
        //create a shape
        PolygonShape box = new PolygonShape();
        // setAsBox takes half extents, so width 2 and height 1 give a 2 by 1 box centred on (x,
        // y).
        box.setAsBox(width / 2, height / 2);
        FixtureDef box2DFix = createFixtureDef(fixtureType, box);
        //create a fixture for the body using the shape.
        boxBody.createFixture(box2DFix);
        //get rid of shape
        box.dispose();
        //return the body to the calling method
        return boxBody;
    }

    /**
     * Unlike createBox and createCircle, this passes true, so chain bodies cannot rotate.
     */
    public Body createChain(float xPos, float yPos,
             int fixtureType, float points[], BodyDef.BodyType bodyType) {
        return createChainBody(xPos, yPos, fixtureType, points, bodyType, true);
    }

    public Body createChainBody(float xPos, float yPos,
            int fixtureType, float points[], BodyDef.BodyType bodyType, boolean fixedRotation) {
        BodyDef bodydef = new BodyDef();
        bodydef.type = bodyType;
        bodydef.position.x = xPos;
        bodydef.position.y = yPos;
        bodydef.fixedRotation = fixedRotation;
        Body newBody = createBody(bodydef);
        ChainShape shape = new ChainShape();
        // points are flat x,y pairs relative to the body position and form an open chain: {0,0,
        // 10,0, 10,5} gives two segments.
        shape.createChain(points);
        FixtureDef box2DFix = createFixtureDef(fixtureType, shape);
        newBody.createFixture(box2DFix);
        // The fixture keeps its own copy of the shape, so the native shape can be freed once
        // createFixture returns.
        shape.dispose();
        return newBody;
    }

    public Body createCircle(float x, float y,
            float diameter, int fixtureType, BodyDef.BodyType bodyType) {
        return createCircleBody(x, y, diameter, fixtureType, bodyType, false);
    }

    public Body createCircleBody(float x, float y,
            float diameter, int fixtureType, BodyDef.BodyType bodyType, boolean fixedRotation) {
        BodyDef bd = new BodyDef();
        bd.type = bodyType;
        bd.position.x = x;
        bd.position.y = y;
        bd.fixedRotation = fixedRotation;
        Body newBody = createBody(bd);
        Shape shape = new CircleShape();
        // The diameter is halved into a radius, so a diameter of 1 gives a radius of 0.5.
        shape.setRadius(diameter / 2);
        FixtureDef box2DFix = createFixtureDef(fixtureType, shape);
        newBody.createFixture(box2DFix);
        shape.dispose();
        return newBody;
    }

    /**
     * Both fixtures are in category 2 with mask 4, so they meet createFixtureDef fixtures but not
     * each other or other balls. The body is dynamic and fixed-rotation. The circle's centre is
     * shifted vertically by circleYOffset, so -0.5 puts it half a unit below the body origin.
     */
    public Body createBall(float x, float y, float radius,
            float circleYOffset, float halfWidth, float halfHeight) {
        BodyDef bd = new BodyDef();
        bd.type = BodyDef.BodyType.DynamicBody;
        bd.position.x = x;
        bd.position.y = y;
        bd.fixedRotation = true;
        Body baseBody = createBody(bd);

        CircleShape circleShape = new CircleShape();
        circleShape.setRadius(radius);
        circleShape.setPosition(new Vector2(0, circleYOffset));
        PolygonShape boxShape = new PolygonShape();
        // Unlike createBoxBody, the sizes are not halved, so halfWidth 0.5 gives a box 1 unit
        // wide.
        boxShape.setAsBox(halfWidth, halfHeight);

        FixtureDef circleFixtureDef = new FixtureDef();
        circleFixtureDef.density = 0.2f;
        circleFixtureDef.friction = 0.2f;
        Filter circleFilter = circleFixtureDef.filter;
        circleFilter.categoryBits = 2;
        circleFilter.maskBits = 4;
        circleFixtureDef.shape = circleShape;

        FixtureDef boxFixtureDef = new FixtureDef();
        boxFixtureDef.density = 0.2f;
        Filter boxFilter = boxFixtureDef.filter;
        boxFilter.categoryBits = 2;
        boxFilter.maskBits = 4;
        boxFixtureDef.shape = boxShape;
        // The box has no friction while the circle has 0.2, so surface friction reaches this body
        // only through the circle.
        boxFixtureDef.friction = 0f;

        baseBody.createFixture(boxFixtureDef);
        baseBody.createFixture(circleFixtureDef);

        boxShape.dispose();
        circleShape.dispose();

        return baseBody;
    }
}
