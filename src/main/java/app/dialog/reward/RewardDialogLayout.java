/*
 * Builds the reward dialog scene once, for RewardDialog to toggle and animate. contentGroup holds
 * the frame, which is the part the dialog scales in. rewardGroup is a separate sibling holding the
 * gold icon, life icon, amount label and two heroes, which the dialog fades on its own. Positions
 * come from the background's centered coordinates, so the background is placed first.
 */
package app.dialog.reward;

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

public class RewardDialogLayout extends Group
{
	public LabelStyle font;

	public Group contentGroup, rewardGroup;
	public ZoomableRegionWidget background;
	public ZoomableRegionWidget titleBar;
	public ZoomableRegionWidget exitButton;
	public OutlinedLabel titleLabel;
	public ZoomableRegionWidget goldIcon, lifeIcon;
	public OutlinedLabel amountLabel;
	public Group redHero, blueHero;
	public SpineActor redSpine, blueSpine;

	public AssetLoader assets;

	public RewardDialogLayout()
	{
		assets = AssetLoaderHolder.getInstance().assetLoader;
		font = new LabelStyle(assets.loadFont("font/main.fnt"), Color.WHITE);

		contentGroup = new Group();
		rewardGroup = new Group();
		background = new ZoomableRegionWidget(assets.loadRegion("images/dialog2.png"));
		titleBar = new ZoomableRegionWidget(assets.loadRegion("images/dialogTitle.png"));
		exitButton = new ZoomableRegionWidget(assets.loadRegion("btnExit.png"));

		titleLabel = new OutlinedLabel("REWARD", font);

		titleLabel.setAlignment(Align.center);
		titleLabel.enableOutline(Color.BLACK, 2);

		// The background is centered first because the title bar, exit button, heroes and amount
		// label all derive their positions from it.
		SceneLayout.centerHorizontally(background);
		SceneLayout.centerVertically(background);
		SceneLayout.centerHorizontally(titleBar);

		// Only the bar's own getHeight() divided by 1.3 is subtracted. For example, a bar value of 130
		// takes off 100.
		titleBar.setY(background.getY() + background.getHeight() - titleBar.getHeight() / 1.3f);
		// This puts the exit button's top-right corner on the background's top-right corner.
		exitButton.setX(background.getX() + background.getWidth() - exitButton.getWidth());
		exitButton.setY(background.getY() + background.getHeight() - exitButton.getHeight());

		titleLabel.setWidth(titleBar.getWidth());
		titleLabel.setHeight(titleBar.getHeight());
		titleLabel.setX(titleBar.getX());
		titleLabel.setY(titleBar.getY() + 20);

		// The size is set before centerOrigin, so the origin that RewardDialog's scale animation
		// pivots on comes from the visible area.
		contentGroup.setWidth(GameConfig.getVisibleWidth());
		contentGroup.setHeight(GameConfig.screenHeight);

		contentGroup.addActor(background);
		contentGroup.addActor(titleBar);
		contentGroup.addActor(exitButton);
		contentGroup.addActor(titleLabel);

		SceneLayout.centerOrigin(contentGroup);

		addActor(contentGroup);

		goldIcon = new ZoomableRegionWidget(assets.loadRegion("icGold.png"));
		// The gold icon is enlarged by half before centering, so centering uses the final size.
		goldIcon.setWidth(goldIcon.getWidth() * 1.5f);
		goldIcon.setHeight(goldIcon.getHeight() * 1.5f);
		SceneLayout.centerHorizontally(goldIcon);
		SceneLayout.centerVertically(goldIcon);

		// Adds a third of the icon's scaled getHeight() after centering. For example, 90 adds 30.
		goldIcon.setY(goldIcon.getY() + (goldIcon.getHeight() / 3));

		// The life icon is placed exactly like the gold icon. They overlap, and refresh shows only
		// one of them.
		lifeIcon = new ZoomableRegionWidget(assets.loadRegion("icLife.png"));
		lifeIcon.setWidth(lifeIcon.getWidth() * 1.5f);
		lifeIcon.setHeight(lifeIcon.getHeight() * 1.5f);
		SceneLayout.centerVertically(lifeIcon);
		SceneLayout.centerHorizontally(lifeIcon);
		lifeIcon.setY(lifeIcon.getY() + (lifeIcon.getHeight() / 3));


		// "+10000" is only initial text; refresh replaces it with the slot amount.
		amountLabel = new OutlinedLabel("+10000", font);
		amountLabel.setWidth(background.getWidth());
		amountLabel.setAlignment(Align.center);
		amountLabel.setHeight(50);
		amountLabel.setFontScale(.8f);
		amountLabel.enableOutline(Color.BLACK, 1.5f);
		SceneLayout.centerHorizontally(amountLabel);
		// Reads goldIcon's final getY(), so goldIcon must be fully placed before this line.
		amountLabel.setY(goldIcon.getY() - amountLabel.getHeight());
		redHero = new Group();
		blueHero = new Group();

		// Both heroes load the same skeleton. The skin name set on each is the only thing that
		// tells them apart, and refresh overrides it.
		redSpine = SceneLayout.createSpineActor(assets.loadSpine("spine/character"));
		blueSpine = SceneLayout.createSpineActor(assets.loadSpine("spine/character"));
		redSpine.getSkeleton().setSkin("Red_Basic");
		blueSpine.getSkeleton().setSkin("Blue_Basic");
		redSpine.playAnimation("Idle", true);
		blueSpine.playAnimation("Idle", true);

		redHero.addActor(redSpine);
		blueHero.addActor(blueSpine);

		// Each hero is scaled through its wrapping group.
		redHero.setScale(60.000004f);
		blueHero.setScale(60.000004f);
		// Only red gets its getScaleX() value negated; blue keeps the original.
		redHero.setScaleX(-redHero.getScaleX());

		SceneLayout.centerHorizontally(redHero);
		SceneLayout.centerHorizontally(blueHero);
		// The heroes sit 150 above the background's bottom edge, then move 100 left and 100 right,
		// which leaves them 200 apart.
		redHero.setY(background.getY() + 150);
		blueHero.setY(background.getY() + 150);
		redHero.setX(redHero.getX() - 100);
		blueHero.setX(blueHero.getX() + 100);


		// Every reward visual goes into rewardGroup, so a single fade on that group shows or hides
		// them all together.
		rewardGroup.addActor(goldIcon);
		rewardGroup.addActor(lifeIcon);
		rewardGroup.addActor(amountLabel);

		rewardGroup.addActor(redHero);
		rewardGroup.addActor(blueHero);

		// rewardGroup is added after contentGroup, so it draws above the frame, and it is not
		// affected by the frame's scaling.
		addActor(rewardGroup);

	}
}
