package app.world;

import e.b.a.a.EntitySystem;
import e.b.b.r.OrthographicCamera;

/**
 * Holds the Box2D world, the camera and its own event queue; update adds nothing beyond the base
 * system.
 */
public class WorldSystem
extends EntitySystem 
{
	public com.badlogic.gdx.physics.box2d.World world;
	
	public OrthographicCamera playerBody;

	public e.b.b.w.a.a eventQueue;

	public WorldSystem (com.badlogic.gdx.physics.box2d.World world, OrthographicCamera playerBody)
	{
		super();
		
		this.eventQueue = new e.b.b.w.a.a();

		this.world = world;
		this.playerBody = playerBody;
	}

	@Override
	public void update (float deltaTime)
	{
		super.update(deltaTime);
	}
}
