/*
 * Each fixed step, builds a width-by-height box centred on the owner and tests it against the
 * camera's view bounds. It raises the ambient saw-target signal with 1 when they overlap and 0
 * otherwise.
 */
package game.behavior;

import app.world.CameraController;
import app.world.AmbientSoundSystem;
import com.badlogic.gdx.math.Vector2;

public class AreaSensor extends Behavior {
    public float width, height;

    @Override
    public void onFixedStep() {
        Vector2 min, max;
        min = new Vector2();
        max = new Vector2();
        min.set(owner.position.x - width / 2, owner.position.y - height / 2);
        max.set(owner.position.x + width / 2, owner.position.y + height / 2);

        Vector2 vMin, vMax;
        vMin = CameraController.getInstance().getViewMin();
        vMax = CameraController.getInstance().getViewMax();
        // The comparisons are strict, so a box that only touches the view edge counts as outside.
        if (min.x < vMax.x && vMin.x < max.x && min.y < vMax.y && vMin.y < max.y)
            AmbientSoundSystem.getInstance().raiseSawTarget(1);
        else
            AmbientSoundSystem.getInstance().raiseSawTarget(0);
    }
}
