/*
 * Reward gate: onUpdate swings two hinges between maxAngle and minAngle, bobs the gate between
 * lowerY and lowerY + 0.5, and moves the linked parts by the same amount. Three show methods offer
 * rewards behind a shared busy lock: extra life, starting countdown items, or a player skin. Each
 * reward except low-level countdown items needs a loaded ad and a completed dialog. Granting a
 * reward hides the gate and its parts, disables the behavior and removes the entity, using the
 * engine and entity captured in the last run call.
 */
package game.behavior;

import app.dialog.base.DialogManager;
import app.dialog.item.ItemDialogData;
import app.entity.CharacterComponent;
import app.entity.InteractionState;
import app.entity.TransformComponent;
import app.event.AdUnavailableEvents;
import app.event.util.TimedAction;
import app.playerdata.GameState;
import app.util.GameConfig;
import app.util.GameEvents;
import app.util.GeometryUtils;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Vector2;
import com.quatelio.fireice.config.skinCf.SkinCfR;
import com.quatelio.fireice.dialog.base.DialogIndex;

import java.util.ArrayList;

public class RewardGate extends Behavior {
    public TransformComponent hingeA, hingeB;
    public ArrayList<TransformComponent> parts = new ArrayList<>();
    public ArrayList<Entity> players = new ArrayList<>();
    /**
     * Angles are in degrees and angularSpeed is degrees per second. At 200, one 80-degree swing
     * takes 0.4 s.
     */
    public float maxAngle = 40, minAngle = -40, targetAngle, angularSpeed = 200;
    public float ySpeed = .5f, targetY, upperY, lowerY;

    public SkinCfR skinConfig;

    public int pending;
    // 1 magnet, 2 life, 3 skin, as set by the builder; never read, the interactor type picks the dialog.
    public int type;
    public boolean busy = false;
    public float cooldown = 0.5f;
    public float cooldownTimer = 0;

    @Override
    public void onStart() {
        targetAngle = maxAngle;
        hingeA.angle = maxAngle;
        // hingeB mirrors hingeA as 360 minus its angle, so 40 becomes 320.
        hingeB.angle = 360 - maxAngle;

        lowerY = owner.position.y;
        upperY = lowerY + 0.5f;
        targetY = lowerY;
    }

    @Override
    public void onUpdate() {

        hingeA.angle = GeometryUtils.moveTowards(hingeA.angle, targetAngle, deltaTime * angularSpeed);
        hingeB.angle = GeometryUtils.moveTowards(hingeB.angle, 360 - targetAngle, deltaTime * angularSpeed);

        // The target flips only when the hinge lands exactly on it, giving the cycle 40, -40, 40
        // and so on.
        if (hingeA.angle == targetAngle) {
            if (targetAngle == maxAngle)
                targetAngle = minAngle;
            else if (targetAngle == minAngle)
                targetAngle = maxAngle;
        }

        float y = owner.position.y;
        // At ySpeed 0.5, each 0.5-unit leg of the bob takes one second.
        owner.position.y = GeometryUtils.moveTowards(owner.position.y, targetY, deltaTime * ySpeed);
        // The bob offset is applied to each linked part so they move with the gate, e.g. 2.000 to
        // 2.004 adds 0.004.
        y = owner.position.y - y;

        for (TransformComponent part : parts)
            part.position.y += y;

        if (owner.position.y == targetY) {
            if (targetY == upperY)
                targetY = lowerY;
            else if (targetY == lowerY)
                targetY = upperY;
        }

        // The lock set by tryLock clears itself after cooldown seconds of onUpdate calls, 0.5 s by
        // default.
        if (busy) {
            cooldownTimer += deltaTime;
            if (cooldownTimer >= cooldown) {
                cooldownTimer = 0;
                busy = false;
            }
        }
    }

    /**
     * Returns true when already busy, telling the caller to bail, and false after taking the lock.
     * The timer is reset in both cases, so repeated attempts keep the lock held.
     */
    public final boolean tryLock() {
        cooldownTimer = 0;
        if (busy)
            return true;
        else {
            busy = true;
            return false;
        }
    }

    public final void disableAll() {
        for (TransformComponent transform : parts)
            transform.hidden = true;
        owner.hidden = true;
        // With enabled false, run returns before onUpdate or onFixedStep, so the gate stops
        // animating.
        enabled = false;
    }

    public void showRewardDialog() {
        if (tryLock()) return;

        // When no ad is loaded, the lock taken above stays set until the cooldown runs out.
        if (!GameEvents.isAdLoaded()) {
            AdUnavailableEvents.fire();
            return;
        }

        ItemDialogData data = new ItemDialogData();
        // Dialog type codes used here: 1 is life, 0 is collect items, 2 is skin.
        data.type = 1;
        data.onWatchComplete = new TimedAction.Callback() {
            @Override
            public void run() {
                // The life reward is applied only after the ad is watched, adding 2 lives.
                GameState.getInstance().addLife(2);
                disableAll();
                engine.removeEntity(entity);
            }
        };
        DialogManager.getInstance().showWithData(DialogIndex.ITEM, data);
    }

    public void showCollectDialog(ArrayList<CountdownBehavior> items, Vector2 position) {

        if (tryLock()) return;


        // Below level 10 the countdowns start at once with no ad shown.
        if (GameConfig.selectedLevel < 10) {
            for (CountdownBehavior entry : items)
                entry.startCountdown(position);
            // On this path the reward is granted and the gate removed without taking the ad check
            // below.
            disableAll();

            engine.removeEntity(entity);
            return;
        }

        if (!GameEvents.isAdLoaded()) {
            AdUnavailableEvents.fire();
            return;
        }

        ItemDialogData data = new ItemDialogData();
        data.type = 0;
        data.onWatchComplete = new TimedAction.Callback() {
            @Override
            public void run() {
                // items and position are captured by the callback, so the countdowns start where
                // the call was made, not where the gate is later.
                for (CountdownBehavior entry : items)
                    entry.startCountdown(position);

                disableAll();
                engine.removeEntity(entity);
            }
        };
        DialogManager.getInstance().showWithData(DialogIndex.ITEM, data);

	}

    public void showSkinDialog() {
        if (tryLock()) return;

        if (!GameEvents.isAdLoaded()) {
            AdUnavailableEvents.fire();
            return;
        }

        ItemDialogData data = new ItemDialogData();
        data.type = 2;
        // The skin config is passed to the dialog, and the callback reads the same field to choose
        // each player's skin.
        data.skin = skinConfig;
        data.onWatchComplete = new TimedAction.Callback() {
            @Override
            public void run() {
                // Each player needs both components; red state gets the red skin,
                // otherwise blue.
                for (Entity player : players) {
                    InteractionState state = player.getComponent(InteractionState.class);
                    CharacterComponent character = player.getComponent(CharacterComponent.class);

                    if (state.isRed)
                        character.skeleton.setSkin(skinConfig.getSkinRed());
                    else
                        character.skeleton.setSkin(skinConfig.getSkinBlue());
                }
                disableAll();
                engine.removeEntity(entity);
            }
        };
        DialogManager.getInstance().showWithData(DialogIndex.ITEM, data);
    }
}
