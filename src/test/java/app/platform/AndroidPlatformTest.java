/*
 * Runs the real AndroidLauncher.onCreate under Robolectric and checks the AndroidPlatform it
 * builds. The platform must become GameApp.ads with its container as the activity's content. Level
 * events, the rate request, remote config and rewarded ads sent through GameEvents must reach it.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.backends.android.AndroidInput;

import com.quatelio.fireice.AndroidLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.util.GameEvents;

/** AndroidLauncher's own onCreate; AndroidPlatform as GameApp.ads, the game's calls reaching it through GameEvents. */
@RunWith(RobolectricTestRunner.class)
public class AndroidPlatformTest {

    /** The launcher with initializeForView alone replaced, since libGDX's view needs EGL: mocked input and audio let the first resume run. */
    public static class Launcher extends AndroidLauncher {
        View view;

        @Override
        public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
            // A plain View replaces libGDX's GL surface; input and audio are set here as mocks
            // because the launcher's first resume uses them.
            view = new View(this);
            input = mock(AndroidInput.class);
            audio = mock(AndroidAudio.class);
            return view;
        }
    }

    private Launcher launcher;
    private AndroidPlatform platform;

    @Before
    public void launch() {
        // create() runs the launcher's onCreate, which builds the platform and hands it to the
        // game.
        launcher = Robolectric.buildActivity(Launcher.class).create().get();
        platform = launcher.platform;
    }

    @Test
    public void launchHandsThePlatformToTheGameAndAttachesTheView() {
        assertSame(platform, GameApp.ads);
        assertSame(platform.container, launcher.view.getParent());
        assertSame(launcher, platform.container.getContext());
        // The platform's container must be the first child of the activity's content view, with
        // the game view inside it.
        assertSame(platform.container, ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(platform.isAdLoaded());
        assertNotNull(platform.analytics);
        assertNotNull(platform.remoteConfig);
    }

    @Test
    public void levelEventsReachAnalytics() {
        // Launch itself may log events, so the lists are emptied to make index 0 the levelStarted
        // event.
        platform.analytics.eventNames.clear();
        platform.analytics.eventParams.clear();
        GameEvents.levelStarted(4);
        GameEvents.levelWon(4);
        GameEvents.levelLost(5);

        assertEquals(Arrays.asList("level_start", "level_completed_", "level_failed_"), platform.analytics.eventNames);
        // Index 1 is the levelWon event, carrying level 4.
        assertEquals(4, platform.analytics.eventParams.get(1).getInt("level"));
        assertEquals(5, platform.analytics.eventParams.get(2).getInt("level"));
    }

    @Test
    public void rateOpensTheStoreListing() {
        GameEvents.rateApp();

        // Robolectric's shadow records the intent the launcher started instead of opening a store.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.quatelio.redbluestickman", intent.getDataString());
    }

    @Test
    public void remoteConfigAnswersItsDefaults() {
        // An unknown key returns the caller's default, here 7.
        assertEquals(1, platform.getRemoteInt("defaults_version", 0));
        assertEquals(7, platform.getRemoteInt("no_such_key", 7));
    }

    @Test
    public void shownAdClosesBackToItsListener() {
        // A one-element array lets the lambda set a flag the test can read; the second argument is
        // passed as null.
        boolean[] shown = new boolean[1];
        GameEvents.showRewardedAd(() -> shown[0] = true, null);

        assertTrue(shown[0]);
    }
}
