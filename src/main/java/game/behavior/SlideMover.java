/*
 * Moves a body toward startPoint or endPoint each fixed step, whichever setTargetToStart or
 * setTargetToEnd picked last; SwitchedTrigger picks on every TriggerSensor update.
 */
package game.behavior;

import app.entity.BodyComponent;
import app.util.GeometryUtils;
import com.badlogic.gdx.math.Vector2;

public class SlideMover extends SensorToggle {

	public Vector2 startPoint, endPoint, size;
	public BodyComponent body;

	public Vector2 target;

	@Override
	public void onStart() {
		setTargetToStart();
	}

	@Override
	public void onFixedStep() {
		// Each axis gets its own step of deltaTime * 3, e.g. 0.05 per axis at deltaTime 0.0167.
		float newX = GeometryUtils.moveTowards(body.body.getPosition().x, target.x, deltaTime * 3f);
		float newY = GeometryUtils.moveTowards(body.body.getPosition().y, target.y, deltaTime * 3f);
		body.body.setTransform(newX, newY, body.body.getTransform().getRotation());
	}

	public void setTargetToStart() {
		this.target = startPoint;
	}

	public void setTargetToEnd() {
		this.target = endPoint;
	}

}
