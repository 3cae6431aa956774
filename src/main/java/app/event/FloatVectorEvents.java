package app.event;

import com.badlogic.gdx.math.Vector2;

import app.event.util.Registry;

public class FloatVectorEvents {
    public static Registry<Listener> listeners = new Registry<>();

    public interface Listener {
        void onStep(float delta, Vector2 velocity);
    }

    /**
     * Every listener shares the velocity instance, so changes to it carry over to later listeners.
     */
    public static void fireStep(float delta, Vector2 velocity) {
        for (Listener l : listeners.snapshot()) {
            l.onStep(delta, velocity);
        }
    }
}
