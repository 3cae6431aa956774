package app.dialog.reward;

import e.b.b.r.b_2;
import e.b.b.x.a.e_2;
import e.b.b.x.a.i.h_2.a;
import app.util.AssetLoader;
import app.util.GameConfig;
import app.util.RenderSystemHolder;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.SpineActor;
import app.widget.ZoomableRegionWidget;

/**
 * Many values below are read from widgets placed earlier, so reordering steps changes the results.
 */
public class RewardDialogLayout extends e_2
{
	public a font;

	public e_2 contentGroup, rewardGroup;
	public ZoomableRegionWidget background;
	public ZoomableRegionWidget titleBar;
	public ZoomableRegionWidget exitButton;
	public OutlinedLabel titleLabel;
	public ZoomableRegionWidget goldIcon, lifeIcon;
	public OutlinedLabel goldAmountLabel;
	public e_2 redHero, blueHero;
	public SpineActor redSpine, blueSpine;

	public AssetLoader assets;

	public RewardDialogLayout()
	{
		assets = RenderSystemHolder.getInstance().renderSystem;
		font = new a(assets.loadFont("font/main.fnt"), b_2.a);

		contentGroup = new e_2();
		rewardGroup = new e_2();
		background = new ZoomableRegionWidget(assets.loadRegion("images/dialog2.png"));
		titleBar = new ZoomableRegionWidget(assets.loadRegion("images/dialogTitle.png"));
		exitButton = new ZoomableRegionWidget(assets.loadRegion("btnExit.png"));

		titleLabel = new OutlinedLabel("REWARD", font);

		titleLabel.A0(1);
		titleLabel.J0(b_2.e_4, 2);

		SceneLayout.centerHorizontally(background);
		SceneLayout.centerVertically(background);
		SceneLayout.centerHorizontally(titleBar);

		// Only the bar's own y() divided by 1.3 is subtracted. For example, a bar value of 130
		// takes off 100.
		titleBar.r0(background.L() + background.y() - titleBar.y() / 1.3f);
		exitButton.q0(background.J() + background.I() - exitButton.I());
		exitButton.r0(background.L() + background.y() - exitButton.y());

		titleLabel.p0(titleBar.I());
		titleLabel.b0(titleBar.y());
		titleLabel.q0(titleBar.J());
		titleLabel.r0(titleBar.L() + 20);

		contentGroup.p0(GameConfig.getShakenWidth());
		contentGroup.b0(GameConfig.screenHeight);

		contentGroup.u0(background);
		contentGroup.u0(titleBar);
		contentGroup.u0(exitButton);
		contentGroup.u0(titleLabel);

		SceneLayout.centerInParent(contentGroup);

		u0(contentGroup);

		goldIcon = new ZoomableRegionWidget(assets.loadRegion("icGold.png"));
		goldIcon.p0(goldIcon.I() * 1.5f);
		goldIcon.b0(goldIcon.y() * 1.5f);
		SceneLayout.centerHorizontally(goldIcon);
		SceneLayout.centerVertically(goldIcon);

		// Adds a third of the icon's scaled y() after centering. For example, 90 adds 30.
		goldIcon.r0(goldIcon.L() + (goldIcon.y() / 3));

		lifeIcon = new ZoomableRegionWidget(assets.loadRegion("icLife.png"));
		lifeIcon.p0(lifeIcon.I() * 1.5f);
		lifeIcon.b0(lifeIcon.y() * 1.5f);
		SceneLayout.centerVertically(lifeIcon);
		SceneLayout.centerHorizontally(lifeIcon);
		lifeIcon.r0(lifeIcon.L() + (lifeIcon.y() / 3));


		// "+10000" is only initial text; applyRewardStatus replaces it with the slot amount.
		goldAmountLabel = new OutlinedLabel("+10000", font);
		goldAmountLabel.p0(background.I());
		goldAmountLabel.A0(1);
		goldAmountLabel.b0(50);
		goldAmountLabel.C0(.8f);
		goldAmountLabel.J0(b_2.e_4, 1.5f);
		SceneLayout.centerHorizontally(goldAmountLabel);
		// Reads goldIcon's final L(), so goldIcon must be fully placed before this line.
		goldAmountLabel.r0(goldIcon.L() - goldAmountLabel.y());
		redHero = new e_2();
		blueHero = new e_2();

		// Both heroes load the same skeleton. The skin name set on each is the only thing that
		// tells them apart, and applyRewardStatus overrides it.
		redSpine = SceneLayout.createSpineActor(assets.loadSpine("spine/character"));
		blueSpine = SceneLayout.createSpineActor(assets.loadSpine("spine/character"));
		redSpine.x0().l("Red_Basic");
		blueSpine.x0().l("Blue_Basic");
		redSpine.playAnimation("Idle", true);
		blueSpine.playAnimation("Idle", true);

		redHero.u0(redSpine);
		blueHero.u0(blueSpine);

		redHero.i0(60.000004f);
		blueHero.i0(60.000004f);
		// Only red gets its E() value negated; blue keeps the original.
		redHero.k0(redHero.E() * -1);

		SceneLayout.centerHorizontally(redHero);
		SceneLayout.centerHorizontally(blueHero);
		redHero.r0(background.L() + 150);
		blueHero.r0(background.L() + 150);
		// The -100 and +100 offsets keep the pair 200 apart, symmetric around the shared centered
		// value.
		redHero.q0(redHero.J() - 100);
		blueHero.q0(blueHero.J() + 100);


		rewardGroup.u0(goldIcon);
		rewardGroup.u0(lifeIcon);
		rewardGroup.u0(goldAmountLabel);

		rewardGroup.u0(redHero);
		rewardGroup.u0(blueHero);

		u0(rewardGroup);

	}
}
