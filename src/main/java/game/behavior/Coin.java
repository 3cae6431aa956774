/*
 * Coin that, once collected, is placed half a unit above the given position and counted once. Its
 * fixed steps then lift it one unit and hide it on arrival.
 */
package game.behavior;

import app.audio.SoundManager;
import app.entity.TransformComponent;
import app.util.GameConfig;
import app.util.GeometryUtils;
import com.badlogic.gdx.math.Vector2;

public class Coin extends Behavior {
    public float floatY;
    public boolean collected = false;

    @Override
    public void onFixedStep() {
        if (collected) {
            // It rises at deltaTime units per fixed step and hides only once moveTowards lands
            // exactly on floatY.
            owner.position.y = GeometryUtils.moveTowards(owner.position.y, floatY, deltaTime);
            if (owner.position.y == floatY)
                owner.hidden = true;
        }
    }

    public void collect(Vector2 position) {

        // collect can be called before this behavior's onStart has cached owner, so it fetches the
        // transform itself.
        if (owner == null)
            owner = entity.getComponent(TransformComponent.class);

        // A repeat call returns early, so GameConfig.coins grows only once per coin.
        if (collected)
            return;
        SoundManager.getInstance().playSound("sfx/collectCoin.mp3");
        owner.position.set(position.x, position.y + 0.5f, 11);
        floatY = owner.position.y + 1;
        collected = true;
        owner.hidden = false;
        GameConfig.coins++;
    }

    @Override
    public void onStart() {

    }
}
