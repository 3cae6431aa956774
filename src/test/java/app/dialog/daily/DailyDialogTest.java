/*
 * Exercises the daily reward dialog end to end. Each test claims through the collect button, then
 * checks gold, lives or skins and the reward popup that the claim opens. relaunchNextDay writes a
 * claim from an earlier day into saved data and boots again, so any test can reach any day
 * starting from a fresh player.
 */
package app.dialog.daily;

import com.quatelio.fireice.config.common.RewardType;
import com.quatelio.fireice.data.dataSchema.LoginData;
import com.quatelio.fireice.dialog.base.DialogIndex;

import org.junit.Before;
import org.junit.Test;

import app.dialog.base.DialogManager;
import app.dialog.reward.RewardDialog;
import app.platform.GameTestBase;
import app.playerdata.GameState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** DailyCf: day 1 gold 100, day 2 life 1, ..., day 7 a random skin. A new player starts on day 1. */
public class DailyDialogTest extends GameTestBase {

    DailyDialog daily;
    RewardDialog get;

    @Before
    public void dialogs() {
        // JUnit runs the base class's @Before methods first, so these lookups see the game that
        // the base set up.
        daily = (DailyDialog) DialogManager.getInstance().dialogs.get(DialogIndex.DAILY);
        get = (RewardDialog) DialogManager.getInstance().dialogs.get(DialogIndex.GET);
    }

    /** Saves the login as claimed yesterday after `claimed` days, and relaunches. */
    private void relaunchNextDay(int claimed) {
        LoginData login = GameState.getInstance().getLoginData();
        // currentReward counts the days already claimed, so 1 makes day 2 the next reward and 6
        // makes it day 7.
        login.currentReward = claimed;
        login.isTodayRewarded = true;
        // A past login date makes the relaunch treat today as a new day.
        login.lastLoginDate = "2000-01-01";
        // The data is saved before boot because the relaunch reloads player data from the store.
        GameState.getInstance().dataStore.save();
        boot();
        // The dialogs are fetched again so the fields refer to what DialogManager holds after the
        // relaunch.
        daily = (DailyDialog) DialogManager.getInstance().dialogs.get(DialogIndex.DAILY);
        get = (RewardDialog) DialogManager.getInstance().dialogs.get(DialogIndex.GET);
    }

    @Test
    public void theBiggerLastDayShowsItsDayLabelInsideItsBox() {
        // Index 6 is the seventh day's box.
        DailyRewardItem last = daily.content.rewardItems.get(6);
        assertTrue(last.dayLabel.getY() > 0);
        assertTrue(last.dayLabel.getY() + last.dayLabel.getHeight() <= last.getHeight());
    }

    @Test
    public void collectGrantsDayOneGoldSavesItAndShowsTheRewardPopup() {
        assertTrue(daily.isVisible());
        assertTrue(daily.content.rewardItems.get(0).todayBox.isVisible());
        assertTrue(daily.content.rewardItems.get(1).nextBox.isVisible());
        click(daily.content.collectButton);
        assertFalse(daily.isVisible());
        // 1100 is the starting 1000 gold plus day 1's 100.
        assertEquals(1100, GameState.getInstance().getGold());
        assertTrue(get.isVisible());
        assertEquals(RewardType.GOLD, get.data.reward);
        assertEquals("+100", get.layout.amountLabel.getText().toString());
        assertTrue(get.layout.goldIcon.isVisible());
        click(get.layout.exitButton);
        assertFalse(get.isVisible());
        // Claimed today: the relaunch opens no DAILY and a second claim gives nothing.
        boot();
        assertEquals(1100, GameState.getInstance().getGold());
        assertFalse(DialogManager.getInstance().openQueue.contains(DialogIndex.DAILY));
        assertNull(GameState.getInstance().claimDailyReward());
        assertEquals(1, GameState.getInstance().getLoginData().currentReward);
    }

    @Test
    public void nextDayGivesTheLifeRowAndDaySevenAGoldSkin() {
        relaunchNextDay(1);
        assertTrue(daily.isVisible());
        assertTrue(daily.content.rewardItems.get(0).oldBox.isVisible());
        assertTrue(daily.content.rewardItems.get(1).todayBox.isVisible());
        click(daily.content.collectButton);
        // 11 is the starting 10 lives plus day 2's one life.
        assertEquals(11, GameState.getInstance().getLife());
        assertEquals(RewardType.LIFE, get.data.reward);
        assertTrue(get.layout.lifeIcon.isVisible());
        assertEquals("+1", get.layout.amountLabel.getText().toString());

        // Setting currentReward to 6 jumps straight to day 7 without claiming days 3 to 6.
        relaunchNextDay(6);
        click(daily.content.collectButton);
        assertEquals(RewardType.SKIN, get.data.reward);
        int skin = get.data.skin.getId();
        // Skin type 2 is GOLD in ConfigTablesWriter's numbering, so only ids 7 to 9 can be given.
        assertEquals(2, get.data.skin.getSkinType());
        assertTrue(GameState.getInstance().ownsSkin(skin));
        assertEquals(skin, GameState.getInstance().getCurrentSkin());
        assertTrue(get.layout.redHero.isVisible());
        assertEquals(get.data.skin.getSkinRed(), get.layout.redSpine.getSkeleton().getSkin().getName());
        // Gold stays at the starting 1000, so the skin reward pays no gold.
        assertEquals(1000, GameState.getInstance().getGold());
    }

    @Test
    public void daySevenWithEverySkinOwnedShowsTheGoldPaidInstead() {
        // Owning ids 2 to 9 covers every gold-type skin, ids 7 to 9.
        for (int id = 2; id <= 9; id++) GameState.getInstance().dataStore.playerData.ownedSkin.add(id);
        relaunchNextDay(6);
        click(daily.content.collectButton);
        // 61000 is the starting 1000 plus the 60000 paid in place of a skin.
        assertEquals(61000, GameState.getInstance().getGold());
        assertEquals(RewardType.GOLD, get.data.reward);
        assertEquals("+60000", get.layout.amountLabel.getText().toString());
    }
}
