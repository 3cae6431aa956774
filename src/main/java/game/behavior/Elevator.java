/*
 * Moves a body up and down between its spawn height and 1.2 units below it; rising picks the goal
 * and toggleDirection, called by ElevatorSequencer, flips it.
 */
package game.behavior;

import app.entity.BodyComponent;
import app.util.GeometryUtils;

public class Elevator extends Behavior {

	public BodyComponent body;
	public float speed = 2f;
	public float upperY, lowerY;
	public boolean rising;

	@Override
	public void onStart() {
		upperY = body.body.getTransform().getPosition().y;
		lowerY = upperY - 1.2f;
		rising = true;
	}

	@Override
	public void onUpdate() {
		if (rising) {
			// Step per update is speed * deltaTime, e.g. 2 * 0.016 = 0.032; x and rotation are
			// kept.
			float newY = GeometryUtils.moveTowards(body.body.getPosition().y, upperY, speed * deltaTime);
			body.body.setTransform(body.body.getPosition().x, newY, body.body.getTransform().getRotation());
		} else {
			float newY = GeometryUtils.moveTowards(body.body.getPosition().y, lowerY, speed * deltaTime);
			body.body.setTransform(body.body.getPosition().x, newY, body.body.getTransform().getRotation());
		}
	}

	public void toggleDirection() {
		rising = !rising;
	}

}
