package app.event;

import app.event.payload.GameContext;
import app.event.util.Registry;

public class ResultEvents {
    public static Registry<Listener> listeners = new Registry<>();

    public interface Listener {
        void onResult(GameContext payload);
    }

    /**
     * As with PayloadEvents, one GameContext object is handed to every listener in turn.
     */
    public static void fireResult(GameContext payload) {
        for (Listener l : listeners.snapshot()) {
            l.onResult(payload);
        }
    }
}
