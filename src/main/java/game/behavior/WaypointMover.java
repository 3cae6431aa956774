/*
 * Carries the inherited platformBody along waypoints keyed 0 to size - 1, stepping speed *
 * deltaTime per axis each fixed step and holding rotation at 0.
 */
package game.behavior;

import app.util.GeometryUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;

public class WaypointMover extends SensorToggle {

	public HashMap<Integer, Vector2> waypoints = new HashMap<Integer, Vector2>();
	public float speed = 2f;
	public int index = 0;
	// Set by the builder; the path always wraps from its last waypoint back to 0.
	public boolean looping;

	@Override
	public void onStart() {
		platformBody.body.setTransform(waypoints.get(0), 0f);
		index = 1;
		// The lift runs after placement, so the body starts at the raw waypoint 0 but every later
		// goal, including 0 on wrap, sits 0.3 higher; the stored vectors themselves are changed.
		for (Vector2 v : waypoints.values()) {
			v.set(v.x, v.y + 0.3f);
		}
	}

	@Override
	public void onFixedStep() {
		Vector2 at = platformBody.body.getTransform().getPosition();
		Vector2 goal = waypoints.get(index);
		float newX = GeometryUtils.moveTowards(at.x, goal.x, speed * deltaTime);
		float newY = GeometryUtils.moveTowards(at.y, goal.y, speed * deltaTime);
		if (Vector2.dst(at.x, at.y, goal.x, goal.y) <= 0.02f) {
			index += 1;
			if (index >= waypoints.size()) {
				index = 0;
			}
		}
		platformBody.body.setTransform(newX, newY, 0f);
		if (waypoints.size() > 2) {
			System.out.println(waypoints.size());
		}
	}

}
