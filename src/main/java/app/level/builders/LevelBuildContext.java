package app.level.builders;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.quatelio.fireice.config.levelCf.LevelCfR;

import e.b.a.a.d_2;
import e.b.b.t.f_2;
import app.util.AssetLoader;
import app.util.BodyFactory;

/**
 * ThornBuilder.buildThorns moves position.x, so after building thorns the context's position has
 * changed.
 */
public class LevelBuildContext {

    public Vector2 position;
    public Rectangle area;
    public d_2 entity;
    public f_2 properties;
    public AssetLoader assets;
    public BodyFactory factory;
    public LevelCfR config;
    public World world;
}
