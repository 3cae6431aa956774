/*
 * onUpdate runs a three-stage state machine held in triggered, fallen and landed. The proximity
 * checks set triggered through trigger, the shake and fall timers run while triggered and not
 * fallen, and the landing check runs only once fallen. body and players must be assigned, and
 * onStart must have recorded startX, before updates begin. The flags are only ever set to true, so
 * a trap fires once.
 */
package game.behavior;

import com.badlogic.gdx.physics.box2d.BodyDef;

import java.util.ArrayList;

import app.audio.SoundManager;
import app.entity.BodyComponent;
import app.entity.InteractionState;
import app.entity.TransformComponent;
import app.world.CameraController;
import com.badlogic.ashley.core.ComponentMapper;

/**
 * Once a player comes near, the trap shakes for fallDuration, then turns dynamic and falls, and
 * turns static again on landing.
 */
public class FallTrapBehavior extends Behavior {

    public FallTrapBehavior () {

    }

    public ComponentMapper<InteractionState> stateMap;

    /**
     * Must be assigned before updates; its body type switches between static and dynamic during
     * the fall.
     */
    public BodyComponent body;

    /**
     * Positions checked every update; the list must be non-null before the first onUpdate.
     */
    public ArrayList<TransformComponent> players;

    /**
     * Trigger distances, measured from the trap's position in world coordinates.
     */
    public float rangeX = 1f, rangeY = 2.3f;

    public boolean triggered = false, fallen = false, landed = false;

    /**
     * fallTimer counts up from the trigger, and the trap is released when it reaches fallDuration.
     */
    public float fallTimer = 0.0f, fallDuration = 0.5f;
    public float shakeTimer = 0.0f, shakeInterval = 0.05f;
    public boolean shakeLeft = false;
    /**
     * Trap x at start; both the shake and the release are placed relative to it.
     */
    public float startX = 0f;

    @Override
    public void onStart() {
        stateMap = ComponentMapper.getFor(InteractionState.class);
        startX = owner.position.x;
    }

    @Override
    public void onUpdate() {
        //keep pivot in place
        body.body.setLinearVelocity(0f, body.body.getLinearVelocity().y); // Keep x velocity zero
        for (TransformComponent player : players) {
            // Triggers when a player is within rangeX horizontally and is either below the trap or
            // within rangeY vertically.
            if (Math.abs(player.position.x - owner.position.x) <= rangeX) {
                if (owner.position.y > player.position.y) {
                    // trigger returns at once after its first call, so staying in range for many
                    // frames plays the start sound only once.
                    trigger();
                } else if (Math.abs(owner.position.y - player.position.y) <= rangeY) {
                    trigger();
                }
            }
        }


        if (triggered && !fallen) {
            // shake the trap
            shakeTimer += deltaTime;
            // The trap alternates 0.1 left and right of startX every 0.05 s, about 10 moves over
            // the default 0.5 s.
            if (shakeTimer >= shakeInterval) {
                // Reset to zero instead of subtracting the interval, so leftover time is dropped.
                // At 60 frames per second, each move waits about three frames.
                shakeTimer = 0f;
                if (shakeLeft) {
                    body.body.setTransform(startX - 0.1f, body.body.getPosition().y, 0f);
                    shakeLeft = !shakeLeft;
                } else {
                    body.body.setTransform(startX + 0.1f, body.body.getPosition().y, 0f);
                    shakeLeft = !shakeLeft;
                }
            }

            fallTimer += deltaTime;
            if (fallTimer >= fallDuration) {
                fallTimer = 0f;
                // Setting fallen ends the shake branch, which requires !fallen.
                fallen = true;
                // The trap is put back on startX before turning dynamic, so the fall starts from
                // its original x.
                body.body.setTransform(startX, body.body.getPosition().y, 0f);
                //activate physics
                body.body.setType(BodyDef.BodyType.DynamicBody);
            }
        }

        // Before release nothing below runs, so the landing check never fires on a trap still
        // waiting to fall.
        if (!fallen) return;

        // The first update with upward y velocity counts as landing. The landed flag keeps the
        // sound and shake to once.
        if (body.body.getLinearVelocity().y > 0f && !landed) {
            landed = true;
            SoundManager.getInstance().playSound("sfx/fallTrap.mp3");
            CameraController.getInstance().resetShake();
            //remove velocity
            body.body.setType(BodyDef.BodyType.StaticBody);
        }
    }

    public void trigger() {
        if (triggered) return;
        SoundManager.getInstance().playSound("sfx/fallTrapStart.mp3");
        triggered = true;
        //activates fall
    }

}
