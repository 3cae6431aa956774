/*
 * Once armed, waits delay seconds, 3 by default, and then hides the owner and disables its body a
 * single time. Calling arm again has no effect.
 */
package game.behavior;

import app.entity.BodyComponent;

public class TimedTriggerBehavior extends Behavior {

    public TimedTriggerBehavior () {

    }

    public BodyComponent body;

    public float elapsed = 0f;

    public float delay = 3f;

    public boolean armed = false, fired = false;

    @Override
    public void onUpdate() {
        if (!armed) return;
        if (fired) return;
        elapsed += deltaTime;
        // elapsed counts only while armed and not yet fired.
        if (elapsed >= delay) {
            elapsed = 0f;
            owner.hidden = true;
            fired = true;
            body.body.setActive(false);
        }
    }

    public void arm () {
        if (armed) return;
        armed = true;
    }

}
