/*
 * Each update first gathers every entity with both a body and a transform through processEntity,
 * then advances the shared Box2D world by at most one fixed 1/60 step. After a step, it copies
 * each body's position and angle, in degrees, back into that entity's transform.
 */
package app.world;

import app.entity.BodyComponent;
import app.entity.TransformComponent;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public class PhysicsSystem
extends IteratingSystem 
{
	// State for Box2D.
	public Array<Entity> bodies;
	public com.badlogic.gdx.physics.box2d.World world;
	
	/**
	 * Static, so every PhysicsSystem instance shares it.
	 */
	public static float accumulator;
	public ComponentMapper<BodyComponent> bodyMapper;
	public ComponentMapper<TransformComponent> transformMapper;

	public PhysicsSystem (com.badlogic.gdx.physics.box2d.World world)
	{
		super(Family.all(BodyComponent.class, TransformComponent.class).get());
		
		this.bodyMapper = ComponentMapper.getFor(BodyComponent.class);
		this.transformMapper = ComponentMapper.getFor(TransformComponent.class);
		// Box2D.
		this.world = world;
		this.bodies = new Array<Entity>();
	}

	@Override
	public void update (float deltaTime)
	{
		// Runs processEntity for each matching entity, filling bodies before the copy loop reads
		// it.
		super.update(deltaTime);
		
		// Step physics.
		final float step = 0.016666668f; // 1/60.
		deltaTime = Math.min(deltaTime, 0.25f);

		PhysicsSystem.accumulator += deltaTime;
		// At most one 1/60 step per update, as the per-frame player controls expect; the leftover
		// time is capped at one step, as Behavior.run caps its own.
		if (PhysicsSystem.accumulator >= step)
		{
			this.world.step(step, 6, 2);
			PhysicsSystem.accumulator -= step;
			// Example: a 0.05 frame leaves 0.0333 after the step, which is clamped to 0.0167, so
			// the next update steps however small its delta.
			PhysicsSystem.accumulator = MathUtils.clamp(PhysicsSystem.accumulator, 0.0f, step);

			// Move position of physics objects back into entity transform.
			Iterator<Entity> iterator = this.bodies.iterator();
			while (iterator.hasNext())
			{
				Entity entity = iterator.next();
				
				TransformComponent transform = this.transformMapper.get(entity);
				BodyComponent bodyComponent = this.bodyMapper.get(entity);

				final Vector2 pos = bodyComponent.body.getPosition();
				transform.position.x = pos.x;
				transform.position.y = pos.y;

				transform.angle = bodyComponent.body.getAngle() * MathUtils.radiansToDegrees;
			}
		}

		// Rebuilt every update; frames without a step leave transforms unchanged.
		this.bodies.clear();
	}

	@Override
	public void processEntity (Entity entity, float deltaTime)
	{
		this.bodies.add(entity);
	}
}
