/*
 * Base for screens switched by ViewManager: each starts hidden, reports its ViewIndex key and
 * receives enter, entered and exit callbacks around visibility changes.
 */
package app.view;

import com.quatelio.fireice.view.base.ViewIndex;

import com.badlogic.gdx.scenes.scene2d.Group;

public abstract class BaseView extends Group {

    public BaseView() {
        setVisible(false);
    }

    public abstract void onEnter(ViewParams params);

    public void onEntered() {

    }

    public void onExit() {

    }

    public abstract ViewIndex getIndex();

}
