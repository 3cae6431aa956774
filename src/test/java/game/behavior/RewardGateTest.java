/*
 * Checks level 3's two reward boxes through the running level. touch moves red onto the box with
 * interactor type count, frames run, and the effect is read back from both players' components,
 * the dialog manager and GameState. The magnet box acts at once and wears off after a time. The
 * skin box first opens the item dialog, and its watch button must be clicked. Before each test,
 * playLevel3 hides the daily dialog, opens the level and picks up both players.
 */
package game.behavior;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.Skeleton;
import com.quatelio.fireice.config.skinCf.SkinCfR;
import com.quatelio.fireice.dialog.base.DialogIndex;

import org.junit.Before;
import org.junit.Test;

import app.dialog.base.DialogManager;
import app.dialog.item.ItemDialog;
import app.entity.CharacterComponent;
import app.entity.InteractionState;
import app.entity.TransformComponent;
import app.playerdata.GameState;
import game.level.LevelTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Level 3 (below level 10) holds a magnet box (interactor type 6) and a skin box (interactor type 9). */
public class RewardGateTest extends LevelTestBase {

    Entity red, blue;

    @Before
    public void playLevel3() {
        DialogManager.getInstance().hide(DialogIndex.DAILY);
        play(3);
        red = player(true);
        blue = player(false);
    }

    private void touch(int count) {
        Vector3 at = box(count).getComponent(TransformComponent.class).position;
        // Red is put 0.2 above the box's centre so that its body overlaps the box in the next
        // frames. Only red is moved, yet both tests expect blue to get the reward as well.
        place(red, at.x, at.y + 0.2f);
    }

    private boolean magnetized(Entity player) {
        return player.getComponent(InteractionState.class).magnetized;
    }

    @Test
    public void theMagnetBoxMagnetizesBothPlayersForSixtySecondsWithoutAnAd() {
        touch(6);
        frames(10);
        assertTrue(magnetized(red));
        assertTrue(magnetized(blue));
        // No ITEM dialog is queued, so this box rewards without going through the ad dialog.
        assertFalse(DialogManager.getInstance().openQueue.contains(DialogIndex.ITEM));
        assertNull(box(6));
        // At 30 frames a second, 10 + 58 * 30 = 1750 frames is about 58.3 s, still inside the 60
        // s. The next 90 frames reach about 61.3 s, so the magnet must be off for both players.
        frames(58 * 30);
        assertTrue(magnetized(red));
        frames(3 * 30);
        assertFalse(magnetized(red));
        assertFalse(magnetized(blue));
    }

    @Test
    public void theSkinBoxLendsAnUnownedSkinToBothPlayersOnceTheAdIsWatched() {
        touch(9);
        frames(20);
        ItemDialog dialog = (ItemDialog) DialogManager.getInstance().dialogs.get(DialogIndex.ITEM);
        assertTrue(dialog.isVisible());
        assertEquals(2, dialog.data.type);
        SkinCfR trial = dialog.data.skin;
        assertFalse(GameState.getInstance().ownsSkin(trial.getId()));
        click(dialog.layout.watchButton);
        Skeleton redSkeleton = red.getComponent(CharacterComponent.class).skeleton;
        Skeleton blueSkeleton = blue.getComponent(CharacterComponent.class).skeleton;
        assertEquals(trial.getSkinRed(), redSkeleton.getSkin().getName());
        assertEquals(trial.getSkinBlue(), blueSkeleton.getSkin().getName());
        // After the ad, the trial skin is on both skeletons but still not owned, so it is only
        // lent.
        assertFalse(GameState.getInstance().ownsSkin(trial.getId()));
        assertNull(box(9));
    }
}
