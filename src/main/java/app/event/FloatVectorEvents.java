package app.event;

import com.badlogic.gdx.math.Vector2;

import app.event.util.Registry;

public class FloatVectorEvents {
    public static Registry<Listener> listeners = new Registry<>();

    public interface Listener {
        void onMagnetTime(float secondsLeft, Vector2 position);
    }

    /**
     * Every listener shares the position instance, so changes to it carry over to later listeners.
     */
    public static void fireMagnetTime(float secondsLeft, Vector2 position) {
        for (Listener l : listeners.snapshot()) {
            l.onMagnetTime(secondsLeft, position);
        }
    }
}
