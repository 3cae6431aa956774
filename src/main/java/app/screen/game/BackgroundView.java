package app.screen.game;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.util.AssetLoader;
import app.util.GameConfig;
import app.util.AssetLoaderHolder;
import app.util.SceneLayout;
import app.widget.ZoomableRegionWidget;

/**
 * This holds three image layers for the start screen, built in the order bg1, startPlatform,
 * startPlatformLight.
 */
public class BackgroundView extends Group{
	public ZoomableRegionWidget background;
	public ZoomableRegionWidget platform;
	public ZoomableRegionWidget platformLight;
	public AssetLoader assets;
	
	public BackgroundView(){
		assets = AssetLoaderHolder.getInstance().assetLoader;
		background = new ZoomableRegionWidget(assets.loadRegion("images/bg1.png"));
		platform = new ZoomableRegionWidget(assets.loadRegion("images/startPlatform.png"));
		platformLight = new ZoomableRegionWidget(assets.loadRegion("images/startPlatformLight.png"));
		// All three receive the same GameConfig.getVisibleWidth() value and the same horizontal
		// centring, so they line up with each other.
		background.setWidth(GameConfig.getVisibleWidth());
		platform.setWidth(GameConfig.getVisibleWidth());
		platformLight.setWidth(GameConfig.getVisibleWidth());
		SceneLayout.centerHorizontally(background);
		SceneLayout.centerHorizontally(platform);
		SceneLayout.centerHorizontally(platformLight);
		// addActor receives them in the order background, platform, platformLight.
		addActor(background);
		addActor(platform);
		addActor(platformLight);
	}
}
