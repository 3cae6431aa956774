package app.entity;

import app.engine.ecs.core.SpawnContext;

public class TimerComponent implements SpawnContext {
    public int stage = 0;
    public float elapsedTime = 0;
    public boolean finished = false;

    public int getStage() {
        return stage;
    }

    /**
     * Changing stage restarts elapsedTime, so each stage is timed from zero.
     */
    public void setStage(int stage) {
        this.stage = stage;
        elapsedTime = 0;
    }
}
