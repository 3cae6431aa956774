package app.spin.view;

import com.quatelio.fireice.config.spinProgressCf.SpinProgressCfR;

import app.util.AssetLoader;
import app.util.RenderSystemHolder;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.SpineActor;
import app.widget.ZoomableRegionWidget;

import e.b.b.x.a.e_2;

/**
 * Marker for one spin-progress reward on the bar. showReward picks which of the coin icon, life
 * icon or skin spine gets o0(true).
 */
public class SpinRewardItem extends e_2 {

    public AssetLoader atlas;
    public e.b.b.x.a.i.h_2.a font;

    public ZoomableRegionWidget background;
    public ZoomableRegionWidget coinIcon;
    public ZoomableRegionWidget lifeIcon;
    public SpineActor skinSpine;
    public OutlinedLabel amountLabel;

    public e_2 spineGroup;

    public SpinRewardItem() {
        atlas = RenderSystemHolder.getInstance().renderSystem;
        font = new e.b.b.x.a.i.h_2.a(atlas.loadFont("font/main.fnt"), e.b.b.r.b_2.a);

        background = new ZoomableRegionWidget(atlas.loadRegion("spinReward.png"));
        SceneLayout.centerInParent(background);
        // The icon offsets below read this item's I() and y(), so these two calls come first.
        p0(background.I());
        b0(background.y());

        coinIcon = new ZoomableRegionWidget(atlas.loadRegion("coin.png"));
        coinIcon.i0(0.6f);
        // The offset uses the same 0.6 that is passed to i0 just above. For example, I() 100 and
        // icon I() 40 give 50 - 12 = 38.
        coinIcon.q0(I() / 2f - coinIcon.I() * 0.6f / 2f);
        coinIcon.r0(y() / 2f - coinIcon.y() * 0.6f / 2f);


        lifeIcon = new ZoomableRegionWidget(atlas.loadRegion("icLife.png"));
        lifeIcon.i0(0.8f);
        // Same offset as the coin, with 0.8 matching this icon's i0.
        lifeIcon.q0(I() / 2f - lifeIcon.I() * 0.8f / 2f);
        lifeIcon.r0(y() / 2f - lifeIcon.y() * 0.8f / 2f);



        skinSpine = SceneLayout.createSpineActor(atlas.loadSpine("spine/icon"));


        amountLabel = new OutlinedLabel("1", font);
        amountLabel.A0(1);
        amountLabel.C0(0.6f);
        amountLabel.p0(background.I());
        amountLabel.setOutline(e.b.b.r.b_2.e_4, 1);
        amountLabel.r0(-45);

        skinSpine.playAnimationAt(2, true);

        spineGroup = new e_2();
        spineGroup.u0(skinSpine);
        spineGroup.p0(background.I());
        spineGroup.b0(background.y());
        spineGroup.i0(0.5f);
        spineGroup.q0(I() / 2f - 4);
        spineGroup.r0(y() / 2f - 6);


        u0(background);
        u0(coinIcon);
        u0(lifeIcon);
        u0(spineGroup);
        u0(amountLabel);

        SceneLayout.centerInParent(this);

    }

    public void showReward(SpinProgressCfR reward){
        // All three get o0(false) first, so only the matching case below ends with o0(true).
        lifeIcon.o0(false);
        coinIcon.o0(false);
        skinSpine.o0(false);
        // Shows getRequire(), the same spin count SpinPanel uses to place this marker, not
        // getAmount().
        amountLabel.setValue(reward.getRequire());

        switch(reward.getItem()){
            case GOLD:
                coinIcon.o0(true);
                // Only GOLD and LIFE call i0(0.8f) on the item itself. SKIN leaves whatever value
                // it already had.
                i0(0.8f);
                break;
            case SKIN:
                skinSpine.o0(true);
                break;
            case LIFE:
                lifeIcon.o0(true);
                i0(0.8f);
                break;
        }
    }

}
