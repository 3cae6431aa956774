/*
 * Helpers for level tests on top of GameTestBase. play opens a level and runs 90 frames. hold and
 * switchSide feed keys to the level's keyboard input over a number of frames. player, box and
 * behaviors find entities by scanning the current level engine on every call. Nothing is cached,
 * so after each play they see the new level's entities. They give null or an empty list when
 * nothing matches.
 */
package game.level;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.Input;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.physics.box2d.Body;

import app.entity.BodyComponent;
import app.entity.InteractorComponent;
import app.entity.InteractionState;
import app.entity.ItemListComponent;
import app.game.GameManager;
import app.platform.GameTestBase;
import app.util.GameConfig;
import game.behavior.Behavior;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays levels as the level select does: sets the level number, opens screen 2 and runs frames.
 * Keys go through the KeyboardInput the level reads.
 */
public abstract class LevelTestBase extends GameTestBase {

    /** Opens level n (1-based) through GameManager and runs until it is built and settled. */
    protected LevelScreen play(int n) {
        GameConfig.selectedLevel = n;
        GameManager.getInstance().openScreen(2);
        frames(90);
        return game.levelScreen;
    }

    protected void hold(int keycode, int frames) {
        // The key is down for exactly the given number of frames and released at once, with no
        // frame run after the release.
        game.levelScreen.keyboardInput.keyDown(keycode);
        frames(frames);
        game.levelScreen.keyboardInput.keyUp(keycode);
    }

    /** Switches the active character with the B key. */
    protected void switchSide() {
        // B is held two frames, then 10 more frames run before the caller's next input.
        hold(Input.Keys.B, 2);
        frames(10);
    }

    /** The red (true) or blue player entity. */
    protected Entity player(boolean red) {
        ImmutableArray<Entity> players = game.levelScreen.engine.getEntitiesFor(Family.all(InteractionState.class).get());
        // Players are the entities with an InteractionState. The first whose isRed equals the
        // argument is returned, and null if none does.
        for (Entity e : players) if (e.getComponent(InteractionState.class).isRed == red) return e;
        return null;
    }

    /** Puts the entity's body at (x, y), at rest, and returns it. */
    protected Body place(Entity e, float x, float y) {
        Body body = e.getComponent(BodyComponent.class).body;
        // The angle is reset to 0 as well, and the velocity is cleared so the body carries no old
        // speed into its new place.
        body.setTransform(x, y, 0);
        body.setLinearVelocity(0, 0);
        return body;
    }

    protected float x(Entity e) {
        return e.getComponent(BodyComponent.class).body.getPosition().x;
    }

    /** The entity with this interactor type (e.g. a reward box: 6 magnet, 8 life, 9 skin), or null once it is gone. */
    protected Entity box(int type) {
        // The first match in engine order is returned, so with two boxes of one type the second is
        // never found.
        for (Entity e : game.levelScreen.engine.getEntitiesFor(Family.all(InteractorComponent.class).get()))
            if (e.getComponent(InteractorComponent.class).type == type) return e;
        return null;
    }

    /** Every behaviour of the given type in the level, in the engine's entity order. */
    protected <T extends Behavior> List<T> behaviors(Class<T> type) {
        List<T> found = new ArrayList<>();
        // isInstance also accepts subclasses of type, and behaviours are collected entity by
        // entity, in each list's own order.
        for (Entity e : game.levelScreen.engine.getEntitiesFor(Family.all(ItemListComponent.class).get()))
            for (Behavior b : e.getComponent(ItemListComponent.class).entries)
                if (type.isInstance(b)) found.add(type.cast(b));
        return found;
    }
}
