/*
 * Manages a cage opened by two keys. Taking a key plays a sound, tints its sprite white and
 * enlarges it. Each fixed step shrinks both sprites back toward the rest scale. Once hasLeftKey
 * and hasRightKey are both set, the next fixed step opens the cage a single time: a sound plays,
 * the door is hidden and both knights loop a random cheer animation.
 */
package game.behavior;

import app.audio.SoundManager;
import app.entity.CharacterComponent;
import app.entity.TransformComponent;
import app.util.CheerMessages;
import app.util.GeometryUtils;
import com.badlogic.gdx.graphics.Color;

public class KeyCageBehavior extends Behavior {

    public KeyCageBehavior () {

    }

    public TransformComponent doorLink;
    public CharacterComponent leftKey;
    public CharacterComponent rightKey;
    public CharacterComponent leftKnight;
    public CharacterComponent rightKnight;

    public boolean hasLeftKey = false, hasRightKey = false, opened = false;

    public boolean leftTaken = false, rightTaken = false;

    public float keyScale = 1.5f;
    public float startScale;

    @Override
    public void onStart() {
        // The left key's starting scale is the rest scale for both keys.
        startScale = leftKey.sprite.getScaleX();
    }

    @Override
    public void onFixedStep() {
        tryOpen();
        // Both keys copy the left key's current scale. An enlargement from takeRightKey alone
        // therefore lasts only until the next step. Shrinking from 1.5 to a rest scale of 1 takes
        // about half a second.
        float currentScale = leftKey.sprite.getScaleX();
        currentScale = GeometryUtils.moveTowards(currentScale, startScale, deltaTime);
        leftKey.sprite.setScale(currentScale, currentScale);
        rightKey.sprite.setScale(currentScale, currentScale);
    }

    public void tryOpen() {
        // opened latches, so the sound, door and cheers happen once.
        if (opened) return;
        if (hasLeftKey && hasRightKey) {
            opened = true;
            SoundManager.getInstance().playSound("sfx/cageOpen.mp3");
            doorLink.hidden = true;
            leftKnight.animationState.setAnimation(0, CheerMessages.randomCheer(), true);
            rightKnight.animationState.setAnimation(0, CheerMessages.randomCheer(), true);
        }
    }

    public void takeRightKey() {
        // The flag stops a repeat take from replaying the sound and re-enlarging the key.
        if (rightTaken) return;
        SoundManager.getInstance().playSound("sfx/cageKey.mp3");
        rightTaken = true;
        rightKey.sprite.setColor(Color.WHITE);
        rightKey.sprite.setScale(keyScale, keyScale);
    }

    public void takeLeftKey() {
        if (leftTaken) return;
        SoundManager.getInstance().playSound("sfx/cageKey.mp3");
        leftTaken = true;
        leftKey.sprite.setColor(Color.WHITE);
        leftKey.sprite.setScale(keyScale, keyScale);
    }

}
