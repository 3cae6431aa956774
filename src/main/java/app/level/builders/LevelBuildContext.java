/*
 * Bundles what a level builder needs for one map object: its position and area, the entity engine,
 * physics world, body factory, asset loader and level config; builders may move the shared
 * position vector.
 */
package app.level.builders;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.quatelio.fireice.config.levelCf.LevelCfR;

import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.maps.MapObject;
import app.util.AssetLoader;
import app.util.BodyFactory;

public class LevelBuildContext {

    public Vector2 position;
    public Rectangle area;
    public PooledEngine engine;
    public MapObject mapObject;
    public AssetLoader assets;
    public BodyFactory factory;
    public LevelCfR config;
    public World world;
}
