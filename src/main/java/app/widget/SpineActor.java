package app.widget;

import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;

import e.b.b.r.n.j_2;
import e.d.a.i_2;
import e.d.a.m;

public class SpineActor extends e.d.a.u.a {

    /**
     * Shared by all instances; must be assigned before any actor with useBatch draws.
     */
    public static j_2 skeletonBatch;
    public boolean useBatch;

    public SpineActor(m renderer, i_2 skeleton, AnimationState state, boolean useBatch) {
        super(renderer, skeleton, state);
        this.useBatch = useBatch;
    }

    /**
     * If no animation's d() equals id, the state is still replaced but no animation is set.
     */
    public void playAnimation(String id, boolean looping) {
        x0().n();
        y0(new AnimationState());
        for (Animation anim : x0().f().i()) {
            if (anim.d().equals(id)) {
                u0().j(0, anim, looping);
                break;
            }
        }
    }

    public void playAnimationAt(int index, boolean looping) {
        x0().n();
        // index must be within the list.
        Animation anim = x0().f().i().get(index);
        y0(new AnimationState());
        u0().j(0, anim, looping);
    }

    @Override
    public void s(e.b.b.r.n.a batch, float parentAlpha) {
        // The batch's four values are saved before the skeleton draws so they can be restored
        // below.
        int af0 = batch.O();
        int af1 = batch.L();
        int ao0 = batch.T();
        int ao1 = batch.p();
        i_2 skeleton2 = x0();
        m r = v0();
        e.b.b.r.b_2 c = skeleton2.e();

        // Saved so multiplying by parentAlpha never builds up across frames. Example: 1.0 with
        // parentAlpha 0.5 draws at 0.5, then returns to 1.0.
        float aCol = c.M;

        skeleton2.e().M *= parentAlpha;
        skeleton2.h(J(), L());
        skeleton2.y();

        if (useBatch) {
            this.skeletonBatch.d();
            this.skeletonBatch.U(batch.t());
            this.skeletonBatch.P(batch.F());
            r.c(this.skeletonBatch, skeleton2);
            this.skeletonBatch.a();
        } else {
            r.b(batch, skeleton2);
        }

        // Restore the blend function changed while drawing the skeleton
        if (w0()) {
            batch.m(af0, af1, ao0, ao1);
        }

        c.M = aCol;
    }
}
