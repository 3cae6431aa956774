package game.behavior;

import app.util.GeometryUtils;
import com.badlogic.gdx.math.Vector2;

public class MirrorRock extends Behavior {

	public int id;

	@Override
	public void onStart() {
	}

	public LaserReflection aim(Vector2 direction) {
		// Returns no target while state is 0, so the rope stops here.
		if (state == 0) {
			return null;
		}
		LaserReflection target = new LaserReflection();
		Vector2 reflected = GeometryUtils.reflect(direction.scl(-1f), launchDirection());
		// the direction is flipped from the way it's launched
		target.direction = reflected;
		target.position = owner.getPosition();
		target.tangent = owner.getUpDirection();
		target.id = id;
		return target;
	}

	public final Vector2 launchDirection() {
		// 0.7853982 radians; rotating (1, 0) gives about (0.707, 0.707), whatever the owner's
		// rotation.
		double angle = 0.7853982f;
		float unitX = 1f;
		float unitY = 0f;
		// rotate by 45 degrees
		float newX = (float) (Math.cos(angle) * unitX - Math.sin(angle) * unitY);
		float newY = (float) (Math.sin(angle) * unitX + Math.cos(angle) * unitY);
		return new Vector2(newX, newY);
	}

}
