/*
 * Holds one faller's transform, body and timer behavior, as stored in a thorn behavior's fallers
 * list.
 */
package app.level.builders;

import app.entity.BodyComponent;
import app.entity.TransformComponent;
import game.behavior.TimedTriggerBehavior;

public class ThornLink {
    public TransformComponent transform;
    public BodyComponent body;
    public TimedTriggerBehavior timer;
}
