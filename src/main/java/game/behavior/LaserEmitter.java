/*
 * Works like LaserController, but sizes sprites with setSize rather than setScale and handles only
 * hit types 18 and 21. After every cast, it tells a LaserPlatformMover to head for its end when
 * the ray hit receiverBody and for its start otherwise. Each fixed step collapses all segments,
 * casts from the owner, then casts one ray per returned target until a target id repeats or none
 * comes back. world, segments, receiverBody and mover must be set before the first fixed step, and
 * onStart creates the ray callback and the mappers.
 */
package game.behavior;

import app.entity.BodyComponent;
import app.entity.CharacterComponent;
import app.entity.ItemListComponent;
import app.entity.TypeComponent;
import app.entity.TransformComponent;
import app.util.GeometryUtils;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

/**
 * Casts a laser along the owner's up direction. A hit on an entity of type 18 (a Rotor) or 21 (a
 * MirrorRock) may return a target from which the laser continues, one segment per bounce.
 */
public class LaserEmitter extends Behavior {

	/**
	 * Told after every cast to head for its end or its start, so the last cast of a step decides.
	 */
	public LaserPlatformMover mover;
	public ArrayList<PartPair> segments = new ArrayList<PartPair>();
	public LaserReflection target;
	/**
	 * Body whose hit sends the mover to its end.
	 */
	public BodyComponent receiverBody;
	public World world;
	public Fixture hitFixture;
	public Vector2 hitPoint, beamDirection;
	public RayCastCallback rayCallback;
	public ComponentMapper<TypeComponent> typeMap;
	public ComponentMapper<ItemListComponent> itemsMap;
	/**
	 * hitDist is measured from lastPos, not as Box2D's fraction; range caps each ray at 100.
	 */
	public float hitDist, range = 100f;
	public Vector2 lastPos = new Vector2();
	/**
	 * Target ids already cast from during this step; a repeat stops the chain.
	 */
	public ArrayList<Integer> usedIds = new ArrayList<Integer>();

	@Override
	public void onStart() {
		typeMap = ComponentMapper.getFor(TypeComponent.class);
		itemsMap = ComponentMapper.getFor(ItemListComponent.class);
		rayCallback = new RayCastCallback() {

			@Override
			public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
				// find the hit closest to the last hit position
				// the first ray will compare with the owner's position
				if (hitFixture == null) {
					hitFixture = fixture;
					hitPoint = point;
					hitDist = Vector2.dst(lastPos.x, lastPos.y, point.x, point.y);
				} else if (Vector2.dst(lastPos.x, lastPos.y, point.x, point.y) < hitDist) {
					hitFixture = fixture;
					hitPoint = point;
					hitDist = Vector2.dst(lastPos.x, lastPos.y, point.x, point.y);
				}
				// Returning 1 keeps the ray unclipped so every fixture on it is compared, whatever
				// order Box2D reports them in.
				return 1f;
			}
		};
	}

	/**
	 * Reused end point of the owner's first ray.
	 */
	public Vector2 rayEnd = new Vector2();

	@Override
	public void onFixedStep() {
		// Cleared so updateTarget only reads a hit from this step's ray; it expects the ray to hit
		// something within range.
		hitFixture = null;
		usedIds.clear();
		beamDirection = owner.getUpDirection();
		rayEnd.set(0f, 0f);
		rayEnd.add(owner.getPosition());
		// For example, with the owner at (2,0) facing up (0,1), rayEnd becomes (2,100).
		rayEnd.add(owner.getUpDirection().scl(range));
		// All segments share the first segment's height; the list must not be empty.
		float partHeight = segments.get(0).part.sprite.getHeight();
		// collapse every part before extending them again
		for (PartPair p : segments) {
			p.part.sprite.setSize(0, partHeight);
		}
		TransformComponent anchor = segments.get(0).anchor;
		CharacterComponent part = segments.get(0).part;
		// The callback measures from lastPos, so it must be set before the cast.
		lastPos.set(owner.getPosition());
		// Drawn at full range until the ray shows where it stops.
		part.sprite.setSize(range, partHeight);
		world.rayCast(rayCallback, owner.getPosition(), rayEnd);
		// Turns the anchor by the angle from its forward to the cast direction, so the sprite lies
		// along the laser.
		anchor.angle += GeometryUtils.angleBetween(owner.getUpDirection(), anchor.getForward());
		updateTarget();
		if (target != null) {
			// the first part reaches exactly to the next target
			float toTarget = Vector2.dst(owner.getPosition().x, owner.getPosition().y, target.position.x, target.position.y);
			part.sprite.setSize(toTarget, partHeight);
		} else {
			// With no target the segment ends at the hit nearest the owner, hitDist away.
			part.sprite.setSize(hitDist, partHeight);
		}
		int index = 0;
		while (target != null) {
			// stop once a target repeats; the part index wraps around the array size.
			if (usedIds.contains(target.id)) {
				// Returning here skips the cast for the repeated id, and the segments keep the
				// sizes set so far.
				return;
			}
			hitFixture = null;
			index += 1;
			// After more bounces than segments, earlier segments are resized again.
			if (index >= segments.size()) {
				index = 0;
			}
			anchor = segments.get(index).anchor;
			part = segments.get(index).part;
			lastPos.set(target.position);
			part.sprite.setSize(range, partHeight);
			anchor.position.x = target.position.x;
			anchor.position.y = target.position.y;
			anchor.angle += GeometryUtils.angleBetween(target.direction, anchor.getForward());
			Vector2 partStart = new Vector2(target.position);
			// Both vectors are copied before the cast because add and scl change target.position
			// and target.direction in place.
			Vector2 end = new Vector2(target.position.add(target.direction.scl(range)));
			// Recorded before casting, so a chain that comes back to this id ends there.
			usedIds.add(target.id);
			// The next aim call receives this redirect's outgoing direction.
			beamDirection = target.direction;
			// Cleared so that, if the next hit gives no target, the loop ends.
			target = null;
			world.rayCast(rayCallback, partStart, end);
			updateTarget();
			if (target != null) {
				float partLength = Vector2.dst(partStart.x, partStart.y, target.position.x, target.position.y);
				part.sprite.setSize(partLength, partHeight);
			} else {
				part.sprite.setSize(hitDist, partHeight);
			}
		}
	}

	/**
	 * Sets target from the hit entity, or null when the hit gives none. The mover goes to its end
	 * only when the hit body is its receiver's body.
	 */
	public final void updateTarget() {
		target = null;
		if (hitFixture.getBody().getUserData() instanceof Entity) {
			Entity hitEntity = (Entity) hitFixture.getBody().getUserData();
			TypeComponent type = typeMap.get(hitEntity);
			if (type != null) {
				switch (type.type) {
				case 18:
					// The entity's first item entry must be the matching behaviour for this cast.
					Rotor rotor = (Rotor) itemsMap.get(hitEntity).entries.get(0);
					target = rotor.aim(beamDirection);
					break;
				case 21:
					MirrorRock rock = (MirrorRock) itemsMap.get(hitEntity).entries.get(0);
					target = rock.aim(beamDirection);
					break;
				}
			}
		}
		// Checked on every cast, including bounces. If the receiver is hit only on the second ray,
		// the first call sends the mover to its start and the second sends it to its end, and the
		// second call is the one that stands.
		if (hitFixture.getBody() == receiverBody.body) {
			mover.setTargetToEnd();
		} else {
			mover.setTargetToStart();
		}
	}

}
