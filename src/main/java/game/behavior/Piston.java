/*
 * pull slides the body along x within ±maxOffset of its start and spins the linked Rotor by offset
 * / maxOffset, e.g. offset -0.6 of 1.2 gives spin(-0.5).
 */
package game.behavior;

import app.entity.BodyComponent;
import com.badlogic.gdx.math.MathUtils;

public class Piston extends Behavior {

	public BodyComponent body;
	public Rotor mirror;
	public float maxOffset = 1.2f, offset = 0f, speed = 0.02f;
	public float startX;

	@Override
	public void onStart() {
		offset = 0f;
		startX = body.body.getPosition().x;
	}

	public void pull(float direction) {
		offset += speed * -direction;
		offset = MathUtils.clamp(offset, -maxOffset, maxOffset);
		body.body.setTransform(startX + offset, body.body.getPosition().y, 0f);
		mirror.spin(offset / maxOffset);
	}

}
