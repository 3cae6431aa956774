/*
 * Gate door that slides between startY and targetY while a cog spins each fixed step. openness
 * tracks how far the door is from its open or closed end. That value drives a crop of the gate
 * sprite's region, so the drawn gate shrinks or grows with the door. The opening sound plays once
 * per opening when no lock is set.
 */
package game.behavior;

import app.audio.SoundManager;
import app.entity.CharacterComponent;
import app.entity.TransformComponent;
import com.badlogic.gdx.math.MathUtils;

public class TimedGate extends Behavior {
    public TransformComponent spinner, door;
    public CharacterComponent gate;
    public float baseline, travel, targetY, startY, speedScale = 1;
    public boolean opening = false, opened;
    public float openness = 1;
    public KeyCageBehavior lock;

    public float timer = 0;
    public float openTime = 2;

    @Override
    public void onStart() {
        opening = false;
        startY = door.position.y;
        // Half the region height is scaled by 0.01, so a 200-pixel region gives a target one unit
        // above startY.
        targetY = startY + gate.region.getRegionHeight() / 2f * 0.01f;
        travel = gate.region.getRegionHeight();
        baseline = gate.region.getRegionY();
        openness = 1;
        // The timer starts at openTime, so the first opening step with no lock plays the sound at
        // once.
        timer = openTime;
        if (lock != null)
            speedScale = 2;
    }

    @Override
    public void onFixedStep() {
        // Spin the cog
        spinner.angle += 10;
        if (spinner.angle >= 360)
            spinner.angle = 0;

        // Timer
        timer += deltaTime;

        float ny;
        if (opening) {
            // opened stays true until the door closes again, so the sound plays once per opening.
            if (timer >= openTime && !opened && lock == null) {
                opened = true;
                timer = 0;
                SoundManager.getInstance().playSound("sfx/gateOpen.mp3");
            }
            ny = MathUtils.lerp(door.position.y, targetY, deltaTime * 5);
            // While opening, openness falls from 1 to 0. With startY 0, targetY 1 and ny 0.25,
            // openness is 0.75.
            openness = 1 - Math.abs(ny - startY) / (targetY - startY);
        } else {
            opened = false;
            ny = MathUtils.lerp(door.position.y, startY, deltaTime * 5);
            // While closing, openness is the distance from targetY over the full travel, reaching
            // 1 back at startY.
            openness = Math.abs(ny - targetY) / (targetY - startY);
        }
        // The region's y moves from baseline (fully open) to baseline + travel (fully closed).
        gate.region.setRegionY((int) ((int) (travel * (1 - openness)) + baseline));

        door.position.y = ny;
    }

}
