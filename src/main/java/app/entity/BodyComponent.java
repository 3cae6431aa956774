package app.entity;

import com.badlogic.gdx.physics.box2d.Body;

import app.engine.ecs.core.SpawnContext;

/**
 * Holds the Box2D body that PortalComponent.teleport moves directly.
 */
public class BodyComponent implements SpawnContext {
    public Body body;

}
