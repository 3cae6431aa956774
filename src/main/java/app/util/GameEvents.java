/*
 * Forwards game events to the platform handler in GameApp.ads. Each method prints a log line when
 * logEnabled is set and then returns quietly when no handler exists. levelEnded ties level results
 * to fullscreen ads: a win or loss sets it, and showFullscreen proceeds only while it is set and
 * then clears it. This allows at most one fullscreen request per ended level.
 */
package app.util;

import app.platform.GameApp;
import app.event.util.TimedAction;
import app.platform.AdsHandler;

public class GameEvents {

    public static boolean logEnabled = true;

    /**
     * Set only after the null check, so it stays false whenever no ads handler exists.
     */
    public static boolean levelEnded = false;

    public static boolean isAdLoaded() {
        if (GameApp.ads == null) return false;
        return GameApp.ads.isAdLoaded();
    }

    public static void levelLost(int level) {
        if (logEnabled) System.out.println("Level Lose: " + level);
        if (GameApp.ads == null) return;
        // The level is passed as a number and again as its decimal text, for example 3 and "3".
        GameApp.ads.logLevelFailed(level, "" + level);
        levelEnded = true;
    }

    public static void levelStarted(int level) {
        if (logEnabled) System.out.println("Level Start: " + level);
        if (GameApp.ads == null) return;
        GameApp.ads.logLevelStart(level);
    }

    public static void levelWon(int level) {
        if (logEnabled) System.out.println("Level Win: " + level);
        if (GameApp.ads == null) return;
        GameApp.ads.logLevelCompleted(level);
        levelEnded = true;
    }

    /**
     * With no handler, neither callback runs. If no ad is loaded, onFallback runs at once.
     * Otherwise the close listener picks: adShown true runs onShown and false runs onFallback.
     * Null callbacks are skipped.
     */
    public static void showRewardedAd(final TimedAction.Callback onShown, final TimedAction.Callback onFallback) {
        if (GameApp.ads == null) return;

        if (isAdLoaded()) {
            GameApp.ads.showRewardedAd(new AdsHandler.AdCloseListener() {
                @Override
                public void onClosed(boolean adShown) {
                    if (adShown) {
                        if (onShown != null) {
                            onShown.run();
                        }
                    } else if (onFallback != null) {
                        onFallback.run();
                    }
                }
            });
        } else if (onFallback != null) {
            onFallback.run();
        }
    }

    public static void rateApp() {
        if (logEnabled) System.out.println("RATE");
        if (GameApp.ads == null) return;
        GameApp.ads.rateGame();
    }

    public static void showBanner(boolean show) {
        if (logEnabled) System.out.println("Show banner: " + show);
        if (GameApp.ads == null) return;
        GameApp.ads.setBannerVisible(show);
    }

    public static void showFullscreen(AdsHandler.FullscreenCallback callback) {
        // Checked before logging, so nothing prints unless a level has ended.
        if (!levelEnded) return;
        if (logEnabled) System.out.println("FULLSCREEN");
        if (GameApp.ads == null) return;
        GameApp.ads.showFullscreenAd(callback);
        // Cleared right after the request rather than in the callback, so a second call before the
        // next level result does nothing.
        levelEnded = false;
    }
}
