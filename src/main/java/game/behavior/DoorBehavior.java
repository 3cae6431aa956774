package game.behavior;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;

import app.entity.BodyComponent;
import app.entity.CharacterComponent;
import app.world.SoundManager;
import app.world.CameraController;

/**
 * Starts showing openedSprite with the first fixture flag on. unlock switches to closedSprite and
 * turns the flag off.
 */
public class DoorBehavior extends Behavior {

    public DoorBehavior () {

    }

    public BodyComponent bodyHolder;
    public TextureRegion closedSprite;
    public TextureRegion openedSprite;
    public CharacterComponent lockState;

    public Sprite pivot;

    public float rotation;

    public float width;

    public TextureRegion currentSprite;

    public boolean unlocked;

    @Override
    public void onStart() {
        unlocked = false;
        lockState.currentAnimation = openedSprite;
        ((Fixture) bodyHolder.body.getFixtureList().first()).setSensor(true);
        closedSprite.getTexture().setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        currentSprite = openedSprite;
        // rotation is lowered by 1.075 in total, and all sprites are turned by its negative.
        rotation -= 1f;
        rotation -= 0.075f;
        currentSprite.setU(-rotation);
        for (TextureRegion region : lockState.animationQueue) {
            region.getTexture().setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
            region.setU(-rotation);
        }
    }

    @Override
    public void onFixedStep() {
        // While locked, the door box (width wide, 0.6 tall) is tested against the camera view, and
        // the water target is 1 only when they overlap. Touching edges do not count.
        if (!unlocked) {
            Vector2 doorMin = new Vector2();
            doorMin.set(owner.position.x - width / 2f, owner.position.y - 0.3f);
            Vector2 doorMax = new Vector2();
            doorMax.set(owner.position.x + width / 2f, owner.position.y + 0.3f);
            Vector2 camMin = CameraController.getInstance().getViewMin();
            Vector2 camMax = CameraController.getInstance().getViewMax();
            if (doorMin.x < camMax.x && camMin.x < doorMax.x && doorMin.y < camMax.y && camMin.y < doorMax.y) {
                SoundManager.getInstance().raiseWaterTarget(1.0f);
            } else {
                SoundManager.getInstance().raiseWaterTarget(0f);
            }
        }
    }

    /**
     * Once unlocked, onFixedStep stops setting the water target, so its last value stays.
     */
    public void unlock() {
        closedSprite.setU(-rotation);
        lockState.playing = false;
        lockState.looping = false;
        currentSprite = closedSprite;
        lockState.currentAnimation = currentSprite;
        unlocked = true;
        ((Fixture) bodyHolder.body.getFixtureList().first()).setSensor(false);
    }

}
