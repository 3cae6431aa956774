package app.event.util;

import e.b.b.x.a.h.k_2;

public class TimedAction extends k_2 {

    public interface Callback {
        void run();
    }

    public Callback callback;

    public TimedAction(Callback runnable, float duration) {
        super(duration);
        this.callback = runnable;
    }

    /**
     * The callback is the only effect. k is left empty.
     */
    @Override
    public void g() {
        callback.run();
    }

    @Override
    public void k(float factor) {
    }
}
