/*
 * Base for each dialog: starts hidden, names its DialogIndex key, and redraws itself from optional
 * DialogData.
 */
package app.dialog.base;

import com.quatelio.fireice.dialog.base.DialogIndex;

import com.badlogic.gdx.scenes.scene2d.Group;

public abstract class Dialog extends Group {
    public Dialog() {
        // default not visible
        setVisible(false);
    }

    public abstract DialogIndex getIndex();

    public abstract void refresh( DialogData data );
}
