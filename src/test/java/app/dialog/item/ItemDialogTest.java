/*
 * Drives the life-box ITEM dialog of level 3. Setup moves the player onto the box and steps frames
 * until the dialog opens. Each test then checks what the watch or exit button does to lives and to
 * the box entity.
 */
package app.dialog.item;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Vector3;
import com.quatelio.fireice.dialog.base.DialogIndex;

import org.junit.Before;
import org.junit.Test;

import app.dialog.base.DialogManager;
import app.entity.TransformComponent;
import app.playerdata.GameState;
import game.level.LevelTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Level 3 holds a life box (interactor type 8): a player who reaches it is offered the ITEM dialog. */
public class ItemDialogTest extends LevelTestBase {

    ItemDialog dialog;
    Entity lifeBox;

    @Before
    public void walkIntoALifeBoxOfLevel3() {
        play(3);
        lifeBox = box(8);
        Vector3 at = lifeBox.getComponent(TransformComponent.class).position;
        // The player is placed at the box's own position, so contact happens without any walking.
        place(player(true), at.x, at.y);
        // Thirty frames give the game time to detect the contact and open the dialog.
        frames(30);
        dialog = (ItemDialog) DialogManager.getInstance().dialogs.get(DialogIndex.ITEM);
    }

    @Test
    public void watchingTheVideoGrantsTwoLivesAndRemovesTheBox() {
        assertTrue(dialog.isVisible());
        assertEquals("Watch video to get 2 life", dialog.layout.watchVideoLabel.getText().toString());
        assertTrue(dialog.layout.lifeIcon.isVisible());
        assertFalse(dialog.layout.magnetIcon.isVisible());
        click(dialog.layout.watchButton);
        assertTrue(ads.calls.contains("showRewardedAd"));
        // 12 is the starting 10 lives plus the 2 that the label promises.
        assertEquals(12, GameState.getInstance().getLife());
        assertFalse(dialog.isVisible());
        assertFalse(game.levelScreen.engine.getEntities().contains(lifeBox, true));
    }

    @Test
    public void closingGrantsNothing() {
        click(dialog.layout.exitButton);
        assertEquals(10, GameState.getInstance().getLife());
        // Closing leaves the box in the engine, so it is not used up.
        assertTrue(game.levelScreen.engine.getEntities().contains(lifeBox, true));
    }
}
