/*
 * Drives level 3's switched platforms by putting a player on a trigger or beside a lever, running
 * a fixed number of frames and then reading the platform's Box2D position or its spin angle. The
 * movers come from static lists filled by the level's builders. Each is indexed by the number the
 * inline comments give its map piece (Trigger 1, Lever 1, RotateTrigger 0).
 */
package game.behavior;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Input;

import org.junit.Test;

import app.level.builders.LeverSpawner;
import app.level.builders.PlatformFactory;
import app.level.builders.SpecialPlatforms;
import game.level.LevelTestBase;

import static org.junit.Assert.assertEquals;

/** Level 3: trigger, lever and rotate-trigger platforms, through the pieces its map builds. */
public class SwitchedPlatformsTest extends LevelTestBase {

    @Test
    public void triggerSendsItsPlatformToThePointWhilePressedAndBackWhenFreed() {
        play(3);
        SlideMover platform = PlatformFactory.platforms.get(1);
        Entity red = player(true);
        place(red, 10f, 4.2f); // on Trigger 1
        frames(60);
        // TriggerPoint 1 (12, 9) plus half the 3 x 0.4 platform
        assertEquals(9.2f, platform.body.body.getPosition().y, 0.01f);
        place(red, 8f, 4.2f);
        frames(60);
        // Once freed, the platform is back 4 units below the point (9.2 - 4 = 5.2).
        assertEquals(5.2f, platform.body.body.getPosition().y, 0.01f);
    }

    @Test
    public void leverPushedOverSendsItsPlatformToThePointAndBack() {
        play(3);
        // The active side is used, whichever it is, because only the active character answers the
        // arrow keys.
        Entity p = player(game.levelScreen.playerController.activeSide);
        ShuttleMover platform = LeverSpawner.leverPlatforms.get(1);
        place(p, 41f, 4.2f); // right of Lever 1, which starts at -30 degrees
        frames(5);
        // From the right of the lever, LEFT pushes it over. Later, from its left at x 39, RIGHT
        // pushes it back.
        hold(Input.Keys.LEFT, 40);
        frames(40);
        assertEquals(9.2f, platform.body.body.getPosition().y, 0.01f);
        place(p, 39f, 4.2f);
        frames(5);
        hold(Input.Keys.RIGHT, 40);
        frames(40);
        assertEquals(5.2f, platform.body.body.getPosition().y, 0.01f);
    }

    @Test
    public void rotatePlatformTurnsTwentyDegreesASecondOnlyWhileItsTriggerIsFree() {
        play(3);
        SpinBehavior spin = SpecialPlatforms.whitePlatforms.get(0);
        // The angle is read after play(3)'s own frames; at 30 frames a second, 30 more frames
        // should add 20 degrees, give or take 0.5.
        float angle = spin.angle;
        frames(30);
        assertEquals(angle + 20f, spin.angle, 0.5f);
        place(player(true), 29f, 4.2f); // on RotateTrigger 0
        // 10 frames let the press take effect before the angle is sampled again, so the next 30
        // frames must leave it unchanged.
        frames(10);
        angle = spin.angle;
        frames(30);
        assertEquals(angle, spin.angle, 0.01f);
    }
}
