/*
 * Starts the game and owns the UI stage, the input multiplexer and both screens. create runs once
 * in a fixed order: loaders, configs, player data and sound first, then the stage, the view and
 * dialog managers, the splash, the pet timer and the screens, and last the request for home. Each
 * frame draws the screen, steps and draws the stage, updates dialogs and advances the pet timer.
 */
package app.platform;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import app.audio.SoundManager;
import app.config.ConfigRegistry;
import app.dialog.base.DialogManager;
import app.event.IntEvents;
import app.game.GameManager;
import app.game.PetTimer;
import app.game.SplashStage;
import app.playerdata.GameState;
import app.util.AssetLoader;
import app.util.GameConfig;
import app.util.AssetLoaderHolder;
import app.util.SceneLayout;
import app.view.ViewManager;
import app.widget.SpineActor;
import game.level.HomeScreen;
import game.level.LevelScreen;

/**
 * The libGDX game. It boots assets, configs, player data and sound before the UI, because views
 * and dialogs read them when they are built. The UI stage is drawn over whichever screen is shown.
 */
public class GameApp extends Game {

    public static AdsHandler ads;

    public InputMultiplexer inputs;
    public Stage stage;
    public SplashStage splash;
    public PetTimer petTimer;
    public HomeScreen homeScreen;
    public LevelScreen levelScreen;

    public GameApp(AdsHandler ads) {
        GameApp.ads = ads;
    }

    @Override
    public void create() {
        GameConfig.extraWidth = SceneLayout.computeExtraWidth();
        AssetLoader assets = new AssetLoader();
        assets.queueAssets();
        // StartMenu and LevelView read assetLoader from this holder when they are constructed, so
        // it is registered before any UI or screen below is built.
        AssetLoaderHolder.getInstance().setAssetLoader(assets);
        ConfigRegistry.getInstance().loadConfigs();
        GameState.getInstance().initData(null);
        SoundManager.getInstance().init(10);
        SoundManager.getInstance().playMusic("sfx/bg.mp3");
        SpineActor.skeletonBatch = new PolygonSpriteBatch();

        stage = new Stage(new ExtendViewport(GameConfig.screenWidth, GameConfig.screenHeight));
        // The stage is the first processor in the multiplexer, so UI touches reach it before any
        // processor added later.
        inputs = new InputMultiplexer(stage);
        Gdx.input.setInputProcessor(inputs);

        GameManager.getInstance().setGame(this);
        // Views first, so dialogs and then the splash are drawn above them.
        ViewManager.getInstance().init(this, stage);
        DialogManager.getInstance().init(this, stage);
        splash = new SplashStage(this);
        stage.addActor(splash);
        petTimer = new PetTimer();

        homeScreen = new HomeScreen(this);
        levelScreen = new LevelScreen(this);
        openScreen(0);
    }

    /**
     * 0 is home, 2 is a level. The splash covers the switch and calls showScreen.
     */
    public void openScreen(int index) {
        IntEvents.fireIndex(index);
    }

    public void showScreen(int index) {
        setScreen(index == 2 ? levelScreen : homeScreen);
    }

    @Override
    public void render() {
        super.render();
        // The stage step is capped at 1/30 s, about 0.033. After a 0.2 s stall the UI actions
        // advance only 0.033, while the pet timer below still receives the full 0.2.
        float delta = Math.min(Gdx.graphics.getDeltaTime(), 1/30f);
        stage.act(delta);
        stage.draw();
        DialogManager.getInstance().update();
        petTimer.update(Gdx.graphics.getDeltaTime());
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // true recentres the camera, which keeps stage coordinate 0,0 at the bottom-left corner
        // after a resize.
        stage.getViewport().update(width, height, true);
    }
}
