package app.dialog.pause;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.quatelio.fireice.dialog.base.DialogIndex;

import app.audio.SoundManager;
import app.config.ConfigRegistry;
import app.dialog.base.Dialog;
import app.dialog.base.DialogData;
import app.dialog.base.DialogManager;
import app.event.util.TimedAction;
import app.game.GameManager;
import app.playerdata.GameState;
import app.playerdata.ValueListenerSet;
import app.util.GameConfig;
import app.util.GameEvents;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Pause menu with three level actions plus sound and music toggles; the widgets and their
 * placement come from PauseDialogView.
 */
public class PauseDialog extends Dialog {

    public PauseDialogView view;

    public PauseDialog(){
        view = new PauseDialogView();
        view.exitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.getInstance().playSound("sfx/uiNo.mp3");
                // Touchable.disabled is passed here, and Touchable.enabled is passed back in
                // refresh, so a repeated tap cannot queue a second hide while the dialog
                // closes.
                view.exitButton.setTouchable(Touchable.disabled);
                //*******Đóng dialog******
                DialogManager.getInstance().hide(getIndex());
            }
        });
        view.homeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.getInstance().playSound("sfx/uiYes.mp3");
                view.homeButton.setTouchable(Touchable.disabled);
                // The level is opened before the dialog is hidden, and levelLost is reported last
                // with the current GameConfig.selectedLevel. The replay button keeps the same order.
                GameManager.getInstance().openScreen(0);
                //*******Đóng dialog******
                DialogManager.getInstance().hide(getIndex());
                GameEvents.levelLost(GameConfig.selectedLevel);
            }
        });
        view.replayButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.getInstance().playSound("sfx/uiYes.mp3");
                view.replayButton.setTouchable(Touchable.disabled);
                GameManager.getInstance().openScreen(2);
                //*******Đóng dialog******
                DialogManager.getInstance().hide(getIndex());
                GameEvents.levelLost(GameConfig.selectedLevel);
            }
        });
        view.adButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.getInstance().playSound("sfx/uiYes.mp3");
                // Unlike the other two buttons, this one is never passed Touchable.disabled, and
                // the dialog stays open until the first callback runs.
                GameEvents.showRewardedAd(new TimedAction.Callback() {
                    @Override
                    public void run() {
                        // levelUp runs before openScreen(2), and selectedLevel takes the advanced
                        // level as PLAY does, so the next level is the one opened.
                        GameState.getInstance().levelUp();
                        GameConfig.selectedLevel = GameState.getInstance().getCurrentLevel();
                        if(GameConfig.selectedLevel > ConfigRegistry.getInstance().levelConfig.records.size()) {
                            GameConfig.selectedLevel--;
                        }
                        GameManager.getInstance().openScreen(2);
                        DialogManager.getInstance().hide(getIndex());
                    }
                }, new TimedAction.Callback() {
                    // Left empty, so on this path the dialog stays open and neither levelUp nor
                    // openScreen runs.
                    @Override
                    public void run() {
                    }
                });

            }
        });
        view.soundCheckBox.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.getInstance().playSound("sfx/uiYes.mp3");
                // The check icon is not touched here; only the setting/isSoundOn listener below
                // and refresh update soundCheckIcon.
                GameState.getInstance().toggleSound();
            }
        });
        view.musicCheckBox.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.getInstance().playSound("sfx/uiYes.mp3");
                GameState.getInstance().toggleMusic();
            }
        });
        GameState.getInstance().addListener("setting/isSoundOn", new ValueListenerSet.ValueListener() {
            @Override
            public void invoke(Object value) {
                // The cast requires a Boolean; any other value type throws ClassCastException.
                // Both listeners are registered once per dialog instance, in this constructor.
                view.soundCheckIcon.setVisible((Boolean)value);
            }
        });
        GameState.getInstance().addListener("setting/isMusicOn", new ValueListenerSet.ValueListener() {
            @Override
            public void invoke(Object value) {
                view.musicCheckIcon.setVisible((Boolean)value);
            }
        });
        addActor(view);
        setVisible(false);
    }

    /**
     * Re-syncs the view from GameState each time it runs: button touch state, the skip row
     * and the two check icons.
     */
    @Override
    public void refresh(DialogData data) {

        //*******Nếu có ads******
        if(GameEvents.isAdLoaded()){
            view.adButton.setVisible(true);
            view.skipLabel.setVisible(true);
            view.adIcon.setVisible(true);
        }
        else{
            view.adButton.setVisible(false);
            view.skipLabel.setVisible(false);
            view.adIcon.setVisible(false);
        }
        view.replayButton.setTouchable(Touchable.enabled);
        view.homeButton.setTouchable(Touchable.enabled);
        view.exitButton.setTouchable(Touchable.enabled);
        //*******Nếu còn level mới******
        // Without a level to skip to, the skip row hides even with an ad loaded.
        if (!GameState.getInstance().isLevelAvailable()) {
            view.adButton.setVisible(false);
            view.skipLabel.setVisible(false);
            view.adIcon.setVisible(false);
        }
        // The icons take the inverse of the muted flags, matching the isSoundOn and isMusicOn
        // values the listeners receive.
        view.soundCheckIcon.setVisible(!GameState.getInstance().isSoundMuted());
        view.musicCheckIcon.setVisible(!GameState.getInstance().isMusicMuted());
    }

    @Override
    public DialogIndex getIndex() {
        return DialogIndex.PAUSE;
    }
}
