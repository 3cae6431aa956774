package app.dialog.lose;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.quatelio.fireice.dialog.base.DialogIndex;

import e.b.b.x.a.j.ClickListener;
import app.audio.SoundManager;
import app.dialog.base.Dialog;
import app.dialog.base.DialogCallback;
import app.dialog.base.DialogManager;
import app.event.util.TimedAction;
import app.game.GameManager;
import app.playerdata.GameState;
import app.util.GameEvents;

/**
 * 再来一次对话框
 */
public class LoseDialog extends Dialog {

	public LoseDialogView content;

	public LoseDialog() {

        content = new LoseDialogView();

        content.closeButton.m( new ClickListener() {
            @Override
            public void l( final InputEvent event, final float x, final float y ) {
                SoundManager.getInstance().playSound( "sfx/uiNo.mp3" );

                // In libGDX, an actor with Touchable.disabled gets no touch events. Disabling the
                // button before hiding keeps a second tap from starting the transition twice.
                // applyRewardStatus enables it again.
                content.closeButton.n0( Touchable.disabled );
                DialogManager.getInstance().hide( getIndex() );
                GameManager.getInstance().openLevel( 0 );
            }
        } );

        content.homeButton.m( new ClickListener() {
            @Override
            public void l( final InputEvent event, final float x, final float y ) {
                SoundManager.getInstance().playSound( "sfx/uiYes.mp3" );

                content.homeButton.n0( Touchable.disabled );
                DialogManager.getInstance().hide( getIndex() );
                GameManager.getInstance().openLevel( 0 );
            }
        } );

        content.replayButton.m( new ClickListener() {
            @Override
            public void l( final InputEvent event, final float x, final float y ) {
                SoundManager.getInstance().playSound( "sfx/uiYes.mp3" );

                content.replayButton.n0( Touchable.disabled );
                DialogManager.getInstance().hide( getIndex() );
                GameManager.getInstance().openLevel( 2 );
            }
        } );

        content.lifeButton.m( new ClickListener() {
            @Override
            public void l( final InputEvent event, final float x, final float y ) {
                SoundManager.getInstance().playSound( "sfx/uiYes.mp3" );

                // Only the first callback adds the two lives and hides the dialog. The second
                // callback does nothing, so the dialog stays as it is. lifeButton is not disabled
                // on tap.
                GameEvents.showInterstitial( new TimedAction.Callback() {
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

        content.adButton.m( new ClickListener() {
            @Override
            public void l( final InputEvent event, final float x, final float y ) {
                SoundManager.getInstance().playSound( "sfx/uiYes.mp3" );
                // levelUp runs before openLevel(2), and the dialog is hidden last. The second
                // callback does nothing.
                GameEvents.showInterstitial( new TimedAction.Callback() {
                    @Override
                    public void run() {
                        GameState.getInstance().levelUp();
                        GameManager.getInstance().openLevel( 2 );
                        DialogManager.getInstance().hide( getIndex() );
                    }
                }, new TimedAction.Callback() {
                    @Override
                    public void run() {

                    }
                } );
            }
        } );

		u0( content );
		o0( false );
	}

    @Override
    public void applyRewardStatus( DialogCallback callback ) {
        // These three widgets are set again below from isLevelAvailable(), so the ad-loaded result
        // here is replaced before the method returns.
        if (GameEvents.isAdLoaded()) {
            content.adButton.o0(true);
            content.skipLabel.o0(true);
            content.adIcon.o0(true);
        }
        else {
            content.adButton.o0(false);
            content.skipLabel.o0(false);
            content.adIcon.o0(false);
        }

        // The click handlers disable these three buttons on tap. They must be enabled again on
        // every call, or the next showing cannot be tapped.
        content.replayButton.n0( Touchable.enabled );
        content.homeButton.n0( Touchable.enabled );
        content.closeButton.n0( Touchable.enabled );

        // These calls come after the ad-loaded branch, so adButton, skipLabel and adIcon end with
        // the level-availability value.
        final boolean levelAvailable = GameState.getInstance().isLevelAvailable();
        content.adButton.o0( levelAvailable );
        content.skipLabel.o0( levelAvailable );
        content.adIcon.o0( levelAvailable );
    }

	@Override
	public DialogIndex getIndex() {
		return DialogIndex.LOSE;
	}

}
