/*
 * Plays level 5 before every test and checks its moving pieces: a rope bridge and a hanging
 * platform resting under their points, two spinner wheels, spinners built directly from a map
 * object with no length, and a platform and a saw on waypoint paths. aimsAt compares a transform's
 * forward direction with the direction to a point. note and loopsInOrder record which waypoints a
 * body passes frame by frame and check they come in ascending order and wrap back to 0. The mover
 * test also places a rider and checks that the platform carries it.
 */
package game.behavior;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.quatelio.fireice.dialog.base.DialogIndex;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.dialog.base.DialogManager;
import app.entity.InteractionState;
import app.entity.TransformComponent;
import app.level.builders.LevelBuildContext;
import app.level.builders.RopeBridges;
import app.level.builders.SpinnerBuilder;
import app.playerdata.GameState;
import app.util.AssetLoaderHolder;
import game.level.LevelTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Level 5: a rope bridge between RopePoints at (9,10) and (18,10), hanging platforms, a spin
 * platform wheel and a spin saw wheel, move platforms and saws on Order paths.
 */
public class MovingPlatformsTest extends LevelTestBase {

    @Before
    public void playLevel5() {
        DialogManager.getInstance().hide(DialogIndex.DAILY);
        play(5);
    }

    /** Asserts that the transform's forward direction points from it at the point. */
    private static void aimsAt(TransformComponent from, Vector2 point) {
        // Vector2.sub changes the point passed in, which is why callers pass copies.
        Vector2 want = point.sub(from.position.x, from.position.y).nor();
        // Both vectors are unit length, so the dot product is the cosine between them; 1 within
        // 0.005 allows about 5.7 degrees.
        assertEquals(1f, want.dot(from.getForward()), 0.005f);
    }

    @Test
    public void ropeBridgeAndHangingPlatformHangUnderTheirPointsWithChainsAimedAtTheirEnds() {
        RopeBehavior rope = behaviors(RopeBehavior.class).get(0);
        Vector2 start = RopeBridges.startPoints.get(0), end = RopeBridges.endPoints.get(0);
        Vector2 middle = rope.anchor.body.getPosition();
        // The bridge middle sits halfway between the points at x 9 and 18, at 13.5, and sags below
        // their y of 10.
        assertEquals((start.x + end.x) / 2, middle.x, 0.1f);
        assertTrue(middle.y < start.y);
        // Half the bridge width along its forward direction, so the two ends lie at the middle
        // minus and plus this vector.
        Vector2 half = rope.owner.getForward().scl(rope.halfWidth);
        aimsAt(rope.firstEnd, middle.cpy().sub(half));
        aimsAt(rope.secondEnd, middle.cpy().add(half));

        // Two 2.5 joints to the ends of a 3.5 platform: it hangs sqrt(2.5^2 - 1.75^2) below.
        AimTracker hanging = behaviors(AimTracker.class).get(0);
        Vector2 platform = hanging.source.body.getPosition();
        assertEquals(hanging.origin.x, platform.x, 0.15f);
        // 2.5 squared minus 1.75 squared is 6.25 - 3.0625 = 3.1875, whose root is the 1.785
        // checked.
        assertEquals(hanging.origin.y - 1.785f, platform.y, 0.05f);
        // From the origin to the platform ends is (1.75, -1.785) and (-1.75, -1.785), about 314.4
        // and 225.6 degrees.
        assertEquals(315, hanging.primaryArm.angle, 5);
        assertEquals(225, hanging.secondaryArm.angle, 5);
    }

    @Test
    public void spinnersTurnTheirArmsKeepPlatformsLevelAndTheSpinSawKills() {
        List<OrbitRotator> wheels = behaviors(OrbitRotator.class);
        // The first wheel carries the platforms and turns anticlockwise; the second carries the
        // saws and turns clockwise.
        OrbitRotator platforms = wheels.get(0), saws = wheels.get(1);
        assertFalse(platforms.clockwise);
        assertTrue(saws.clockwise);
        Vector2 center = new Vector2(platforms.center.position.x, platforms.center.position.y);
        Body arm = platforms.bodies.get(0).body;
        Vector2 before = arm.getPosition().cpy().sub(center);
        float sawAngle = saws.bodies.get(1).body.getAngle();
        frames(30);
        Vector2 after = arm.getPosition().cpy().sub(center);
        // -20 degrees a second, on the same circle, the platform kept level.
        assertEquals(360 - 20, after.angleDeg(before), 1);
        assertEquals(before.len(), after.len(), 0.01f);
        // Platform bodies stay at angle 0 as they orbit; on the saw wheel the first body stays
        // unrotated and the second spins.
        assertEquals(0, arm.getAngle(), 0);
        assertEquals(0, saws.bodies.get(0).body.getAngle(), 0);
        assertNotEquals(sawAngle, saws.bodies.get(1).body.getAngle(), 0.01f);

        place(player(true), saws.bodies.get(1).body.getPosition().x, saws.bodies.get(1).body.getPosition().y);
        frames(10);
        // Touching the spinning saw costs one life, from 10 to 9.
        assertEquals(9, GameState.getInstance().getLife());
    }

