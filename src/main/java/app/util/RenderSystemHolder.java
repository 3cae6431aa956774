package app.util;

/**
 * Gives global access to one AssetLoader. renderSystem stays null until setRenderSystem is
 * called.
 */
public class RenderSystemHolder {

    public static RenderSystemHolder instance;

    public AssetLoader renderSystem;

    public RenderSystemHolder() {
    }

    public static RenderSystemHolder getInstance() {
        if (instance == null) {
            instance = new RenderSystemHolder();
        }
        return instance;
    }

    public void setRenderSystem(AssetLoader sys) {
        this.renderSystem = sys;
    }
}
