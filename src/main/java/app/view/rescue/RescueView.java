package app.view.rescue;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.quatelio.fireice.config.skinCf.SkinCfR;
import com.quatelio.fireice.view.base.ViewIndex;

import e.b.b.Gdx;
import e.b.b.r.Color;
import e.b.b.r.n.Batch;
import e.b.b.x.a.Group;
import e.b.b.x.a.i.Label;
import e.b.b.x.a.j.ClickListener;
import app.playerdata.GameState;
import app.util.AssetLoader;
import app.util.CheerMessages;
import app.util.GameConfig;
import app.util.GameEvents;
import app.util.RenderSystemHolder;
import app.util.SceneLayout;
import app.view.BaseView;
import app.view.ViewManager;
import app.view.ViewParams;
import app.viewdata.SkinView;
import app.event.util.TimedAction;
import app.screen.game.BackgroundView;
import app.widget.OutlinedLabel;
import app.widget.SpineActor;
import app.widget.ZoomableRegionWidget;

/**
 * Offers the skin passed to onEnter. Confirm shows an interstitial, then unlocks the skin and
 * returns to START_VIEW; cancel returns without unlocking.
 */
public class RescueView extends BaseView {
    public AssetLoader assets;
    public Label.LabelStyle font;
    public SpineActor redSpine;
    public SpineActor blueSpine;
    public Group redGroup;
    public Group blueGroup;
    public BackgroundView background;
    public OutlinedLabel title;
    public ZoomableRegionWidget greenButton;
    public ZoomableRegionWidget adIcon;
    public OutlinedLabel getLabel;
    public Group confirmGroup;
    public ZoomableRegionWidget blueButton;
    public OutlinedLabel cancelLabel;
    public SkinCfR skin;
    /**
     * Seconds between random animation switches. animTimer counts toward this value and is reset
     * to 0 each time it is reached.
     */
    public float animInterval = 3.0f;
    public float animTimer = 0;

