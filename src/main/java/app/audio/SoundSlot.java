/*
 * Remembers the last sound it played, starting it at full volume.
 */
package app.audio;

import com.badlogic.gdx.audio.Sound;

public class SoundSlot {

    public Sound sound;

    public void play(Sound sound){
        this.sound = sound;
        sound.play(1.0f);
    }
}
