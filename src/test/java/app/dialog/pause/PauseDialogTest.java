/*
 * Tests the pause dialog opened from the level HUD: going home, skipping a level, hiding the skip
 * offer when no ad is ready, and saving the sound and music mutes. pauseLevelOne is both the
 * @Before setup and a helper that the mute test calls again after a relaunch.
 */
package app.dialog.pause;

import com.quatelio.fireice.dialog.base.DialogIndex;
import com.quatelio.fireice.view.base.ViewIndex;

import org.junit.Before;
import org.junit.Test;

import app.audio.SoundManager;
import app.dialog.base.DialogManager;
import app.platform.GameTestBase;
import app.playerdata.GameState;
import app.screen.game.StartView;
import app.ui.level.LevelView;
import app.util.GameConfig;
import app.view.ViewManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class PauseDialogTest extends GameTestBase {

    PauseDialog dialog;

    /** Plays the current level and taps the HUD's pause button. */
    @Before
    public void pauseLevelOne() {
        // The daily dialog is hidden so the start view's play button can be clicked.
        DialogManager.getInstance().hide(DialogIndex.DAILY);
        frames(30);
        click(((StartView) ViewManager.getInstance().views.get(ViewIndex.START_VIEW)).menu.playButton);
        frames(60);
        assertSame(game.levelScreen, game.getScreen());
        click(((LevelView) ViewManager.getInstance().views.get(ViewIndex.GAME_VIEW)).pauseButton);
        dialog = (PauseDialog) DialogManager.getInstance().dialogs.get(DialogIndex.PAUSE);
        assertTrue(dialog.isVisible());
    }

    @Test
    public void homeReturnsToTheHomeViewAndReportsTheLevelLost() {
        click(dialog.view.homeButton);
        frames(30);
        assertFalse(dialog.isVisible());
        assertSame(game.homeScreen, game.getScreen());
        assertEquals(ViewIndex.START_VIEW, ViewManager.getInstance().currentView.getIndex());
        // Leaving by home records level 1 as failed in ads.calls.
        assertTrue(ads.calls.contains("logLevelFailed 1"));
    }

    @Test
    public void skipLevelsUpAndPlaysTheNextLevel() {
        click(dialog.view.adButton);
        frames(60);
        assertFalse(dialog.isVisible());
        assertSame(game.levelScreen, game.getScreen());
        assertEquals(2, GameState.getInstance().getCurrentLevel());
        assertEquals(2, GameConfig.selectedLevel);
        // The last logLevelStart entry is checked, because level 1's start was logged earlier.
        assertEquals("logLevelStart 2", ads.calls.stream().filter(c -> c.startsWith("logLevelStart")).reduce((a, b) -> b).get());
    }

    @Test
    public void skipIsOfferedOnlyWhileAnAdIsLoaded() {
        assertTrue(dialog.view.adButton.isVisible());
        // The dialog is closed and reopened after ready is cleared, which shows that the skip
        // offer's visibility is decided when the dialog opens.
        click(dialog.view.exitButton);
        ads.ready = false;
        click(((LevelView) ViewManager.getInstance().views.get(ViewIndex.GAME_VIEW)).pauseButton);
        assertTrue(dialog.isVisible());
        assertFalse(dialog.view.adButton.isVisible());
        assertFalse(dialog.view.skipLabel.isVisible());
    }

    @Test
    public void soundAndMusicTogglesAreSavedAcrossARelaunch() {
        // Each click toggles its setting, so these first clicks mute both.
        click(dialog.view.soundCheckBox);
        click(dialog.view.musicCheckBox);
        assertFalse(dialog.view.soundCheckIcon.isVisible());
        assertFalse(dialog.view.musicCheckIcon.isVisible());
        assertTrue(SoundManager.getInstance().soundMuted);
        assertTrue(SoundManager.getInstance().musicMuted);
        // Muting music leaves no current music player.
        assertNull(SoundManager.getInstance().currentMusicPlayer);

        // boot relaunches from saved data, so the mutes have to come back from GameState.
        boot();
        assertTrue(GameState.getInstance().isSoundMuted());
        assertTrue(GameState.getInstance().isMusicMuted());
        assertTrue(SoundManager.getInstance().soundMuted);
        assertTrue(SoundManager.getInstance().musicMuted);
        assertNull(SoundManager.getInstance().currentMusicPlayer);

        // After boot the level is entered again from the start view to reopen the pause dialog.
        pauseLevelOne();
        assertFalse(dialog.view.soundCheckIcon.isVisible());
        // A second click unmutes sound and shows its check icon again.
        click(dialog.view.soundCheckBox);
        assertTrue(dialog.view.soundCheckIcon.isVisible());
        assertFalse(SoundManager.getInstance().soundMuted);
    }
}
