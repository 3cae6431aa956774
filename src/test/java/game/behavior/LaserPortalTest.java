/*
 * Plays level 4 and checks three mechanisms by reading body positions and behavior flags. A laser
 * platform stays at its point while its beam reaches the receiver and is sent back once the beam
 * is blocked. Ice beams freeze pools, and a mirror turned by walking into its control redirects
 * one onto a second pool. A pair of portals moves a player walking into one out beside the other.
 * pool finds the entity of a map type and takes the first entry of its item list as its
 * PoolBehavior.
 */
package game.behavior;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.physics.box2d.Body;

import org.junit.Test;

import app.entity.ItemListComponent;
import app.entity.TypeComponent;
import app.level.builders.LaserPlatformSpawner;
import game.level.LevelTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Level 4: laser receivers and their platforms, ice laser and mirrors, portals. */
public class LaserPortalTest extends LevelTestBase {

    @Test
    public void beamOnItsReceiverHoldsThePlatformAtItsPointAndBlockingItSendsItBack() {
        play(4);
        LaserPlatformMover platform = LaserPlatformSpawner.movingPlatforms.get(0);
        // LaserPoint 0 (14, 10) plus half the 3 x 0.4 platform
        assertEquals(10.2f, platform.body.body.getPosition().y, 0.01f);
        Entity blue = player(false);
        // Placing blue again every frame for 60 frames keeps it in the beam rather than letting it
        // fall out.
        for (int i = 0; i < 60; i++) {
            place(blue, 12f, 8f); // between LaserEmitter 0 and its receiver above
            frames(1);
        }
        // With the beam blocked the platform is sent 4 units down, from 10.2 to 6.2.
        assertEquals(6.2f, platform.body.body.getPosition().y, 0.01f);
    }

    @Test
    public void iceBeamFreezesThePoolItHitsAndAMirrorTurnedByItsControlRedirectsIt() {
        play(4);
        // Type 9 is frozen from the start; type 10 only freezes once the mirror is turned.
        assertTrue(pool(9).frozen); // under IceLaser 1
        PoolBehavior bluePool = pool(10);
        assertFalse(bluePool.frozen);
        // IceLaser 0 hits Mirror 0 (45 degrees), which sends the beam right, over the blue pool.
        // Walking right into its control at x 41 turns it.
        place(player(game.levelScreen.playerController.activeSide), 39.5f, 4.2f);
        // 60 frames of walking right reach and turn the mirror control; 5 more let the redirected
        // beam freeze the pool.
        hold(Input.Keys.RIGHT, 60);
        frames(5);
        assertTrue(bluePool.frozen);
    }

    @Test
    public void walkingIntoAPortalMovesThePlayerOutBesideItsPair() {
        play(4);
        Entity p = player(game.levelScreen.playerController.activeSide);
        Body body = place(p, 29f, 4.2f); // left of the Portal pair 2 around the wall at 30..32.5
        hold(Input.Keys.RIGHT, 10);
        // out one unit right of its pair at 33.2, still moving right
        assertTrue(body.getPosition().x > 34.2f && body.getPosition().x < 36f);
    }

    /**
     * Returns null when no entity has the given type; the PoolBehavior has to be the first entry
     * in the item list.
     */
    private PoolBehavior pool(int type) {
        for (Entity e : game.levelScreen.engine.getEntities()) {
            TypeComponent lives = e.getComponent(TypeComponent.class);
            if (lives != null && lives.type == type) {
                return (PoolBehavior) e.getComponent(ItemListComponent.class).entries.get(0);
            }
        }
        return null;
    }
}
