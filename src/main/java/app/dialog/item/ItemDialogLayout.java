/*
 * Builds the whole item dialog scene once, for ItemDialog to toggle. contentGroup holds the frame:
 * background, title bar, exit button and title. rewardGroup holds every reward variant plus the
 * watch button, its label and the ad icon. The reward variants are stacked at the same spot and
 * only shown or hidden later. Nearly every position comes from the background's centered
 * coordinates, so the background must be placed before anything that reads it.
 */
package app.dialog.item;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import app.util.AssetLoader;
import app.util.GameConfig;
import app.util.AssetLoaderHolder;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.SpineActor;
import app.widget.ZoomableRegionWidget;

public class ItemDialogLayout extends Group
{
	public LabelStyle font;

	public Group contentGroup, rewardGroup;
	public ZoomableRegionWidget background;
	public ZoomableRegionWidget titleBar;
	public ZoomableRegionWidget exitButton;
	public OutlinedLabel titleLabel;
	public ZoomableRegionWidget magnetIcon, lifeIcon;
	public OutlinedLabel lifeAmountLabel;
	public Group redGroup, blueGroup;
	public SpineActor redSpine, blueSpine;

	public ZoomableRegionWidget watchButton, adIcon;
	public OutlinedLabel watchVideoLabel, watchLabel;

	public AssetLoader assets;

