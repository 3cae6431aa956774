/*
 * Controls the LOSE dialog's buttons. Close and home return to screen 0 and replay opens screen 2;
 * each of these three disables itself before hiding the dialog. The life and ad buttons show a
 * rewarded ad through GameEvents and act only in its first callback. The life button then adds two
 * lives and hides the dialog, while the ad button advances the level and starts it. refresh
 * re-enables the self-disabling buttons and shows the ad widgets only when an ad is loaded and the
 * level is available.
 */
package app.dialog.lose;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.quatelio.fireice.dialog.base.DialogIndex;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.audio.SoundManager;
import app.config.ConfigRegistry;
import app.dialog.base.Dialog;
import app.dialog.base.DialogData;
import app.dialog.base.DialogManager;
import app.event.util.TimedAction;
import app.game.GameManager;
import app.playerdata.GameState;
import app.util.GameConfig;
import app.util.GameEvents;

/**
 * 再来一次对话框
 */
public class LoseDialog extends Dialog {

	public LoseDialogView content;

	public LoseDialog() {

        content = new LoseDialogView();

        content.closeButton.addListener( new ClickListener() {
            @Override
            public void clicked( final InputEvent event, final float x, final float y ) {
                SoundManager.getInstance().playSound( "sfx/uiNo.mp3" );

                // In libGDX, an actor with Touchable.disabled gets no touch events. Disabling the
                // button before hiding keeps a second tap from starting the transition twice.
                // refresh enables it again.
                content.closeButton.setTouchable( Touchable.disabled );
                // Hiding comes before openScreen here, the reverse of the order used in the ad
                // callback.
                DialogManager.getInstance().hide( getIndex() );
                GameManager.getInstance().openScreen( 0 );
            }
        } );

        content.homeButton.addListener( new ClickListener() {
            @Override
            public void clicked( final InputEvent event, final float x, final float y ) {
                SoundManager.getInstance().playSound( "sfx/uiYes.mp3" );

                content.homeButton.setTouchable( Touchable.disabled );
                DialogManager.getInstance().hide( getIndex() );
                GameManager.getInstance().openScreen( 0 );
            }
        } );

        content.replayButton.addListener( new ClickListener() {
            @Override
            public void clicked( final InputEvent event, final float x, final float y ) {
                SoundManager.getInstance().playSound( "sfx/uiYes.mp3" );

                // GameConfig.selectedLevel is not touched here. The ad path, by contrast, advances
                // it before the same openScreen(2).
                content.replayButton.setTouchable( Touchable.disabled );
                DialogManager.getInstance().hide( getIndex() );
                GameManager.getInstance().openScreen( 2 );
            }
        } );

        content.lifeButton.addListener( new ClickListener() {
            @Override
            public void clicked( final InputEvent event, final float x, final float y ) {
                SoundManager.getInstance().playSound( "sfx/uiYes.mp3" );

                // The first callback adds two lives and only hides the dialog, opening no screen.
                // The second callback is empty, so when GameEvents runs it nothing changes.
                GameEvents.showRewardedAd( new TimedAction.Callback() {
                    @Override
                    public void run() {
                        GameState.getInstance().addLife( 2 );
                        DialogManager.getInstance().hide( getIndex() );
                    }
                }, new TimedAction.Callback() {
                    @Override
                    public void run() {

                    }
                } );
            }
        } );

        content.adButton.addListener( new ClickListener() {
            @Override
            public void clicked( final InputEvent event, final float x, final float y ) {
                SoundManager.getInstance().playSound( "sfx/uiYes.mp3" );
                // levelUp runs before openScreen(2), selectedLevel takes the advanced level as PLAY
                // does, and the dialog is hidden last. The second callback does nothing.
                GameEvents.showRewardedAd( new TimedAction.Callback() {
                    @Override
                    public void run() {
                        GameState.getInstance().levelUp();
                        GameConfig.selectedLevel = GameState.getInstance().getCurrentLevel();
                        // The clamp keeps selectedLevel within the record count. Example with 30
                        // records: if getCurrentLevel returns 31 after levelUp, 31 > 30, so
                        // selectedLevel becomes 30 and that last level is started.
                        if ( GameConfig.selectedLevel > ConfigRegistry.getInstance().levelConfig.records.size() ) {
                            GameConfig.selectedLevel--;
                        }
                        GameManager.getInstance().openScreen( 2 );
                        DialogManager.getInstance().hide( getIndex() );
                    }
                }, new TimedAction.Callback() {
                    @Override
                    public void run() {

                    }
                } );
            }
        } );

		addActor( content );
		setVisible( false );
	}

    @Override
    public void refresh( DialogData data ) {
        // These three widgets are hidden again below when no level is available.
        if (GameEvents.isAdLoaded()) {
            content.adButton.setVisible(true);
            content.skipLabel.setVisible(true);
            content.adIcon.setVisible(true);
        }
        else {
            content.adButton.setVisible(false);
            content.skipLabel.setVisible(false);
            content.adIcon.setVisible(false);
        }

        // These three buttons were disabled by their own tap handlers, so re-enabling them on
        // every refresh makes them tappable each time the dialog is shown. The handlers of
        // lifeButton and adButton do not disable them, so those two need no reset here.
        content.replayButton.setTouchable( Touchable.enabled );
        content.homeButton.setTouchable( Touchable.enabled );
        content.closeButton.setTouchable( Touchable.enabled );

        // adButton, skipLabel and adIcon keep the ad-loaded result only while the level is
        // available.
        if ( !GameState.getInstance().isLevelAvailable() ) {
            content.adButton.setVisible( false );
            content.skipLabel.setVisible( false );
            content.adIcon.setVisible( false );
        }
    }

	@Override
	public DialogIndex getIndex() {
		return DialogIndex.LOSE;
	}

}
