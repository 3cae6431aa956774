/*
 * Toggles each elevator in list order, pauseLength seconds apart, then waits cycleLength and
 * sweeps back the other way; the list must not be empty, since get(index) runs on every toggle.
 */
package game.behavior;

import java.util.ArrayList;

public class ElevatorSequencer extends Behavior {

	public ArrayList<Elevator> elevators = new ArrayList<Elevator>();
	public float progress, pauseTimer = 0f;
	public int index = 0, direction = 1;
	public float cycleLength = 1.5f, pauseLength = 0.15f;

	@Override
	public void onStart() {
		progress = cycleLength;
	}

	@Override
	public void onUpdate() {
		progress += deltaTime;
		if (progress < cycleLength) {
			return;
		}
		pauseTimer += deltaTime;
		if (pauseTimer < pauseLength) {
			return;
		}
		pauseTimer = 0f;
		elevators.get(index).toggleDirection();
		index += direction;
		if (index >= elevators.size()) {
			progress = 0f;
			direction *= -1;
			// The end elevator is toggled first again on the return sweep, e.g. with three
			// elevators the order runs 0, 1, 2, then 2, 1, 0.
			index = elevators.size() - 1;
		} else if (index < 0) {
			progress = 0f;
			direction *= -1;
			index = 0;
		}
	}

}
