/*
 * Checks the skin shop dialog opened from the start view: Select makes an owned skin current and
 * moves the check mark. Unlocking a random gold skin costs exactly 60000 gold, gives the skin,
 * makes it current and shows it in the reward dialog. With less gold nothing changes. openShop
 * closes the daily dialog first and keeps the shop and reward dialogs for the asserts.
 */
package app.ui.skinshop;

import com.quatelio.fireice.config.common.RewardType;
import com.quatelio.fireice.dialog.base.DialogIndex;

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

/** SkinCf: skins 1-3 premium, 4-6 rescue, 7-9 gold; a new player owns skin 1. */
public class SkinDialogTest extends GameTestBase {

    /**
     * The skin shop dialog, read from the DialogManager after its button is clicked.
     */
    SkinDialog dialog;
    /**
     * The reward dialog that shows what an unlock gave.
     */
    RewardDialog get;

    @Before
    public void openShop() {
        DialogManager.getInstance().hide(DialogIndex.DAILY);
        frames(30);
        click(((StartView) ViewManager.getInstance().currentView).menu.skinButton);
        dialog = (SkinDialog) DialogManager.getInstance().dialogs.get(DialogIndex.SKIN);
        get = (RewardDialog) DialogManager.getInstance().dialogs.get(DialogIndex.GET);
    }

    @Test
    public void selectMakesAnOwnedSkinCurrent() {
        // Added in memory only; the open dialog reads ownership from this live data.
        GameState.getInstance().dataStore.playerData.ownedSkin.add(2);
        // Slots are indexed from 0, so slot 1 is skin 2.
        click(dialog.content.slots.get(1));
        assertTrue(dialog.content.selectButton.isVisible());
        click(dialog.content.selectButton);
        assertEquals(2, GameState.getInstance().getCurrentSkin());
        // The check mark moves from skin 1's slot to skin 2's.
        assertTrue(dialog.content.slots.get(1).checkIcon.isVisible());
        assertFalse(dialog.content.slots.get(0).checkIcon.isVisible());
        assertFalse(dialog.content.selectButton.isVisible());
    }

    @Test
    public void unlockRandomSpends60000GoldOnAnUnownedGoldSkin() {
        // 1000 starting gold plus 59000 is exactly the 60000 price.
        GameState.getInstance().addGold(59000);
        click(dialog.content.coinTab);
        assertTrue(dialog.content.unlockGroup.isVisible());
        // The price sits on the part of the unlock button that the Try button does not cover.
        click(dialog.content.priceLabel);
        // 60000 − 60000 leaves 0.
        assertEquals(0, GameState.getInstance().getGold());
        assertEquals(RewardType.SKIN, get.data.reward);
        assertTrue(get.isVisible());
        int skin = get.data.skin.getId();
        assertTrue(skin >= 7 && skin <= 9);
        assertTrue(GameState.getInstance().ownsSkin(skin));
        // The unlocked skin becomes current and the shop selects it.
        assertEquals(skin, GameState.getInstance().getCurrentSkin());
        assertEquals(skin, dialog.content.selectedSkin.getId());
    }

    @Test
    public void unlockRandomWithTooLittleGoldDoesNothing() {
        // 1000 plus 58999 gives 59999, one short of the price.
        GameState.getInstance().addGold(58999);
        click(dialog.content.coinTab);
        click(dialog.content.priceLabel);
        assertEquals(59999, GameState.getInstance().getGold());
        assertTrue(dialog.isVisible());
        assertFalse(get.isVisible());
        // None of the gold skins were unlocked.
        for (int id = 7; id <= 9; id++) assertFalse(GameState.getInstance().ownsSkin(id));
    }
}
