/*
 * Does two jobs: each fixed step it tests its box against the camera view and passes 1 or 0 to
 * AmbientSoundSystem.raiseFanTarget, and when the scan timer expires it clears the floating flag
 * on the last hits, casts three fixed upward rays and sets floating on the InteractionState of
 * each type 0 entity found. Entities still inside lose and regain the flag within one scan, so
 * between scans floating holds.
 */
package game.behavior;

import app.entity.InteractionState;
import app.entity.TypeComponent;
import app.world.CameraController;
import app.world.AmbientSoundSystem;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.World;

import java.util.HashSet;

/**
 * Reports whether its box is on screen every fixed step. About every scanInterval seconds, it
 * flags entities of type 0 that are inside it.
 */
public class ZoneSensor extends Behavior {

	public World world;
	public Vector2 zoneSize = new Vector2();
	public float scanTimer, scanInterval = 0.1f;
	public RayCastCallback rayCallback;
	public ComponentMapper<TypeComponent> typeMap;
	public ComponentMapper<InteractionState> stateMap;
	public HashSet<InteractionState> hits = new HashSet<InteractionState>();
	public Vector2 base = new Vector2(), baseLeft = new Vector2(), baseRight = new Vector2();
	public Vector2 topCenter = new Vector2(), topLeft = new Vector2(), topRight = new Vector2();

	@Override
	public void onStart() {
		typeMap = ComponentMapper.getFor(TypeComponent.class);
		stateMap = ComponentMapper.getFor(InteractionState.class);
		rayCallback = new RayCastCallback() {

			@Override
			public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
				if (!(fixture.getBody().getUserData() instanceof Entity)) {
					// Returning 1 lets the ray continue past this fixture, so every fixture on it
					// is reported.
					return 1f;
				}
				// only register a hit for entities of type 0
				Entity hitEntity = (Entity) fixture.getBody().getUserData();
				TypeComponent type = typeMap.get(hitEntity);
				// Every entity hit needs a TypeComponent; the one added to hits is its
				// InteractionState.
				if (type.type == 0) {
					hits.add(stateMap.get(hitEntity));
				}
				return 1f;
			}
		};
		// precalculate ray positions
		base.set(owner.position.x, owner.position.y - zoneSize.y / 2f);
		// Rays are placed once from the start position, so they do not follow the owner if it
		// moves; side rays sit a third of the width out, e.g. width 3 gives x offsets -1, 0 and 1,
		// running from half the height below the centre up one full height.
		baseLeft.set(base.x - zoneSize.x / 3f, base.y);
		baseRight.set(base.x + zoneSize.x / 3f, base.y);
		topCenter.set(base.x, base.y + zoneSize.y);
		topLeft.set(baseLeft.x, baseLeft.y + zoneSize.y);
		topRight.set(baseRight.x, baseRight.y + zoneSize.y);
	}

	@Override
	public void onFixedStep() {
		Vector2 zoneMin = new Vector2();
		zoneMin.set(owner.position.x - zoneSize.x / 2f, owner.position.y - zoneSize.y / 2f);
		Vector2 zoneMax = new Vector2();
		zoneMax.set(owner.position.x + zoneSize.x / 2f, owner.position.y + zoneSize.y / 2f);
		Vector2 cameraMin = CameraController.getInstance().getViewMin();
		Vector2 cameraMax = CameraController.getInstance().getViewMax();
		// Strict comparisons, so a zone only touching the view's edge counts as off screen.
		if (zoneMin.x < cameraMax.x && cameraMin.x < zoneMax.x && zoneMin.y < cameraMax.y && cameraMin.y < zoneMax.y) {
			// the zone overlaps the camera view
			AmbientSoundSystem.getInstance().raiseFanTarget(1f);
		} else {
			AmbientSoundSystem.getInstance().raiseFanTarget(0f);
		}
	}

	@Override
	public void onUpdate() {
		scan();
	}

	public final void scan() {
		scanTimer += deltaTime;
		if (scanTimer < scanInterval) {
			return;
		}
		scanTimer = 0f;
		// Clearing the old flags first lets an entity that left the zone drop floating.
		for (InteractionState hit : hits) {
			hit.floating = false;
		}
		hits.clear();
		world.rayCast(rayCallback, base, topCenter);
		world.rayCast(rayCallback, baseLeft, topLeft);
		world.rayCast(rayCallback, baseRight, topRight);
		for (InteractionState hit : hits) {
			hit.floating = true;
		}
	}

}
