/*
 * Plays level 2 with the red player active and checks each piece by placing the player, running
 * frames or holding keys, then reading behaviors, components, bodies and GameState. playLevel2
 * sets the shared red and state fields and must be called first in every test; the daily dialog is
 * hidden before each one. counted tallies interactors of one type still in the engine, which shows
 * collected items being removed. The pet tests set the pet before playing, because it is chosen
 * when the level is built.
 */
package game.behavior;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.quatelio.fireice.dialog.base.DialogIndex;

import org.junit.Before;
import org.junit.Test;

import app.dialog.base.DialogManager;
import app.entity.CharacterComponent;
import app.entity.InteractorComponent;
import app.entity.InteractionState;
import app.entity.TypeComponent;
import app.entity.TimerComponent;
import app.entity.TransformComponent;
import app.playerdata.GameState;
import app.util.GameConfig;
import game.level.LevelTestBase;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Level 2 (floor top at y 3): rock at x 15, gold at 20, 21 and 22, a checkpoint at 24, LoXo
 * springs, one-way platforms, free platforms, a blue pool at 40-42 and wind zones over fans at
 * 47 and 50.
 */
public class LevelPiecesTest extends LevelTestBase {

    /**
     * Both fields are set again by playLevel2 for each test.
     */
    Entity red;
    InteractionState state;

    @Before
    public void closeDaily() {
        DialogManager.getInstance().hide(DialogIndex.DAILY);
    }

    private void playLevel2() {
        play(2);
        red = player(true);
        state = red.getComponent(InteractionState.class);
        // Arrow keys then move red.
        game.levelScreen.playerController.activeSide = true;
    }

    /**
     * Only entities that still have an InteractorComponent count; gold is type 1 here, so 3 pieces
     * drop to 2 after one is collected.
     */
    private int counted(int type) {
        int n = 0;
        for (Entity e : game.levelScreen.engine.getEntitiesFor(Family.all(InteractorComponent.class).get()))
            if (e.getComponent(InteractorComponent.class).type == type) n++;
        return n;
    }

    @Test
    public void walkingIntoTheRockPushesIt() {
        playLevel2();
        MovingSensorBehavior rock = behaviors(MovingSensorBehavior.class).get(0);
        float rockX = rock.owner.position.x;
        // Starts 1.2 left of the rock at standing height, just above the 4.13 a body rests at on
        // this floor.
        place(red, rockX - 1.2f, 4.2f);
        frames(10);
        hold(Input.Keys.RIGHT, 30);
        // The timer stage, the Push animation and the rock moving over 0.3 to the right together
        // show a push and not just contact.
        assertEquals(4, red.getComponent(TimerComponent.class).getStage());
        assertEquals("Push", red.getComponent(CharacterComponent.class).animationState.getCurrent(0).getAnimation().getName());
        assertTrue(rock.owner.position.x > rockX + 0.3f);
    }

    @Test
    public void windFloatsThePlayerOnlyInsideTheZone() {
        playLevel2();
        Body body = place(red, 47, 4.2f);
        frames(15);
        assertTrue(state.floating);
        assertTrue(body.getLinearVelocity().y > 3);
        // x 44 lies between the pool at 40-42 and the fan at 47, outside any wind zone.
        place(red, 44, 4.2f);
        frames(10);
        assertFalse(state.floating);
    }

    @Test
    public void loXoBouncesThePlayerThatLandsOnIt() {
        playLevel2();
        CharacterComponent spring = null;
        // The first type 6 entity found is taken as the spring.
        for (Entity e : game.levelScreen.engine.getEntitiesFor(Family.all(TypeComponent.class).get()))
            if (e.getComponent(TypeComponent.class).type == 6 && spring == null) spring = e.getComponent(CharacterComponent.class);
        // Dropped from y 6 over the spring so it lands on it.
        Body body = place(red, 26.5f, 6);
        boolean played = false;
        float up = 0;
        // Keeps the highest upward speed over 30 frames and whether the spring animation played on
        // any of them.
        for (int i = 0; i < 30; i++) {
            frames(1);
            up = Math.max(up, body.getLinearVelocity().y);
            played |= spring.playing;
        }
        // Impulse 7 on a body of about 0.42 mass; a plain fall never moves up.
        assertTrue("" + up, up > 12);
        assertTrue(played);
    }

