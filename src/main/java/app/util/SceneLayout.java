package app.util;

import app.widget.SpineActor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

public class SceneLayout {

    /**
     * Aligns actor to the center of the other actor
     */
    public static void centerOn(Actor actor, Actor other) {
        alignHorizontalCenter(actor, other);
        alignVerticalCenter(actor, other);
    }

    /**
     * Aligns actor to the center of the other actor, then moves it by the given y offset.
     */
    public static void centerOnWithOffset(Actor actor, Actor other, float yOffset) {
        alignHorizontalCenter(actor, other);
        alignVerticalCenterOffset(actor, other, yOffset);
    }

    public static void centerOrigin(Actor actor) {
        actor.setOrigin(actor.getWidth() / 2f, actor.getHeight() / 2f);
    }

    public static void centerHorizontally(Actor actor) {
        actor.setX(centerX(actor.getWidth()));
    }

    public static void alignHorizontalCenter(Actor actor, Actor other) {
        float otherCenter = other.getX() + other.getWidth() / 2f;
        float actorCenter = actor.getWidth() / 2f;
        actor.setX(otherCenter - actorCenter);
    }

    public static void centerVertically(Actor actor) {
        actor.setY(centerY(actor.getHeight()));
    }

    public static void alignVerticalCenter(Actor actor, Actor other) {
        float otherCenter = other.getY() + other.getHeight() / 2f;
        float actorCenter = actor.getHeight() / 2f;
        actor.setY(otherCenter - actorCenter);
    }

    public static void alignVerticalCenterOffset(Actor actor, Actor other, float yOffset) {
        float otherCenter = other.getY() + other.getHeight() / 2f;
        float actorCenter = actor.getHeight() / 2f;
        actor.setY(otherCenter - actorCenter);
        actor.setY(actor.getY() + yOffset);
    }

    /**
     * This centres against GameConfig.getVisibleWidth(), not screenWidth. If that returns 720, a
     * width of 100 gives 310.
     */
    public static float centerX(float width) {
        return (GameConfig.getVisibleWidth() / 2f) - width / 2f;
    }

    /**
     * This centres against the configured screenHeight, not the device height.
     */
    public static float centerY(float height) {
        return (GameConfig.screenHeight / 2f) - height / 2f;
    }

    /**
     * Each actor gets its own renderer and AnimationState, so animations on one never affect
     * another.
     */
    public static SpineActor createSpineActor(SkeletonData data) {
        SkeletonRenderer renderer = new SkeletonRenderer();
        AnimationState state = new AnimationState();
        return new SpineActor(renderer, new Skeleton(data), state, true);
    }

    /**
     * Returns the extra width of the screen against the configured aspect ratio.
     * When there is none, the extra height is stored in GameConfig.extraHeight instead.
     */
    public static float computeExtraWidth() {
        // Take a 720x1280 config. A 1440x1920 device gives 960 - 720 = 240 extra width. A
        // 1080x2400 device gives a negative value, so 0 is returned and extraHeight becomes 1600 - 1280
        // = 320.
        float maxScreenRatio = (float) GameConfig.screenHeight / (float) GameConfig.screenWidth;
        float currentRatio = (float) Gdx.graphics.getHeight() / (float) Gdx.graphics.getWidth();
        float stretchAmount = (maxScreenRatio * GameConfig.screenWidth / currentRatio) - GameConfig.screenWidth;

        // extraHeight is reset on every call, so a stale value never survives a switch from the tall
        // case to the wide case.
        GameConfig.extraHeight = 0f;
        if (stretchAmount <= 0) {
            float screenRatio = (float) GameConfig.screenWidth / (float) GameConfig.screenHeight;
            float currentScreenRatio = (float) Gdx.graphics.getWidth() / (float) Gdx.graphics.getHeight();
            GameConfig.extraHeight = (screenRatio * GameConfig.screenHeight / currentScreenRatio) - GameConfig.screenHeight;
            stretchAmount = 0;
        }

        return stretchAmount;
    }
}
