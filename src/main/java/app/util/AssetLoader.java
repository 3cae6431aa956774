/*
 * Loads the game's textures, main texture atlas, font, Spine skeletons, particle effects, music
 * and sounds through one libGDX AssetManager, and hands them out by path. queueAssets queues every
 * asset and then blocks in finishLoading until all are loaded. It then shrinks four particle
 * effects and caches the main atlas, so every load* getter and loadRegion's atlas branch need
 * queueAssets to have run first. The getters return the manager's shared instances, except
 * loadRegion, which builds a new TextureRegion on each call.
 */
package app.util;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.utils.SkeletonDataLoader;

public class AssetLoader {

    /**
     * Holds every loaded asset under the exact path string passed to load, so getters must use
     * that same path, extension included.
     */
    public final AssetManager assets = new AssetManager();
    /**
     * Assigned at the end of queueAssets from the loaded images/redBlue.atlas; until then it is
     * null and loadRegion's atlas lookup cannot work.
     */
    public TextureAtlas atlas;

    /**
     * Builds the atlas path the Spine loader pairs with a skeleton, e.g. "spine/pet" gives
     * "spine/pet.atlas".
     */
    public final String atlasName(String key) {
        return key + ".atlas";
    }

    /**
     * AssetManager.get throws if the path was never queued or loading has not finished.
     */
    public BitmapFont loadFont(String key) {
        return assets.get(key);
    }

    /**
     * Returns a new TextureRegion, either over a standalone texture or copied from a main-atlas
     * region, so callers can flip or resize it without touching the atlas's own region.
     */
    public TextureRegion loadRegion(String key) {
        // standalone images are loaded as separate textures
        if (key.contains("images/")) {
            // Any key containing "images/" is taken as one of queueImages' standalone Texture
            // loads, e.g. "images/logo.png"; the region covers the whole texture.
            return new TextureRegion((Texture) assets.get(key));
        }

        // chop of .png extension
        String fixedName = key.replace(".png", "");
        // The stripped name must exist in the atlas, since findRegion gives null otherwise.
        // replace removes every ".png" in the key, not only a trailing one, so "hero.png" looks up
        // "hero".
        TextureRegion region = atlas.findRegion(fixedName);
        // Copies the texture and UV corners into a fresh region instead of returning the atlas's
        // shared AtlasRegion.
        return new TextureRegion(region.getTexture(), region.getU(), region.getV(), region.getU2(), region.getV2());
    }

    public Music loadMusic(String key) {
        return assets.get(key);
    }

    public ParticleEffect loadParticle(String key) {
        return assets.get(key);
    }

    public final String jsonName(String key) {
        return key + ".json";
    }

    /**
     * Takes the skeleton name without extension, as queueSpine does: "spine/character" reads the
     * asset stored as "spine/character.json".
     */
    public SkeletonData loadSpine(String key) {
        return assets.get(jsonName(key));
    }

    public Sound loadSound(String key) {
        return assets.get(key);
    }

    /**
     * The five queue calls only register requests, and finishLoading then loads everything
     * synchronously.
     */
    public void queueAssets() {
        queueImages();
        queueSpine();
        queueFont();
        queueParticles();
        queueSounds();

        // Blocks the calling thread until every queued asset and its dependencies are loaded, so
        // the steps below can call get.
        assets.finishLoading();

        // Must follow finishLoading, because it fetches the particle effects through loadParticle.
        setParticleScales();

        // get a reference to the main TextureAtlas
        atlas = assets.get("images/redBlue.atlas");
    }

    public final void queueFont() {
        assets.load("font/main.fnt", BitmapFont.class);
    }

    public final void queueImages() {
        // The main atlas; queueAssets reads it back after loading to fill the atlas field that
        // loadRegion uses.
        assets.load("images/redBlue.atlas", TextureAtlas.class);

        // Standalone textures; loadRegion sends their "images/..." keys to a whole-texture region
        // instead of an atlas lookup.
        assets.load("images/logo.png", Texture.class);
        assets.load("images/spinPine.png", Texture.class);
        assets.load("images/tutorialRock.png", Texture.class);
        assets.load("images/spinProgressBg.png", Texture.class);
        assets.load("images/spinProgress.png", Texture.class);
        assets.load("images/poolRed1.png", Texture.class);
        assets.load("images/poolRed2.png", Texture.class);
        assets.load("images/poolRed3.png", Texture.class);
        assets.load("images/poolRed4.png", Texture.class);
        assets.load("images/poolRed5.png", Texture.class);
        assets.load("images/poolRed6.png", Texture.class);
        assets.load("images/poolRed7.png", Texture.class);
        assets.load("images/poolRed8.png", Texture.class);
        assets.load("images/poolBlue1.png", Texture.class);
        assets.load("images/poolBlue2.png", Texture.class);
        assets.load("images/poolBlue3.png", Texture.class);
        assets.load("images/poolBlue4.png", Texture.class);
        assets.load("images/poolBlue5.png", Texture.class);
        assets.load("images/poolBlue6.png", Texture.class);
        assets.load("images/poolBlue7.png", Texture.class);
        assets.load("images/poolBlue8.png", Texture.class);
        assets.load("images/pool1.png", Texture.class);
        assets.load("images/pool2.png", Texture.class);
        assets.load("images/pool3.png", Texture.class);
        assets.load("images/pool4.png", Texture.class);
        assets.load("images/pool5.png", Texture.class);
        assets.load("images/pool6.png", Texture.class);
        assets.load("images/pool7.png", Texture.class);
        assets.load("images/pool8.png", Texture.class);
        assets.load("images/portalLight.png", Texture.class);
        assets.load("images/ice.png", Texture.class);
        assets.load("images/iceLaser.png", Texture.class);
        assets.load("images/laser.png", Texture.class);
        assets.load("images/chain.png", Texture.class);
        assets.load("images/boxPetPreview.png", Texture.class);
        assets.load("images/boxPet.png", Texture.class);
        assets.load("images/giftItemBack.png", Texture.class);
        assets.load("images/giftItemFront.png", Texture.class);
        assets.load("images/dialog2.png", Texture.class);
        assets.load("images/levelBox.png", Texture.class);
        assets.load("images/skinBoxPreview.png", Texture.class);
        assets.load("images/skinTab.png", Texture.class);
        assets.load("images/skinTabFocus.png", Texture.class);
        assets.load("images/skinTabContent.png", Texture.class);
        assets.load("images/dialog1.png", Texture.class);
        assets.load("images/dialogTitle.png", Texture.class);
        assets.load("images/btnBlue1.png", Texture.class);

        assets.load("images/startPlatform.png", Texture.class);
        assets.load("images/startPlatformLight.png", Texture.class);
        assets.load("images/fill1.png", Texture.class);
        assets.load("images/bg1.png", Texture.class);
    }

