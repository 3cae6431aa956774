package app.entity;

import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.AnimationState;

import app.anim.skeleton.SkeletonView;
import app.engine.base.render.sprites.SpriteAnimation;
import app.engine.base.render.sprites.SpriteData;
import app.engine.base.render.sprites.SpriteModel;
import app.engine.base.render.sprites.SpriteObject;
import app.engine.ecs.core.SpawnContext;

import java.util.ArrayList;

/**
 * Animation state for one character. Frames last 1/24 of elapsedTime's unit, about 0.0417 each. It
 * starts stopped, not looping, at frame 0. position is final: change its contents, never the
 * reference.
 */
public class CharacterComponent implements SpawnContext {
    public SpriteModel characterModel;
    public SpriteObject atlas;
    public SpriteData skeletonData;
    public SkeletonView renderer;
    public AnimationState animationState;
    public int mode = 0;
    public SpriteAnimation currentAnimation = null;
    public ArrayList<SpriteAnimation> animationQueue = new ArrayList<>();
    public float frameDuration;
    public float elapsedTime;
    public int frameIndex;
    public boolean playing;
    public boolean looping;
    public final Vector2 position;

    public CharacterComponent() {
        frameDuration = 1f / 24f;
        elapsedTime = 0f;
        frameIndex = 0;
        playing = false;
        looping = false;
        position = new Vector2(0, 0);
    }

}
