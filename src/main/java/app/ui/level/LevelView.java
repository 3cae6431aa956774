/*
 * In-level HUD that builds its controls and indicators once and subscribes its listeners to the
 * event registries in the constructor. It turns button touches into key presses on the
 * KeyboardInput passed to onEnter. onEnter must run before the first touch, because the touch
 * listeners call input directly.
 */
package app.ui.level;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.quatelio.fireice.dialog.base.DialogIndex;
import com.quatelio.fireice.view.base.ViewIndex;

import app.audio.SoundManager;
import app.dialog.base.DialogManager;
import app.event.BoolEvents;
import app.event.FloatVectorEvents;
import app.event.AdUnavailableEvents;
import app.event.PayloadEvents;
import app.event.ResultEvents;
import app.event.VectorEvents;
import app.event.payload.GameContext;
import app.util.AssetLoader;
import app.util.GameConfig;
import app.util.KeyboardInput;
import app.util.AssetLoaderHolder;
import app.util.SceneLayout;
import app.view.BaseView;
import app.view.ViewParams;
import app.viewdata.InputParams;
import app.widget.OutlinedLabel;
import app.widget.ZoomableRegionWidget;

/**
 * The in-level HUD. Its buttons hold the KeyboardInput flags the PlayerController reads, the pause
 * button opens PAUSE, and it shows what the level reports: the active side, the keys taken, the
 * magnet countdown and a missing ad. A life lost with lives left respawns the player a second
 * later.
 */
public class LevelView extends BaseView {
    /**
     * The loader is taken from AssetLoaderHolder in the constructor, so it must be registered
     * before this view is built.
     */
    public AssetLoader assets;
    public Label.LabelStyle labelStyle;
    /**
     * The level's input, passed to onEnter in an InputParams.
     */
    public KeyboardInput input;
    public ZoomableRegionWidget leftButton;
    public ZoomableRegionWidget rightButton;
    public ZoomableRegionWidget upButton;
    public ZoomableRegionWidget switchButton;
    public ZoomableRegionWidget sideIcon;
    public ZoomableRegionWidget pauseButton;
    public OutlinedLabel pauseLabel;
    public ZoomableRegionWidget redKey;
    public ZoomableRegionWidget blueKey;
    public ZoomableRegionWidget magnetIcon;
    public OutlinedLabel magnetLabel;
    public OutlinedLabel messageLabel;

