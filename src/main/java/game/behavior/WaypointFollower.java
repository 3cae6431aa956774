/*
 * Drives a body around waypoints keyed 0 to size - 1, wrapping back to 0, while turning it by
 * turnRate * deltaTime each fixed step.
 */
package game.behavior;

import app.entity.BodyComponent;
import app.util.GeometryUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;

public class WaypointFollower extends Behavior {

	public BodyComponent body;
	public HashMap<Integer, Vector2> waypoints = new HashMap<Integer, Vector2>();
	
	public float speed = 3f;
	public int index = 0;

	public float turnRate = 10f;

	@Override
	public void onStart() {
		// Starts on waypoint 0 and heads for waypoint 1.
		body.body.setTransform(waypoints.get(0), 0f);
		index = 1;
	}

	@Override
	public void onFixedStep() {
		Vector2 at = body.body.getTransform().getPosition();
		Vector2 goal = waypoints.get(index);
		float newX = body.body.getPosition().x;
		float newY = body.body.getPosition().y;
		// With one waypoint the body holds its position and only turns; goal is then unused.
		if (waypoints.size() > 1) {
			// translation
			newX = GeometryUtils.moveTowards(at.x, goal.x, speed * deltaTime);
			newY = GeometryUtils.moveTowards(at.y, goal.y, speed * deltaTime);
			// Arrival is checked on the position before this step's move, within 0.02.
			if (Vector2.dst(at.x, at.y, goal.x, goal.y) <= 0.02f) {
				index += 1;
				if (index >= waypoints.size()) {
					index = 0;
				}
			}
		}
		float angle = body.body.getTransform().getRotation() - turnRate * deltaTime;
		if (angle <= -360f) {
			angle += 360f;
		}
		body.body.setTransform(newX, newY, angle);
	}

}
