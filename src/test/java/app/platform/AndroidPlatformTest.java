package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.quatelio.fireice.AndroidLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.util.GameEvents;

/** AndroidPlatform as GameApp.ads, the game's calls reaching it through GameEvents. */
@RunWith(RobolectricTestRunner.class)
public class AndroidPlatformTest {

    private AndroidLauncher launcher;
    private AndroidPlatform platform;

    /** The launcher's onCreate without initializeForView, which needs EGL: its helper and a view. */
    @Before
    public void attach() {
        launcher = Robolectric.buildActivity(AndroidLauncher.class).get();
        platform = new AndroidPlatform(launcher);
        new GameApp(platform);
        platform.attachView(new View(launcher));
    }

    @Test
    public void levelEventsReachAnalytics() {
        platform.analytics.eventNames.clear();
        platform.analytics.eventParams.clear();
        GameEvents.levelStarted(4);
        GameEvents.levelWon(4);
        GameEvents.levelLost(5);

        assertEquals(Arrays.asList("level_start", "level_completed_", "level_failed_"), platform.analytics.eventNames);
        assertEquals(4, platform.analytics.eventParams.get(1).getInt("level"));
        assertEquals(5, platform.analytics.eventParams.get(2).getInt("level"));
    }

    @Test
    public void rateOpensTheStoreListing() {
        GameEvents.rateApp();

        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.quatelio.redbluestickman", intent.getDataString());
    }

    @Test
    public void remoteConfigAnswersItsDefaults() {
        assertEquals(1, platform.getRemoteInt("defaults_version", 0));
        assertEquals(7, platform.getRemoteInt("no_such_key", 7));
    }

    @Test
    public void shownAdClosesBackToItsListener() {
        boolean[] shown = new boolean[1];
        GameEvents.showInterstitial(() -> shown[0] = true, null);

        assertTrue(shown[0]);
    }
}
