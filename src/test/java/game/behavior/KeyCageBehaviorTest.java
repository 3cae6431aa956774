/*
 * Plays level 6 with both players: each is walked into its key, then placed at its gate beside the
 * cage. With only the red key there the left side is filled but the cage stays shut; once blue
 * arrives it opens, hides the door link and sets the red player celebrating. After the win the
 * rescue view offers skin 4, and confirming grants it.
 */
package game.behavior;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Input;
import com.quatelio.fireice.dialog.base.DialogIndex;
import com.quatelio.fireice.view.base.ViewIndex;

import org.junit.Test;

import app.dialog.base.DialogManager;
import app.entity.InteractionState;
import app.playerdata.GameState;
import app.view.ViewManager;
import app.view.rescue.RescueView;
import game.level.LevelTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Level 6 rescues skin 4: the red and blue gates are set 1 either side of the cage at x 50.
 */
public class KeyCageBehaviorTest extends LevelTestBase {

    @Test
    public void bothKeysAtTheGatesOpenTheCageAndTheLevelSkinIsOfferedAfterTheWin() {
        DialogManager.getInstance().hide(DialogIndex.DAILY);
        play(6);
        Entity red = player(true), blue = player(false);
        // Level 6 has a single KeyCageBehavior.
        KeyCageBehavior cage = behaviors(KeyCageBehavior.class).get(0);
        takeKey(red, true, 7.5f); // red key at 9
        place(red, 49, 4.2f);
        frames(10);
        // Red at its gate fills the left side on its own, yet the cage must stay shut until blue
        // arrives.
        assertTrue(cage.hasLeftKey && cage.leftTaken);
        assertFalse(cage.opened);

        takeKey(blue, false, 9.5f); // blue key at 11
        place(blue, 51, 4.2f);
        frames(10);
        assertTrue(cage.opened);
        assertTrue(cage.doorLink.hidden);
        assertTrue(red.getComponent(InteractionState.class).celebrating);

        // 12 * 30 frames leave time for the win and the switch to the rescue view.
        frames(12 * 30);
        assertEquals(ViewIndex.RESCUE_VIEW, ViewManager.getInstance().currentView.getIndex());
        RescueView rescue = (RescueView) ViewManager.getInstance().currentView;
        assertEquals(4, rescue.skin.getId());
        DialogManager.getInstance().hide(DialogIndex.DAILY);
        click(rescue.confirmGroup);
        assertTrue(GameState.getInstance().ownsSkin(4));
    }

    /** Walks the player right from x into its key. */
    private void takeKey(Entity player, boolean red, float x) {
        // activeSide picks which player the arrow keys move; true is red.
        game.levelScreen.playerController.activeSide = red;
        place(player, x, 4.2f);
        frames(5);
        // 15 frames of walking right cover the 1.5 units from x to the key, as with 7.5 to 9 and
        // 9.5 to 11.
        hold(Input.Keys.RIGHT, 15);
        // The collected flag shows the key was actually picked up, not just reached.
        assertTrue(player.getComponent(InteractionState.class).collected);
    }
}
