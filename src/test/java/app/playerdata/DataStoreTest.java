/*
 * Checks the save layer directly under a headless application, without booting the game. A player
 * written field by field through DataStore paths is read back by a new DataStore from the
 * preferences. Loading adjusts the daily login reward by date, and GameState listeners hear each
 * change once. Preferences are cleared after every test.
 */
package app.playerdata;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.quatelio.fireice.data.dataSchema.LoginData;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import app.geom.Coord;
import app.platform.GameTestBase;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DataStoreTest {

    @BeforeClass
    public static void startHeadless() {
        // One headless application for the whole class gives Gdx.app its preferences.
        new HeadlessApplication(new ApplicationAdapter() {}, GameTestBase.config());
    }

    @After
    public void clearPreferences() {
        Gdx.app.getPreferences("REDBLUEDATA").clear();
        Gdx.app.getPreferences("REDBLUEDATA").flush();
    }

    @Test
    public void playerWrittenByPathIsReadBackFromPreferences() {
        // Cleared at the start too, so data left from an earlier run cannot make loadPlayer
        // succeed.
        clearPreferences();
        DataStore store = new DataStore();
        // With nothing saved, loadPlayer reports false and a new player must be created.
        assertFalse(store.loadPlayer());
        store.createNewPlayer();
        store.set("gold", 1500);
        // A slash-separated path sets a nested field, here the music flag in the settings.
        store.set("setting/isMusicOn", false);
        Coord gift = new Coord();
        gift.column = 3;
        gift.row = 2;
        // The key 3 is stored as the string K_3, as the read-back below shows.
        store.putInMap("gifts", 3, gift);
        store.playerData.ownedSkin.add(4);
        // Changing the list alone is not saved; setting it under its path writes it out.
        store.set("ownedSkin", store.playerData.ownedSkin);

        DataStore loaded = new DataStore();
        assertTrue(loaded.loadPlayer());
        assertEquals(1500, loaded.get("gold"));
        assertEquals(false, loaded.get("setting/isMusicOn"));
        assertEquals(2, ((HashMap<String, Coord>) loaded.get("gifts")).get("K_3").row);
        // Skin 1 comes with a new player, so adding 4 gives [1, 4].
        assertEquals(Arrays.asList(1, 4), loaded.get("ownedSkin"));
        assertEquals(Arrays.asList(1), loaded.get("ownedPet"));
    }

    @Test
    public void loadingReopensTheDailyClaimOnANewDayAndRestartsAfterDaySeven() {
        String today = DateUtils.format(DateUtils.today());
        // 24 × 3600 × 1000 ms is one day back from today.
        String yesterday = DateUtils.format(new Date(DateUtils.today().getTime() - 24 * 3600 * 1000L));

        LoginData sameDay = loadWithLogin(3, today, true);
        assertEquals(3, sameDay.currentReward);
        assertTrue(sameDay.isTodayRewarded);

        // On a new day the same reward index stays, but today's claim opens again.
        LoginData nextDay = loadWithLogin(3, yesterday, true);
        assertEquals(3, nextDay.currentReward);
        assertFalse(nextDay.isTodayRewarded);

        // Claims stop at 7, so the next day restarts at index 0 and the login date moves to today.
        LoginData afterDaySeven = loadWithLogin(7, yesterday, false);
        assertEquals(0, afterDaySeven.currentReward);
        assertEquals(today, afterDaySeven.lastLoginDate);
    }

    @Test
    public void aListenerAddedTwiceHearsOnceAndNothingAfterItIsRemoved() {
        GameState state = new GameState();
        // A GameState with its data set up by initData(null), outside any running game.
        state.initData(null);
        List<Object> heard = new ArrayList<>();
        ValueListenerSet.ValueListener listener = heard::add;
        state.addListener("gold", listener);
        state.addListener("gold", listener);
        // 1000 starting gold plus 5 gives 1005, heard once even though the listener was added
        // twice.
        state.addGold(5);
        state.removeListener("gold", listener);
        state.addGold(5);
        assertEquals(Arrays.asList(1005), heard);
    }

    private LoginData loadWithLogin(int currentReward, String lastLoginDate, boolean isTodayRewarded) {
        DataStore store = new DataStore();
        // The load result is ignored; any saved player is replaced by a new one.
        store.loadPlayer();
        store.createNewPlayer();
        store.playerData.login.currentReward = currentReward;
        store.playerData.login.lastLoginDate = lastLoginDate;
        store.playerData.login.isTodayRewarded = isTodayRewarded;
        // Saved so that the second DataStore's load applies the date rules to these values.
        store.save();

        DataStore loaded = new DataStore();
        assertTrue(loaded.loadPlayer());
        return loaded.playerData.login;
    }
}
