package app.entity;

import app.engine.ecs.core.SpawnContext;

/**
 * Every new entity with this component starts with four lives.
 */
public class LivesComponent implements SpawnContext {
    public int lives = 4;
}
