/*
 * View parameter type whose only payload is the public input field.
 */
package app.viewdata;

import app.util.KeyboardInput;
import app.view.ViewParams;

/**
 * Carries a KeyboardInput to the entered view's onEnter.
 */
public class InputParams extends ViewParams {
    public KeyboardInput input;
}
