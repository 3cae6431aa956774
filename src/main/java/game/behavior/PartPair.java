package game.behavior;

import app.entity.CharacterComponent;
import app.entity.TransformComponent;

/**
 * One rope segment: a sprite whose width is set, and its anchor transform.
 */
public class PartPair {

	public CharacterComponent part;
	public TransformComponent anchor;

}
