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

    public float pullFactor;

    @Override
    public void onFixedStep() {
        // Two points are placed pullFactor away on either side of the owner along its forward
        // direction, one for each rope end.
        Vector2 rightRay = owner.getForward().scl(pullFactor);
        Vector2 leftRay = GeometryUtils.rotate(rightRay, 180f);
        leftRay.add(owner.getPosition());
        rightRay.add(owner.getPosition());
        Vector2 leftRot = new Vector2();
        leftRot.set(leftRay.x - firstEnd.position.x, leftRay.y - firstEnd.position.y);
        leftRot = leftRot.nor();
        Vector2 rightRot = new Vector2();
        rightRot.set(rightRay.x - secondEnd.position.x, rightRay.y - secondEnd.position.y);
        rightRot = rightRot.nor();
        // Each end's angle is corrected by the angle between its forward vector and the direction
        // toward its point.
        firstEnd.angle += GeometryUtils.angleBetween(leftRot, firstEnd.getForward());
        secondEnd.angle += GeometryUtils.angleBetween(rightRot, secondEnd.getForward());
    }

}
