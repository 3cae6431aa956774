/*
 * Builds a full-screen backdrop with a centred logo and drives it from two events: an IntEvents
 * index fades the backdrop in, pops the logo with an elastic scale, then shows that screen; a
 * VoidEvents signal shrinks the logo and fades the backdrop out before disabling touch. Each
 * handler clears running actions first, so a new event cancels a transition still in progress.
 */
package app.game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import app.event.IntEvents;
import app.event.VoidEvents;
import app.event.util.TimedAction;
import app.platform.GameApp;
import app.util.AssetLoader;
import app.util.GameConfig;
import app.util.AssetLoaderHolder;
import app.util.SceneLayout;
import app.widget.ZoomableRegionWidget;

public class SplashStage extends Group {

    public GameApp game;
    public ZoomableRegionWidget dummyImage;
    public ZoomableRegionWidget logoImage;
    /**
     * Fixed when the stage is built, from whatever AssetLoaderHolder holds at that moment.
     */
    public AssetLoader assets = AssetLoaderHolder.getInstance().assetLoader;

    public SplashStage(GameApp game) {
        this.game = game;

        dummyImage = new ZoomableRegionWidget(assets.loadRegion("dummy.png"));
        dummyImage.setWidth(GameConfig.getVisibleWidth());
        dummyImage.setHeight(GameConfig.screenHeight);

        // Create logo
        logoImage = new ZoomableRegionWidget(assets.loadRegion("images/logo.png"));
        // Shrinks the logo to 80% of its loaded size, so a 500-wide region becomes 400 wide.
        logoImage.setWidth(logoImage.getWidth() * 0.8f);
        logoImage.setHeight(logoImage.getHeight() * 0.8f);

        SceneLayout.alignHorizontalCenter(logoImage, dummyImage);
        SceneLayout.alignVerticalCenter(logoImage, dummyImage);
        SceneLayout.centerOrigin(logoImage);

        addActor(dummyImage);
        addActor(logoImage);

        IntEvents.listeners.add(index -> {
            setTouchable(Touchable.enabled);
            dummyImage.clearActions();

            logoImage.clearActions();
            // Scale 0 hides the logo until the first TimedAction grows it back to 1 over half a
            // second.
            logoImage.setScale(0);

            SequenceAction seq = new SequenceAction();
            seq.addAction(Actions.fadeIn(.3f));
            // The callback runs when this step begins, right after the 0.3 s fade, and its 1 s
            // duration then holds the sequence, so showScreen fires about 1.3 s after the event.
            seq.addAction(new TimedAction(() -> {
                logoImage.addAction(Actions.scaleTo(1f, 1, .5f, Interpolation.elasticOut));
            }, 1f));

            // showScreen is queued last, so the screen is shown only after the earlier steps of the
            // sequence.
            seq.addAction(new TimedAction(() -> {
                game.showScreen(index);
            }, 0f));

            dummyImage.addAction(seq);
        });

        VoidEvents.listeners.add(() -> {

            dummyImage.clearActions();

            logoImage.clearActions();
            // This shrink runs on the logo, outside the sequence, so it overlaps the first 0.2 s
            // of the backdrop fade.
            logoImage.addAction(Actions.scaleTo(0,0,.2f));

            SequenceAction seq = new SequenceAction();
            seq.addAction(Actions.fadeOut(1f));
            // setTouchable(Touchable.disabled) follows the 1f step, so touch stays as it was until that step
            // is done.
            seq.addAction(new TimedAction(() -> {
                setTouchable(Touchable.disabled);
            }, 0f));

            dummyImage.addAction(seq);
        });
    }
}
