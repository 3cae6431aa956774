/*
 * Each update aims two arm transforms at the source body. It normalizes the vector from origin to
 * the body's position and measures its angle against referenceAxis. It then sets primaryArm and
 * secondaryArm to that angle minus and plus angleOffset.
 */
package game.behavior;

import app.entity.BodyComponent;
import app.entity.TransformComponent;
import app.util.GeometryUtils;
import com.badlogic.gdx.math.Vector2;

public class AimTracker extends Behavior {
    public Vector2 origin;
    public TransformComponent primaryArm, secondaryArm;
    public float angleOffset = 45.0f;
    public BodyComponent source;
    public Vector2 direction = new Vector2();
    public Vector2 referenceAxis = new Vector2(1, 0);

    public AimTracker() {
        origin = new Vector2();
    }

    @Override
    public void onUpdate() {
        Vector2 platformPos = source.body.getPosition();
        direction = direction.set(platformPos.x - origin.x, platformPos.y - origin.y).nor();
        float angle = Math.abs(GeometryUtils.angleBetween(referenceAxis, direction));
        float sign = 1;
        // The angle is treated as degrees. A direction below the axis is mapped into 180 to 360,
        // so an unsigned 30 becomes 330. The sign also flips, so the arms' spread is mirrored for
        // downward aims.
        if (direction.y < 0) {
            angle = 360 - angle;
            sign = -1;
        }
        primaryArm.angle = angle - (sign * angleOffset);
        secondaryArm.angle = angle + (sign * angleOffset);
    }
}
