/*
 * Wraps the level selection view as the LEVEL dialog. The close button plays a sound and hides
 * this dialog. Each refresh passes GameState's current level to the view so every level button
 * recomputes its lock.
 */
package app.dialog.level;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.quatelio.fireice.dialog.base.DialogIndex;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.audio.SoundManager;
import app.dialog.base.Dialog;
import app.dialog.base.DialogData;
import app.dialog.base.DialogManager;
import app.playerdata.GameState;

/**
 * 关卡选择对话框
 */
public class LevelDialog extends Dialog {
    public LevelDialogView content;

	public LevelDialog() {
        this.content = new LevelDialogView();

        content.closeButton.addListener( new ClickListener() {
            @Override
            public void clicked( final InputEvent event, final float x, final float y ) {
                SoundManager.getInstance().playSound( "sfx/uiNo.mp3" );
                DialogManager.getInstance().hide( getIndex() );
            }
        } );
		addActor(content);
		setVisible(false);
	}

    @Override
    public void refresh( DialogData data ) {
        // This runs on every refresh, so the locks reflect progress made after the dialog was
        // built.
        content.updateLevels(GameState.getInstance().getCurrentLevel());
    }

	@Override
	public DialogIndex getIndex() {
		return DialogIndex.LEVEL;
	}

}
