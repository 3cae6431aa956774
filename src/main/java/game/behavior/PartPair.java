package game.behavior;

import app.entity.CharacterComponent;
import app.entity.TransformComponent;

/**
 * One laser segment: a sprite whose width is set, and its anchor transform.
 */
public class PartPair {

	public CharacterComponent part;
	public TransformComponent anchor;

}
