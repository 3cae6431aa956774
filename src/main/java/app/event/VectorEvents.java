/*
 * Announces that a key was taken, with the red flag and the position vector, to each listener in a
 * snapshot of the shared static registry.
 */
package app.event;

import com.badlogic.gdx.math.Vector2;

import app.event.util.Registry;

public class VectorEvents {
    public static Registry<Listener> listeners = new Registry<>();

    public interface Listener {
        void onKeyTaken(boolean red, Vector2 position);
    }

    public static void fireKeyTaken(boolean red, Vector2 position) {
        for (Listener l : listeners.snapshot()) {
            l.onKeyTaken(red, position);
        }
    }
}
