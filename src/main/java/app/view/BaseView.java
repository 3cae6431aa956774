package app.view;

import com.quatelio.fireice.view.base.ViewIndex;

import e.b.b.x.a.e_2;

public abstract class BaseView extends e_2 {

    public BaseView() {
        // Starts false; ViewManager passes true on show and false when leaving.
        o0(false);
    }

    public abstract void onEnter(ViewParams params);

    public void onEntered() {

    }

    public void onExit() {

    }

    public abstract ViewIndex getIndex();

}
