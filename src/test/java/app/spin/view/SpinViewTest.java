/*
 * Checks the lucky spin wheel. A free spin pays the segment left under the pointer, and the fifth
 * spin adds the 500-gold milestone shown after the wheel's reward. The next free spin waits 12
 * hours from the saved spin time. A skin reward turns into 60000 gold when every skin is owned.
 * openSpin marks today's daily reward as claimed and relaunches, so the start view opens without
 * the daily dialog and its spin button can be clicked.
 */
package app.spin.view;

import com.quatelio.fireice.config.common.RewardType;
import com.quatelio.fireice.config.spinCf.SpinCfR;
import com.quatelio.fireice.config.spinProgressCf.SpinProgressCfR;
import com.quatelio.fireice.dialog.base.DialogIndex;
import com.quatelio.fireice.view.base.ViewIndex;

import org.junit.Before;
import org.junit.Test;

import app.config.ConfigRegistry;
import app.dialog.base.DialogManager;
import app.dialog.reward.RewardDialog;
import app.platform.GameTestBase;
import app.playerdata.GameState;
import app.screen.game.StartView;
import app.util.DateUtils;
import app.view.ViewManager;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** SpinCf: 12 segments of 30 degrees; SpinProgressCf: 5 spins give 500 gold. A new player has a free spin. */
public class SpinViewTest extends GameTestBase {

    SpinView spin;
    RewardDialog get;

    @Before
    public void openSpin() {
        // Saved and relaunched so the daily dialog does not open over the start view.
        GameState.getInstance().getLoginData().isTodayRewarded = true;
        GameState.getInstance().dataStore.save();
        boot();
        click(((StartView) ViewManager.getInstance().currentView).menu.spinButton);
        spin = (SpinView) ViewManager.getInstance().currentView;
        get = (RewardDialog) DialogManager.getInstance().dialogs.get(DialogIndex.GET);
    }

    @Test
    public void freeSpinPaysTheSegmentUnderThePointerAndTheFifthSpinMilestone() {
        // Four spins already made, so this one is the fifth and reaches the milestone.
        GameState.getInstance().dataStore.set("spinCount", 4);
        assertTrue(spin.panel.spinButton.isVisible());
        click(spin.panel.spinButton);
        assertFalse(spin.panel.spinButton.isVisible());
        // 270 frames are 9 s of game time, enough for the wheel to stop and the reward to show.
        frames(8 * 30 + 30);

        // The stop angle falls into one 30-degree segment; an angle of 95 gives segment 3.
        int segment = spin.angle / 30;
        SpinResultItem item = spin.panel.spinItems.get(segment);
        // The item's angle on screen, brought into [-180, 180): a sum of 370 gives 10 and 350
        // gives -10, and within 15 degrees of 0 means under the pointer.
        float atPointer = ((item.getRotation() + spin.panel.wheel.getRotation()) % 360 + 540) % 360 - 180;
        assertTrue(atPointer >= -15 && atPointer < 15);
        // Config rows are numbered from 1, segments from 0.
        SpinCfR row = ConfigRegistry.getInstance().spinConfig.getSpinCf(segment + 1);
        assertTrue(get.isVisible());
        assertEquals(row.getItem(), get.data.reward);
        // Starting 1000 gold plus the 500 milestone, and the starting 10 lives.
        int gold = 1000 + 500, life = 10;
        if (row.getItem() == RewardType.GOLD) gold += row.getAmount();
        if (row.getItem() == RewardType.LIFE) life += row.getAmount();
        // A skin reward is checked by ownership, since it changes neither gold nor lives.
        if (row.getItem() == RewardType.SKIN) assertTrue(GameState.getInstance().ownsSkin(get.data.skin.getId()));
        assertEquals(gold, GameState.getInstance().getGold());
        assertEquals(life, GameState.getInstance().getLife());
        assertEquals(5, GameState.getInstance().getSpinCount());

        // Closing the wheel's reward shows the milestone, closing that hides the popup.
        click(get.layout.exitButton);
        assertEquals(RewardType.GOLD, get.data.reward);
        assertEquals("+500", get.layout.amountLabel.getText().toString());
        click(get.layout.exitButton);
        assertFalse(get.isVisible());
        assertTrue(spin.panel.exitButton.isVisible());
        // A sixth spin grants no milestone.
        assertNull(GameState.getInstance().claimSpinReward());
    }

    @Test
    public void theNextFreeSpinWaitsTwelveHoursFromTheSavedSpinTime() {
        click(spin.panel.spinButton);
        frames(8 * 30 + 30);
        // The reward popup must be closed before the spin button's state is read.
        click(get.layout.exitButton);
        assertFalse(spin.panel.spinButton.isVisible());
        assertTrue(spin.panel.spinLabel.isVisible());
        long spunAt = GameState.getInstance().getLastLuckySpinTime();
        // The spin time is saved in seconds when the spin is made, within the 30 s the test took.
        assertTrue(DateUtils.currentTimeSeconds() - spunAt < 30);

        // Relaunched with 3 s of the 12 h left: still refused, then free once they pass.
        GameState.getInstance().setLastLuckySpinTime(DateUtils.currentTimeSeconds() - 43200 + 3);
        boot();
        click(((StartView) ViewManager.getInstance().currentView).menu.spinButton);
        spin = (SpinView) ViewManager.getInstance().currentView;
        assertFalse(spin.panel.spinButton.isVisible());
        // 150 frames of 1/30 s cover the 3 s left.
        frames(5 * 30);
        assertTrue(spin.panel.spinButton.isVisible());
    }

    @Test
    public void aSkinSegmentWithEverySkinOwnedPaysGoldAndLetsThePlayerLeave() throws Exception {
        // Skins 2 to 9 are unlocked, so with skin 1 every skin is owned.
        for (int id = 2; id <= 9; id++) GameState.getInstance().unlockSkin(id);
        // The wheel's rows, loaded for this start only, all become the skin segment.
        Field item = SpinCfR.class.getDeclaredField("item");
        item.setAccessible(true);
        // The field holds the reward type as its ordinal.
        for (SpinCfR row : ConfigRegistry.getInstance().spinConfig.records) item.setInt(row, RewardType.SKIN.ordinal());
        click(spin.panel.spinButton);
        frames(8 * 30 + 30);
        // No milestone on a first spin: 1000 starting gold plus the 60000 paid in place of a skin.
        assertEquals(61000, GameState.getInstance().getGold());
        assertTrue(get.isVisible());
        assertEquals("+60000", get.layout.amountLabel.getText().toString());
        // The player can still leave after the converted reward.
        assertTrue(spin.panel.exitButton.isVisible());
    }

    @Test
    public void aSkinMilestoneWithEverySkinOwnedPaysGold() throws Exception {
        for (int id = 2; id <= 9; id++) GameState.getInstance().unlockSkin(id);
        // The milestone rows are set to a skin reward, as the wheel's rows were in the test above.
        Field item = SpinProgressCfR.class.getDeclaredField("item");
        item.setAccessible(true);
        for (SpinProgressCfR row : ConfigRegistry.getInstance().spinProgressConfig.records) item.setInt(row, RewardType.SKIN.ordinal());
        GameState.getInstance().dataStore.set("spinCount", 4);
        click(spin.panel.spinButton);
        frames(8 * 30 + 30);
        // The milestone reward follows the wheel's reward as next, converted to 60000 gold.
        assertEquals(RewardType.GOLD, get.data.next.reward);
        assertEquals(60000, get.data.next.amount);
        // At least 61000, since the wheel's segment may add gold as well.
        assertTrue(GameState.getInstance().getGold() >= 61000);
    }
}
