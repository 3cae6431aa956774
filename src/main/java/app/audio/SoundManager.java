/*
 * Keeps one shared audio controller that plays a looping music track and cycles short sound
 * effects through a fixed ring of slots. init must run before either play method: it fetches the
 * asset loader, builds the slots, copies the mute flags from GameState and registers listeners on
 * "setting/isSoundOn" and "setting/isMusicOn" that keep those flags in step. The music listener
 * stops playback on mute and replays the remembered track on unmute, so currentMusic holds the
 * last requested name even when nothing is playing.
 */
package app.audio;

import com.badlogic.gdx.audio.Music;

import app.playerdata.GameState;
import app.playerdata.ValueListenerSet;
import app.util.AssetLoader;
import app.util.AssetLoaderHolder;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    public static SoundManager instance;

    public Music currentMusicPlayer;
    public List<SoundSlot> soundSlots = new ArrayList<SoundSlot>();
    /**
     * Slot used by the next playSound call; it wraps to 0 after the last slot.
     */
    public int nextSoundIndex = 0;

    public boolean musicMuted;
    public boolean soundMuted;

    public AssetLoader assets;
    /**
     * Set after each music start to the player's reported volume divided by 5, so a reported 1.0
     * gives 0.2.
     */
    public float musicLevel;
    /**
     * Empty until the first playMusic call, and updated even when paused or muted so the music
     * listener can resume the right track.
     */
    public String currentMusic = "";
    /**
     * While true, playMusic records the name but loads and starts nothing.
     */
    public boolean paused = false;

    public static SoundManager getInstance(){
        if(instance == null){
            instance = new SoundManager();
        }
        return instance;
    }

    public void playMusic(String name){
        // restart only when the track changes or nothing is loaded
        boolean restart = true;
        if(currentMusic.equals(name) && currentMusicPlayer != null) restart = false;
       // The name is stored before the pause and mute check, so a request made while muted is
       // played once music is switched back on.
       this.currentMusic = name;
        if(!paused && !musicMuted && restart) {
            if (currentMusicPlayer != null) {
                // The old player is stopped before being replaced so two tracks never overlap.
                currentMusicPlayer.stop();
            }
            currentMusicPlayer = assets.loadMusic(name);
            currentMusicPlayer.setLooping(true);
            currentMusicPlayer.setVolume(1.0f);
            currentMusicPlayer.play();
            musicLevel = currentMusicPlayer.getVolume() / 5f;
        }
    }

    /**
     * With 3 slots the index runs 0, 1, 2, 0; a new sound replaces whatever reference that slot
     * held. Calling this before init has added slots fails on the empty list.
     */
    public void playSound(String name){
        if(!soundMuted) {
            SoundSlot slot = soundSlots.get(nextSoundIndex);
            slot.play(assets.loadSound(name));
            nextSoundIndex++;
            if (nextSoundIndex >= soundSlots.size()) {
                nextSoundIndex = 0;
            }
        }
    }

    public void init(int numSounds){
        // Must run before any play call, since both play methods load through this loader.
        assets = AssetLoaderHolder.getInstance().assetLoader;
        for(int i = 0; i < numSounds; i++){
            SoundSlot slot = new SoundSlot();
            soundSlots.add(slot);
        }
        // These are the starting values; afterwards only the listeners below change the flags.
        musicMuted = GameState.getInstance().isMusicMuted();
        soundMuted = GameState.getInstance().isSoundMuted();
        ValueListenerSet.ValueListener soundListener = new ValueListenerSet.ValueListener(){
            @Override
            public void invoke(Object value){
                // The setting means "on", so true clears the mute flag and false sets it.
                boolean isOpen = (Boolean)value;
                soundMuted = !isOpen;
            }
        };
        GameState.getInstance().removeListener("setting/isSoundOn", soundListener);
        GameState.getInstance().addListener("setting/isSoundOn", soundListener);
        ValueListenerSet.ValueListener musicListener = new ValueListenerSet.ValueListener(){
            @Override
            public void invoke(Object value){
                boolean isOpen = (Boolean)value;
                musicMuted = !isOpen;
                // stopMusic has nulled the player, so playMusic sees no loaded track and restarts
                // currentMusic from the beginning; if paused is true nothing starts.
                if(!musicMuted) {
                    playMusic(currentMusic);
                }else{
                    stopMusic();
                }
            }
        };
        GameState.getInstance().removeListener("setting/isMusicOn", musicListener);
        GameState.getInstance().addListener("setting/isMusicOn", musicListener);
    }

    /**
     * Nulling the player makes the next playMusic call for the same name reload it instead of
     * treating it as already playing.
     */
    public void stopMusic(){
        if(currentMusicPlayer != null){
            currentMusicPlayer.stop();
            currentMusicPlayer = null;
        }
    }
}
