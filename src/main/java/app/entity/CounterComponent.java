package app.entity;

import app.engine.ecs.core.SpawnContext;

/**
 * Plain integer counter, starting at zero on each new component.
 */
public class CounterComponent implements SpawnContext {
    public int count = 0;
}
