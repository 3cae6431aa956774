/*
 * Signals a no-argument event to every listener, looping over a registry snapshot so listeners may
 * unregister while it fires.
 */
package app.event;

import app.event.util.Registry;

public class VoidEvents {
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
