/*
 * A Spine SkeletonActor that switches animations by name or by index and can render through a
 * shared PolygonSpriteBatch instead of the stage batch. draw applies the parent alpha and the
 * actor's position to the skeleton and renders it. It then restores the batch blend functions when
 * the reset flag is set, and puts the skeleton's alpha back.
 */
package app.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.utils.SkeletonActor;

public class SpineActor extends SkeletonActor {

    /**
     * Shared by every instance whose useBatch is true; it must be assigned before any such actor
     * draws.
     */
    public static PolygonSpriteBatch skeletonBatch;
    public boolean useBatch;

    public SpineActor(SkeletonRenderer renderer, Skeleton skeleton, AnimationState state, boolean useBatch) {
        super(renderer, skeleton, state);
        this.useBatch = useBatch;
    }

    /**
     * If no animation has that name, the state is still replaced but no animation is set.
     */
    public void playAnimation(String name, boolean looping) {
        // The pose is reset and a fresh AnimationState replaces the old one, so earlier tracks
        // don't carry over into the new animation on track 0.
        getSkeleton().setToSetupPose();
        setAnimationState(new AnimationState());
        for (Animation anim : getSkeleton().getData().getAnimations()) {
            if (anim.getName().equals(name)) {
                getAnimationState().setAnimation(0, anim, looping);
                break;
            }
        }
    }

    public void playAnimationAt(int index, boolean looping) {
        getSkeleton().setToSetupPose();
        // Indexes follow the order of SkeletonData.getAnimations; an out-of-range index throws
        // from Array.get.
        Animation anim = getSkeleton().getData().getAnimations().get(index);
        setAnimationState(new AnimationState());
        getAnimationState().setAnimation(0, anim, looping);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The blend functions are saved before rendering because the skeleton renderer may change
        // them.
        int blendSrc = batch.getBlendSrcFunc();
        int blendDst = batch.getBlendDstFunc();
        int blendSrcAlpha = batch.getBlendSrcFuncAlpha();
        int blendDstAlpha = batch.getBlendDstFuncAlpha();
        Skeleton skeleton = getSkeleton();
        SkeletonRenderer renderer = getRenderer();
        Color color = skeleton.getColor();

        float savedAlpha = color.a;

        // Example: skeleton alpha 0.8 and parentAlpha 0.5 give 0.4 for this draw; savedAlpha puts
        // 0.8 back afterwards, so the fade doesn't build up across frames.
        skeleton.getColor().a *= parentAlpha;
        skeleton.setPosition(getX(), getY());
        skeleton.updateWorldTransform();

        if (useBatch) {
            this.skeletonBatch.begin();
            // Copies the stage batch's matrices so the skeleton lands in the same coordinate space
            // as the other actors.
            this.skeletonBatch.setProjectionMatrix(batch.getProjectionMatrix());
            this.skeletonBatch.setTransformMatrix(batch.getTransformMatrix());
            renderer.draw(this.skeletonBatch, skeleton);
            this.skeletonBatch.end();
        } else {
            renderer.draw(batch, skeleton);
        }

        // Restore the blend function changed while drawing the skeleton
        if (getResetBlendFunction()) {
            batch.setBlendFunctionSeparate(blendSrc, blendDst, blendSrcAlpha, blendDstAlpha);
        }

        color.a = savedAlpha;
    }
}
