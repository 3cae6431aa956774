/*
 * Turns two rope-end transforms each fixed step so that each one points at its own attachment
 * point on the owner.
 */
package game.behavior;

import com.badlogic.gdx.math.Vector2;

import app.entity.BodyComponent;
import app.entity.TransformComponent;
import app.util.GeometryUtils;

public class RopeBehavior extends Behavior {

    public RopeBehavior () {

    }

    public BodyComponent anchor;
    public TransformComponent firstEnd;
    public TransformComponent secondEnd;

    public float halfWidth;

    @Override
    public void onFixedStep() {
        // Two points are placed halfWidth away on either side of the owner along its forward
        // direction, one for each rope end.
        Vector2 rightPoint = owner.getForward().scl(halfWidth);
        // Rotating by 180 degrees mirrors the offset, so the two points lie on opposite sides of
        // the owner once both are shifted to world coordinates.
        Vector2 leftPoint = GeometryUtils.rotate(rightPoint, 180f);
        leftPoint.add(owner.getPosition());
        rightPoint.add(owner.getPosition());
        Vector2 leftDirection = new Vector2();
        leftDirection.set(leftPoint.x - firstEnd.position.x, leftPoint.y - firstEnd.position.y);
        // If an end sits exactly on its point, the difference is zero and normalizing leaves a
        // zero vector.
        leftDirection = leftDirection.nor();
        Vector2 rightDirection = new Vector2();
        rightDirection.set(rightPoint.x - secondEnd.position.x, rightPoint.y - secondEnd.position.y);
        rightDirection = rightDirection.nor();
        // Each end's angle grows by whatever angleBetween reports between the wanted direction and
        // its current forward vector, so the result depends on that helper's sign convention.
        firstEnd.angle += GeometryUtils.angleBetween(leftDirection, firstEnd.getForward());
        secondEnd.angle += GeometryUtils.angleBetween(rightDirection, secondEnd.getForward());
    }

}
