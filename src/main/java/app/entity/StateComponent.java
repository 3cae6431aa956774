package app.entity;

import app.engine.ecs.core.Entity;
import app.engine.ecs.core.SpawnContext;

/**
 * Active flag plus a target entity, which stays null until assigned.
 */
public class StateComponent implements SpawnContext {
    public boolean active;
    public Entity target;
}
