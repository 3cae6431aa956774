/*
 * Covers the three ways out of the lose dialog: buying lives to respawn, skipping to the next
 * level, and going home. Setup plays the current level from the start view, empties lives and
 * marks a character's death as pending. Each test therefore starts with the dialog open and the
 * player dead.
 */
package app.dialog.lose;

import com.badlogic.ashley.core.Family;
import com.quatelio.fireice.dialog.base.DialogIndex;
import com.quatelio.fireice.view.base.ViewIndex;

import org.junit.Before;
import org.junit.Test;

import app.dialog.base.DialogManager;
import app.entity.InteractionState;
import app.platform.GameTestBase;
import app.playerdata.GameState;
import app.screen.game.StartView;
import app.util.GameConfig;
import app.view.ViewManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class LoseDialogTest extends GameTestBase {

    LoseDialog dialog;

    /** Plays level 1 and lets a character die with no life left. */
    @Before
    public void dieWithNoLifeLeft() {
        DialogManager.getInstance().hide(DialogIndex.DAILY);
        frames(30);
        click(((StartView) ViewManager.getInstance().views.get(ViewIndex.START_VIEW)).menu.playButton);
        frames(60);
        GameState.getInstance().dataStore.set("life", 0);
        // deathPending is set on the first entity that has InteractionState, and the next 30
        // frames let the game process the death.
        game.levelScreen.engine.getEntitiesFor(Family.all(InteractionState.class).get()).first()
                .getComponent(InteractionState.class).deathPending = true;
        frames(30);
        dialog = (LoseDialog) DialogManager.getInstance().dialogs.get(DialogIndex.LOSE);
        assertTrue(dialog.isVisible());
        // Both checks confirm that setup reached the intended state before any test clicks.
        assertTrue(game.levelScreen.playerController.dead);
    }

    @Test
    public void plusTwoLivesClosesTheDialogAndThePlayerRespawns() {
        click(dialog.content.lifeButton);
        frames(30);
        assertFalse(dialog.isVisible());
        assertFalse(game.levelScreen.playerController.dead);
        // The respawn spends one of the two.
        assertEquals(1, GameState.getInstance().getLife());
        assertSame(game.levelScreen, game.getScreen());
    }

    @Test
    public void skipLevelsUpAndPlaysTheNextLevel() {
        click(dialog.content.adButton);
        frames(60);
        // Skipping raises the saved current level from 1 to 2.
        assertEquals(2, GameState.getInstance().getCurrentLevel());
        assertFalse(dialog.isVisible());
        assertSame(game.levelScreen, game.getScreen());
        assertEquals(2, GameConfig.selectedLevel);
        // Level 1's start was logged too, so the filter and reduce keep only the latest
        // logLevelStart entry.
        assertEquals("logLevelStart 2", ads.calls.stream().filter(c -> c.startsWith("logLevelStart")).reduce((a, b) -> b).get());
        assertFalse(game.levelScreen.playerController.dead);
    }

    @Test
    public void homeLeavesTheLevelWithTheDialogClosed() {
        click(dialog.content.closeButton);
        frames(60);
        assertSame(game.homeScreen, game.getScreen());
        assertEquals(ViewIndex.START_VIEW, ViewManager.getInstance().currentView.getIndex());
        assertFalse(dialog.isVisible());
        // Checking openQueue shows that LOSE is not still queued in DialogManager.
        assertFalse(DialogManager.getInstance().openQueue.contains(DialogIndex.LOSE));
    }
}
