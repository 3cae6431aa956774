/*
 * Static listener registry for a signal with no arguments: fire calls invoke on every listener
 * returned by listeners.snapshot(), in that order.
 */
package app.event;

import app.event.util.Registry;

public class AdUnavailableEvents {
    /**
     * A separate registry from VoidEvents, so VoidEvents.fire never reaches these listeners.
     */
    public static Registry<Listener> listeners = new Registry<>();

    public interface Listener {
        void invoke();
    }

    public static void fire() {
        for (Listener listener : listeners.snapshot()) {
            listener.invoke();
        }
    }
}
