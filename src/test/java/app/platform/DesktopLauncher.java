package app.platform;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the game on the desktop: it does the Android host's part (AndroidLauncher) with libGDX's
 * LWJGL3 backend in a 1280x720 window, and Ads stands in for AndroidPlatform.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Red and Blue");
        config.setWindowedMode(1280, 720);
        new Lwjgl3Application(new GameApp(new Ads()), config);
    }

    /**
     * Stands in for AndroidPlatform (ads, analytics, rating, remote config): an ad is loaded unless a
     * test clears ready, a shown ad closes at once as watched, a fullscreen ad finishes; every call
     * is kept in calls.
     */
    public static class Ads implements AdsHandler {
        /**
         * Call names in order, with their arguments, for tests to search.
         */
        public final List<String> calls = new ArrayList<>();
        /**
         * What isAdLoaded returns; buttons that need a loaded ad are offered while it is true.
         */
        public boolean ready = true;

        public void logEvent(String name) { calls.add("logEvent " + name); }
        public void setBannerVisible(boolean visible) { calls.add("setBannerVisible " + visible); }
        /**
         * The listener is called with true before this method returns, so a rewarded ad always
         * counts as watched.
         */
        public void showRewardedAd(AdCloseListener listener) { calls.add("showRewardedAd"); listener.onClosed(true); }
        public void logLevelFailed(int level, String levelId) { calls.add("logLevelFailed " + level); }
        /**
         * The callback gets false at once, so the game goes on straight after a fullscreen ad.
         */
        public void showFullscreenAd(FullscreenCallback callback) { calls.add("showFullscreenAd"); callback.onFinished(false); }
        public void logLevelStart(int level) { calls.add("logLevelStart " + level); }
        public boolean isAdLoaded() { return ready; }
        public void rateGame() { calls.add("rateGame"); }
        public void logLevelCompleted(int level) { calls.add("logLevelCompleted " + level); }
        /**
         * Always the caller's default, so no remote value ever overrides the game's own.
         */
        public int getRemoteInt(String key, int defaultValue) { return defaultValue; }
    }
}
