package game.level;

import app.event.VoidEvents;
import app.platform.GameApp;
import app.util.GameConfig;
import e.b.b.Gdx;
import e.b.b.Screen;
import e.b.b.r.OrthographicCamera;
import e.b.b.x.a.Stage;

/**
 * The constructor calls init, which calls setupStage before any subclass constructor body runs.
 * setupStage therefore cannot rely on fields a subclass sets in its own constructor.
 */
abstract public class BaseScreen implements Screen {

    public boolean initialized;

    public boolean shown = false;

    public GameApp game;

    public OrthographicCamera camera;
    public Stage stage;
    public float cameraStartX;

    public BaseScreen (GameApp game) {
        this.game = game;
        init();
    }

    public abstract void setupStage ();

    public abstract void enterScreen ();

    @Override
    public void a (int width, int height) {
        stage.l0().n(width, height);
        // Only the first resize offsets the camera by shakeX and stores the start x. Later resizes
        // restore that x, so the shift never accumulates.
        if (!initialized)
        {
            initialized = true;
            cameraStartX = camera.j - GameConfig.shakeX;
            camera.e(-GameConfig.shakeX/2, 0);
        }
        camera.j = cameraStartX;
        camera.d();
    }

    @Override
    public void show () {
        shown = true;
        enterScreen();
        VoidEvents.fire();
    }

    @Override
    public void b (float delta) {
        Gdx.g.B(0, 0, 0, 1);
        Gdx.g.m(16384);
        // Frame time is capped at 1/30 s, so one slow frame advances the stage at most about 33
        // ms.
        stage.V(Math.min(Gdx.b.e(), 1/30f));
        stage.e0();
        Gdx.d.f(4);
    }

    @Override
    public void c () {

    }

    @Override
    public void pause () {

    }

    @Override
    public void resume () {

    }

    /**
     * This is final, so no subclass can skip resetting initialized or creating the camera.
     */
    public final void init () {
        initialized = false;
        camera = new OrthographicCamera();
        setupStage();
    }

}
