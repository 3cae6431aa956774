package app.event;

import app.event.util.Registry;

public class IntEvents {
    public static Registry<Listener> listeners = new Registry<>();

    public interface Listener {
        void onIndex(int index);
    }

    /**
     * SplashStage treats index as the screen index it passes to showScreen.
     */
    public static void fireIndex(int index) {
        for (Listener l : listeners.snapshot()) {
            l.onIndex(index);
        }
    }
}
