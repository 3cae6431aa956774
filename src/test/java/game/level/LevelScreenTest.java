/*
 * Plays level 1 through the real level screen, plus every level row once, and checks movement,
 * character switching, physics stepping, GL blending, pool deaths, the last life, finishing and
 * replaying. Positions and lives are set directly on Box2D bodies and GameState, while keys go
 * through the level's keyboard input. finishLevel1 walks red and then blue to their gates and
 * waits for the home screen. looks() turns the level's entities into a sorted list of strings, so
 * that two builds can be compared. Every test starts with the daily dialog hidden and 30 frames
 * run.
 */
package game.level;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.physics.box2d.Body;
import com.quatelio.fireice.dialog.base.DialogIndex;
import com.quatelio.fireice.view.base.ViewIndex;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.config.ConfigRegistry;
import app.dialog.base.DialogManager;
import app.dialog.lose.LoseDialog;
import app.entity.BodyComponent;
import app.entity.CharacterComponent;
import app.entity.ItemListComponent;
import app.entity.TransformComponent;
import app.playerdata.GameState;
import app.screen.game.StartView;
import app.view.ViewManager;
import app.world.PhysicsSystem;
import game.behavior.Behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.intThat;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

/**
 * Level 1: red spawns at x 14 (gold 12.5 and 9.5, key 11, gate 8, red pool 3.5-6.5), blue at 20
 * (key 23, gate 26, blue pool 28-31), a plain pool between them (16-18).
 */
public class LevelScreenTest extends LevelTestBase {

    @Before
    public void closeDaily() {
        DialogManager.getInstance().hide(DialogIndex.DAILY);
        frames(30);
    }

    @Test
    public void everyLevelRowBuildsWithBothPlayers() {
        // Levels are numbered 1 to the count of level config rows, so each row is opened once and
        // must give the level screen with both players.
        int rows = ConfigRegistry.getInstance().levelConfig.records.size();
        for (int n = 1; n <= rows; n++) {
            play(n);
            assertSame(game.levelScreen, game.getScreen());
            assertNotNull("level " + n, player(true));
            assertNotNull("level " + n, player(false));
        }
    }

    @Test
    public void arrowsMoveAndJumpOnlyTheActiveCharacterAndBSwitches() {
        play(1);
        // The starting side is read rather than assumed, and the checks follow whichever character
        // it is.
        boolean side = game.levelScreen.playerController.activeSide;
        Entity active = player(side), other = player(!side);
        float activeX = x(active), otherX = x(other);
        hold(Input.Keys.LEFT, 20);
        // 20 frames of LEFT must move the active body more than 1 unit, while the other stays
        // within 0.01 of where it was.
        assertTrue(x(active) < activeX - 1);
        assertEquals(otherX, x(other), 0.01f);
        float y = y(active);
        hold(Input.Keys.UP, 5);
        // Five frames of UP must lift it more than 0.3. The 40 frames after that let the jump end
        // before B is pressed.
        assertTrue(y(active) > y + 0.3f);
        frames(40);

        switchSide();
        assertEquals(!side, game.levelScreen.playerController.activeSide);
        // active still holds the first entity, which is now inactive, so RIGHT must move only
        // other.
        activeX = x(active);
        hold(Input.Keys.RIGHT, 20);
        assertTrue(x(other) > otherX + 1);
        assertEquals(activeX, x(active), 0.01f);
    }

    @Test
    public void slowFramesKeepAtMostOneStepOfPhysicsTimeOver() {
        play(1);
        frames(30);
        // After 30 frames, the unspent physics time must not exceed one 1/60 s step. Leftover time
        // that piled up over slow frames would fail this.
        assertTrue(PhysicsSystem.accumulator <= 1 / 60f);
    }

    @Test
    public void everyDrawModeBlendsWithAValidSourceFactor() {
        play(2);
        // Gdx.gl is a Mockito mock here, since verify needs one. Clearing its calls leaves only
        // the GL calls of the next two frames to check.
        clearInvocations(Gdx.gl);
        frames(2);
        // Any glBlendFuncSeparate call whose first argument, the RGB source factor, is neither
        // GL_SRC_ALPHA nor GL_ONE fails the test. The other three arguments are not checked.
        verify(Gdx.gl, never()).glBlendFuncSeparate(intThat(f -> f != GL20.GL_SRC_ALPHA && f != GL20.GL_ONE), anyInt(), anyInt(), anyInt());
    }

    @Test
    public void aPoolOfTheOtherColourCostsALifeAndRespawnsAtTheLastCheckpoint() {
        play(1);
        int lives = GameState.getInstance().getLife();
        Entity red = player(true);
        // Past blue's spawn checkpoint (20, 5.3), then over the blue pool.
        body(red).setTransform(20.5f, 4.3f, 0);
        // 15 frames at x 20.5 take red past blue's checkpoint (20, 5.3), which makes it the latest
        // one. So the respawn is expected near x 20, not at red's start at 14.
        frames(15);
        // x 29.5 lies inside the blue pool (28-31).
        body(red).setTransform(29.5f, 4f, 0);
        frames(20);
        assertEquals(lives - 1, GameState.getInstance().getLife());
        // On death the body is switched off, and it must be active again after 40 more frames.
        assertFalse(body(red).isActive());
        frames(40);
        assertTrue(body(red).isActive());
        assertEquals(20f, x(red), 0.3f);
        // Its own pool is safe for red.
        body(red).setTransform(5f, 4f, 0);
        frames(30);
        assertTrue(body(red).isActive());
        assertEquals(lives - 1, GameState.getInstance().getLife());
    }

