package app.world;

import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Holds the Box2D world, the camera and its own body definition; update adds nothing beyond the
 * base system.
 */
public class WorldSystem
extends EntitySystem 
{
	public com.badlogic.gdx.physics.box2d.World world;
	
	public OrthographicCamera camera;

	public com.badlogic.gdx.physics.box2d.BodyDef bodyDef;

	public WorldSystem (com.badlogic.gdx.physics.box2d.World world, OrthographicCamera camera)
	{
		super();
		
		this.bodyDef = new com.badlogic.gdx.physics.box2d.BodyDef();

		this.world = world;
		this.camera = camera;
	}

	@Override
	public void update (float deltaTime)
	{
		super.update(deltaTime);
	}
}