    public void queueParticles() {
        assets.load("particle/deathRed.p", ParticleEffect.class);
        assets.load("particle/starRed.p", ParticleEffect.class);
        assets.load("particle/deathBlue.p", ParticleEffect.class);
        assets.load("particle/starBlue.p", ParticleEffect.class);

        // The confetti effects are not in setParticleScales, so they keep the scale from their
        // files.
        assets.load("particle/confetti1.p", ParticleEffect.class);
        assets.load("particle/confetti2.p", ParticleEffect.class);
        assets.load("particle/confetti3.p", ParticleEffect.class);
    }

    public void queueSounds() {
        // Only the background track is Music and the rest are Sound, so bg.mp3 must be fetched
        // with loadMusic and the others with loadSound.
        assets.load("sfx/bg.mp3", Music.class);
        assets.load("sfx/spinReward.mp3", Sound.class);
        assets.load("sfx/uiNo.mp3", Sound.class);
        assets.load("sfx/uiYes.mp3", Sound.class);
        assets.load("sfx/water.ogg", Sound.class);
        assets.load("sfx/spin.mp3", Sound.class);
        assets.load("sfx/card.mp3", Sound.class);
        assets.load("sfx/page.mp3", Sound.class);
        assets.load("sfx/jump.mp3", Sound.class);
        assets.load("sfx/yeah1.mp3", Sound.class);
        assets.load("sfx/yeah2.mp3", Sound.class);
        assets.load("sfx/yeah3.mp3", Sound.class);
        assets.load("sfx/coin.mp3", Sound.class);
        assets.load("sfx/collectCoin.mp3", Sound.class);
        assets.load("sfx/collectKey.mp3", Sound.class);
        assets.load("sfx/switch.mp3", Sound.class);
        assets.load("sfx/die.mp3", Sound.class);
        assets.load("sfx/gateOpen.mp3", Sound.class);
        assets.load("sfx/win.mp3", Sound.class);
        assets.load("sfx/confetti.mp3", Sound.class);
        assets.load("sfx/boing.mp3", Sound.class);

        assets.load("sfx/cageKey.mp3", Sound.class);
        assets.load("sfx/cageOpen.mp3", Sound.class);
        assets.load("sfx/rock.ogg", Sound.class);
        assets.load("sfx/saw.ogg", Sound.class);
        assets.load("sfx/movePlatform.ogg", Sound.class);
        assets.load("sfx/chain.mp3", Sound.class);
        assets.load("sfx/fallThorn.mp3", Sound.class);
        assets.load("sfx/fallThornEnd.mp3", Sound.class);
        assets.load("sfx/fan.ogg", Sound.class);
        assets.load("sfx/fallTrap.mp3", Sound.class);
        assets.load("sfx/fallTrapStart.mp3", Sound.class);
        assets.load("sfx/trigger.mp3", Sound.class);
        assets.load("sfx/lever.mp3", Sound.class);
        assets.load("sfx/portal.mp3", Sound.class);
    }

    public final void queueSpine() {
        // Registers the Spine loader for SkeletonData before the queue calls below; without it
        // AssetManager has no loader for that type.
        assets.setLoader(SkeletonData.class, new SkeletonDataLoader(new InternalFileHandleResolver()));
        // The icon uses the loader's default scale, while character and pet are read at 0.01,
        // shrinking their skeleton coordinates a hundredfold.
        queueSpineIcon("spine/icon");
        queueSpineScaled("spine/character", 0.01f);
        queueSpineScaled("spine/pet", 0.01f);
    }

    /**
     * Queues name+".json" with name+".atlas" as its atlas, e.g. "spine/icon" gives
     * "spine/icon.json" and "spine/icon.atlas".
     */
    public final void queueSpineIcon(String name) {
        assets.load(jsonName(name), SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(atlasName(name)));
    }

    /**
     * Same as queueSpineIcon, but passes a scale that the loader applies to the skeleton data as
     * it reads it.
     */
    public final void queueSpineScaled(String name, float scale) {
        assets.load(jsonName(name), SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(atlasName(name), scale));
    }

    /**
     * Scales the four red and blue death and star effects to 0.01 on the instances the manager
     * holds, so later loadParticle calls for them return the scaled effects.
     */
    public void setParticleScales() {
        loadParticle("particle/deathRed.p").scaleEffect(0.01f);
        loadParticle("particle/starRed.p").scaleEffect(0.01f);
        loadParticle("particle/deathBlue.p").scaleEffect(0.01f);
        loadParticle("particle/starBlue.p").scaleEffect(0.01f);
    }
}
