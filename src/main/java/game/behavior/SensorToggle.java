/*
 * Platform whose first fixture becomes a sensor when onMoved runs with no passengers, letting
 * bodies pass through it. disable turns that fixture solid again.
 */
package game.behavior;

import app.entity.BodyComponent;

public class SensorToggle extends PassengerBehavior {

    public BodyComponent platformBody;
    public boolean oneWay = true;

    @Override
    public void onMoved() {
        // oneWay gates only this hook, independent of Behavior.enabled.
        if (!oneWay) return;
        // Only an empty passenger list triggers the switch. With riders aboard, the fixture is
        // left as it is.
        if (passengers.size() <= 0)
            platformBody.body.getFixtureList().first().setSensor(true);
    }

    public void disable() {
        platformBody.body.getFixtureList().first().setSensor(false);
    }
}