    @Test
    public void rideFreePlatformAndJumpUpThroughAOneWayPlatform() {
        playLevel2();
        MovingPlatform free = behaviors(MovingPlatform.class).get(0);
        // Placed 1.2 above the free platform so it lands and rides.
        Body body = place(red, free.body.body.getPosition().x, free.body.body.getPosition().y + 1.2f);
        frames(10);
        assertSame(free, state.rideBehavior);
        float platformX = free.body.body.getPosition().x, redX = body.getPosition().x;
        frames(20);
        // The rider follows a frame behind, which shows when the platform turns.
        assertEquals(free.body.body.getPosition().x - platformX, body.getPosition().x - redX, 0.15f);

        SensorToggle oneWay = null;
        for (SensorToggle t : behaviors(SensorToggle.class))
            if (t.entity.getComponent(TypeComponent.class).type == 11 && oneWay == null) oneWay = t;
        Vector2 at = oneWay.platformBody.body.getPosition();
        // Starts 1.3 below the platform and is sent up at 9 to jump through it from underneath.
        place(red, at.x, at.y - 1.3f).setLinearVelocity(0, 9);
        frames(3);
        // While the player passes up through it the platform's fixture is a sensor; after landing
        // on top it is solid again and carries the player.
        assertTrue(oneWay.platformBody.body.getFixtureList().first().isSensor());
        frames(40);
        assertSame(oneWay, state.rideBehavior);
        assertFalse(oneWay.platformBody.body.getFixtureList().first().isSensor());
        assertTrue(body.getPosition().y > at.y + 1);
    }

    @Test
    public void aRiderOnANewFreePlatformIsCarriedOnlyAsFarAsItMoves() {
        playLevel2();
        RectangleMapObject object = new RectangleMapObject(3300, 1400, 300, 50);
        object.getProperties().put("Range", "1.5");
        // The object has a Range property of "1.5" and is placed at (33, 14), above the level's
        // own pieces.
        game.levelScreen.levelBuilder.addFreePlatform(new Vector2(33, 14), object, object.getRectangle());
        List<MovingPlatform> free = behaviors(MovingPlatform.class);
        Body body = place(red, 34.5f, 14.8f);
        // Added as a passenger directly, so it is carried from the very first frame.
        free.get(free.size() - 1).passengers.add(body);
        frames(2);
        // After 2 frames the rider is still within 0.5 of where it started.
        assertEquals(34.5f, body.getPosition().x, 0.5f);
    }

    @Test
    public void goldWithinReachIsCollectedOnce() {
        playLevel2();
        // Standing on the gold at 20 collects it; gold at 21 is just over 1 away and stays.
        place(red, 20, 4.2f);
        frames(30);
        // The gold at 21 lies just over 1 away.
        assertEquals(1, GameConfig.coins);
        assertEquals(2, counted(1));
    }

    @Test
    public void aPlayerWhoDiesPastACheckpointComesBackThereOnTheFloor() {
        playLevel2();
        Body body = place(red, 22f, 4.2f);
        frames(10);
        // 30 frames of walking right from 22 carry red past the checkpoint at 24.
        hold(Input.Keys.RIGHT, 30); // past the checkpoint at 24
        // Dropped at 41 into the blue pool, where red dies.
        place(red, 41, 3.4f); // into the blue pool
        // 120 frames cover the death and the respawn.
        frames(120);
        assertEquals(24, body.getPosition().x, 0.3f);
        // Standing on the floor (top 3): the body reaches 1.13 below its centre.
        assertEquals(4.13f, body.getPosition().y, 0.05f);
        // Walking left below 23 shows the respawned player can be controlled again.
        hold(Input.Keys.LEFT, 30);
        assertTrue(body.getPosition().x < 23);
    }

    @Test
    public void thePetFollowsItsPlayerAndPetTwoWidensTheCoinReach() {
        // Set before playLevel2 because the pet is chosen when the level is built.
        GameState.getInstance().setCurrentPet(2);
        playLevel2();
        ChaseBehavior pet = behaviors(ChaseBehavior.class).get(0);
        assertSame(red.getComponent(TransformComponent.class), pet.target);
        assertEquals("Pet2", pet.entity.getComponent(CharacterComponent.class).animationState.getCurrent(0).getAnimation().getName());
        place(red, 20, 4.2f);
        frames(30);
        // With pet 2 the same spot collects 3 coins rather than 1, reaching the gold at 21 and 22.
        assertEquals(3, GameConfig.coins);
        // The pet stands within 2 of its offset behind the player.
        assertEquals(20 - pet.xOffset, pet.owner.position.x, 2);
    }

    @Test
    public void petThreeSparesTheFirstLife() {
        GameState.getInstance().setCurrentPet(3);
        playLevel2();
        place(red, 41, 3.4f);
        frames(90);
        // The first death uses up the extra life and leaves 10 lives; the second takes one,
        // leaving 9.
        assertFalse(state.extraLife);
        assertEquals(10, GameState.getInstance().getLife());
        place(red, 41, 3.4f);
        frames(90);
        assertEquals(9, GameState.getInstance().getLife());
    }
}
