/*
 * Keeps the owner hovering above a target while its height offset slides back and forth, at 0.4
 * units per second of deltaTime, between +speed and -speed.
 */
package game.behavior;

import app.entity.TransformComponent;
import app.util.GeometryUtils;

public class BobBehavior extends Behavior {

    public BobBehavior () {

    }

    public TransformComponent target;

    public float amplitude = 1.5f, speed = 0.1f, offsetY = 0f, direction = 0f;

    @Override
    public void onStart() {
        direction = speed;
        owner.scale.set(0.7f, 0.7f);
    }

    @Override
    public void onUpdate() {
        owner.position.x = target.position.x;
        owner.position.y = target.position.y + amplitude + offsetY;
        offsetY = GeometryUtils.moveTowards(offsetY, direction, deltaTime * 0.4f);
        // Once offsetY reaches direction, the target flips sign, so with speed 0.1 the owner
        // swings between 1.6 and 1.4 above the target.
        if (offsetY == direction) direction *= -1;
    }

}