    @Test
    public void spinnersWithoutALengthGetArmsOfTwelve() {
        for (boolean alternating : new boolean[] {false, true}) {
            // A 50 x 50 object with no arm length, built into a context assembled from the level
            // screen's engine, world, body factory and the shared assets.
            RectangleMapObject object = new RectangleMapObject(3000, 2000, 50, 50);
            LevelBuildContext context = new LevelBuildContext();
            context.engine = game.levelScreen.engine;
            context.mapObject = object;
            context.position = new Vector2(30, 20);
            context.area = object.getRectangle();
            context.factory = game.levelScreen.bodyFactory;
            context.assets = AssetLoaderHolder.getInstance().assetLoader;
            context.world = game.levelScreen.world;
            if (alternating) SpinnerBuilder.buildAlternatingSpinner(context);
            else SpinnerBuilder.buildSpinner(context);
            List<OrbitRotator> wheels = behaviors(OrbitRotator.class);
            // Arm length is 12 spinPine widths at 0.01 units per pixel; a 50 pixel region would
            // give 6.
            float arm = 12 * context.assets.loadRegion("images/spinPine.png").getRegionWidth() * 0.01f;
            // The wheel just built is the last one in the list, and its first body sits one arm to
            // the right of x 30.
            assertEquals(30 + arm, wheels.get(wheels.size() - 1).bodies.get(0).body.getPosition().x, 0.01f);
        }
    }

    /** Follows the waypoint the body passes, and checks they come in Order and wrap to 0. */
    private static void loopsInOrder(Map<Integer, Vector2> waypoints, List<Integer> passed) {
        // More passes than waypoints means at least one wrap back to 0 was seen.
        assertTrue(passed.toString(), passed.size() > waypoints.size());
        for (int i = 1; i < passed.size(); i++)
            assertEquals(passed.toString(), (passed.get(i - 1) + 1) % waypoints.size(), (int) passed.get(i));
    }

    /**
     * Records a waypoint when the body is within 0.05 of it, skipping it if it is already the last
     * one recorded, so several frames spent at one point count once.
     */
    private static void note(Map<Integer, Vector2> waypoints, Vector2 at, List<Integer> passed) {
        for (Map.Entry<Integer, Vector2> w : waypoints.entrySet())
            if (w.getValue().dst(at) < 0.05f && (passed.isEmpty() || passed.get(passed.size() - 1) != (int) w.getKey()))
                passed.add(w.getKey());
    }

    @Test
    public void movePlatformAndSawLoopTheirWaypointsAndThePlatformCarriesItsRider() {
        WaypointMover platform = behaviors(WaypointMover.class).get(0);
        WaypointFollower saw = behaviors(WaypointFollower.class).get(0);
        List<Integer> platformPassed = new ArrayList<>(), sawPassed = new ArrayList<>();
        float sawAngle = saw.body.body.getAngle();
        // 240 frames are enough for both bodies to go round their paths more than once.
        for (int i = 0; i < 240; i++) {
            frames(1);
            note(platform.waypoints, platform.platformBody.body.getPosition(), platformPassed);
            note(saw.waypoints, saw.body.body.getPosition(), sawPassed);
        }
        loopsInOrder(platform.waypoints, platformPassed);
        loopsInOrder(saw.waypoints, sawPassed);
        // The saw also spins while it travels its path.
        assertNotEquals(sawAngle, saw.body.body.getAngle(), 0.01f);

        Entity red = player(true);
        // Placed 1.3 above the platform so it lands and rides.
        Body body = place(red, platform.platformBody.body.getPosition().x, platform.platformBody.body.getPosition().y + 1.3f);
        frames(15);
        assertSame(platform, red.getComponent(InteractionState.class).rideBehavior);
        float platformX = platform.platformBody.body.getPosition().x, redX = body.getPosition().x;
        frames(20);
        // In 20 frames the platform moves more than 0.5, and the rider must have moved the same
        // distance within 0.05.
        assertNotEquals(platformX, platform.platformBody.body.getPosition().x, 0.5f);
        assertEquals(platform.platformBody.body.getPosition().x - platformX, body.getPosition().x - redX, 0.05f);
    }
}
