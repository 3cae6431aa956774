/*
 * Carries one entity's body, interaction state and transform together as a single event payload
 * object.
 */
package app.event.payload;

import app.entity.BodyComponent;
import app.entity.InteractionState;
import app.entity.TransformComponent;

public class GameContext {
    public BodyComponent body;
    public InteractionState state;
    public TransformComponent transform;
}
