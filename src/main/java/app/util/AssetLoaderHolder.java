/*
 * Holds one lazily created AssetLoaderHolder. Its loader field is read by other classes, such as
 * AmbientSoundSystem, so setAssetLoader must run before any such reader is constructed.
 */
package app.util;

/**
 * Gives global access to one AssetLoader. assetLoader stays null until setAssetLoader is
 * called.
 */
public class AssetLoaderHolder {

    public static AssetLoaderHolder instance;

    public AssetLoader assetLoader;

    public AssetLoaderHolder() {
    }

    public static AssetLoaderHolder getInstance() {
        if (instance == null) {
            instance = new AssetLoaderHolder();
        }
        return instance;
    }

    public void setAssetLoader(AssetLoader assetLoader) {
        this.assetLoader = assetLoader;
    }
}
