/*
 * Base libGDX screen holding a camera and a scene2d stage. The constructor calls init, which
 * creates the camera and then runs setupStage, so a subclass's own field initializers have not run
 * yet when setupStage executes. show marks the screen shown, runs enterScreen and then fires
 * VoidEvents.
 */
package game.level;

import app.event.VoidEvents;
import app.platform.GameApp;
import app.util.GameConfig;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;

abstract public class BaseScreen implements Screen {

    /**
     * Stays false until the first resize, which applies the one-time camera shift.
     */
    public boolean initialized;

    public boolean shown = false;

    public GameApp game;

    public OrthographicCamera camera;
    public Stage stage;
    public float viewportWidth;

    public BaseScreen (GameApp game) {
        this.game = game;
        init();
    }

    public abstract void setupStage ();

    public abstract void enterScreen ();

    @Override
    public void resize (int width, int height) {
        stage.getViewport().update(width, height);
        // Only the first resize offsets the camera by extraWidth and stores the viewport width. Later
        // resizes restore that width, so the shift never accumulates.
        if (!initialized)
        {
            initialized = true;
            viewportWidth = camera.viewportWidth - GameConfig.extraWidth;
            camera.translate(-GameConfig.extraWidth/2, 0);
        }
        camera.viewportWidth = viewportWidth;
        camera.update();
    }

    @Override
    public void show () {
        shown = true;
        enterScreen();
        VoidEvents.fire();
    }

    @Override
    public void render (float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The step is capped at 1/30 s, so a 0.2 s stall advances actors by only about 0.033 s.
        stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1/30f));
        stage.draw();
        Gdx.input.isKeyPressed(Input.Keys.BACK);
    }

    @Override
    public void hide () {

    }

    @Override
    public void dispose () {

    }

    @Override
    public void pause () {

    }

    @Override
    public void resume () {

    }

    public final void init () {
        initialized = false;
        camera = new OrthographicCamera();
        setupStage();
    }

}
