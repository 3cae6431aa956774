/*
 * Carries one laser hop's position, direction and tangent, plus an id that MirrorRock fills with
 * its own.
 */
package game.behavior;

import com.badlogic.gdx.math.Vector2;

/**
 * Where and along which direction the laser continues; id ends repeats.
 */
public class LaserReflection {

	public Vector2 direction, position, tangent;
	public int id;

}
