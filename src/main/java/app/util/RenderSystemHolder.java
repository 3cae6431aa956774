package app.util;

import app.world.RenderSystem;

/**
 * Gives global access to one RenderSystem. renderSystem stays null until setRenderSystem is
 * called.
 */
public class RenderSystemHolder {

    public static RenderSystemHolder instance;

    public RenderSystem renderSystem;

    public RenderSystemHolder() {
    }

    public static RenderSystemHolder getInstance() {
        if (instance == null) {
            instance = new RenderSystemHolder();
        }
        return instance;
    }

    public void setRenderSystem(RenderSystem sys) {
        this.renderSystem = sys;
    }
}
