/*
 * Keeps five looping ambient sounds playing silently from construction and sets their volumes
 * every frame. Other code calls the raise methods during a frame to ask for a volume, and each
 * request is capped per track. update fades each current volume toward the highest request, then
 * clears the requests, so a track fades out unless it is raised again every frame. A VoidEvents
 * listener registered in the constructor zeroes every target and volume at once. The static
 * instance always points at the most recently constructed system, which getInstance returns.
 */
package app.world;

import app.event.VoidEvents;
import app.util.AssetLoader;
import app.util.GeometryUtils;
import app.util.AssetLoaderHolder;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;

/**
 * Drives five sound ids that start at volume 0. Systems raise a target every frame, and each
 * volume fades toward it.
 */
public class AmbientSoundSystem
extends EntitySystem
{
	/**
	 * Set by the constructor; null until one system has been built.
	 */
	public static AmbientSoundSystem instance;
	
	/**
	 * Per track: target is this frame's highest request, cap bounds any request, and volume is
	 * what the sound plays at now.
	 */
	public float waterTarget = 0;
	public float waterCap = 0.3f;
	public float waterVolume = 0;
	
	public float rockTarget = 0;
	public float rockCap = 0.8f;
	public float rockVolume = 0;
	
	public float sawTarget = 0;
	public float sawCap = 0.2f;
	public float sawVolume = 0;
	
	public float platformTarget = 0;
	public float platformCap = 1;
	public float platformVolume = 0;
	
	public float fanTarget = 0;
	public float fanCap = 0.2f;
	public float fanVolume = 0;

	/**
	 * Taken from the holder at construction; all five sounds are loaded through it.
	 */
	public AssetLoader assets;
	public Sound waterSound;
	public long waterSoundId;
	public Sound rockSound;
	public long rockSoundId;
	public Sound sawSound;
	public long sawSoundId;
	public Sound platformSound;
	public long platformSoundId;
	public Sound fanSound;
	public long fanSoundId;
	
	public AmbientSoundSystem()
	{
		// setAssetLoader must already have run: with a null loader, the first loadSound call below
		// throws NullPointerException.
		this.assets = AssetLoaderHolder.getInstance().assetLoader;
		
		// The most recently constructed manager replaces the static instance.
		AmbientSoundSystem.instance = this;
		
		this.waterSound = this.assets.loadSound("sfx/water.ogg");
		// loop starts the sound repeating at volume 0 and returns the id that every later
		// setVolume call on this track needs.
		this.waterSoundId = this.waterSound.loop(0f);
		
		this.rockSound = this.assets.loadSound("sfx/rock.ogg");
		this.rockSoundId = this.rockSound.loop(0f);
		
		this.sawSound= this.assets.loadSound("sfx/saw.ogg");
		this.sawSoundId = this.sawSound.loop(0f);
		
		this.platformSound = this.assets.loadSound("sfx/movePlatform.ogg");
		this.platformSoundId = this.platformSound.loop(0f);
		
		this.fanSound = this.assets.loadSound("sfx/fan.ogg");
		this.fanSoundId = this.fanSound.loop(0f);
		
	    // Registered once per construction; the anonymous listener writes this instance's fields
	    // and uses its sound ids.
	    VoidEvents.listeners.add(new VoidEvents.Listener()
	    {
			@Override
			public void invoke()
			{
				// Silences at once, skipping the fade in update.
				waterTarget = 0f;
				waterVolume = 0f;
				rockTarget = 0f;
				rockVolume = 0f;
				sawTarget = 0f;
				sawVolume = 0f;
				platformTarget = 0f;
				platformVolume = 0f;
				fanTarget = 0f;
				fanVolume = 0f;
				waterSound.setVolume(waterSoundId, 0f);
				rockSound.setVolume(rockSoundId, 0f);
				sawSound.setVolume(sawSoundId, 0f);
				platformSound.setVolume(platformSoundId, 0f);
				fanSound.setVolume(fanSoundId, 0f);
			}
	    });
	}
	
	/**
	 * Returns null until the constructor has run at least once.
	 */
	public static AmbientSoundSystem getInstance ()
	{
		return AmbientSoundSystem.instance;
	}
	
	// Shift target volume for each track toward a given level. If the given level is lower than the current
	// target, nothing will occur. Values will be clamped to the track defined maximum. Call to ensure a certain
	// volume.
	
	public void raiseFanTarget (float target)
	{
		if (this.fanTarget < target)
		{
			// The clamp comes after the comparison. With fanCap 0.2, raise(0.5) stores 0.2, and a
			// later raise(0.3) passes the check against 0.2 but stores 0.2 again.
			this.fanTarget = MathUtils.clamp(target, 0.0f, this.fanCap);
		}
	}
	
	/**
	 * Within one frame the highest request wins: raise(0.5) then raise(0.3) leaves 0.5. Targets
	 * never go below 0, so a request of 0 or less never changes one.
	 */
	public void raisePlatformTarget (float target)
	{
		if (this.platformTarget < target)
		{
			this.platformTarget = MathUtils.clamp(target, 0.0f, this.platformCap);
		}
	}
	
	public void raiseRockTarget (float target)
	{
		if (this.rockTarget < target)
		{
			this.rockTarget = MathUtils.clamp(target, 0.0f, this.rockCap);
		}
	}
	
	public void raiseSawTarget (float target)
	{
		if (this.sawTarget < target)
		{
			this.sawTarget = MathUtils.clamp(target, 0.0f, this.sawCap);
		}
	}
	
	public void raiseWaterTarget (float target)
	{
		if (this.waterTarget < target)
		{
			this.waterTarget = MathUtils.clamp(target, 0.0f, this.waterCap);
		}
	}
	
	// Move each volume toward its current target, then drop the target back to zero every frame.
	@Override
	public void update (float deltaTime)
	{
		super.update(deltaTime);
		
		// Volumes move 0.5 per second. The platform track reaches its cap of 1 from silence in 2
		// seconds and fades out just as slowly once raises stop.
		float step = deltaTime * 0.5f;
		
		// At 60 frames per second, step is about 0.0083, so water climbs from 0 to its 0.3 cap in
		// about 36 frames.
		this.waterVolume = GeometryUtils.moveTowards(this.waterVolume, this.waterTarget, step);
		// The volume is pushed to the sound every frame, even when it has not changed.
		this.waterSound.setVolume(this.waterSoundId, this.waterVolume);
		// A raise made after this update is not lost; it waits for the next update.
		this.waterTarget = 0f;
		
		this.rockVolume = GeometryUtils.moveTowards(this.rockVolume, this.rockTarget, step);
		this.rockSound.setVolume(this.rockSoundId, this.rockVolume);
		this.rockTarget = 0f;
		
		this.sawVolume = GeometryUtils.moveTowards(this.sawVolume, this.sawTarget, step);
		this.sawSound.setVolume(this.sawSoundId, this.sawVolume);
		this.sawTarget = 0f;
		
		this.platformVolume = GeometryUtils.moveTowards(this.platformVolume, this.platformTarget, step);
		this.platformSound.setVolume(this.platformSoundId, this.platformVolume);
		this.platformTarget = 0f;
		
		this.fanVolume = GeometryUtils.moveTowards(this.fanVolume, this.fanTarget, step);
		this.fanSound.setVolume(this.fanSoundId, this.fanVolume);
		this.fanTarget = 0f;
	}
}
