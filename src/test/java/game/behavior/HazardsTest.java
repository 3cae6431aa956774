/*
 * Plays levels 5 and 6, puts the red player on each hazard, runs frames and checks that the life
 * count dropped by exactly one. The falling hazards also leave their triggered or landed flags
 * set, read from the builders' static lists of what they built for the level.
 */
package game.behavior;

import com.badlogic.ashley.core.Entity;

import org.junit.Test;

import app.level.builders.SawBuilder;
import app.level.builders.ThornBuilder;
import app.level.builders.TrapBuilder;
import app.playerdata.GameState;
import game.level.LevelTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Thorns, falling thorns, the fall trap (level 6) and saws (level 5): each kill costs one life. */
public class HazardsTest extends LevelTestBase {

    @Test
    public void touchingAMovingOrStaticThornCostsOneLife() {
        play(6);
        Entity red = player(true);
        // a row of rising and sinking Thorns at 19, then a StaticThorn row at 33
        for (float x : new float[] {18.8f, 33f}) {
            int life = GameState.getInstance().getLife();
            place(red, x, 4.2f);
            // 90 frames leave time for the hit to land and the life to be taken.
            frames(90);
            assertEquals(life - 1, GameState.getInstance().getLife());
        }
    }

    @Test
    public void fallThornDropsOnAPlayerBelowAndShattersOnTheFloor() {
        play(6);
        int life = GameState.getInstance().getLife();
        place(player(true), 20f, 4.2f); // under FallThorn at 20
        frames(90);
        assertEquals(life - 1, GameState.getInstance().getLife());
        // thorns.get(0) is the first FallThorn built for the level.
        assertTrue(ThornBuilder.thorns.get(0).triggered);
    }

    @Test
    public void fallTrapShakesFallsOnAPlayerBelowAndLands() {
        play(6);
        int life = GameState.getInstance().getLife();
        place(player(true), 24.5f, 4.2f); // under FallTrap at 24..25
        frames(90);
        assertEquals(life - 1, GameState.getInstance().getLife());
        assertTrue(TrapBuilder.traps.get(0).landed);
    }

    @Test
    public void touchingASawOnItsPathCostsOneLife() {
        play(5);
        int life = GameState.getInstance().getLife();
        WaypointFollower saw = SawBuilder.saws.get(0);
        // The player is placed at the saw's current position, and 30 frames keep it from
        // travelling far along its path before the hit.
        place(player(true), saw.body.body.getPosition().x, saw.body.body.getPosition().y);
        frames(30);
        assertEquals(life - 1, GameState.getInstance().getLife());
    }
}
