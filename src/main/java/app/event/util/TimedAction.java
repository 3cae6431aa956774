/*
 * Wraps a callback as a scene2d temporal action that runs it once as the action begins, then just
 * fills its duration inside a sequence before finishing.
 */
package app.event.util;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class TimedAction extends TemporalAction {

    public interface Callback {
        void run();
    }

    public Callback callback;

    public TimedAction(Callback callback, float duration) {
        super(duration);
        this.callback = callback;
    }

    /**
     * The callback is the only effect. update is left empty.
     */
    @Override
    public void begin() {
        callback.run();
    }

    @Override
    public void update(float percent) {
    }
}
