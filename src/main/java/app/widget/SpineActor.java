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
     * Shared by all instances; must be assigned before any actor with useBatch draws.
     */
    public static PolygonSpriteBatch skeletonBatch;
    public boolean useBatch;

    public SpineActor(SkeletonRenderer renderer, Skeleton skeleton, AnimationState state, boolean useBatch) {
        super(renderer, skeleton, state);
        this.useBatch = useBatch;
    }

    /**
     * If no animation's name equals id, the state is still replaced but no animation is set.
     */
    public void playAnimation(String id, boolean looping) {
        getSkeleton().setToSetupPose();
        setAnimationState(new AnimationState());
        for (Animation anim : getSkeleton().getData().getAnimations()) {
            if (anim.getName().equals(id)) {
                getAnimationState().setAnimation(0, anim, looping);
                break;
            }
        }
    }

    public void playAnimationAt(int index, boolean looping) {
        getSkeleton().setToSetupPose();
        // index must be within the list.
        Animation anim = getSkeleton().getData().getAnimations().get(index);
        setAnimationState(new AnimationState());
        getAnimationState().setAnimation(0, anim, looping);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch's four values are saved before the skeleton draws so they can be restored
        // below.
        int af0 = batch.getBlendSrcFunc();
        int af1 = batch.getBlendDstFunc();
        int ao0 = batch.getBlendSrcFuncAlpha();
        int ao1 = batch.getBlendDstFuncAlpha();
        Skeleton skeleton2 = getSkeleton();
        SkeletonRenderer r = getRenderer();
        Color c = skeleton2.getColor();

        // Saved so multiplying by parentAlpha never builds up across frames. Example: 1.0 with
        // parentAlpha 0.5 draws at 0.5, then returns to 1.0.
        float aCol = c.a;

        skeleton2.getColor().a *= parentAlpha;
        skeleton2.setPosition(getX(), getY());
        skeleton2.updateWorldTransform();

        if (useBatch) {
            this.skeletonBatch.begin();
            this.skeletonBatch.setProjectionMatrix(batch.getProjectionMatrix());
            this.skeletonBatch.setTransformMatrix(batch.getTransformMatrix());
            r.draw(this.skeletonBatch, skeleton2);
            this.skeletonBatch.end();
        } else {
            r.draw(batch, skeleton2);
        }

        // Restore the blend function changed while drawing the skeleton
        if (getResetBlendFunction()) {
            batch.setBlendFunctionSeparate(af0, af1, ao0, ao1);
        }

        c.a = aCol;
    }
}
