package app.dialog.item;

import com.badlogic.gdx.scenes.scene2d.Touchable;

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
 * Values below are chained off widgets placed earlier, so the order of steps matters.
 */
public class ItemDialogLayout extends e_2
{
	public a font;

	public e_2 contentGroup, rewardGroup;
	public ZoomableRegionWidget background;
	public ZoomableRegionWidget titleBar;
	public ZoomableRegionWidget exitButton;
	public OutlinedLabel titleLabel;
	public ZoomableRegionWidget magnetIcon, lifeIcon;
	public OutlinedLabel lifeAmountLabel;
	public e_2 redGroup, blueGroup;
	public SpineActor redSpine, blueSpine;

	public ZoomableRegionWidget watchButton, adIcon;
	public OutlinedLabel watchVideoLabel, watchLabel;

	public AssetLoader assets;

	public ItemDialogLayout()
	{
		assets = RenderSystemHolder.getInstance().renderSystem;
		font = new a(assets.loadFont("font/main.fnt"), b_2.a);

		contentGroup = new e_2();
		rewardGroup = new e_2();
		background = new ZoomableRegionWidget(assets.loadRegion("images/dialog2.png"));
		titleBar = new ZoomableRegionWidget(assets.loadRegion("images/dialogTitle.png"));
		exitButton = new ZoomableRegionWidget(assets.loadRegion("btnExit.png"));

		titleLabel = new OutlinedLabel("ITEM", font);

		titleLabel.A0(1);
		titleLabel.J0(b_2.e_4, 2);

		SceneLayout.centerHorizontally(background);
		SceneLayout.centerVertically(background);
		SceneLayout.centerHorizontally(titleBar);

		// Only the bar's own y() divided by 1.3 is subtracted. For example, 130 takes off 100.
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

		magnetIcon = new ZoomableRegionWidget(assets.loadRegion("magnet.png"));
		magnetIcon.p0(magnetIcon.I() * 1.5f);
		magnetIcon.b0(magnetIcon.y() * 1.5f);
		SceneLayout.centerHorizontally(magnetIcon);
		SceneLayout.centerVertically(magnetIcon);

		// Adds a third of the icon's scaled y() after centering. For example, 90 adds 30.
		magnetIcon.r0(magnetIcon.L() + (magnetIcon.y() / 3));

		lifeIcon = new ZoomableRegionWidget(assets.loadRegion("icLife.png"));
		lifeIcon.p0(lifeIcon.I() * 1.5f);
		lifeIcon.b0(lifeIcon.y() * 1.5f);
		SceneLayout.centerVertically(lifeIcon);
		SceneLayout.centerHorizontally(lifeIcon);
		lifeIcon.r0(lifeIcon.L() + (lifeIcon.y() / 3));


		// "+2" is fixed text and matches the "2 life" wording set for type 1.
		lifeAmountLabel = new OutlinedLabel("+2", font);
		lifeAmountLabel.p0(background.I());
		lifeAmountLabel.A0(1);
		lifeAmountLabel.b0(50);
		lifeAmountLabel.C0(.8f);
		lifeAmountLabel.J0(b_2.e_4, 1.5f);
		SceneLayout.centerHorizontally(lifeAmountLabel);
		// Positioned from magnetIcon rather than lifeIcon, so moving the magnet code also moves
		// this label.
		lifeAmountLabel.r0(magnetIcon.L());
		redGroup = new e_2();
		blueGroup = new e_2();

		redSpine = SceneLayout.createSpineActor(assets.loadSpine("spine/character"));
		blueSpine = SceneLayout.createSpineActor(assets.loadSpine("spine/character"));
		redSpine.x0().l("Red_Basic");
		blueSpine.x0().l("Blue_Basic");
		redSpine.playAnimation("Idle", true);
		blueSpine.playAnimation("Idle", true);

		redGroup.u0(redSpine);
		blueGroup.u0(blueSpine);

		redGroup.i0(50);
		blueGroup.i0(50);
		redGroup.k0(redGroup.E() * -1);

		SceneLayout.centerHorizontally(redGroup);
		SceneLayout.centerHorizontally(blueGroup);
		// The -100 and +100 offsets below keep red and blue 200 apart around the shared centered
		// value.
		redGroup.r0(background.L() + 200);
		blueGroup.r0(background.L() + 200);
		redGroup.q0(redGroup.J() - 100);
		blueGroup.q0(blueGroup.J() + 100);


		rewardGroup.u0(magnetIcon);
		rewardGroup.u0(lifeIcon);
		rewardGroup.u0(lifeAmountLabel);

		rewardGroup.u0(redGroup);
		rewardGroup.u0(blueGroup);

		watchButton = new ZoomableRegionWidget(assets.loadRegion("btnGreen.png"));
		SceneLayout.alignHorizontalCenter(watchButton, background);

		watchButton.r0(background.L());
		rewardGroup.u0(watchButton);

		// This is only initial text; applyRewardStatus sets it per type.
		watchVideoLabel = new OutlinedLabel("Watch video to try skin", font);
		watchVideoLabel.p0(background.I());
		watchVideoLabel.C0(.5f);
		watchVideoLabel.A0(1);
		watchVideoLabel.q0(background.J());
		// Sits 120 below magnetIcon's L() value, so it follows any change to the magnet placement.
		watchVideoLabel.r0(magnetIcon.L() - 120);
		rewardGroup.u0(watchVideoLabel);

		watchLabel = new OutlinedLabel("WATCH", font);
		watchLabel.q0(watchButton.J() + 20);
		watchLabel.C0(.55f);
		watchLabel.A0(1);
		watchLabel.p0(watchButton.I());
		watchLabel.r0(watchButton.L() - 5);
		watchLabel.J0(b_2.e_4, 1.5f);
		// Touchable.disabled lets touches on the label fall through to watchButton, so pressing
		// the text still fires the watch listener.
		watchLabel.n0(Touchable.disabled);
		rewardGroup.u0(watchLabel);

		adIcon = new ZoomableRegionWidget(assets.loadRegion("icAd.png"));
		SceneLayout.alignVerticalCenter(adIcon, watchButton);
		adIcon.q0(watchButton.J() + 15);
		// Disabled for the same reason: a press on the icon must reach watchButton.
		adIcon.n0(Touchable.disabled);
		rewardGroup.u0(adIcon);

		u0(rewardGroup);
	}
}
