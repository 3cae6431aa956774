/*
 * Counts 60 seconds while timerState.magnetized is set and broadcasts the time left each frame
 * through FloatVectorEvents. startCountdown sends 60 with a position, later frames send no
 * position, and expiry sends 0 once.
 */
package game.behavior;

import com.badlogic.gdx.math.Vector2;

import app.entity.InteractionState;
import app.event.FloatVectorEvents;

public class CountdownBehavior extends Behavior {

    public CountdownBehavior () {

    }

    public InteractionState timerState;

    public float elapsed = 0f;

    @Override
    public void onStart() {
        // Starting above 60 means that if magnetized is already set, the first update ends the
        // countdown at once.
        elapsed = 120f;
    }

    @Override
    public void onUpdate() {
        // After 60 s of counting, 0 is sent once and magnetized is cleared so it is not sent again.
        if (elapsed > 60f && timerState.magnetized) {
            timerState.magnetized = false;
            timerState.waving = false;
            FloatVectorEvents.fireMagnetTime(0f, null);
        }
        if (timerState.magnetized) {
            elapsed += deltaTime;
            FloatVectorEvents.fireMagnetTime(60f - elapsed, null);
        }
    }

    public void startCountdown (Vector2 position) {
        timerState.magnetized = true;
        timerState.waving = false;
        elapsed = 0f;
        FloatVectorEvents.fireMagnetTime(60f, position);
    }

}
