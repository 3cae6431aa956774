/*
 * Broadcasts a lost life to each listener in a snapshot of the static registry, passing all of
 * them the same GameContext object in turn.
 */
package app.event;

import app.event.payload.GameContext;
import app.event.util.Registry;

public class ResultEvents {
    public static Registry<Listener> listeners = new Registry<>();

    public interface Listener {
        void onLifeLost(GameContext payload);
    }

    public static void fireLifeLost(GameContext payload) {
        for (Listener l : listeners.snapshot()) {
            l.onLifeLost(payload);
        }
    }
}