    @Test
    public void theLastLifeLostOpensLose() {
        // Adding minus the current count leaves 0 lives whatever the count was, and this is done
        // before the level opens.
        GameState.getInstance().addLife(-GameState.getInstance().getLife());
        play(1);
        // Blue goes into red's pool (3.5-6.5). With no life left, LOSE must be queued and the
        // count must stay at 0.
        body(player(false)).setTransform(5f, 4f, 0);
        frames(30);
        assertTrue(DialogManager.getInstance().openQueue.contains(DialogIndex.LOSE));
        assertEquals(0, GameState.getInstance().getLife());
    }

    @Test
    public void bothKeysAndGatesFinishTheLevelAndHomeShowsTheWonCoins() {
        int gold = GameState.getInstance().getGold();
        play(1);
        // Red picks up the two coins on its way to its key.
        finishLevel1();
        assertEquals(2, GameState.getInstance().getCurrentLevel());
        // The two coins red passes (12.5 and 9.5) must add 200 gold in all, and the home menu must
        // show the same total.
        assertEquals(gold + 200, GameState.getInstance().getGold());
        StartView home = (StartView) ViewManager.getInstance().views.get(ViewIndex.START_VIEW);
        assertEquals(String.valueOf(gold + 200), home.menu.goldLabel.getText().toString());
        // The saved REDBLUEDATA string must already hold level 2, so the win has reached
        // preferences and not only GameState.
        assertTrue(Gdx.app.getPreferences("REDBLUEDATA").getString("REDBLUEDATA").contains("currentLv:2"));
    }

    @Test
    public void aReplayAfterAWinOrALossIsBuiltLikeTheFirstPlay() {
        play(1);
        // The first build is the reference. The rebuild after a win and the one from the lose
        // dialog's replay button must give an equal sorted list.
        List<String> first = looks();
        finishLevel1();
        play(1);
        assertEquals(first, looks());

        // Lives go to 0 and blue drops into red's pool, so the lose dialog opens and its replay
        // button can be clicked.
        GameState.getInstance().addLife(-GameState.getInstance().getLife());
        body(player(false)).setTransform(5f, 4f, 0);
        frames(60);
        click(((LoseDialog) DialogManager.getInstance().dialogs.get(DialogIndex.LOSE)).content.replayButton);
        frames(60);
        assertEquals(first, looks());
    }

    /** What each entity of the level on screen was built with, in a fixed order. */
    List<String> looks() {
        // Only transform, character and item-list data are written, with no positions, so where
        // things moved during play does not count, only how they were built. An entity with none
        // of these gives an empty string.
        List<String> looks = new ArrayList<>();
        for (Entity e : game.levelScreen.engine.getEntities()) {
            StringBuilder s = new StringBuilder();
            for (Component c : e.getComponents()) {
                if (c instanceof TransformComponent) {
                    TransformComponent t = (TransformComponent) c;
                    s.append(" scale ").append(t.scale).append(" angle ").append(t.angle).append(" hidden ").append(t.hidden);
                } else if (c instanceof CharacterComponent) {
                    CharacterComponent t = (CharacterComponent) c;
                    s.append(" mode ").append(t.mode).append(" frames ").append(t.frames.size())
                            .append(" playing ").append(t.playing).append(" offset ").append(t.offset);
                } else if (c instanceof ItemListComponent) {
                    for (Behavior b : ((ItemListComponent) c).entries) s.append(' ').append(b.getClass().getSimpleName());
                }
            }
            looks.add(s.toString());
        }
        // Sorting removes any dependence on the engine's entity order. Duplicates are kept, so an
        // extra copy of an entity still changes the list.
        Collections.sort(looks);
        return looks;
    }

    /** Red takes its key and stands at its gate, then blue does; both walk in and the level ends. */
    void finishLevel1() {
        // Red walks left to its gate at x 8, passing its key at 11. Blue walks right until x 25.9,
        // just short of its gate at 26, passing its key at 23.
        walk(true, Input.Keys.LEFT, 8f);
        walk(false, Input.Keys.RIGHT, 25.9f);
        // Single frames, at most 400 of them, until the screen leaves the level, then 60 more
        // before checking that home is showing.
        for (int i = 0; i < 400 && game.getScreen() == game.levelScreen; i++) frames(1);
        frames(60);
        assertSame(game.homeScreen, game.getScreen());
        // Home offers the unclaimed daily gift again; the player closes it.
        DialogManager.getInstance().hide(DialogIndex.DAILY);
    }

    void walk(boolean red, int key, float toX) {
        // The side is switched only when needed, because B toggles it.
        if (game.levelScreen.playerController.activeSide != red) switchSide();
        Entity p = player(red);
        game.levelScreen.keyboardInput.keyDown(key);
        // The key stays down until the body passes toX in the walking direction, or for at most
        // 200 frames. It is then released, so the next walk starts with no key held.
        for (int i = 0; i < 200 && (key == Input.Keys.LEFT ? x(p) > toX : x(p) < toX); i++) frames(1);
        game.levelScreen.keyboardInput.keyUp(key);
        frames(10);
    }

    Body body(Entity e) {
        return e.getComponent(BodyComponent.class).body;
    }

    float y(Entity e) {
        return body(e).getPosition().y;
    }
}
