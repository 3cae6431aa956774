package app.dialog.item;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.quatelio.fireice.dialog.base.DialogIndex;

import org.junit.Before;
import org.junit.Test;

import app.dialog.base.DialogManager;
import app.entity.BodyComponent;
import app.entity.CounterComponent;
import app.entity.InteractionState;
import app.entity.TransformComponent;
import app.game.GameManager;
import app.platform.GameTestBase;
import app.playerdata.GameState;
import app.util.GameConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Level 3 holds a life box (counter 8) at x 33; a player who reaches it is offered the ITEM dialog. */
public class ItemDialogTest extends GameTestBase {

    ItemDialog dialog;

    @Before
    public void walkIntoTheLifeBoxOfLevel3() {
        GameConfig.speedFactor = 3;
        GameManager.getInstance().openLevel(2);
        frames(60);
        for (Entity e : game.levelScreen.systems.getEntitiesFor(Family.all(InteractionState.class).get())) {
            if (e.getComponent(InteractionState.class).isRed) {
                e.getComponent(BodyComponent.class).body.setTransform(33, 6.7f, 0);
            }
        }
        frames(30);
        dialog = (ItemDialog) DialogManager.getInstance().dialogs.get(DialogIndex.ITEM);
    }

    private boolean lifeBoxAt33() {
        for (Entity e : game.levelScreen.systems.getEntitiesFor(Family.all(CounterComponent.class).get())) {
            if (e.getComponent(CounterComponent.class).count == 8 && e.getComponent(TransformComponent.class).position.x == 33) return true;
        }
        return false;
    }

    @Test
    public void watchingTheVideoGrantsTwoLivesAndRemovesTheBox() {
        assertTrue(dialog.isVisible());
        assertEquals("Watch video to get 2 life", dialog.layout.watchVideoLabel.getText().toString());
        assertTrue(dialog.layout.lifeIcon.isVisible());
        assertFalse(dialog.layout.magnetIcon.isVisible());
        click(dialog.layout.watchButton);
        assertTrue(ads.calls.contains("registerListener"));
        assertEquals(12, GameState.getInstance().getLife());
        assertFalse(dialog.isVisible());
        assertFalse(lifeBoxAt33());
    }

    @Test
    public void closingGrantsNothing() {
        click(dialog.layout.exitButton);
        assertEquals(10, GameState.getInstance().getLife());
        assertTrue(lifeBoxAt33());
    }
}
