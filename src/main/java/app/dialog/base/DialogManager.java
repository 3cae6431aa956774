/*
 * Lazily created singleton that owns every dialog and one shared full-screen background. init must
 * run first, because it stores the stage, builds the background and registers each dialog under
 * its getIndex key. show and showWithData append an index to openQueue, fade the background in,
 * and then reveal and refresh the dialog in a follow-up action. hide removes the index and hides
 * the dialog, and it fades the background out once nothing stays open.
 */
package app.dialog.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.quatelio.fireice.dialog.base.DialogIndex;

import app.platform.GameApp;
import app.dialog.daily.DailyDialog;
import app.dialog.item.ItemDialog;
import app.dialog.level.LevelDialog;
import app.dialog.lose.LoseDialog;
import app.dialog.pause.PauseDialog;
import app.dialog.pet.PetDialog;
import app.dialog.rate.RateDialog;
import app.dialog.reward.RewardDialog;
import app.event.util.TimedAction;
import app.ui.skinshop.SkinDialog;
import app.util.AssetLoader;
import app.util.GameConfig;
import app.util.AssetLoaderHolder;
import app.widget.ZoomableRegionWidget;

import java.util.ArrayList;
import java.util.HashMap;

public class DialogManager {

    public static DialogManager instance;

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * Dialog registry, add all dialogs here
     */
    public HashMap<DialogIndex, Dialog> dialogs = new HashMap<>();
    public Stage stage;

    // tracks opened dialogs
    public ArrayList<DialogIndex> openQueue = new ArrayList<>();

    public AssetLoader assets;
    public ZoomableRegionWidget background;

    public void init( GameApp gameApp, Stage stage ) {
        this.stage = stage;
        assets = AssetLoaderHolder.getInstance().assetLoader;
        background = new ZoomableRegionWidget(assets.loadRegion("dialogDummy.png"));
        // Alpha starts at zero, so the background stays invisible until a show fade-in raises it.
        background.setColor(new Color(0, 0, 0, 0));

        background.setHeight(GameConfig.screenHeight);
        background.setWidth(GameConfig.getVisibleWidth());
        background.setFillParent(true);
        background.setTouchable(Touchable.disabled); // background by default not clickable
        // The background is added before any dialog, so every registered dialog draws above it and
        // is hit-tested before it.
        stage.addActor(background);

        // register every dialog
        register(new SkinDialog());
        register(new LevelDialog());
        register(new PauseDialog());
        register(new PetDialog());
        register(new RewardDialog());
        register(new LoseDialog());
        register(new DailyDialog());
        register(new ItemDialog());
        register(new RateDialog());
    }

    /**
     * A second dialog with the same index replaces the first in the map, while both stay on the
     * stage.
     */
    public final void register(Dialog dialog) {
        // register to ui manager
        stage.addActor(dialog);
        // register to our dialog list
        dialogs.put(dialog.getIndex(), dialog);
    }

    /**
     * Recomputes touchability from openQueue, so the enabled background blocks taps on actors
     * beneath it only while a dialog is open.
     */
    public void update() {
        if (openQueue.isEmpty()) {
            // no more dialog open
            background.setTouchable(Touchable.disabled);
        } else {
            background.setTouchable(Touchable.enabled);
        }
    }

    /**
     * Does nothing for an index that is not open. remove takes the DialogIndex as an object, so it
     * drops that entry rather than a position.
     */
    public void hide(DialogIndex dialogIndex) {
        // validate
        if (!openQueue.contains(dialogIndex)) {
            return;
        }

        // remove
        openQueue.remove(dialogIndex);
        // Touchability is switched off even while other dialogs stay queued; update turns it back
        // on from openQueue.
        background.setTouchable(Touchable.disabled);
        dialogs.get(dialogIndex).setVisible(false);

        // The background fades to transparent over half a second only when the last open dialog
        // closes.
        if (openQueue.size() == 0) {
            // fade background
            SequenceAction action = new SequenceAction();
            action.addAction(Actions.fadeOut(0.5f));
            action.addAction(new TimedAction(new TimedAction.Callback() {
                @Override
                public void run() {
                }
            }, 0.1f));
            background.addAction(action);
        }
    }

    /**
     * A repeat call for an already open index returns early, so each index sits in openQueue at
     * most once.
     */
    public void show(DialogIndex dialogIndex) {
        // validate
        if (openQueue.contains(dialogIndex)) {
            return;
        }

        // add
        openQueue.add(dialogIndex);
        background.setVisible(true);
        background.setTouchable(Touchable.enabled);

        // fade
        SequenceAction action = new SequenceAction();
        // SequenceAction runs its steps in order, so the TimedAction starts only after the 0.5
        // second fade-in completes.
        action.addAction(Actions.fadeIn(0.5f));
        action.addAction(new TimedAction(new TimedAction.Callback() {
            @Override
            public void run() {
                // The dialog appears before refresh(null) runs, so refresh must accept null. An
                // index not registered in init makes get return null here.
                dialogs.get(dialogIndex).setVisible(true);
                dialogs.get(dialogIndex).refresh(null);
            }
        }, 0.1f));
        background.addAction(action);
    }

    /**
     * Same as show but forwards the caller's data. refresh runs before the dialog is made
     * visible, the reverse of show.
     */
    public void showWithData(DialogIndex dialogIndex, DialogData data) {
        // validate
        if (openQueue.contains(dialogIndex)) {
            return;
        }

        // add
        openQueue.add(dialogIndex);
        // Unlike show, this leaves background visibility as it is and only switches touchability
        // on.
        background.setTouchable(Touchable.enabled);

        // fade
        SequenceAction action = new SequenceAction();
        action.addAction(Actions.fadeIn(0.5f));
        action.addAction(new TimedAction(new TimedAction.Callback() {
            @Override
            public void run() {
                // Here refresh runs first with the caller's data, so the dialog is already filled
                // in when it becomes visible.
                dialogs.get(dialogIndex).refresh(data);
                dialogs.get(dialogIndex).setVisible(true);
            }
        }, 0.1f));
        background.addAction(action);
    }
}
