/*
 * Pooled Ashley component for an entity's position, scale, hidden flag and angle in degrees, with
 * helpers that derive a 2D position and direction vectors.
 */
package app.entity;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class TransformComponent implements Component, Pool.Poolable {

    public final Vector3 position;
    public final Vector2 scale;
    public boolean hidden;
    public float angle;

    public TransformComponent() {    position = new Vector3();
        scale = new Vector2(1, 1);
        angle = 0;
        hidden = false;
    }

    // The PooledEngine hands freed components to the next level: they start again as new.
    @Override
    public void reset() {
        position.setZero();
        scale.set(1, 1);
        angle = 0;
        hidden = false;
    }

    /**
     * Returns a fresh copy of x and y and drops z, so callers may change it freely.
     */
    public Vector2 getPosition(){
        return new Vector2(position.x, position.y);
    }

    /**
     * Unit vector along angle: 0 gives (1, 0), and 90 gives (0, 1).
     */
    public Vector2 getForward() {
        double radians = angle * MathUtils.degreesToRadians;
        return new Vector2((float) Math.cos(radians), (float) Math.sin(radians));
    }

    /**
     * Forward rotated 90 degrees counter-clockwise, so angle 0 gives (0, 1).
     */
    public Vector2 getUpDirection() {
        double radians = angle * MathUtils.degreesToRadians;
        return new Vector2((float) -Math.sin(radians), (float) Math.cos(radians));
    }
}
