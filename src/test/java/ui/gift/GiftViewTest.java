/*
 * Tests card 1 of the gift view, reached from the home menu. Ads are watched with the card's green
 * button and the skin is claimed with its blue one, and progress is read from the card's label and
 * GameState's gift records. Setup marks today's login reward as taken and saves it before booting.
 * openGift boots again and reopens the view, which lets the first test check that the progress
 * survived.
 */
package ui.gift;

import com.quatelio.fireice.config.common.RewardType;
import com.quatelio.fireice.dialog.base.DialogIndex;

import org.junit.Before;
import org.junit.Test;

import app.dialog.base.DialogManager;
import app.dialog.reward.RewardDialog;
import app.geom.Coord;
import app.platform.GameTestBase;
import app.playerdata.GameState;
import app.screen.game.StartView;
import app.view.ViewManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The premium skins 1-3 (3 ads each) are dealt to cards 0-2; a new player owns skin 1, so card 1 offers skin 2. */
public class GiftViewTest extends GameTestBase {

    GiftCard card;

    @Before
    public void claimTodayAndOpenGift() {
        GameState.getInstance().getLoginData().isTodayRewarded = true;
        GameState.getInstance().dataStore.save();
        openGift();
    }

    private void openGift() {
        boot();
        openGiftView();
    }

    private void openGiftView() {
        click(((StartView) ViewManager.getInstance().currentView).menu.giftButton);
        frames(60);
        // The card is kept in a field, and each reopening replaces it with the new view's card 1.
        card = ((GiftView) ViewManager.getInstance().currentView).giftCards.get(1);
    }

    @Test
    public void adsAreCountedPerSkinAndSavedAndTheClaimAtTheRequiredCountGivesTheSkin() {
        // Card 0 offers nothing, because its skin 1 is owned from the start.
        assertNull(((GiftView) ViewManager.getInstance().currentView).giftCards.get(0).selectedSkin);
        assertEquals(2, card.selectedSkin.getId());
        click(card.greenButton);
        click(card.greenButton);
        assertEquals("2/3", card.progressLabel.getText().toString());
        // Skin 3 has no record, so the two ads counted only for skin 2.
        assertNull(GameState.getInstance().getGift(3));

        openGift();
        // After the reboot, skin 2's record still holds 2 in its row, so the ad count was saved
        // and reloaded.
        assertEquals(2, GameState.getInstance().getGift(2).row);
        assertEquals("2/3", card.progressLabel.getText().toString());
        click(card.greenButton);
        // The third ad reaches the 3 required. The green button gives way to the blue claim
        // button, but the skin is not owned until that button is clicked.
        assertFalse(card.greenButton.isVisible());
        assertTrue(card.blueButton.isVisible());
        assertFalse(GameState.getInstance().ownsSkin(2));
        click(card.blueButton);
        assertTrue(GameState.getInstance().ownsSkin(2));
        RewardDialog get = (RewardDialog) DialogManager.getInstance().dialogs.get(DialogIndex.GET);
        assertTrue(get.isVisible());
        assertEquals(RewardType.SKIN, get.data.reward);
        assertEquals(2, get.data.skin.getId());
        // The card turns over to its back: it has no other skin to offer.
        assertNull(card.selectedSkin);
        assertFalse(card.actionGroup.isVisible());
    }

    @Test
    public void aSkinWithItsAdsWatchedIsClaimedWhileNoAdIsLoaded() {
        Coord watched = new Coord();
        // A record for skin 2 (column) with 3 ads (row), the required count, is added before boot
        // so that it loads with the game.
        watched.column = 2;
        watched.row = 3;
        GameState.getInstance().addGift(watched);
        boot();
        // With no ad ready, the claim must still work because no further ad is needed.
        ads.ready = false;
        openGiftView();
        assertTrue(card.actionGroup.isVisible());
        click(card.blueButton);
        assertTrue(GameState.getInstance().ownsSkin(2));
    }
}