    public LevelView() {
        assets = AssetLoaderHolder.getInstance().assetLoader;
        labelStyle = new Label.LabelStyle(assets.loadFont("font/main.fnt"), Color.WHITE);

        // btnNext points left (unturned on the left, as in the level dialog); right and up are the
        // same image turned about its centre.
        leftButton = new ZoomableRegionWidget(assets.loadRegion("btnNext.png"));
        SceneLayout.centerOrigin(leftButton);
        leftButton.setPosition(40, 40);
        rightButton = new ZoomableRegionWidget(assets.loadRegion("btnNext.png"));
        SceneLayout.centerOrigin(rightButton);
        rightButton.setScaleX(-1);
        // Right sits 40 beyond the left button's right edge. With a 150-wide left button at x 40,
        // it starts at x 230.
        rightButton.setPosition(leftButton.getX() + leftButton.getWidth() + 40, 40);
        upButton = new ZoomableRegionWidget(assets.loadRegion("btnNext.png"));
        SceneLayout.centerOrigin(upButton);
        upButton.setRotation(-90);
        // Up keeps a 40 margin from the right edge, and switch goes 40 to its left, all on the y
        // 40 row.
        upButton.setPosition(GameConfig.getVisibleWidth() - upButton.getWidth() - 40, 40);

        switchButton = new ZoomableRegionWidget(assets.loadRegion("images/btnBlue1.png"));
        switchButton.setPosition(upButton.getX() - switchButton.getWidth() - 40, 40);
        sideIcon = new ZoomableRegionWidget(assets.loadRegion("arrowRed.png"));
        // The arrow is centred on switchButton and passes touches through to it, since
        // switchButton is added first and lies beneath.
        SceneLayout.centerOn(sideIcon, switchButton);
        sideIcon.setTouchable(Touchable.disabled);

        pauseButton = new ZoomableRegionWidget(assets.loadRegion("images/btnBlue1.png"));
        pauseButton.setPosition(30, GameConfig.screenHeight - pauseButton.getHeight() - 30);
        pauseLabel = new OutlinedLabel("II", labelStyle);
        // The II label takes the pause button's exact size and position, so the centred text sits
        // in the middle of the button and takes no touches.
        pauseLabel.setSize(pauseButton.getWidth(), pauseButton.getHeight());
        pauseLabel.setPosition(pauseButton.getX(), pauseButton.getY());
        pauseLabel.setAlignment(Align.center);
        pauseLabel.enableOutline(Color.BLACK, 2);
        pauseLabel.setTouchable(Touchable.disabled);

        redKey = new ZoomableRegionWidget(assets.loadRegion("uiKeyRed.png"));
        // The red key keeps 30 from the top-right corner. Blue goes 20 to its left and the magnet
        // 120 beyond that, leaving room for magnetLabel 10 to the magnet's right.
        redKey.setPosition(GameConfig.getVisibleWidth() - redKey.getWidth() - 30, GameConfig.screenHeight - redKey.getHeight() - 30);
        blueKey = new ZoomableRegionWidget(assets.loadRegion("uiKeyBlue.png"));
        blueKey.setPosition(redKey.getX() - blueKey.getWidth() - 20, redKey.getY());
        magnetIcon = new ZoomableRegionWidget(assets.loadRegion("magnet.png"));
        magnetIcon.setPosition(blueKey.getX() - magnetIcon.getWidth() - 120, redKey.getY());
        magnetLabel = new OutlinedLabel("60", labelStyle);
        magnetLabel.setPosition(magnetIcon.getX() + magnetIcon.getWidth() + 10, magnetIcon.getY());
        magnetLabel.setHeight(magnetIcon.getHeight());
        magnetLabel.setFontScale(0.7f);
        magnetLabel.enableOutline(Color.BLACK, 2);

        messageLabel = new OutlinedLabel("No video available", labelStyle);
        messageLabel.setWidth(GameConfig.getVisibleWidth());
        messageLabel.setAlignment(Align.center);
        messageLabel.setFontScale(0.7f);
        messageLabel.enableOutline(Color.BLACK, 2);
        // The text is full width and centred, so once centred vertically the message sits in the
        // middle of the screen.
        SceneLayout.centerVertically(messageLabel);

        holdKey(leftButton, Input.Keys.LEFT);
        holdKey(rightButton, Input.Keys.RIGHT);
        holdKey(upButton, Input.Keys.UP);
        // B is the key the switch button stands for.
        holdKey(switchButton, Input.Keys.B);
        pauseButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.getInstance().playSound("sfx/uiYes.mp3");
                // The click sound plays before the pause dialog is shown.
                DialogManager.getInstance().show(DialogIndex.PAUSE);
            }
        });

        addActor(leftButton);
        addActor(rightButton);
        addActor(upButton);
        addActor(switchButton);
        addActor(sideIcon);
        addActor(pauseButton);
        addActor(pauseLabel);
        addActor(redKey);
        addActor(blueKey);
        addActor(magnetIcon);
        addActor(magnetLabel);
        addActor(messageLabel);

        // true is the red side.
        BoolEvents.listeners.add(new BoolEvents.BoolListener() {
            @Override
            public void onToggle(boolean red) {
                // The region is loaded again on each toggle, and sideIcon keeps its position.
                sideIcon.setRegion(assets.loadRegion(red ? "arrowRed.png" : "arrowBlue.png"));
            }
        });

        // A key was taken: true is the red key. It flies from where it was taken to its slot.
        VectorEvents.listeners.add(new VectorEvents.Listener() {
            @Override
            public void onKeyTaken(boolean red, Vector2 position) {
                ZoomableRegionWidget key = red ? redKey : blueKey;
                key.setVisible(true);
                // key.getX() and key.getY() are read when the listener runs, before the actions
                // start. So the key jumps instantly to the pick-up point and returns to its slot
                // over 0.5 s.
                key.addAction(Actions.sequence(Actions.moveTo(position.x, position.y),
                        Actions.moveTo(key.getX(), key.getY(), 0.5f, Interpolation.circleOut)));
            }
        });

        // The magnet's seconds left; 0 ends it.
        FloatVectorEvents.listeners.add(new FloatVectorEvents.Listener() {
            @Override
            public void onMagnetTime(float secondsLeft, Vector2 position) {
                magnetIcon.setVisible(secondsLeft > 0);
                magnetLabel.setVisible(secondsLeft > 0);
                // Seconds are rounded up, so 2.1 shows 3 and 0.4 shows 1. At 0 both widgets are
                // hidden, though the text still becomes 0.
                magnetLabel.setText((int) Math.ceil(secondsLeft));
            }
        });

        // A reward needed an ad and none is loaded.
        AdUnavailableEvents.listeners.add(new AdUnavailableEvents.Listener() {
            @Override
            public void invoke() {
                // Clearing first restarts the 2 s timer when another missing ad arrives while the
                // message is still up.
                messageLabel.clearActions();
                messageLabel.setVisible(true);
                messageLabel.addAction(Actions.delay(2f, Actions.hide()));
            }
        });

        // A life was lost with lives left: a second later PayloadEvents puts the player back at its
        // spawn point.
        ResultEvents.listeners.add(new ResultEvents.Listener() {
            @Override
            public void onLifeLost(final GameContext payload) {
                // The delay runs on the view itself, so onExit's clearActions cancels it.
                addAction(Actions.delay(1f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        PayloadEvents.fireRespawn(payload);
                    }
                })));
            }
        });
    }

    /**
     * While the button is held, the key's flag is set as the key would set it. B is not released
     * on touchUp: PlayerController clears actionPressed once it has switched sides, so a tap
     * shorter than a frame still switches.
     */
    public void holdKey(Actor button, final int keycode) {
        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch. Without it, touchUp would never reach this
                // listener and the key would stay down.
                input.keyDown(keycode);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Every key except B is released when the touch ends.
                if (keycode != Input.Keys.B) {
                    input.keyUp(keycode);
                }
            }
        });
    }

    @Override
    public void onEnter(ViewParams params) {
        // params must be an InputParams; any other kind throws ClassCastException here.
        input = ((InputParams) params).input;
        // Each level starts with no key taken, no magnet and no message.
        redKey.setVisible(false);
        blueKey.setVisible(false);
        magnetIcon.setVisible(false);
        magnetLabel.setVisible(false);
        messageLabel.setVisible(false);
    }

    /**
     * A respawn still waiting would reach the bodies of a level already left. A player dead with
     * no life left asks for LOSE every frame until the screen switches, so it is closed here.
     */
    @Override
    public void onExit() {
        clearActions();
        DialogManager.getInstance().hide(DialogIndex.LOSE);
    }

    @Override
    public ViewIndex getIndex() {
        return ViewIndex.GAME_VIEW;
    }
}
