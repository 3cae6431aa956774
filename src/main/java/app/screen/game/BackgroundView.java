package app.screen.game;

import e.b.b.x.a.e_2;

import app.util.AssetLoader;
import app.util.GameConfig;
import app.util.RenderSystemHolder;
import app.util.SceneLayout;
import app.widget.ZoomableRegionWidget;

/**
 * This holds three image layers for the start screen, built in the order bg1, startPlatform,
 * startPlatformLight.
 */
public class BackgroundView extends e_2{
	public ZoomableRegionWidget background;
	public ZoomableRegionWidget platform;
	public ZoomableRegionWidget platformLight;
	public AssetLoader assets;
	
	public BackgroundView(){
		assets = RenderSystemHolder.getInstance().renderSystem;
		background = new ZoomableRegionWidget(assets.loadRegion("images/bg1.png"));
		platform = new ZoomableRegionWidget(assets.loadRegion("images/startPlatform.png"));
		platformLight = new ZoomableRegionWidget(assets.loadRegion("images/startPlatformLight.png"));
		// All three receive the same GameConfig.getShakenWidth() value and the same horizontal
		// centring, so they line up with each other.
		background.p0(GameConfig.getShakenWidth());
		platform.p0(GameConfig.getShakenWidth());
		platformLight.p0(GameConfig.getShakenWidth());
		SceneLayout.centerHorizontally(background);
		SceneLayout.centerHorizontally(platform);
		SceneLayout.centerHorizontally(platformLight);
		// u0 receives them in the order background, platform, platformLight.
		u0(background);
		u0(platform);
		u0(platformLight);
	}
}
