package app.game;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import e.b.b.x.a.e_2;
import e.b.b.x.a.h.j_2;
import app.event.IntEvents;
import app.event.VoidEvents;
import app.event.util.TimedAction;
import app.platform.GameApp;
import app.util.AssetLoader;
import app.util.GameConfig;
import app.util.RenderSystemHolder;
import app.util.SceneLayout;
import app.widget.ZoomableRegionWidget;

public class SplashStage extends e_2 {

    public GameApp game;
    public ZoomableRegionWidget dummyImage;
    public ZoomableRegionWidget logoImage;
    /**
     * Fixed when the stage is built, from whatever renderSystem holds at that moment.
     */
    public AssetLoader assets = RenderSystemHolder.getInstance().renderSystem;

    public SplashStage(GameApp g) {
        game = g;

        dummyImage = new ZoomableRegionWidget(assets.loadRegion("dummy.png"));
        dummyImage.p0(GameConfig.getShakenWidth());
        dummyImage.b0(GameConfig.screenHeight);

        // Create logo
        logoImage = new ZoomableRegionWidget(assets.loadRegion("images/logo.png"));
        // The logo is sized to 80% of its own values, so 500 becomes 400.
        logoImage.p0(logoImage.I() * 0.8f);
        logoImage.b0(logoImage.y() * 0.8f);

        SceneLayout.alignHorizontalCenter(logoImage, dummyImage);
        SceneLayout.alignVerticalCenter(logoImage, dummyImage);
        SceneLayout.centerInParent(logoImage);

        u0(dummyImage);
        u0(logoImage);

        // Listeners are never removed here, so every SplashStage built stays subscribed. The index
        // is captured from the event.
        IntEvents.listeners.add(index -> {
            n0(Touchable.enabled);
            dummyImage.o();

            logoImage.o();
            logoImage.i0(0);

            // The whole sequence runs on dummyImage.
            e.b.b.x.a.h.e_2 seq = new j_2();
            seq.g(e.b.b.x.a.h.a.c(.3f));
            seq.g(new TimedAction(() -> {
                logoImage.k(e.b.b.x.a.h.a.l(1f, 1, .5f, e.b.b.u.d_2.L));
            }, 1f));

            // startLevel is queued last, so the level starts only after the earlier steps of the
            // sequence.
            seq.g(new TimedAction(() -> {
                g.startLevel(index);
            }, 0f));

            dummyImage.k(seq);
        });

        // The hide path, which disables touch only as the final queued step.
        VoidEvents.listeners.add(() -> {

            dummyImage.o();

            logoImage.o();
            logoImage.k(e.b.b.x.a.h.a.k(0,0,.2f));

            e.b.b.x.a.h.e_2 seq = new j_2();
            seq.g(e.b.b.x.a.h.a.d(1f));
            // n0(Touchable.disabled) follows the 1f step, so touch stays as it was until that step
            // is done.
            seq.g(new TimedAction(() -> {
                n0(Touchable.disabled);
            }, 0f));

            dummyImage.k(seq);
        });
    }
}
