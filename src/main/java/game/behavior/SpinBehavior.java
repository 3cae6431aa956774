/*
 * Spins a physics body in place. rotate advances angle by speed degrees per second of deltaTime,
 * wraps it below 360 and writes it to the body in radians.
 */
package game.behavior;

import app.entity.BodyComponent;
import com.badlogic.gdx.math.MathUtils;

public class SpinBehavior extends Behavior {

    public SpinBehavior () {

    }

    public BodyComponent body;

    public float angle;
    public float speed = 20f;

    @Override
    public void onStart() {
        //if start, set physics rotation
        body.body.setTransform(body.body.getPosition().x, body.body.getPosition().y, angle * MathUtils.degRad);
    }

    public void rotate() {
        angle += deltaTime * speed;
        // Subtracting 360 keeps the overshoot, so 365 becomes 5.
        if (angle>=360f) angle = angle-360f;
        body.body.setTransform(body.body.getPosition().x, body.body.getPosition().y, angle * MathUtils.degRad);
    }

}
