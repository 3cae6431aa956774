/*
 * Ashley component tracking a numbered stage and the time spent in it.
 */
package app.entity;

import com.badlogic.ashley.core.Component;

public class TimerComponent implements Component {
    public int stage = 0;
    public float elapsedTime = 0;
    public boolean finished = false;

    public int getStage() {
        return stage;
    }

    /**
     * Changing the stage restarts elapsedTime at zero and leaves finished unchanged.
     */
    public void setStage(int stage) {
        this.stage = stage;
        elapsedTime = 0;
    }
}
