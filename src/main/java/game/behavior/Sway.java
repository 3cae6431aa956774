/*
 * Rocks the owner's angle toward +10 then -10 and pulses its scale up by 0.1 then back, on two
 * separate timers of about 0.4 and 0.8 seconds per cycle.
 */
package game.behavior;

import com.badlogic.gdx.math.MathUtils;

public class Sway extends Behavior {

	public float baseX, timer = 0f, angleLimit = 0.2f, angleLimit2 = 0.4f, scaleTimer = 0f, scaleLimit = 0.4f, scaleLimit2 = 0.8f;
	public boolean flipped = false;

	@Override
	public void onStart() {
		baseX = owner.scale.x;
	}

	@Override
	public void onFixedStep() {
		timer += deltaTime;
		if (timer <= angleLimit) {
			// Lerp factor deltaTime * 5 closes a share of the gap each step, e.g. 10% at deltaTime
			// 0.02.
			owner.angle = MathUtils.lerp(owner.angle, 10f, deltaTime * 5f);
		} else if (timer <= angleLimit2) {
			owner.angle = MathUtils.lerp(owner.angle, -10f, deltaTime * 5f);
		} else {
			timer = 0f;
		}

		scaleTimer += deltaTime;
		if (scaleTimer <= scaleLimit) {
			owner.scale.x = MathUtils.lerp(owner.scale.x, baseX + 0.1f, deltaTime * 5f);
			// y also aims at the x base, so both axes settle to baseX.
			owner.scale.y = MathUtils.lerp(owner.scale.y, baseX + 0.1f, deltaTime * 5f);
		} else if (scaleTimer <= scaleLimit2) {
			owner.scale.x = MathUtils.lerp(owner.scale.x, baseX, deltaTime * 5f);
			owner.scale.y = MathUtils.lerp(owner.scale.y, baseX, deltaTime * 5f);
		} else {
			scaleTimer = 0f;
		}
	}

}
