package app.world;

import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Holds the Box2D world, the camera and its own event queue; update adds nothing beyond the base
 * system.
 */
public class WorldSystem
extends EntitySystem 
{
	public com.badlogic.gdx.physics.box2d.World world;
	
	public OrthographicCamera playerBody;

	public com.badlogic.gdx.physics.box2d.BodyDef eventQueue;

	public WorldSystem (com.badlogic.gdx.physics.box2d.World world, OrthographicCamera playerBody)
	{
		super();
		
		this.eventQueue = new com.badlogic.gdx.physics.box2d.BodyDef();

		this.world = world;
		this.playerBody = playerBody;
	}

	@Override
	public void update (float deltaTime)
	{
		super.update(deltaTime);
	}
}
