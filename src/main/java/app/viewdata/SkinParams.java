/*
 * View parameter type whose only payload is the public skin config row.
 */
package app.viewdata;

import com.quatelio.fireice.config.skinCf.SkinCfR;

import app.view.ViewParams;

/**
 * Carries a SkinCfR to the entered view's onEnter.
 */
public class SkinParams extends ViewParams {
    public SkinCfR skin;
}
