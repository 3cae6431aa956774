/*
 * Eases the owner each frame toward a point beside and above the target, on the side given by the
 * target's x scale, and sets the owner's x scale to face the other way.
 */
package game.behavior;

import com.badlogic.gdx.math.Vector2;

import app.entity.TransformComponent;

public class ChaseBehavior extends Behavior {

    public ChaseBehavior () {

    }

    public TransformComponent target;

    public float lerpSpeed = 3f, yOffset = 1f, xOffset = 1f;

    @Override
    public void onUpdate() {
        // A target x scale of zero or less gives dir -1, so the follow point sits xOffset units to
        // the target's left.
        float dir = (target.scale.x <= 0f) ? -1f : 1f;

        Vector2 currentPos = owner.getPosition();
        Vector2 targetPos = new Vector2(target.getPosition().x, target.getPosition().y);
        targetPos.y += yOffset;
        targetPos.x += xOffset * dir;
        owner.scale.x = -dir;
        // At 60 frames per second and lerpSpeed 3, each frame closes 5% of the remaining gap.
        Vector2 lerpPos = currentPos.lerp(targetPos, deltaTime * lerpSpeed);
        owner.position.x = lerpPos.x;
        owner.position.y = lerpPos.y;
    }

}
