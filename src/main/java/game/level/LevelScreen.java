/*
 * Runs a level through an Ashley PooledEngine rather than the base stage. The constructor builds
 * the Box2D world, the two batches that share the render system's camera, and the systems.
 * enterScreen clears the previous run, then loads and starts the selected level. render clears the
 * screen and updates the engine, and hide drops every entity.
 */
package game.level;

import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.quatelio.fireice.config.levelCf.LevelCfR;
import com.quatelio.fireice.dialog.base.DialogIndex;
import com.quatelio.fireice.view.base.ViewIndex;

import app.config.ConfigRegistry;
import app.dialog.base.DialogManager;
import app.event.BoolEvents;
import app.level.builders.LevelBuilder;
import app.platform.GameApp;
import app.util.AssetLoader;
import app.util.BodyFactory;
import app.util.CollisionListener;
import app.util.GameConfig;
import app.util.GameEvents;
import app.util.KeyboardInput;
import app.util.AssetLoaderHolder;
import app.view.ViewManager;
import app.viewdata.InputParams;
import app.world.CameraController;
import app.world.InteractionSystem;
import app.world.LinkSystem;
import app.world.PhysicsSystem;
import app.world.PlayerController;
import app.world.RenderSystem;
import app.world.ScriptSystem;
import app.world.AmbientSoundSystem;
import app.world.WorldSystem;

public class LevelScreen extends BaseScreen {

    public SpriteBatch spriteBatch;
    public PolygonSpriteBatch polygonBatch;

    public OrthographicCamera worldCamera;

    public AssetLoader assetLoader;
    public KeyboardInput keyboardInput;
    public PlayerController playerController;
    public PooledEngine engine;
    public AmbientSoundSystem ambientSoundSystem;
    public InteractionSystem interactionSystem;
    public CameraController cameraController;

    public LevelBuilder levelBuilder;

    public World world;
    public BodyFactory bodyFactory;

    public LevelScreen(GameApp game) {
        super(game);
        assetLoader = AssetLoaderHolder.getInstance().assetLoader;
        keyboardInput = new KeyboardInput();
        // Gravity is -16 on y, and true lets idle bodies sleep.
        world = new World(new Vector2(0, -16), true);
        world.setContactListener(new CollisionListener());
        bodyFactory = BodyFactory.getInstance(world);

        spriteBatch =  new SpriteBatch();
        polygonBatch = new PolygonSpriteBatch();
        RenderSystem renderSystem = new RenderSystem(
                spriteBatch, polygonBatch);
        worldCamera = renderSystem.getCamera();
        // Both batches use the render system's camera projection, so sprites and polygons share
        // one world view.
        spriteBatch.setProjectionMatrix(worldCamera.combined);
        polygonBatch.setProjectionMatrix(worldCamera.combined);
        engine = new PooledEngine();
        cameraController = new CameraController(worldCamera);
        ambientSoundSystem = new AmbientSoundSystem();
        // With equal priorities, Ashley updates systems in the order they are added, so this list
        // sets the per-frame order unless a system sets its own priority.
        engine.addSystem(renderSystem);
        engine.addSystem(new PhysicsSystem(this.world));
        engine.addSystem(new WorldSystem(this.world, renderSystem.getCamera()));
        engine.addSystem(new LinkSystem());
        // playerController and interactionSystem are kept in fields because enterScreen resets
        // them on every run.
        engine.addSystem(playerController = new PlayerController(this.keyboardInput, this.world));
        engine.addSystem(interactionSystem = new InteractionSystem());
        engine.addSystem(new ScriptSystem());
        engine.addSystem(ambientSoundSystem);
        engine.addSystem(cameraController);
        levelBuilder = new LevelBuilder(this.engine, this.bodyFactory, this.world);
        // keyboardInput is registered with the game's shared input processors and is also handed
        // to the game view in enterScreen.
        this.game.inputs.addProcessor(this.keyboardInput);
    }

    @Override
    public void resize (int width, int height) {
        // Base zoom is the design height over the window height, so a window half the design
        // height gets zoom 2 and still shows the same world height.
        CameraController.getInstance().setBaseZoom(GameConfig.screenHeight / (float) height);
    }

    @Override
    public void render (float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Here delta goes to the engine uncapped, unlike the 1/30 s cap in the base render.
        engine.update(delta);
    }

    @Override
    public void hide () {
        // Hiding drops the entities. Bodies are destroyed only when enterScreen runs again.
        engine.removeAllEntities();
    }

    @Override
    public void setupStage () {
    }

    /**
     * Per-run state is cleared here: coins, completion flag, banner, systems, both controllers and every
     * body from the last attempt.
     */
    public void enterScreen () {
        GameConfig.coins = 0;
        GameConfig.levelCompleted = false;
        GameEvents.showBanner(false);
        engine.removeAllEntities();
        playerController.reset();
        interactionSystem.reset();
        bodyFactory.destroyBodies();

        // selectedLevel is a 1-based level number while records index from 0, so level 1 reads
        // record 0. It must be at least 1.
        LevelCfR level = ConfigRegistry.getInstance().levelConfig.records.get(GameConfig.selectedLevel-1);
        // The camera is kept within whatever level size loadLevel returns.
        CameraController.getInstance().setLevelSize(levelBuilder.loadLevel(level));
        InputParams data = new InputParams();
        data.input = keyboardInput;
        // The game view is given the same keyboardInput that the player controller reads.
        ViewManager.getInstance().switchTo(ViewIndex.GAME_VIEW, data);
        // A lose dialog left open from the last attempt is hidden.
        DialogManager.getInstance().hide(DialogIndex.LOSE);
        // The controller's activeSide after its reset is broadcast, so listeners start in step
        // with it.
        BoolEvents.fireToggle(playerController.activeSide);
        // The start is reported with the record's own id, not with selectedLevel.
        GameEvents.levelStarted(level.getId());
    }
}
