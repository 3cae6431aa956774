/*
 * Holds path listeners in a Registry and calls each one with the changed path and value, iterating
 * the registry's snapshot.
 */
package app.playerdata;

import app.event.util.Registry;

public class PathListenerSet {

    public Registry<PathListener> listeners;

    public PathListenerSet() {
        listeners = new Registry<PathListener>();
    }

    public void dispatch(String path, Object value) {
        for (PathListener listener : listeners.snapshot()) {
            listener.onChanged(path, value);
        }
    }

    public interface PathListener {
        void onChanged(String path, Object value);
    }
}
