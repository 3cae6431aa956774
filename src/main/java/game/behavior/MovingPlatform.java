/*
 * Moves a physics platform back and forth along x, with each leg lasting 2 seconds. onStart places
 * the transform and body at start and stores the start-to-end distance. Each fixed step sets the
 * body to a position interpolated from start or end by that distance.
 */
package game.behavior;

import app.entity.BodyComponent;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import java.util.HashSet;

public class MovingPlatform extends PassengerBehavior {
    public BodyComponent body;
    public Vector2 start, end;
    public boolean forward = true;
    public float elapsed = 0, length = 0;
    public HashSet<Body> riders = new HashSet<>();

    @Override
    public void onStart() {
        owner.position.x = start.x;
        owner.position.y = start.y;
        body.body.setTransform(start, 0);
        forward = true;
        // length is the straight-line start-to-end distance, but the motion below applies it only
        // along x.
        length = Vector2.dst(start.x, start.y, end.x, end.y);
        super.onStart();
    }

    @Override
    public void onFixedStep() {
        elapsed += deltaTime;
        Vector2 destination;
        if (forward)
            destination = new Vector2(start.x, start.y).add(length * (elapsed / 2), 0);
        else
            destination = new Vector2(end.x, end.y).add(-length * (elapsed / 2), 0);
        // The destination is computed before the flip, so the step that reaches 2 s lands on the
        // far end before reversing.
        if (elapsed >= 2) {
            elapsed = 0;
            forward = !forward;
        }
        body.body.setTransform(destination, 0);
    }
}
