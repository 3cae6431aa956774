/*
 * Base class for per-entity scripts, driven by calling run each frame with the engine, entity and
 * frame delta. The first enabled call caches the owner transform and calls onStart. Later calls
 * call onUpdate. Any call fires at most one onFixedStep, once the accumulator reaches 1/60 s.
 */
package game.behavior;

import app.entity.TransformComponent;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.MathUtils;

public class Behavior {
    public float deltaTime;
    public Engine engine;
    public Entity entity;
    public int state = 0;
    public float accumulator = 0f;
    private static final float STEP = 1 / 60.0f;
    public boolean enabled = true;

    public TransformComponent owner;

    public void run(Engine engine, Entity entity, float delta) {
        this.engine = engine;
        this.entity = entity;
        this.deltaTime = delta;

        // Time accumulates even while disabled, so re-enabling can fire a fixed step on the very
        // first call.
        accumulator += delta;
        if (!enabled) return;

        if (state == 0) {
            state = 1;
            owner = entity.getComponent(TransformComponent.class);
            onStart();
        } else if (state == 1)
            onUpdate();

        // At most one fixed step per call; the leftover time is capped at one step
        if (accumulator >= STEP) {
            accumulator -= STEP;
            // Example: a 0.05 s frame leaves 0.05 - 0.0167 = 0.0333, which is clamped to 0.0167.
            // Subclasses still read deltaTime as the frame delta, not STEP.
            accumulator = MathUtils.clamp(accumulator, 0.0f, STEP);
            onFixedStep();
        }
    }

    public void onUpdate() {

    }

    public void onFixedStep() {

    }

    public void onStart() {

    }
}
