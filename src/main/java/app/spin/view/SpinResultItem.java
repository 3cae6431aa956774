package app.spin.view;

import com.quatelio.fireice.config.spinCf.SpinCfR;

import app.util.AssetLoader;
import app.util.RenderSystemHolder;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.SpineActor;
import app.widget.ZoomableRegionWidget;

import e.b.b.x.a.e_2;

/**
 * One label for a wheel segment. SpinPanel builds one per spin config record.
 */
public class SpinResultItem extends e_2 {
    public AssetLoader atlas;
    public ZoomableRegionWidget coinIcon;
    public OutlinedLabel amountLabel;
    public e_2 skinGroup;
    public SpineActor skinSpine;
    public e.b.b.x.a.i.h_2.a font;

    public SpinResultItem() {
        atlas = RenderSystemHolder.getInstance().renderSystem;
        font = new e.b.b.x.a.i.h_2.a(atlas.loadFont("font/main.fnt"), e.b.b.r.b_2.a);


        coinIcon = new ZoomableRegionWidget(atlas.loadRegion("coin.png"));
        coinIcon.U(-90);
        SceneLayout.centerInParent(coinIcon);

        coinIcon.i0(0.5f);


        amountLabel = new OutlinedLabel("+1000", font);
        amountLabel.C0(0.5f);
        amountLabel.p0(130);
        amountLabel.b0(50);
        amountLabel.r0(17);
        amountLabel.q0(20);
        amountLabel.A0(16);
        // Placed 5 back from the label's J() + I(). showResult repeats this after it changes the
        // label text.
        coinIcon.q0(amountLabel.J() + amountLabel.I() - 5);
        coinIcon.r0(-15);

        amountLabel.setOutline(e.b.b.r.b_2.e_4, 1);


        skinGroup = new e_2();
        // Computed once from the placeholder label setup. showResult does not recompute it.
        skinGroup.q0(amountLabel.J() + amountLabel.I() + 25);
        skinGroup.r0(25);

        skinSpine = SceneLayout.createSpineActor(atlas.loadSpine("spine/icon"));


        skinSpine.playAnimationAt(2, true);
        skinGroup.u0(skinSpine);
        skinGroup.i0(0.4f);


        u0(coinIcon);
        u0(amountLabel);
        u0(skinGroup);

        // Fixed values, not taken from the children.
        b0(60);
        p0(60);
        d0(30);
    }

    public void showResult(SpinCfR spinCf) {
        // skinGroup starts each call with o0(false). Only SKIN sets it back to true.
        skinGroup.o0(false);

        switch (spinCf.getItem()) {
            case GOLD:
                coinIcon.setRegion(atlas.loadRegion("coin.png"));
                // The amount gets a "+" prefix, so 500 shows "+500".
                amountLabel.F0("+" + spinCf.getAmount());
                coinIcon.i0(0.5f);
                break;
            case LIFE:
                coinIcon.setRegion(atlas.loadRegion("icLife.png"));
                amountLabel.F0("+" + spinCf.getAmount());
                coinIcon.i0(0.7f);
                break;
            case SKIN:
                coinIcon.setRegion(atlas.loadRegion("icLife.png"));
                amountLabel.F0("Skin");
                skinGroup.o0(true);
                coinIcon.o0(false);
                break;
        }

        // Repeated here because the F0 text above may differ in length from the placeholder.
        coinIcon.q0(amountLabel.J() + amountLabel.I() - 5);

    }
}
