package app.platform;

import android.widget.FrameLayout;

import com.quatelio.fireice.AndroidLauncher;

/**
 * Stand-in for the ad network the game was built with (banner, rewarded and fullscreen ads). It is
 * ready once initialised; a shown ad closes at once as watched and a fullscreen ad reports itself
 * finished. No ad is ever loaded or paid for.
 */
public class GameCore {

    private boolean ready;

    public void init(AndroidLauncher launcher, AndroidPlatform platform, FrameLayout container) {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    /** The game shows (true) or hides (false) its banner through these two; there is no banner here. */
    public void setSoundEnabled(boolean enabled) {
    }

    public void setMusicEnabled(boolean enabled) {
    }

    public void setAdCloseListener(AdsHandler.AdCloseListener listener) {
        listener.onClosed(ready);
    }

    public void setFullscreenCallback(AdsHandler.FullscreenCallback callback) {
        callback.onFinished(false);
    }
}
