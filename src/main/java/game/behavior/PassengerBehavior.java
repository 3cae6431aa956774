/*
 * Carries physics bodies with a moving owner. Each frame, the owner's movement since the last
 * frame is added to every body in passengers, and then onMoved runs as an empty hook for
 * subclasses.
 */
package game.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import java.util.HashSet;

public class PassengerBehavior extends Behavior {

    public PassengerBehavior () {

    }

    public HashSet<Body> passengers = new HashSet<>();

    public Vector2 lastPosition = new Vector2();

    @Override
    public void onStart() {
        lastPosition.x = owner.getPosition().x;
        lastPosition.y = owner.getPosition().y;
    }

    @Override
    public void onUpdate() {
        final Vector2 platformPos = owner.getPosition();
        float dX = platformPos.x - lastPosition.x;
        float dY = platformPos.y - lastPosition.y;
        // Saved before the passengers move, so the next frame measures only its own displacement.
        lastPosition.x = platformPos.x;
        lastPosition.y = platformPos.y;
        for (Body passenger : passengers) {
            Vector2 objPos = passenger.getPosition();
            objPos.x += dX;
            objPos.y += dY;
            // setTransform also resets each passenger's rotation to 0.
            passenger.setTransform(objPos, 0);
        }
        onMoved();
    }

    public void onMoved() {
    }

}
