/*
 * Advances the linked spin by one step each time the sensor deactivates.
 */
package game.behavior;

public class SpinUpdater extends TriggerSensor {

    public SpinUpdater () {

    }

    public SpinBehavior rotator;

    @Override
    public void onDeactivate() {
        rotator.rotate();
    }

}
