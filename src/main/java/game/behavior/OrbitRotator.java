/*
 * Each fixed step turns every orbiter transform's angle by orbitSpeed * deltaTime degrees. It also
 * rotates each body's position around center by the same angle. In clockwise mode, bodies at odd
 * indices additionally spin about their own axis, while the others are held at rotation 0.
 */
package game.behavior;

import app.entity.BodyComponent;
import app.entity.TransformComponent;

import java.util.ArrayList;

public class OrbitRotator extends Behavior {
    public TransformComponent center;
    public ArrayList<TransformComponent> orbiters = new ArrayList<>();
    public ArrayList<BodyComponent> bodies = new ArrayList<>();
    public boolean clockwise;
    public float spinSpeed = 10, orbitSpeed = -20;

    @Override
    public void onFixedStep() {

        // delta is in degrees. The default -20 at 1/60 s gives about -0.33 degrees per step.
        float delta = orbitSpeed * deltaTime;
        for (TransformComponent orbiter : orbiters)
            orbiter.angle += delta;

        int index = 0;
        for (BodyComponent body : bodies) {
            // The same angle is converted once per body, so all bodies move by the same arc about
            // the shared centre.
            double radians = Math.toRadians(delta);
            float px = body.body.getPosition().x;
            float py = body.body.getPosition().y;

            float ox = center.position.x;
            float oy = center.position.y;

            // Standard 2D rotation of the offset from (ox, oy), added back to the centre.
            float nx = (float) (Math.cos(radians) * (px - ox) - Math.sin(radians) * (py - oy) + ox);
            float ny = (float) (Math.sin(radians) * (px - ox) + Math.cos(radians) * (py - oy) + oy);

            if (clockwise) {
                // Odd-indexed bodies keep their accumulated rotation minus spinSpeed * deltaTime.
                // Even indices and the counter-clockwise branch reset the rotation to 0 every
                // step.
                if (index % 2 != 0) {
                    float angle = body.body.getTransform().getRotation();
                    angle -= spinSpeed * deltaTime;
                    if (angle <= -360) angle += 360;
                    body.body.setTransform(nx, ny, angle);
                } else
                    body.body.setTransform(nx, ny, 0);
            } else {
                body.body.setTransform(nx, ny, 0);
            }
            index++;
        }
    }


}
