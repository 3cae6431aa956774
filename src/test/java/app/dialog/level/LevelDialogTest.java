/*
 * Tests the level map dialog's lock rules and its paged scroll pane. Only levels up to the
 * player's current level can be started, and every tenth level has its own lock rule. Starting a
 * level switches from the home screen to the level screen and records the start in ads.calls.
 */
package app.dialog.level;

import com.quatelio.fireice.config.levelCf.LevelCfR;
import com.quatelio.fireice.dialog.base.DialogIndex;
import com.quatelio.fireice.view.base.ViewIndex;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

import app.dialog.base.DialogManager;
import app.platform.GameTestBase;
import app.playerdata.GameState;
import app.screen.game.StartView;
import app.util.PagedScrollPane;
import app.util.GameConfig;
import app.view.ViewManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class LevelDialogTest extends GameTestBase {

    @Test
    public void mapOpensLevelsUpToTheCurrentOneOnly() {
        // The daily dialog is hidden first, because enterScreen opens it over the start view while
        // today's reward is unclaimed.
        DialogManager.getInstance().hide(DialogIndex.DAILY);
        GameState.getInstance().dataStore.set("currentLv", 3);
        frames(30);
        click(((StartView) ViewManager.getInstance().views.get(ViewIndex.START_VIEW)).menu.mapButton);
        LevelDialog dialog = (LevelDialog) DialogManager.getInstance().dialogs.get(DialogIndex.LEVEL);
        assertTrue(dialog.isVisible());

        // Button index 3 is level 4, above current level 3, so it stays locked.
        click(dialog.content.levelButtons.get(3));
        assertTrue(dialog.isVisible());
        assertSame(game.homeScreen, game.getScreen());

        // Index 1 is level 2, which is open, so selectedLevel becomes 2.
        click(dialog.content.levelButtons.get(1));
        frames(30);
        assertFalse(dialog.isVisible());
        assertSame(game.levelScreen, game.getScreen());
        assertEquals(2, GameConfig.selectedLevel);
        assertTrue(ads.calls.contains("logLevelStart 2"));
    }

    @Test
    public void everyTenthLevelOpensOnlyWhenItIsTheCurrentOne() {
        LevelButton tenth = new LevelButton(level(10));
        LevelButton eleventh = new LevelButton(level(11));
        tenth.refreshLock(10);
        assertFalse(tenth.lockIcon.isVisible());
        // Once the current level moves to 11, level 10 locks again while level 11 opens.
        tenth.refreshLock(11);
        eleventh.refreshLock(11);
        assertTrue(tenth.lockIcon.isVisible());
        assertFalse(eleventh.lockIcon.isVisible());
    }

    @Test
    public void aPaneOfOnePageStaysOnIt() {
        PagedScrollPane pane = new PagedScrollPane();
        pane.addPage(new Actor());
        // A pane with one page has no page 1, so it stays on page 0 without scrolling.
        pane.setCurrentPage(1);
        assertEquals(0, pane.getCurrentPage());
        assertEquals(0, pane.getScrollX(), 0);
    }

    private static LevelCfR level(int id) {
        LevelCfR level = new LevelCfR();
        level.setId(id);
        return level;
    }
}
