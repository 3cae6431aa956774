package app.dialog.rate;

import com.quatelio.fireice.dialog.base.DialogIndex;

import org.junit.Test;

import app.dialog.base.DialogManager;
import app.playerdata.GameState;
import game.level.LevelTestBase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RateDialogTest extends LevelTestBase {

    @Test
    public void winningLevelFiveOpensRateWhoseButtonReachesRateGame() {
        // Level 5 is made the player's current level, so winning it is winning the newest level.
        GameState.getInstance().dataStore.set("currentLv", 5);
        play(5).playerController.finishLevel();
        // 90 frames are 3 s of game time for the win to lead to the dialog.
        frames(90);

        RateDialog rate = (RateDialog) DialogManager.getInstance().dialogs.get(DialogIndex.RATE);
        assertTrue(rate.isVisible());
        // ads records every platform call, so rateGame must not have been called before Yes.
        assertFalse(ads.calls.contains("rateGame"));
        click(rate.content.yesButton);
        assertTrue(ads.calls.contains("rateGame"));
        // Yes leaves the dialog up; only the exit button closes it.
        assertTrue(rate.isVisible());
        click(rate.content.exitButton);
        assertFalse(rate.isVisible());
    }
}
