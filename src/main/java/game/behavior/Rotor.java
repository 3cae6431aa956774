package game.behavior;

import app.entity.BodyComponent;
import app.util.GeometryUtils;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class Rotor extends Behavior {

	public BodyComponent body;
	public int id;

	public float startAngle = 0f, speed = 90f;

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
		target.direction = GeometryUtils.reflect(direction.scl(-1f), owner.getForward());
		target.position = owner.getPosition();
		target.tangent = owner.getUpDirection();
		target.id = id;
		return target;
	}

	/**
	 * 
	 * @param amount
	 *            a float between -1 and 1
	 */
	public void spin(float amount) {
		// With startAngle 0 and speed 90, amount 0.5 gives 45 degrees.
		owner.angle = startAngle + speed * amount;
		body.body.setTransform(body.body.getPosition(), owner.angle * MathUtils.degRad);
	}

}
