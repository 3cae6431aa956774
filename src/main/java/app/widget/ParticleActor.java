package app.widget;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;

import e.b.b.g_2;
import e.b.b.r.n.f_2;

public class ParticleActor extends e.b.b.x.a.b_2 {

    public f_2 particles;

    public ParticleActor(f_2 particles) {
        this.particles = particles;
    }

    @Override
    public void s(e.b.b.r.n.a batch, float parentAlpha) {
        particles.Z(g_2.b.e());

        particles.g(batch);
    }

    /**
     * Call after moving the actor; s() never passes the actor's position to the emitters.
     */
    public void syncEmitters() {
        for (ParticleEmitter emitter : particles.h()) {
            emitter.A(J(), L());
        }
        particles.Y();
    }
}
