/*
 * Contract between the game and its host for analytics, banner and ad display, rating and remote
 * integers. Ad results come back through the two callback interfaces, and getRemoteInt takes a
 * fallback default.
 */
package app.platform;

/**
 * What the game asks of its host platform: ads, analytics, rating and remote config. GameApp.ads
 * holds the one instance; AndroidPlatform is it on a phone.
 */
public interface AdsHandler {

    void logEvent(String name);

    void setBannerVisible(boolean visible);

    void showRewardedAd(AdCloseListener listener);

    void logLevelFailed(int level, String levelId);

    void showFullscreenAd(FullscreenCallback callback);

    void logLevelStart(int level);

    boolean isAdLoaded();

    void rateGame();

    void logLevelCompleted(int level);

    int getRemoteInt(String key, int defaultValue);

    interface AdCloseListener {
        void onClosed(boolean adShown);
    }

    interface FullscreenCallback {
        void onFinished(boolean skipped);
    }
}
