/*
 * Sizes the inherited sensor box to a square whose width and height both equal radius when the
 * behaviour starts, so radius must be set before onStart runs.
 */
package app.behavior;

import game.behavior.AreaSensor;

/**
 * The saw on a spinner arm. OrbitRotator moves and turns its body; this keeps the saw sound up
 * while a box as wide as radius (the size given to createCircle) overlaps the view, as AreaSensor
 * does for the path saws.
 */
public class CircleSpinner extends AreaSensor {
    public float radius, speed;

    @Override
    public void onStart() {
        width = height = radius;
    }
}
