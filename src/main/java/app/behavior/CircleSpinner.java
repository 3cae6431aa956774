package app.behavior;

import app.world.CameraController;
import app.world.SoundManager;
import com.badlogic.gdx.math.Vector2;
import game.behavior.Behavior;

/**
 * The saw on a spinner arm. OrbitRotator moves and turns its body; this keeps the saw sound up
 * while a box as wide as radius (the size given to createCircle) overlaps the view, as AreaSensor
 * does for the path saws.
 */
public class CircleSpinner extends Behavior {
    public float radius, speed;

    @Override
    public void onFixedStep() {
        Vector2 vMin = CameraController.getInstance().getViewMin();
        Vector2 vMax = CameraController.getInstance().getViewMax();
        float half = radius / 2;
        if (owner.position.x - half < vMax.x && vMin.x < owner.position.x + half
                && owner.position.y - half < vMax.y && vMin.y < owner.position.y + half)
            SoundManager.getInstance().raiseSawTarget(1);
    }
}
