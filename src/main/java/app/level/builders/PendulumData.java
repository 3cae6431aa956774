package app.level.builders;

import com.badlogic.gdx.physics.box2d.Body;

import game.behavior.RopeBehavior;

/**
 * this class represents the pendulum element of the chain sections
 */

public class PendulumData {
    public Body body;
    /**
     * Width and height are in world units: the area size times 0.01.
     */
    public float width;
    public float height;
    public RopeBehavior link;
}
