package game.behavior;

import app.world.CameraController;
import app.world.AmbientSoundSystem;
import com.badlogic.gdx.math.Vector2;

public class BoundsTrigger
extends Behavior
{
	public float boxWidth, boxHeight;
	
	@Override
	public void onFixedStep()
	{
		// Box centred on the owner; only touching a view edge does not count as overlap.
		final Vector2 boxMin = new Vector2();
		boxMin.set(this.owner.position.x - this.boxWidth / 2, this.owner.position.y - this.boxHeight / 2);
		final Vector2 boxMax = new Vector2();
		boxMax.set(this.owner.position.x + this.boxWidth / 2, this.owner.position.y + this.boxHeight / 2);
		final Vector2 viewMin = CameraController.getInstance().getViewMin();
		final Vector2 viewMax = CameraController.getInstance().getViewMax();

		// Check overlap of box and view bounds.
		final boolean inView =
				boxMin.x < viewMax.x &&
				viewMin.x < boxMax.x &&
				boxMin.y < viewMax.y &&
				viewMin.y < boxMax.y;

		// AmbientSoundSystem zeroes the platform target each update, so this must run every step
		// while the box is in view.
		if (inView)
		{
			AmbientSoundSystem.getInstance().raisePlatformTarget(1.0f);
		}
		else
		{
			AmbientSoundSystem.getInstance().raisePlatformTarget(0.0f);
		}
	}
}
