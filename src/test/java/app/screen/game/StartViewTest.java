/*
 * Checks the start view's skin browser and menu buttons: the arrows cycle skin ids with
 * wrap-around, Select makes an owned skin current and saves it, and Try plays the current level in
 * an unowned skin through an ad. The plus button adds two lives through an ad, and Play clamps
 * past-the-end progress to the last level. closeDaily hides the daily dialog first so clicks reach
 * the menu.
 */
package app.screen.game;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.quatelio.fireice.config.skinCf.SkinCfR;
import com.quatelio.fireice.dialog.base.DialogIndex;
import com.quatelio.fireice.view.base.ViewIndex;

import org.junit.Before;
import org.junit.Test;

import app.config.ConfigRegistry;
import app.dialog.base.DialogManager;
import app.entity.CharacterComponent;
import app.entity.InteractionState;
import app.platform.GameTestBase;
import app.playerdata.GameState;
import app.util.GameConfig;
import app.view.ViewManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StartViewTest extends GameTestBase {

    /**
     * The start view, read from the ViewManager after the daily dialog is closed.
     */
    StartView view;

    @Before
    public void closeDaily() {
        DialogManager.getInstance().hide(DialogIndex.DAILY);
        frames(30);
        view = (StartView) ViewManager.getInstance().views.get(ViewIndex.START_VIEW);
    }

    @Test
    public void arrowsCycleSkinIdsAndWrapAround() {
        // Skin ids run from 1 to this count.
        int skins = ConfigRegistry.getInstance().skinConfig.records.size();
        // Left from skin 1 wraps to the last id, which equals the count.
        click(view.menu.leftButton);
        assertEquals(skins, view.currentSkin);
        assertEquals(ConfigRegistry.getInstance().skinConfig.getSkinById(skins).getSkinRed(),
                view.menu.redCharacter.getSkeleton().getSkin().getName());
        // Right twice: the last id wraps to 1, then on to 2.
        click(view.menu.rightButton);
        click(view.menu.rightButton);
        assertEquals(2, view.currentSkin);
        // Skin 2 is not owned: Try is offered (an ad is loaded), Select is not.
        assertTrue(view.menu.tryButton.isVisible());
        assertFalse(view.menu.selectButton.isVisible());
    }

    @Test
    public void selectMakesAnOwnedSkinCurrentAndSavesIt() {
        // The skin is added and then set under its path, so the ownership is saved for the
        // relaunch below.
        GameState.getInstance().dataStore.playerData.ownedSkin.add(2);
        GameState.getInstance().dataStore.set("ownedSkin", GameState.getInstance().dataStore.playerData.ownedSkin);
        click(view.menu.rightButton);
        assertTrue(view.menu.selectButton.isVisible());
        click(view.menu.selectButton);
        assertEquals(2, GameState.getInstance().getCurrentSkin());
        assertFalse(view.menu.selectButton.isVisible());
        boot();
        assertEquals(2, GameState.getInstance().getCurrentSkin());
        // After a relaunch the view opens on the saved skin.
        assertEquals(2, ((StartView) ViewManager.getInstance().currentView).currentSkin);
    }

    @Test
    public void tryPlaysTheCurrentLevelWithTheSkinOnShow() {
        click(view.menu.rightButton);
        click(view.menu.tryButton);
        frames(60);
        assertSame(game.levelScreen, game.getScreen());
        assertEquals(1, GameConfig.selectedLevel);
        // The try skin is passed as an override, not as the player's current skin.
        assertEquals(2, GameConfig.skinOverride);
        SkinCfR skin = ConfigRegistry.getInstance().skinConfig.getSkinById(2);
        // Every entity with an InteractionState is a player; the red one must wear the skin's red
        // version and the other its blue one.
        ImmutableArray<Entity> players = game.levelScreen.engine.getEntitiesFor(Family.all(InteractionState.class).get());
        assertEquals(2, players.size());
        for (Entity player : players) {
            assertEquals(player.getComponent(InteractionState.class).isRed ? skin.getSkinRed() : skin.getSkinBlue(),
                    player.getComponent(CharacterComponent.class).skeleton.getSkin().getName());
        }
        // Trying leaves the current skin at 1, so nothing is bought or changed.
        assertEquals(1, GameState.getInstance().getCurrentSkin());
    }

    @Test
    public void plusTwoLivesThroughTheAdIsSaved() {
        click(view.menu.plusButton);
        // A new player's 10 lives plus the 2 from the ad.
        assertEquals(12, GameState.getInstance().getLife());
        assertEquals("12", view.menu.lifeLabel.getText().toString());
        boot();
        assertEquals(12, GameState.getInstance().getLife());
    }

    @Test
    public void levelButtonPlaysTheLastLevelOnceAllAreDone() {
        int levels = ConfigRegistry.getInstance().levelConfig.records.size();
        // A current level one past the last means every level is done.
        GameState.getInstance().dataStore.set("currentLv", levels + 1);
        click(view.menu.playButton);
        frames(60);
        // Play picks the last level instead of one that does not exist.
        assertEquals(levels, GameConfig.selectedLevel);
        assertSame(game.levelScreen, game.getScreen());
    }
}
