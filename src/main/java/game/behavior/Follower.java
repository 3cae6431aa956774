/*
 * Chases a target transform once one is set. Within 0.4 units it collects its linked coin and
 * removes its own entity. Independently of the chase, each fixed step wobbles the angle between 10
 * and -10 and pulses the scale around baseX. setTarget is the only way to start the chase, and it
 * also halves the pulse base.
 */
package game.behavior;

import app.entity.TransformComponent;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class Follower extends Behavior {
    public TransformComponent target;
    public float phaseTimer = 0;
    public float phaseOneEnd = 0.2f;
    public float phaseTwoEnd = 0.4f;
    public float swayTimer = 0;
    public float swayOneEnd = 0.4f;
    public float swayTwoEnd = 0.8f;
    public float baseX;

    public Coin coin;

    @Override
    public void onStart() {
        baseX = owner.scale.x;
    }

    @Override
    public void onFixedStep() {

        if (target != null) {
            float tx = target.position.x;
            float ty = target.position.y;

            // The lerp factor is deltaTime * 10, so at 1/60 s the follower closes about a sixth of
            // the remaining gap per step. The approach slows as it nears.
            owner.position.x = MathUtils.lerp(owner.position.x, tx, deltaTime * 10.f);
            owner.position.y = MathUtils.lerp(owner.position.y, ty, deltaTime * 10.f);

            // Within 0.4 units the coin is collected at this position and this entity is removed
            // once the scripts have run (stripping it now would empty the list being run); the
            // wobble below still runs this step.
            if (Vector2.dst(owner.position.x, owner.position.y, tx, ty) <= 0.4f) {
                coin.collect(owner.getPosition());
                engine.removeEntity(entity);
            }
        }


        // Rotation wobble
        phaseTimer += deltaTime;
        // The cycle eases toward 10 degrees until 0.2 s and toward -10 until 0.4 s. It then resets
        // the timer, which leaves the angle unchanged for that one step.
        if (phaseTimer <= phaseOneEnd)
            owner.angle = MathUtils.lerp(owner.angle, 10, deltaTime * 5);
        else if (phaseTimer <= phaseTwoEnd)
            owner.angle = MathUtils.lerp(owner.angle, -10, deltaTime * 5);
        else
            phaseTimer = 0;

        swayTimer += deltaTime;
        if (swayTimer <= swayOneEnd) {
            // Both axes aim at baseX + 0.1, so y is pulled toward x's base even if it started
            // different.
            owner.scale.x = MathUtils.lerp(owner.scale.x, baseX + 0.1f, deltaTime * 5);
            owner.scale.y = MathUtils.lerp(owner.scale.y, baseX + 0.1f, deltaTime * 5);
        } else if (swayTimer <= swayTwoEnd) {
            owner.scale.x = MathUtils.lerp(owner.scale.x, baseX, deltaTime * 5);
            owner.scale.y = MathUtils.lerp(owner.scale.y, baseX, deltaTime * 5);
        } else
            swayTimer = 0;
    }

    public void setTarget(TransformComponent target) {
        if (this.target == null) {
            this.target = target;
            // The halving happens only on the first non-null target. Later calls are ignored, so
            // the pulse settles around half the starting x scale.
            baseX /= 2;
        }
    }
}
