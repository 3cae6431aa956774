/*
 * Plays level 6 to a win and checks the rescue view that follows: it offers skin 4 and marks it as
 * rescued, the win moves the current level on to 7, and clicking confirm gives and equips the skin
 * and returns to the start view.
 */
package app.view.rescue;

import com.quatelio.fireice.dialog.base.DialogIndex;
import com.quatelio.fireice.view.base.ViewIndex;

import org.junit.Test;

import app.dialog.base.DialogManager;
import app.playerdata.GameState;
import app.view.ViewManager;
import game.level.LevelTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Level 6 is a rescue level: its LevelCfR.skin is 4. */
public class RescueViewTest extends LevelTestBase {

    @Test
    public void winningTheRescueLevelOffersItsSkinAndGetGivesIt() {
        // With today's reward marked as taken and the daily dialog hidden, nothing covers the
        // views during the click.
        GameState.getInstance().getLoginData().isTodayRewarded = true;
        DialogManager.getInstance().hide(DialogIndex.DAILY);
        // Setting currentLv to 6 makes this the newest level, so winning it advances the current
        // level to 7.
        GameState.getInstance().dataStore.set("currentLv", 6);
        play(6).playerController.finishLevel();
        // 90 frames leave time for the win to switch to the rescue view.
        frames(90);

        RescueView rescue = (RescueView) ViewManager.getInstance().currentView;
        assertEquals(ViewIndex.RESCUE_VIEW, rescue.getIndex());
        assertEquals(4, rescue.skin.getId());
        // The skin is already recorded as rescued before confirm; ownsSkin only becomes true after
        // the click.
        assertTrue(GameState.getInstance().hasRescueSkin(4));
        assertEquals(7, GameState.getInstance().getCurrentLevel());
        click(rescue.confirmGroup);
        assertTrue(GameState.getInstance().ownsSkin(4));
        assertEquals(4, GameState.getInstance().getCurrentSkin());
        assertEquals(ViewIndex.START_VIEW, ViewManager.getInstance().currentView.getIndex());
    }
}