    public RescueView() {
        assets = RenderSystemHolder.getInstance().renderSystem;
        font = new Label.LabelStyle(assets.loadFont("font/main.fnt"), Color.a);

        redGroup = new Group();
        blueGroup = new Group();
        // Both actors load the same skeleton and differ only by skin. These basic skins stay until
        // onEnter gets a non-null skin.
        redSpine = SceneLayout.createSpineActor(assets.loadSpine("spine/character"));
        redSpine.getSkeleton().setSkin("Red_Basic");
        redGroup.u0(redSpine);
        redGroup.j0(-50, 50);

        blueSpine = SceneLayout.createSpineActor(assets.loadSpine("spine/character"));
        blueSpine.getSkeleton().setSkin("Blue_Basic");
        blueGroup.u0(blueSpine);
        blueGroup.i0(50);

        SceneLayout.centerHorizontally(redGroup);
        SceneLayout.centerVertically(redGroup);
        redGroup.r0(redGroup.L() - 25);
        // Red and blue get the same offset with opposite signs. For example, a getShakenWidth() of
        // 720 gives 48 either way.
        redGroup.q0(redGroup.J() - GameConfig.getShakenWidth() / 15f);

        SceneLayout.centerHorizontally(blueGroup);
        SceneLayout.centerVertically(blueGroup);
        blueGroup.r0(blueGroup.L() - 25);
        blueGroup.q0(blueGroup.J() + GameConfig.getShakenWidth() / 15f);
        background = new BackgroundView();
        title = new OutlinedLabel("Rescue Skin", font);
        title.p0(GameConfig.getShakenWidth());
        title.C0(1.4f);
        title.A0(1);
        title.setOutline(Color.e_4, 3);
        title.r0(GameConfig.screenHeight - 120);

        confirmGroup = new Group();
        greenButton = new ZoomableRegionWidget(assets.loadRegion("btnGreen.png"));
        confirmGroup.p0(greenButton.I());
        confirmGroup.b0(greenButton.y());
        confirmGroup.u0(greenButton);
        SceneLayout.centerHorizontally(confirmGroup);
        SceneLayout.centerVertically(confirmGroup);
        adIcon = new ZoomableRegionWidget(assets.loadRegion("icAd.png"));
        SceneLayout.alignVerticalCenter(adIcon, greenButton);
        adIcon.q0(30);
        adIcon.r0(adIcon.L() + 2);
        getLabel = new OutlinedLabel("Get", font);
        getLabel.p0(confirmGroup.I() / 2f);
        getLabel.A0(8);
        getLabel.r0(42);
        getLabel.q0(adIcon.J() + adIcon.I() + 10);
        getLabel.b0(30);
        getLabel.C0(0.6f);
        getLabel.setOutline(Color.e_4, 1);
        confirmGroup.u0(adIcon);
        confirmGroup.u0(getLabel);
        confirmGroup.r0(confirmGroup.L() - confirmGroup.y());

        blueSpine.playAnimationAt(0, true);
        redSpine.playAnimationAt(0, true);

        blueButton = new ZoomableRegionWidget(assets.loadRegion("btnBlue2.png"));
        blueButton.p0(greenButton.I() * 0.7f);
        blueButton.b0(greenButton.y() * 0.7f);
        SceneLayout.alignHorizontalCenter(blueButton, confirmGroup);
        blueButton.r0(confirmGroup.L() - blueButton.y() - 20);

        cancelLabel = new OutlinedLabel("CANCEL", font);
        cancelLabel.p0(blueButton.I());
        cancelLabel.A0(1);
        cancelLabel.q0(blueButton.J());
        cancelLabel.r0(blueButton.L() + 25);
        cancelLabel.b0(30);
        cancelLabel.C0(0.4f);
        cancelLabel.setOutline(Color.e_4, 1f);
        // The label ignores touches, so it never takes the click itself; touches pass to whatever
        // lies under it.
        cancelLabel.n0(Touchable.disabled);


        u0(background);
        u0(redGroup);
        u0(blueGroup);
        u0(title);
        u0(confirmGroup);
        u0(blueButton);
        u0(cancelLabel);

        blueButton.m(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ViewManager.getInstance().switchTo(ViewIndex.START_VIEW, null);
            }
        });

        confirmGroup.m(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only the first callback unlocks and leaves. The second does nothing, so the view
                // stays open.
                GameEvents.showInterstitial(new TimedAction.Callback() {
                    @Override
                    public void run() {
                        // A null skin still leaves for START_VIEW, just without unlocking
                        // anything.
                        if(skin != null) {
                            GameState.getInstance().unlockSkin(skin.getId());
                        }
                        ViewManager.getInstance().switchTo(ViewIndex.START_VIEW, null);
                    }
                }, new TimedAction.Callback() {
                    @Override
                    public void run() {

                    }
                }) ;
            }
        });
    }

    @Override
    public void onEnter(ViewParams params) {
        // params must be a non-null SkinView, or the cast or the field read throws. A null skin
        // clears the field but keeps the spines' previous skins and records no rescue.
        if((skin = ((SkinView)params).skin) != null) {
            redSpine.getSkeleton().setSkin(skin.getSkinRed());
            blueSpine.getSkeleton().setSkin(skin.getSkinBlue());

            // Runs on every entry with a skin, before any unlock.
            GameState.getInstance().addRescueSkin(skin.getId());
        }
    }

    @Override
    public ViewIndex getIndex() {
        return ViewIndex.RESCUE_VIEW;
    }



    @Override
    public void s(Batch batch, float parentAlpha) {
        super.s(batch, parentAlpha);

        // Every animInterval seconds both characters play a random animation
        animTimer += Gdx.b.e();
        // The timer is reset to 0 rather than having the interval subtracted, so any overshoot is
        // dropped instead of carried into the next wait.
        if(animTimer >= animInterval) {
            animTimer = 0;
            if(blueSpine != null) blueSpine.playAnimation(CheerMessages.randomCheerOrIdle(), true);
            if(redSpine != null) redSpine.playAnimation(CheerMessages.randomCheerOrIdle(), true);

        }
    }
}
