package app.dialog.pet;

import com.quatelio.fireice.config.common.RewardType;
import com.quatelio.fireice.dialog.base.DialogIndex;
import com.quatelio.fireice.view.base.ViewIndex;

import org.junit.Before;
import org.junit.Test;

import app.dialog.base.DialogManager;
import app.dialog.reward.RewardDialog;
import app.platform.GameTestBase;
import app.playerdata.GameState;
import app.screen.game.StartView;
import app.view.ViewManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** PetCf: pet 1 (owned, 5 gold / 30 s), pet 2 (10 gold, 3 ads), pet 3 (20 gold, 5 ads). */
public class PetDialogTest extends GameTestBase {

    /**
     * The pet dialog opened by openPet, read back from the DialogManager's table.
     */
    PetDialog dialog;

    @Before
    public void openPet() {
        // A new player's start shows the daily dialog over the menu, so it is closed before the
        // pet button is clicked.
        DialogManager.getInstance().hide(DialogIndex.DAILY);
        frames(30);
        click(((StartView) ViewManager.getInstance().views.get(ViewIndex.START_VIEW)).menu.petButton);
        dialog = (PetDialog) DialogManager.getInstance().dialogs.get(DialogIndex.PET);
    }

    @Test
    public void adsUnlockPetTwoAtItsCountThenSelectMakesItCurrent() {
        assertTrue(dialog.isVisible());
        // Items are indexed from 0, so index 1 is pet 2.
        click(dialog.view.items.get(1));
        assertTrue(dialog.view.getButton.isVisible());
        // Two ads give a count of 2 of the 3 that pet 2 needs.
        click(dialog.view.getButton);
        click(dialog.view.getButton);
        assertEquals(2, GameState.getInstance().getPetAds(2));
        assertEquals("2/3", dialog.view.progressLabel.getText().toString());
        assertFalse(GameState.getInstance().ownsPet(2));
        // Ads watched for pet 2 leave pet 3's count untouched.
        assertEquals(0, GameState.getInstance().getPetAds(3));
        // The third ad reaches the count of 3, so pet 2 is owned and Get gives way to Select.
        click(dialog.view.getButton);
        assertTrue(GameState.getInstance().ownsPet(2));
        assertFalse(dialog.view.getButton.isVisible());
        assertTrue(dialog.view.selectButton.isVisible());
        click(dialog.view.selectButton);
        assertEquals(2, GameState.getInstance().getCurrentPet());
        // Selecting also swaps the pet that the running gold timer uses.
        assertEquals(2, game.petTimer.pet.getId());
        assertFalse(dialog.view.selectButton.isVisible());
    }

    @Test
    public void watchedAdsAreSavedBeforeThePetUnlocks() {
        click(dialog.view.items.get(1));
        click(dialog.view.getButton);
        // Relaunch after a single ad: the count of 1 must already be in the preferences.
        boot();
        assertEquals(1, GameState.getInstance().getPetAds(2));
    }

    @Test
    public void aClockSetBackSavesNoGold() {
        // A gold time 95 s in the future stands for a clock set back; the negative gap must pay
        // nothing.
        GameState.getInstance().setGoldTime(System.currentTimeMillis() / 1000 + 95);
        boot();
        assertEquals(0, GameState.getInstance().getSavedGold());
    }

    @Test
    public void goldSavedOfflineAndOnlineIsClaimedIntoGold() {
        // 95 s offline with pet 1 pays 3 intervals of 5 gold at the next start.
        GameState.getInstance().setGoldTime(System.currentTimeMillis() / 1000 - 95);
        boot();
        // 95 s over 30 s intervals gives 3 whole intervals, and 3 × 5 = 15.
        assertEquals(15, GameState.getInstance().getSavedGold());
        // 900 frames of 1/30 s are 30 s more play, one more interval: 15 + 5 = 20.
        frames(30 * 30);
        assertEquals(20, GameState.getInstance().getSavedGold());
        // The relaunch opened the daily dialog again.
        DialogManager.getInstance().hide(DialogIndex.DAILY);
        frames(30);
        click(((StartView) ViewManager.getInstance().currentView).menu.petButton);
        dialog = (PetDialog) DialogManager.getInstance().dialogs.get(DialogIndex.PET);
        assertEquals("20", dialog.view.savedGoldLabel.getText().toString());
        click(dialog.view.claimButton);
        // The starting 1000 gold plus the 20 claimed.
        assertEquals(1020, GameState.getInstance().getGold());
        assertEquals(0, GameState.getInstance().getSavedGold());
        RewardDialog get = (RewardDialog) DialogManager.getInstance().dialogs.get(DialogIndex.GET);
        assertTrue(get.isVisible());
        assertEquals(RewardType.GOLD, get.data.reward);
        assertEquals("+20", get.layout.amountLabel.getText().toString());
        // The claimed gold must have been saved, not only held in memory.
        boot();
        assertEquals(1020, GameState.getInstance().getGold());
    }
}