	public ItemDialogLayout()
	{
		assets = AssetLoaderHolder.getInstance().assetLoader;
		// This single style is shared by every label here, so font scale is set per label rather
		// than on the style.
		font = new LabelStyle(assets.loadFont("font/main.fnt"), Color.WHITE);

		contentGroup = new Group();
		rewardGroup = new Group();
		background = new ZoomableRegionWidget(assets.loadRegion("images/dialog2.png"));
		titleBar = new ZoomableRegionWidget(assets.loadRegion("images/dialogTitle.png"));
		exitButton = new ZoomableRegionWidget(assets.loadRegion("btnExit.png"));

		titleLabel = new OutlinedLabel("ITEM", font);

		titleLabel.setAlignment(Align.center);
		titleLabel.enableOutline(Color.BLACK, 2);

		// The background is centered on both axes first because the title bar, exit button,
		// heroes, watch button and labels all take their X or Y from it.
		SceneLayout.centerHorizontally(background);
		SceneLayout.centerVertically(background);
		SceneLayout.centerHorizontally(titleBar);

		// Only the bar's own getHeight() divided by 1.3 is subtracted. For example, 130 takes off 100.
		titleBar.setY(background.getY() + background.getHeight() - titleBar.getHeight() / 1.3f);
		// This puts the exit button's top-right corner exactly on the background's top-right
		// corner.
		exitButton.setX(background.getX() + background.getWidth() - exitButton.getWidth());
		exitButton.setY(background.getY() + background.getHeight() - exitButton.getHeight());

		titleLabel.setWidth(titleBar.getWidth());
		titleLabel.setHeight(titleBar.getHeight());
		titleLabel.setX(titleBar.getX());
		// The title text is raised 20 above the bar's bottom edge inside a box of the bar's size.
		// For example, a bar at Y 600 puts the label at 620.
		titleLabel.setY(titleBar.getY() + 20);

		// The size is set before centerOrigin runs, so the origin it computes comes from the
		// visible width and screen height, not a zero size.
		contentGroup.setWidth(GameConfig.getVisibleWidth());
		contentGroup.setHeight(GameConfig.screenHeight);

		contentGroup.addActor(background);
		contentGroup.addActor(titleBar);
		contentGroup.addActor(exitButton);
		contentGroup.addActor(titleLabel);

		SceneLayout.centerOrigin(contentGroup);

		addActor(contentGroup);

		magnetIcon = new ZoomableRegionWidget(assets.loadRegion("magnet.png"));
		// The icon is enlarged by half before it is centered, so centering uses the final size.
		// For example, 60 wide becomes 90.
		magnetIcon.setWidth(magnetIcon.getWidth() * 1.5f);
		magnetIcon.setHeight(magnetIcon.getHeight() * 1.5f);
		SceneLayout.centerHorizontally(magnetIcon);
		SceneLayout.centerVertically(magnetIcon);

		// Adds a third of the icon's scaled getHeight() after centering. For example, 90 adds 30.
		magnetIcon.setY(magnetIcon.getY() + (magnetIcon.getHeight() / 3));

		// The life icon is sized and placed exactly like the magnet. The two overlap, and refresh
		// shows only one of them at a time.
		lifeIcon = new ZoomableRegionWidget(assets.loadRegion("icLife.png"));
		lifeIcon.setWidth(lifeIcon.getWidth() * 1.5f);
		lifeIcon.setHeight(lifeIcon.getHeight() * 1.5f);
		SceneLayout.centerVertically(lifeIcon);
		SceneLayout.centerHorizontally(lifeIcon);
		lifeIcon.setY(lifeIcon.getY() + (lifeIcon.getHeight() / 3));


		// The "+2" text is fixed here and never changed by refresh, so it must agree with the type
		// 1 label text.
		lifeAmountLabel = new OutlinedLabel("+2", font);
		lifeAmountLabel.setWidth(background.getWidth());
		lifeAmountLabel.setAlignment(Align.center);
		lifeAmountLabel.setHeight(50);
		lifeAmountLabel.setFontScale(.8f);
		lifeAmountLabel.enableOutline(Color.BLACK, 1.5f);
		SceneLayout.centerHorizontally(lifeAmountLabel);
		// The label takes magnetIcon's Y even though it is shown with lifeIcon. Both icons get
		// their Y from their own heights in the same steps, so the two values match only when the
		// scaled heights are equal.
		lifeAmountLabel.setY(magnetIcon.getY());
		redGroup = new Group();
		blueGroup = new Group();

		// Both actors load the same skeleton, and the default skins set here are replaced by
		// refresh for type 2.
		redSpine = SceneLayout.createSpineActor(assets.loadSpine("spine/character"));
		blueSpine = SceneLayout.createSpineActor(assets.loadSpine("spine/character"));
		redSpine.getSkeleton().setSkin("Red_Basic");
		blueSpine.getSkeleton().setSkin("Blue_Basic");
		redSpine.playAnimation("Idle", true);
		blueSpine.playAnimation("Idle", true);

		redGroup.addActor(redSpine);
		blueGroup.addActor(blueSpine);

		// Each hero is scaled through its wrapping group, not through the spine actor.
		redGroup.setScale(50);
		blueGroup.setScale(50);
		// Negating the X scale mirrors only the red hero. For example, 50 becomes -50, so the two
		// heroes face each other.
		redGroup.setScaleX(-redGroup.getScaleX());

		// Both groups are centered, then moved 100 left and 100 right, which leaves them 200
		// apart. Both sit 200 above the background's bottom edge.
		SceneLayout.centerHorizontally(redGroup);
		SceneLayout.centerHorizontally(blueGroup);
		redGroup.setY(background.getY() + 200);
		blueGroup.setY(background.getY() + 200);
		redGroup.setX(redGroup.getX() - 100);
		blueGroup.setX(blueGroup.getX() + 100);


		rewardGroup.addActor(magnetIcon);
		rewardGroup.addActor(lifeIcon);
		rewardGroup.addActor(lifeAmountLabel);

		rewardGroup.addActor(redGroup);
		rewardGroup.addActor(blueGroup);

		watchButton = new ZoomableRegionWidget(assets.loadRegion("btnGreen.png"));
		// The button is centered on the background, and its bottom edge is set on the background's
		// bottom edge.
		SceneLayout.alignHorizontalCenter(watchButton, background);

		watchButton.setY(background.getY());
		rewardGroup.addActor(watchButton);

		// This is only initial text; refresh sets it per type.
		watchVideoLabel = new OutlinedLabel("Watch video to try skin", font);
		watchVideoLabel.setWidth(background.getWidth());
		watchVideoLabel.setFontScale(.5f);
		watchVideoLabel.setAlignment(Align.center);
		watchVideoLabel.setX(background.getX());
		// Sits 120 below magnetIcon's getY() value, so it follows any change to the magnet placement.
		watchVideoLabel.setY(magnetIcon.getY() - 120);
		rewardGroup.addActor(watchVideoLabel);

		watchLabel = new OutlinedLabel("WATCH", font);
		// The label is as wide as the button but shifted 20 right, so its centered text sits 20
		// right of the button's center. That leaves room for adIcon at +15.
		watchLabel.setX(watchButton.getX() + 20);
		watchLabel.setFontScale(.55f);
		watchLabel.setAlignment(Align.center);
		watchLabel.setWidth(watchButton.getWidth());
		watchLabel.setY(watchButton.getY() - 5);
		watchLabel.enableOutline(Color.BLACK, 1.5f);
		// With touch disabled, scene2d hit detection skips this label, so taps on the text reach
		// watchButton below it.
		watchLabel.setTouchable(Touchable.disabled);
		rewardGroup.addActor(watchLabel);

		adIcon = new ZoomableRegionWidget(assets.loadRegion("icAd.png"));
		SceneLayout.alignVerticalCenter(adIcon, watchButton);
		adIcon.setX(watchButton.getX() + 15);
		// The ad icon also ignores touch, so taps on it still reach the watch button.
		adIcon.setTouchable(Touchable.disabled);
		rewardGroup.addActor(adIcon);

		// rewardGroup is added after contentGroup, so it draws on top of the frame.
		addActor(rewardGroup);
	}
}
