/*
 * Keeps one BaseView per ViewIndex on a shared Stage and switches between them. init must run
 * before open or switchTo, since it sets the stage that register adds actors to. A switch hides
 * the current view and calls its onExit, then enters and shows the target, which becomes
 * currentView.
 */
package app.view;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.quatelio.fireice.view.base.ViewIndex;

import app.platform.GameApp;
import app.screen.game.StartView;
import app.spin.view.SpinView;
import app.ui.level.LevelView;
import app.view.rescue.EmptyView;
import app.view.rescue.RescueView;
import ui.gift.GiftView;

import java.util.HashMap;

public class ViewManager {

    public GameApp game;
    public Stage stage;
    /**
     * Created on the first getInstance call; init still has to be called on it before use.
     */
    public static ViewManager instance;

    public HashMap<ViewIndex, BaseView> views = new HashMap<>();

    public BaseView currentView;

    public static ViewManager getInstance() {
        if (instance == null) instance = new ViewManager();
        return instance;
    }

    /**
     * Registered views stay on the stage hidden, because of BaseView's constructor, until shown; a
     * second view with the same index replaces the map entry but both stay on the stage.
     */
    public final void register(BaseView view) {
        stage.addActor(view);
        views.put(view.getIndex(), view);
    }

    public final void show(ViewIndex index, ViewParams params) {
        // The index must have been registered; views.get returns null otherwise.
        currentView = views.get(index);
        // onEnter gets the params before setVisible(true), then onEntered runs.
        currentView.onEnter(params);
        currentView.setVisible(true);
        currentView.onEntered();

    }

    public void init(GameApp game, Stage stage) {
        this.stage = stage;
        this.game = game;
        register(new EmptyView());
        register(new StartView());
        register(new LevelView());
        register(new SpinView());
        register(new GiftView());
        register(new RescueView());
    }

    /**
     * Passes null params, so each view's onEnter must accept null.
     */
    public void open(ViewIndex index) {
        switchTo(index, null);
    }

    public void switchTo(ViewIndex index, ViewParams params) {
        if (currentView != null) {
            // The old view is hidden before its onExit runs, and the new view is only entered
            // afterwards.
            currentView.setVisible(false);
            currentView.onExit();
            show(index, params);
        } else {
            show(index, params);
        }
    }
}
