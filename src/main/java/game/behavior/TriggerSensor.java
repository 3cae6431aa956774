/*
 * A pressure plate: checkOverlaps casts rays through a box over each element, collects matching
 * entities into overlapping and sets active, while onUpdate places the elements from their
 * recorded start heights and calls the onActivate or onDeactivate hook. The hooks run every
 * update, not only on a change, so subclasses such as SwitchedTrigger reapply their effect each
 * frame. Because checkOverlaps runs after the hook, a new state takes effect on the next update.
 */
package game.behavior;

import app.audio.SoundManager;
import app.entity.TypeComponent;
import app.entity.TransformComponent;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Every scanInterval seconds, three upward rays over each element look for entities of type 0
 * or 5. Elements sit 0.2 lower while active.
 */
public class TriggerSensor extends Behavior {

	public ArrayList<TransformComponent> elements = new ArrayList<TransformComponent>();

	public boolean active;
	public World world;
	public Vector2 scanSize = new Vector2();
	/**
	 * Filled in onStart, so elements must be added before it runs; otherwise onUpdate gets no
	 * entry for that element and fails reading its y.
	 */
	public HashMap<TransformComponent, Vector2> startPositions = new HashMap<TransformComponent, Vector2>();
	public float scanInterval = 0.1f;
	public float scanTimer;
	public RayCastCallback rayCallback;
	public ComponentMapper<TransformComponent> elementMap;
	public ComponentMapper<TypeComponent> typeMap;

	public HashSet<Entity> overlapping = new HashSet<Entity>();

	@Override
	public void onStart() {
		elementMap = ComponentMapper.getFor(TransformComponent.class);
		typeMap = ComponentMapper.getFor(TypeComponent.class);
		active = false;
		for (TransformComponent t : elements) {
			startPositions.put(t, t.getPosition());
		}
		rayCallback = new RayCastCallback() {

			@Override
			public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
				if (!(fixture.getBody().getUserData() instanceof Entity)) {
					// Returning 1 lets the ray continue, so every fixture along it is reported,
					// not just the nearest.
					return 1f;
				}
				Entity hitEntity = (Entity) fixture.getBody().getUserData();
				// Every entity hit needs a TypeComponent.
				int type = typeMap.get(hitEntity).type;
				if (type == 0 || type == 5) {
					// A HashSet, so an entity crossed by several rays counts once.
					overlapping.add(hitEntity);
				}
				return 1f;
			}

		};
	}

	@Override
	public void onUpdate() {
		if (active) {
			for (TransformComponent t : elements) {
				t.position.y = startPositions.get(t).y - 0.2f;
			}
			onActivate();
		} else {
			for (TransformComponent t : elements) {
				t.position.y = startPositions.get(t).y;
			}
			onDeactivate();
		}
		checkOverlaps();
	}

	public final void checkOverlaps() {
		scanTimer += deltaTime;
		if (scanTimer < scanInterval) {
			return;
		}
		scanTimer = 0f;
		overlapping.clear();
		for (TransformComponent t : elements) {
			Vector2 base = new Vector2();
			// Rays start half the box height below the element and run up one full height, at its
			// centre and both side edges; e.g. position (4, 2) with scanSize (1, 0.5) gives rays
			// at x 3.5, 4 and 4.5 from y 1.75 to 2.25.
			base.set(t.position.x, t.position.y - scanSize.y / 2f);
			Vector2 baseLeft = new Vector2();
			baseLeft.set(base.x - scanSize.x / 2f, base.y);
			Vector2 baseRight = new Vector2();
			baseRight.set(base.x + scanSize.x / 2f, base.y);
			Vector2 topCenter = new Vector2();
			topCenter.set(base.x, base.y + scanSize.y);
			Vector2 topLeft = new Vector2();
			topLeft.set(baseLeft.x, baseLeft.y + scanSize.y);
			Vector2 topRight = new Vector2();
			topRight.set(baseRight.x, baseRight.y + scanSize.y);

			world.rayCast(rayCallback, base, topCenter);
			world.rayCast(rayCallback, baseLeft, topLeft);
			world.rayCast(rayCallback, baseRight, topRight);
		}
		if (overlapping.size() > 0) {
			if (!active) {
				SoundManager.getInstance().playSound("sfx/trigger.mp3");
			}
			active = true;
		} else {
			if (active) {
				SoundManager.getInstance().playSound("sfx/trigger.mp3");
			}
			active = false;
		}
	}

	public void onDeactivate() {
	}

	public void onActivate() {
	}

}
