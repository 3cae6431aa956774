/*
 * A view with no actors or entry behaviour of its own that reports EMPTY_VIEW as its index.
 */
package app.view.rescue;

import com.quatelio.fireice.view.base.ViewIndex;

import app.view.BaseView;
import app.view.ViewParams;

public class EmptyView extends BaseView {
    @Override
    public ViewIndex getIndex() {
        return ViewIndex.EMPTY_VIEW;
    }
    @Override
    public void onEnter(ViewParams params) {

    }

}
