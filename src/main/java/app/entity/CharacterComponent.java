package app.entity;

import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.AnimationState;

import com.esotericsoftware.spine.Skeleton;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

import java.util.ArrayList;

/**
 * Animation state for one character. Frames last 1/24 of elapsedTime's unit, about 0.0417 each. It
 * starts stopped, not looping, at frame 0. offset is final: change its contents, never the
 * reference.
 */
public class CharacterComponent implements Component, Pool.Poolable {
    public ParticleEffect particleEffect;
    public Sprite sprite;
    public PolygonSprite polygonSprite;
    public Skeleton skeleton;
    public AnimationState animationState;
    public int mode = 0;
    public TextureRegion region = null;
    public ArrayList<TextureRegion> frames = new ArrayList<>();
    public float frameDuration;
    public float elapsedTime;
    public int frameIndex;
    public boolean playing;
    public boolean looping;
    public final Vector2 offset;

    public CharacterComponent() {
        frameDuration = 1f / 24f;
        elapsedTime = 0f;
        frameIndex = 0;
        playing = false;
        looping = false;
        offset = new Vector2(0, 0);
    }

    // The PooledEngine hands freed components to the next level: they start again as new.
    @Override
    public void reset() {
        particleEffect = null;
        sprite = null;
        polygonSprite = null;
        skeleton = null;
        animationState = null;
        mode = 0;
        region = null;
        frames.clear();
        frameDuration = 1f / 24f;
        elapsedTime = 0f;
        frameIndex = 0;
        playing = false;
        looping = false;
        offset.setZero();
    }

}
