/*
 * Checks that a new player's boot, run by GameTestBase through 90 frames, ends on the home screen
 * with the start view visible, the splash no longer taking touches and music playing.
 */
package app.platform;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.quatelio.fireice.view.base.ViewIndex;

import org.junit.Test;

import app.audio.SoundManager;
import app.view.ViewManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class GameAppTest extends GameTestBase {

    @Test
    public void bootsThroughTheSplashToTheHomeView() {
        assertSame(game.homeScreen, game.getScreen());
        assertEquals(ViewIndex.START_VIEW, ViewManager.getInstance().currentView.getIndex());
        assertTrue(ViewManager.getInstance().currentView.isVisible());
        // Once the splash is done it stops taking touches, so clicks reach the menu below it.
        assertEquals(Touchable.disabled, game.splash.getTouchable());
        assertNotNull(SoundManager.getInstance().currentMusicPlayer);
    }
}
