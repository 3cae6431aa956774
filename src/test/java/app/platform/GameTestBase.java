/*
 * Headless harness the game tests build on. startWithNewPlayer wipes the preferences once per test
 * and then boots. boot can be called again mid-test to relaunch on what was saved: it replaces
 * Gdx.graphics and Gdx.gl, resets every singleton, event registry and static flag, and runs a new
 * GameApp to home. Frames are driven only by frames(), and click goes through the UI stage's own
 * touch handling.
 */
package app.platform;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Before;

import app.audio.SoundManager;
import app.config.ConfigRegistry;
import app.dialog.base.DialogManager;
import app.event.AdUnavailableEvents;
import app.event.BoolEvents;
import app.event.FloatVectorEvents;
import app.event.IntEvents;
import app.event.PayloadEvents;
import app.event.ResultEvents;
import app.event.VectorEvents;
import app.event.VoidEvents;
import app.event.util.Registry;
import app.game.GameManager;
import app.playerdata.GameState;
import app.util.BodyFactory;
import app.util.GameConfig;
import app.util.GameEvents;
import app.util.AssetLoaderHolder;
import app.view.ViewManager;

import java.nio.IntBuffer;

import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.withSettings;

/**
 * Boots GameApp under the headless backend (GL20 mocked, a 1280x720 screen, 1/30 s frames) with
 * the DesktopLauncher.Ads stand-in and empty preferences of the tests' own, and runs it through
 * the splash to the home screen. Tests read the game through game and the managers'
 * getInstance(), and click actors with click(actor).
 */
public abstract class GameTestBase {

    /**
     * The GameApp from the latest boot; a relaunch replaces it.
     */
    protected GameApp game;
    protected DesktopLauncher.Ads ads;

    @Before
    public void startWithNewPlayer() {
        // A headless application must exist first so that Gdx.app can open the preferences.
        new HeadlessApplication(new ApplicationAdapter() {}, config());
        // Clear and flush so the saved file, not only the in-memory copy, is empty before the
        // first boot.
        Gdx.app.getPreferences("REDBLUEDATA").clear();
        Gdx.app.getPreferences("REDBLUEDATA").flush();
        boot();
    }

    /** Starts a new GameApp on the saved preferences, as a relaunch does, and runs it to home. */
    protected void boot() {
        new HeadlessApplication(new ApplicationAdapter() {}, config());
        // Each boot installs a fixed 1280x720 screen and a constant 1/30 s delta, so game time
        // moves only as frames are run.
        Gdx.graphics = new MockGraphics() {
            public int getWidth() { return 1280; }
            public int getHeight() { return 720; }
            public int getBackBufferWidth() { return 1280; }
            public int getBackBufferHeight() { return 720; }
            public float getDeltaTime() { return 1 / 30f; }
        };
        // Shader and program status queries write 1 into the out buffer for compile and link
        // status and 0 otherwise, so shaders pass their checks. Create and glGen calls return
        // handle 1, and all other calls get Mockito's defaults.
        Gdx.gl = Gdx.gl20 = mock(GL20.class, withSettings().defaultAnswer(inv -> {
            String n = inv.getMethod().getName();
            if (n.equals("glGetShaderiv") || n.equals("glGetProgramiv")) {
                int pn = inv.getArgument(1);
                ((IntBuffer) inv.getArgument(2)).put(0, pn == GL20.GL_COMPILE_STATUS || pn == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            }
            if (n.equals("glCreateShader") || n.equals("glCreateProgram") || n.startsWith("glGen")) return 1;
            return RETURNS_DEFAULTS.answer(inv);
        }));
        // The game keeps its state in singletons and static registries: a new start begins them anew.
        GameState.instance = null;
        ConfigRegistry.instance = null;
        AssetLoaderHolder.instance = null;
        SoundManager.instance = null;
        GameManager.instance = null;
        ViewManager.instance = null;
        DialogManager.instance = null;
        BodyFactory.instance = null;
        // Listeners from the previous GameApp would otherwise stay registered and hear the new
        // game's events.
        for (Registry<?> r : new Registry<?>[] {IntEvents.listeners, VoidEvents.listeners, BoolEvents.listeners,
                ResultEvents.listeners, PayloadEvents.listeners, VectorEvents.listeners,
                FloatVectorEvents.listeners, AdUnavailableEvents.listeners}) {
            r.items.clear();
            r.keyedItems.clear();
        }
        // Static game flags are set back to a new start's values.
        GameConfig.selectedLevel = 1;
        GameConfig.levelCompleted = false;
        GameEvents.levelEnded = false;

        ads = new DesktopLauncher.Ads();
        game = new GameApp(ads);
        // create and resize are called by hand, since the headless loop never drives the listener.
        game.create();
        game.resize(1280, 720);
        // 90 frames are 3 s of game time, enough to pass the splash.
        frames(90);
    }

    public static HeadlessApplicationConfiguration config() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A negative updatesPerSecond makes the headless backend never call render; frames come
        // only from frames().
        config.updatesPerSecond = -1;
        // Under the home folder, beside the player's own .prefs/ that the desktop start reads.
        config.preferencesDirectory = ".prefs-tests/";
        return config;
    }

    /** Runs n frames of 1/30 s. */
    protected void frames(int n) {
        for (int i = 0; i < n; i++) game.render();
    }

    /** Touches the middle of the actor down and up through the UI stage, then runs 30 frames. */
    protected void click(Actor actor) {
        // The actor's centre is taken to stage and then screen coordinates, because the stage's
        // touch methods expect screen coordinates, with y flipped.
        Vector2 p = game.stage.stageToScreenCoordinates(actor.localToStageCoordinates(
                new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        game.stage.touchDown((int) p.x, (int) p.y, 0, 0);
        game.stage.touchUp((int) p.x, (int) p.y, 0, 0);
        // 30 frames let the click's actions and transitions finish before the test asserts.
        frames(30);
    }
}
