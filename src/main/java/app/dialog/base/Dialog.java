package app.dialog.base;

import com.quatelio.fireice.dialog.base.DialogIndex;

import e.b.b.x.a.e_2;

/**
 * Base for every registered dialog. Subclasses must report a stable index for the registry.
 */
public abstract class Dialog extends e_2 {
    public Dialog() {
        // default not visible
        o0(false);
    }

    /**
     * This is used as the registry key, so each dialog type needs its own value.
     */
    public abstract DialogIndex getIndex();

    public abstract void applyRewardStatus( DialogCallback callback );
}
