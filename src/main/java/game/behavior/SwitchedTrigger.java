/*
 * Slides its SlideMover to the end while the trigger is active, else back to the start.
 */
package game.behavior;

public class SwitchedTrigger extends TriggerSensor {

	public SlideMover slider;

	@Override
	public void onDeactivate() {
		slider.setTargetToStart();
	}

	@Override
	public void onActivate() {
		slider.setTargetToEnd();
	}

}
