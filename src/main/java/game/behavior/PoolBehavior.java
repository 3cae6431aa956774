/*
 * Drives a pool that stays liquid until frozen. onStart sets up the water look with tiling
 * textures and a sensor fixture. Each fixed step feeds the ambient water sound while the pool is
 * on screen. freeze swaps to ice and makes the fixture solid. body, character, iceRegion and
 * poolRegion must be assigned before onStart, and freeze relies on the textureRepeat value that
 * onStart leaves behind.
 */
package game.behavior;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import app.entity.BodyComponent;
import app.entity.CharacterComponent;
import app.world.AmbientSoundSystem;
import app.world.CameraController;

/**
 * Starts showing poolRegion with the first fixture flag on. freeze switches to iceRegion and
 * turns the flag off.
 */
public class PoolBehavior extends Behavior {

    public PoolBehavior () {

    }

    public BodyComponent body;
    public TextureRegion iceRegion;
    public TextureRegion poolRegion;
    public CharacterComponent character;

    public Sprite sprite;

    public float textureRepeat;

    public float width;

    public TextureRegion currentRegion;

    public boolean frozen;

    @Override
    public void onStart() {
        frozen = false;
        character.region = poolRegion;
        // As a Box2D sensor the fixture reports contacts but does not push bodies, so characters
        // can move into the water.
        body.body.getFixtureList().first().setSensor(true);
        // Repeat wrap lets a negative u tile the texture instead of clamping it to its edge.
        iceRegion.getTexture().setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        currentRegion = poolRegion;
        // textureRepeat is lowered by 1.075 in total, and every region's u is set to its negative.
        textureRepeat -= 1f;
        textureRepeat -= 0.075f;
        currentRegion.setU(-textureRepeat);
        for (TextureRegion region : character.frames) {
            region.getTexture().setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
            region.setU(-textureRepeat);
        }
    }

    @Override
    public void onFixedStep() {
        // While not frozen, the pool box (width wide, 0.6 tall) is tested against the camera view, and
        // the water target is 1 only when they overlap. Touching edges do not count.
        if (!frozen) {
            Vector2 poolMin = new Vector2();
            // With width 4 at (10, 2) the box spans x 8 to 12 and y 1.7 to 2.3, so a view starting
            // at x 12 misses it.
            poolMin.set(owner.position.x - width / 2f, owner.position.y - 0.3f);
            Vector2 poolMax = new Vector2();
            poolMax.set(owner.position.x + width / 2f, owner.position.y + 0.3f);
            Vector2 camMin = CameraController.getInstance().getViewMin();
            Vector2 camMax = CameraController.getInstance().getViewMax();
            if (poolMin.x < camMax.x && camMin.x < poolMax.x && poolMin.y < camMax.y && camMin.y < poolMax.y) {
                AmbientSoundSystem.getInstance().raiseWaterTarget(1.0f);
            } else {
                AmbientSoundSystem.getInstance().raiseWaterTarget(0f);
            }
        }
    }

    /**
     * Once frozen, onFixedStep stops setting the water target, so its last value stays.
     */
    public void freeze() {
        iceRegion.setU(-textureRepeat);
        character.playing = false;
        character.looping = false;
        currentRegion = iceRegion;
        character.region = currentRegion;
        frozen = true;
        // A fixture that is not a sensor collides, so bodies now bump into the frozen pool.
        body.body.getFixtureList().first().setSensor(false);
    }

}
