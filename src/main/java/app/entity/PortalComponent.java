/*
 * Links a portal to its partner and sends bodies out beside that partner.
 */
package app.entity;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.ashley.core.Component;
import app.audio.SoundManager;

public class PortalComponent implements Component {
    public int portalIndex;
    public PortalComponent partner;
    public boolean flipped;
    public TransformComponent transform;

    /**
     * partner and its transform must be set. Example: a flipped partner at (10, 3) puts the body
     * at (9, 3) with angle 0 and x speed -5, keeping its y speed.
     */
    public void teleport(BodyComponent body) {
        Vector2 destPos = partner.transform.getPosition();
        float direction = 1;
        if (partner.flipped) {
            direction = -1f;
        }
        destPos.x += 1f * direction;
        body.body.setTransform(destPos, 0);
        body.body.setLinearVelocity(5 * direction, body.body.getLinearVelocity().y);
        SoundManager.getInstance().playSound("sfx/portal.mp3");
    }
}
