package app.dialog.rate;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.quatelio.fireice.dialog.base.DialogIndex;

import app.dialog.base.Dialog;
import app.dialog.base.DialogData;
import app.dialog.base.DialogManager;
import app.audio.SoundManager;
import app.util.GameEvents;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * RateDialog — dialog wrapping RateContent.
 * On exit click the dialog is hidden.
 * On "RATE" click GameEvents.rateApp() is called.
 */
public class RateDialog extends Dialog {

    public RateContent content;

    @Override
    public DialogIndex getIndex() {
        return DialogIndex.RATE;
    }

    /**
     * No reward is tied to rating, so the data is ignored.
     */
    @Override
    public void refresh(final DialogData data) {
        // Does nothing
    }

    public RateDialog() {
        this.content = new RateContent();

        // Exit button — hide the dialog
        this.content.exitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.getInstance().playSound("sfx/uiNo.mp3");
                DialogManager.getInstance().hide(RateDialog.this.getIndex());
            }
        });

        // Rate button
        this.content.yesButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.getInstance().playSound("sfx/uiYes.mp3");
                // The dialog is not hidden here; it stays open until the exit button is pressed.
                GameEvents.rateApp();
            }
        });

        addActor(this.content);
    }
}
