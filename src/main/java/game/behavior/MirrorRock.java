/*
 * Turns an incoming laser direction into a LaserReflection: the reversed direction is mirrored
 * about a fixed diagonal normal, and the new hop starts from the owner's position with the owner's
 * up direction as its tangent.
 */
package game.behavior;

import app.util.GeometryUtils;
import com.badlogic.gdx.math.Vector2;

public class MirrorRock extends Behavior {

	/**
	 * Copied into every LaserReflection this rock produces.
	 */
	public int id;

	@Override
	public void onStart() {
	}

	public LaserReflection aim(Vector2 direction) {
		// Returns no target while state is 0, so the laser stops here.
		if (state == 0) {
			return null;
		}
		LaserReflection target = new LaserReflection();
		// the direction is flipped from the way it's launched
		target.direction = GeometryUtils.reflect(direction.scl(-1f), surfaceNormal());
		target.position = owner.getPosition();
		target.tangent = owner.getUpDirection();
		target.id = id;
		return target;
	}

	public final Vector2 surfaceNormal() {
		// 0.7853982 radians; rotating (1, 0) gives about (0.707, 0.707), whatever the owner's
		// rotation.
		double angle = 0.7853982f;
		// rotate by 45 degrees
		return new Vector2((float) Math.cos(angle), (float) Math.sin(angle));
	}

}
