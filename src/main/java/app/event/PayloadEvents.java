/*
 * Notifies every registered listener of a respawn, handing each one the same GameContext with
 * body, interaction state and transform, over a registry snapshot.
 */
package app.event;

import app.event.payload.GameContext;
import app.event.util.Registry;

public class PayloadEvents {
    public static Registry<Listener> listeners = new Registry<>();

    public interface Listener {
        void onRespawn(GameContext payload);
    }

    public static void fireRespawn(GameContext payload) {
        for (Listener l : listeners.snapshot()) {
            l.onRespawn(payload);
        }
    }
}
