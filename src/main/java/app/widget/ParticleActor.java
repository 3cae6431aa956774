/*
 * A scene2d actor that advances and draws a ParticleEffect on every frame, using Gdx.graphics'
 * frame delta. The actor's position reaches the effect only through syncEmitters, which also
 * restarts the effect.
 */
package app.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ParticleActor extends Actor {

    public ParticleEffect particles;

    public ParticleActor(ParticleEffect particles) {
        this.particles = particles;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The effect is advanced inside draw, so its time only moves on frames where the actor is
        // actually drawn.
        particles.update(Gdx.graphics.getDeltaTime());

        particles.draw(batch);
    }

    /**
     * Call after moving the actor; draw() never passes the actor's position to the emitters.
     */
    public void syncEmitters() {
        for (ParticleEmitter emitter : particles.getEmitters()) {
            emitter.setPosition(getX(), getY());
        }
        // start restarts every emitter, so syncing the position also resets the effect.
        particles.start();
    }
}
