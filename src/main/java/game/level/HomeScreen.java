/*
 * Sets up the home screen's stage and, on entry, picks the first view. That view is a rescue offer
 * for the skin the selected level gives, or else the start view. It then shows the daily dialog
 * when it is due and requests a fullscreen ad. enterScreen reads the shared GameConfig fields
 * selectedLevel and levelCompleted, along with the config and player-data singletons.
 */
package game.level;

import com.quatelio.fireice.config.levelCf.LevelCfR;
import com.quatelio.fireice.dialog.base.DialogIndex;
import com.quatelio.fireice.view.base.ViewIndex;

import app.config.ConfigRegistry;
import app.dialog.base.DialogManager;
import app.platform.AdsHandler;
import app.platform.GameApp;
import app.playerdata.GameState;
import app.util.GameConfig;
import app.util.GameEvents;
import app.view.ViewManager;
import app.viewdata.SkinParams;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

public class HomeScreen extends BaseScreen {

    public HomeScreen (GameApp game) {
        super(game);
    }

    @Override
    public void render (float delta) {
        super.render(delta);
    }

    @Override
    public void setupStage () {
        // ExtendViewport keeps at least the configured width and height visible and extends one
        // axis to match the window's aspect ratio, drawing through the screen's camera.
        this.stage = new Stage(new ExtendViewport(GameConfig.screenWidth,
                GameConfig.screenHeight, camera));
    }

    /**
     * The rescue view is chosen only when a record exists for selectedLevel, levelCompleted is set, the
     * level's skin is not owned and that skin exists in config. Every other case goes to the start
     * view.
     */
    public void enterScreen () {
        // The banner is shown on every entry, whichever view follows.
        GameEvents.showBanner(true);
        // skinOverride is reset on every entry, whatever value it held before.
        GameConfig.skinOverride = 0;
        // The record is looked up by id here, while LevelScreen indexes records by selectedLevel-1.
        // An unknown id gives null.
        LevelCfR record = ConfigRegistry.getInstance().levelConfig.getLevelById(GameConfig.selectedLevel);
        if (record!=null) {
            if (GameConfig.levelCompleted) {
                if (!GameState.getInstance().ownsSkin(record.getSkin())) {
                    // The rescue view receives the config skin row through SkinParams.
                    SkinParams data = new SkinParams();
                    data.skin = ConfigRegistry.getInstance().skinConfig.getSkinById(record.getSkin());
                    if (data.skin!=null) {
                        ViewManager.getInstance().switchTo(ViewIndex.RESCUE_VIEW, data);
                    } else ViewManager.getInstance().switchTo(ViewIndex.START_VIEW, null);
                } else {
                    ViewManager.getInstance().switchTo(ViewIndex.START_VIEW, null);
                }
            } else ViewManager.getInstance().switchTo(ViewIndex.START_VIEW, null);
        } else ViewManager.getInstance().switchTo(ViewIndex.START_VIEW, null);

        // The daily dialog opens on top of whichever view was chosen, but only while today's
        // reward is unclaimed.
        if (!GameState.getInstance().getLoginData().isTodayRewarded)
        {
            DialogManager.getInstance().show(DialogIndex.DAILY);
        }
        // The callback is empty, so nothing waits for the fullscreen ad to finish.
        GameEvents.showFullscreen(new AdsHandler.FullscreenCallback(){
            @Override
            public void onFinished(boolean skipped) {
            }
        });
    }

}
