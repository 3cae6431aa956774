/*
 * Feeds the ambient rock sound from the owner's motion. Each fixed step sets the target to 1 when
 * x changed and y moved less than 0.1 since the last step, else to 0.
 */
package game.behavior;

import com.badlogic.gdx.math.Vector2;

import app.world.AmbientSoundSystem;

public class MovingSensorBehavior extends Behavior {

    public MovingSensorBehavior () {

    }

    public Vector2 lastPosition = new Vector2();

    @Override
    public void onStart() {
        lastPosition.set(owner.position.x, owner.position.y);
    }

    @Override
    public void onFixedStep() {
        float dY = Math.abs(owner.position.y - lastPosition.y);
        if (lastPosition.x != owner.position.x && dY < 0.1f) {
            AmbientSoundSystem.getInstance().raiseRockTarget(1.0f);
        } else {
            AmbientSoundSystem.getInstance().raiseRockTarget(0f);
        }
        // Refreshed after the check, so each step compares against the previous one.
        lastPosition.set(owner.position.x, owner.position.y);
    }
}
