/*
 * Holds one path's value listeners in a Registry and passes each one the new value, iterating the
 * registry's snapshot.
 */
package app.playerdata;

import app.event.util.Registry;

public class ValueListenerSet {
    public Registry<ValueListener> listeners;

    public ValueListenerSet() {
        listeners = new Registry<ValueListener>();
    }

    public void dispatch(Object value) {
        for (ValueListener listener : listeners.snapshot()) {
            listener.invoke(value);
        }
    }

    public interface ValueListener {
        void invoke(Object value);
    }
}
