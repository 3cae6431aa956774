package game.behavior;

import app.entity.CharacterComponent;
import com.badlogic.gdx.math.Vector2;

public class Launcher extends Behavior {
    public float offsetX, offsetY;
    public CharacterComponent smoke;

    @Override
    public void onUpdate() {
        // owner.hidden tracks the inverse of smoke.playing every frame.
        if (owner != null)
            owner.hidden = !smoke.playing;
    }

    public void launch(float direction, Vector2 position) {
        // Launches are ignored while the smoke animation is playing.
        if (smoke.playing)
            return;
        smoke.playing = true;
        float sign = 1;
        if (direction < 0)
            sign = -1;
        // Scale x takes the sign opposite to direction, e.g. direction 3 gives a negative x scale.
        owner.scale.set(-Math.abs(owner.scale.x) * sign, owner.scale.y);
        owner.position.set(position.x + offsetX * sign, position.y - offsetY, 0);
    }
}
