/*
 * Broadcasts a side toggle to each BoolListener, looping over a snapshot of the shared static
 * registry so the flag reaches every current listener.
 */
package app.event;

import app.event.util.Registry;

public class BoolEvents {
    public static Registry<BoolListener> listeners = new Registry<>();

    public interface BoolListener {
        void onToggle(boolean redSide);
    }

    public static void fireToggle(boolean redSide) {
        for (BoolListener listener : listeners.snapshot()) {
            listener.onToggle(redSide);
        }
    }
}
