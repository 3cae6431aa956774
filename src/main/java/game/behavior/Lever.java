/*
 * A lever whose angle, moved by applyInput and clamped to ±30 degrees, latches active only at
 * either end; every update points its ShuttleMover at the end or start point and rotates the body
 * to the angle.
 */
package game.behavior;

import app.audio.SoundManager;
import app.entity.BodyComponent;
import com.badlogic.gdx.math.MathUtils;

public class Lever extends Behavior {

	public ShuttleMover mover;
	public BodyComponent body;

	public boolean active;
	public float angle;
	public float speed = 5f;

	@Override
	public void onStart() {
		active = false;
		this.angle = -30f;
	}

	@Override
	public void onUpdate() {
		if (active) {
			mover.setTargetToEnd();
		} else {
			mover.setTargetToStart();
		}
		body.body.setTransform(body.body.getPosition().x, body.body.getPosition().y, angle * MathUtils.degRad);
	}

	public void applyInput(float deltaAngle) {
		angle += speed * deltaAngle;
		angle = MathUtils.clamp(angle, -30f, 30f);
		// Between the ends active keeps its last value, and the sound plays only when it changes.
		if (angle <= -30f) {
			if (active) {
				SoundManager.getInstance().playSound("sfx/lever.mp3");
			}
			active = false;
		} else if (angle >= 30f) {
			if (!active) {
				SoundManager.getInstance().playSound("sfx/lever.mp3");
			}
			active = true;
		}
	}

}
