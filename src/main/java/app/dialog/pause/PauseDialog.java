package app.dialog.pause;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.quatelio.fireice.dialog.base.DialogIndex;

import app.audio.SoundManager;
import app.dialog.base.Dialog;
import app.dialog.base.DialogCallback;
import app.dialog.base.DialogManager;
import app.event.util.TimedAction;
import app.game.GameManager;
import app.playerdata.GameState;
import app.playerdata.ValueListenerSet;
import app.util.GameConfig;
import app.util.GameEvents;

import e.b.b.x.a.j.c_2;

/**
 * Pause menu with three level actions plus sound and music toggles; the widgets and their
 * placement come from PauseDialogView.
 */
public class PauseDialog extends Dialog {

    public PauseDialogView view;

    public PauseDialog(){
        view = new PauseDialogView();
        view.exitButton.m(new c_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                SoundManager.getInstance().playSound("sfx/uiNo.mp3");
                // Touchable.disabled is passed here, and Touchable.enabled is passed back in
                // applyRewardStatus, so a repeated tap cannot queue a second hide while the dialog
                // closes.
                view.exitButton.n0(Touchable.disabled);
                //*******Đóng dialog******
                DialogManager.getInstance().hide(getIndex());
            }
        });
        view.firstButton.m(new c_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                SoundManager.getInstance().playSound("sfx/uiYes.mp3");
                view.firstButton.n0(Touchable.disabled);
                // The level is opened before the dialog is hidden, and levelLost is reported last
                // with the current GameConfig.speedFactor. The second button keeps the same order.
                GameManager.getInstance().openLevel(0);
                //*******Đóng dialog******
                DialogManager.getInstance().hide(getIndex());
                GameEvents.levelLost(GameConfig.speedFactor);
            }
        });
        view.secondButton.m(new c_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                SoundManager.getInstance().playSound("sfx/uiYes.mp3");
                view.secondButton.n0(Touchable.disabled);
                GameManager.getInstance().openLevel(2);
                //*******Đóng dialog******
                DialogManager.getInstance().hide(getIndex());
                GameEvents.levelLost(GameConfig.speedFactor);
            }
        });
        view.thirdButton.m(new c_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                SoundManager.getInstance().playSound("sfx/uiYes.mp3");
                // Unlike the other two buttons, this one is never passed Touchable.disabled, and
                // the dialog stays open until the first callback runs.
                GameEvents.showInterstitial(new TimedAction.Callback() {
                    @Override
                    public void run() {
                        // levelUp runs before openLevel(2), so the level is opened after the
                        // advance.
                        GameState.getInstance().levelUp();
                        GameManager.getInstance().openLevel(2);
                        DialogManager.getInstance().hide(getIndex());
                    }
                }, new TimedAction.Callback() {
                    // Left empty, so on this path the dialog stays open and neither levelUp nor
                    // openLevel runs.
                    @Override
                    public void run() {
                    }
                });

            }
        });
        view.checkBox.m(new c_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                SoundManager.getInstance().playSound("sfx/uiYes.mp3");
                // The check icon is not touched here; only the setting/isSoundOn listener below
                // and applyRewardStatus update soundCheckIcon.
                GameState.getInstance().toggleSound();
            }
        });
        view.musicCheckBox.m(new c_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                SoundManager.getInstance().playSound("sfx/uiYes.mp3");
                GameState.getInstance().toggleMusic();
            }
        });
        GameState.getInstance().addListener("setting/isSoundOn", new ValueListenerSet.ValueListener() {
            @Override
            public void invoke(Object value) {
                // The cast requires a Boolean; any other value type throws ClassCastException.
                // Both listeners are registered once per dialog instance, in this constructor.
                view.soundCheckIcon.o0((Boolean)value);
            }
        });
        GameState.getInstance().addListener("setting/isMusicOn", new ValueListenerSet.ValueListener() {
            @Override
            public void invoke(Object value) {
                view.musicCheckIcon.o0((Boolean)value);
            }
        });
        u0(view);
        o0(false);
    }

    /**
     * Re-syncs the view from GameState each time it is applied: button touch state, the skip row
     * and the two check icons.
     */
    @Override
    public void applyRewardStatus(DialogCallback callback) {

        //*******Nếu có ads******
        if(GameEvents.isAdLoaded()){
            view.thirdButton.o0(true);
            view.skipLabel.o0(true);
            view.adIcon.o0(true);
        }
        else{
            view.thirdButton.o0(false);
            view.skipLabel.o0(false);
            view.adIcon.o0(false);
        }
        view.secondButton.n0(Touchable.enabled);
        view.firstButton.n0(Touchable.enabled);
        view.exitButton.n0(Touchable.enabled);
        //*******Nếu còn level mới******
        boolean available = GameState.getInstance().isLevelAvailable();
        view.thirdButton.o0(available);
        view.skipLabel.o0(available);
        view.adIcon.o0(available);
        // The icons take the inverse of the muted flags, matching the isSoundOn and isMusicOn
        // values the listeners receive.
        view.soundCheckIcon.o0(!GameState.getInstance().isSoundMuted());
        view.musicCheckIcon.o0(!GameState.getInstance().isMusicMuted());
    }

    @Override
    public DialogIndex getIndex() {
        return DialogIndex.PAUSE;
    }
}
