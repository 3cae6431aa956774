package app.spin.view;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.quatelio.fireice.config.skinCf.SkinCfR;
import com.quatelio.fireice.config.spinCf.SpinCfR;
import com.quatelio.fireice.config.spinProgressCf.SpinProgressCfR;

import app.config.ConfigRegistry;
import app.util.AssetLoader;
import app.util.CheerMessages;
import app.util.GameConfig;
import app.util.RenderSystemHolder;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.SpineActor;
import app.widget.ZoomableRegionWidget;

import e.b.b.x.a.e_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Spin screen layout: a wheel with one SpinResultItem per spin record, gold and life counters,
 * spin and ad buttons, a progress bar with reward markers, and two characters.
 */
public class SpinPanel extends e_2 {
    public ArrayList<SpinResultItem> spinItems = new ArrayList<>();
    public AssetLoader atlas;
    public e.b.b.x.a.i.h_2.a font;
    public List<SkinCfR> skins;
    public ArrayList<SpinRewardItem> progressItems= new ArrayList<>();
    public e_2 wheel;
    public ZoomableRegionWidget background;
    public ZoomableRegionWidget segmentOne;
    public ZoomableRegionWidget segmentTwo;
    public ZoomableRegionWidget segmentThree;
    public ZoomableRegionWidget exitButton;
    public ZoomableRegionWidget goldBar;
    public ZoomableRegionWidget lifeBar;
    public ZoomableRegionWidget goldIcon;
    public ZoomableRegionWidget lifeIcon;
    public OutlinedLabel goldLabel;
    public OutlinedLabel lifeLabel;
    public e_2 goldGroup;
    public e_2 lifeGroup;

    public ZoomableRegionWidget adIcon;
    public SpineActor redCharacter;
    public SpineActor blueCharacter;
    public e_2 redGroup;
    public e_2 blueGroup;
    public float refreshInterval = 3.0F;

    public float elapsedTime = 0.0F;

    public ZoomableRegionWidget spinButton;
    public OutlinedLabel freeSpinLabel;
    public ZoomableRegionWidget adButton;

    public OutlinedLabel nextSpinLabel;
    public OutlinedLabel spinLabel;
    public OutlinedLabel adLabel;

    public ZoomableRegionWidget progressBg;
    public ZoomableRegionWidget progressFill;

    public SpinPanel() {
        atlas = RenderSystemHolder.getInstance().renderSystem;
        font = new e.b.b.x.a.i.h_2.a(atlas.loadFont("font/main.fnt"), e.b.b.r.b_2.a);
        skins = ConfigRegistry.getInstance().skinConfig.getAll();

        wheel = new e_2();
        background = new ZoomableRegionWidget(atlas.loadRegion("images/bg1.png"));
        background.p0(GameConfig.getShakenWidth());

        segmentOne = new ZoomableRegionWidget(atlas.loadRegion("spin1.png"));

        segmentTwo = new ZoomableRegionWidget(atlas.loadRegion("spin2.png"));
        segmentThree = new ZoomableRegionWidget(atlas.loadRegion("spin3.png"));

        // The wheel takes segmentTwo's I() and y().
        wheel.p0(segmentTwo.I());
        wheel.b0(segmentTwo.y());
        wheel.u0(segmentTwo);

        SceneLayout.centerInParent(wheel);
        SceneLayout.centerHorizontally(segmentOne);
        SceneLayout.centerHorizontally(wheel);

        wheel.r0(70);
        segmentThree.r0(wheel.L() + wheel.y() / 2f - segmentThree.y() / 2f);
        segmentThree.q0(wheel.J() + wheel.I() - segmentThree.y());
        u0(background);
        u0(segmentOne);
        u0(wheel);

        // one result item per wheel segment, 30 degrees apart
        float start = -15;
        // Items follow getAll() order, so the k-th record gets -15 - 30k. The 30 step equals
        // SpinView's 360 / record count only when there are 12 records.
        for (SpinCfR i : ConfigRegistry.getInstance().spinConfig.getAll()) {
            SpinResultItem spinItem = new SpinResultItem();
            spinItem.q0(wheel.I() / 2f);
            spinItem.r0(wheel.y() / 2f - spinItem.y() / 2f);
            spinItems.add(spinItem);
            spinItem.h0(start);
            wheel.u0(spinItem);
            start -= 30;
            // showResult runs after the item has been added to the wheel.
            spinItem.showResult(i);
        }


        u0(segmentThree);
        exitButton = new ZoomableRegionWidget(atlas.loadRegion("btnExit.png"));

        goldBar = new ZoomableRegionWidget(atlas.loadRegion("bar.png"));

        lifeBar= new ZoomableRegionWidget(atlas.loadRegion("bar.png"));
        goldBar.p0(goldBar.I() * 1.2f);
        lifeBar.p0(lifeBar.I() * 1.2f);

        goldIcon = new ZoomableRegionWidget(atlas.loadRegion("icGold.png"));
        goldIcon.r0(goldBar.L() - 10);
        // Offset from the bar's J() + I(), minus half the icon's I().
        goldIcon.q0(goldBar.J() + goldBar.I() - goldIcon.I() / 2);

        goldLabel = new OutlinedLabel("1000", font);
        goldLabel.b0(goldBar.y());
        goldLabel.p0(goldBar.I() - goldIcon.I() / 2);
        goldLabel.r0(goldBar.L() + 10);
        goldLabel.q0(goldBar.J() - 10);
        goldLabel.C0(0.5f);
        goldLabel.A0(16);


        lifeIcon = new ZoomableRegionWidget(atlas.loadRegion("icLife.png"));
        lifeIcon.r0(lifeBar.L() - 5);
        lifeIcon.q0(lifeBar.J() + lifeBar.I() - lifeIcon.I() / 2);

        lifeLabel = new OutlinedLabel("3", font);
        lifeLabel.b0(lifeBar.y());
        lifeLabel.p0(lifeBar.I() - lifeIcon.I() / 2);
        lifeLabel.r0(lifeBar.L() + 10);
        lifeLabel.q0(lifeBar.J() - 10);
        lifeLabel.C0(0.5f);
        lifeLabel.A0(16);



        goldGroup = new e_2();
        goldGroup.q0(GameConfig.getShakenWidth() - goldBar.I() - 140);
        goldGroup.r0(GameConfig.screenHeight / 2 - goldBar.y() + 40);
        goldGroup.i0(1.3f);
        goldGroup.u0(goldBar);
        goldGroup.u0(goldIcon);
        goldGroup.u0(goldLabel);

        lifeGroup = new e_2();
        lifeGroup.q0(goldGroup.J());
        // The 1.3 matches both groups' i0(1.3f). For example, a bar y() of 50 gives 65 + 40 = 105
        // added to goldGroup.L().
        lifeGroup.r0(goldGroup.L() + lifeBar.y() * 1.3f + 40);
        lifeGroup.i0(1.3f);
        lifeGroup.u0(lifeBar);
        lifeGroup.u0(lifeIcon);
        lifeGroup.u0(lifeLabel);


        u0(goldGroup);
        u0(lifeGroup);

        exitButton = new ZoomableRegionWidget(atlas.loadRegion("btnExit.png"));
        exitButton.q0(GameConfig.getShakenWidth() - exitButton.I() - 30);
        exitButton.r0(GameConfig.screenHeight - exitButton.y() - 30);
        u0(exitButton);

        spinButton = new ZoomableRegionWidget(atlas.loadRegion("btnGreen.png"));
        spinButton.p0(spinButton.I() * 1.5f);
        spinButton.b0(spinButton.y() * 1.5f);
        spinButton.q0(GameConfig.getShakenWidth() - spinButton.I() - 50);
        spinButton.r0(100);

        freeSpinLabel = new OutlinedLabel("FREE SPIN", font);
        freeSpinLabel.p0(spinButton.I());
        freeSpinLabel.b0(spinButton.y());
        freeSpinLabel.A0(1);
        freeSpinLabel.C0(0.8f);
        freeSpinLabel.r0(spinButton.L() + 20);
        freeSpinLabel.q0(spinButton.J());
        freeSpinLabel.setOutline(e.b.b.r.b_2.e_4, 2);
        // Labels laid over buttons are given Touchable.disabled.
        freeSpinLabel.n0(Touchable.disabled);


        u0(spinButton);
        u0(freeSpinLabel);

        spinLabel = new OutlinedLabel("SPIN", font);
        spinLabel.p0(spinButton.I());
        spinLabel.b0(spinButton.y());
        spinLabel.A0(1);
        spinLabel.C0(0.6f);
        spinLabel.r0(spinButton.L() + spinButton.y() - 20);
        spinLabel.q0(spinButton.J());
        spinLabel.setOutline(e.b.b.r.b_2.e_4, 2);
        spinLabel.n0(Touchable.disabled);

        nextSpinLabel = new OutlinedLabel("NEXT SPIN", font);
        nextSpinLabel.p0(spinLabel.I());
        nextSpinLabel.b0(spinLabel.y());
        nextSpinLabel.A0(1);
        nextSpinLabel.C0(0.6f);
        nextSpinLabel.r0(spinLabel.L() + spinLabel.y() / 3 + 10);
        nextSpinLabel.q0(spinLabel.J());
        nextSpinLabel.setOutline(e.b.b.r.b_2.e_4, 2);
        nextSpinLabel.n0(Touchable.disabled);

        adButton = new ZoomableRegionWidget(atlas.loadRegion("btnBlue2.png"));
        // adButton copies spinButton's four values, so both share one spot. SpinView never gives
        // o0(true) to both at the same time.
        adButton.p0(spinButton.I());
        adButton.b0(spinButton.y());
        adButton.q0(spinButton.J());
        adButton.r0(spinButton.L());

        adIcon = new ZoomableRegionWidget(atlas.loadRegion("icAd.png"));
        SceneLayout.alignVerticalCenter(adIcon, adButton);
        adIcon.q0(adButton.J() + 25);
        // This reads adIcon.L() after alignVerticalCenter, so that call must come first.
        adIcon.r0(adIcon.L() + 5);

        adLabel = new OutlinedLabel("FREE SPIN", font);
        adLabel.p0(adButton.I());
        adLabel.b0(adButton.y());
        adLabel.A0(1);
        adLabel.C0(0.6f);
        adLabel.r0(adButton.L() + 20);
        adLabel.q0(adButton.J() + 20);
        adLabel.setOutline(e.b.b.r.b_2.e_4, 2);
        adLabel.n0(Touchable.disabled);


        u0(adButton);

        u0(spinLabel);
        u0(nextSpinLabel);
        u0(adLabel);
        u0(adIcon);


        progressBg = new ZoomableRegionWidget(atlas.loadRegion("images/spinProgressBg.png"));
        SceneLayout.centerHorizontally(progressBg);
        progressBg.r0(wheel.L() + wheel.y() + 50);

        progressFill = new ZoomableRegionWidget(atlas.loadRegion("images/spinProgress.png"));
        SceneLayout.centerHorizontally(progressFill);
        // progressFill sits 2 above progressBg.L(), and SpinView passes the spin ratio to its
        // applyZoom.
        progressFill.r0(progressBg.L() + 2);


        u0(progressBg);
        u0(progressFill);

        // reward markers placed along the bar in proportion to their required spin count
        List<SpinProgressCfR> progressRecords = ConfigRegistry.getInstance().spinProgressConfig.getAll();
        for(SpinProgressCfR i : progressRecords){
            SpinRewardItem item = new SpinRewardItem();
            u0(item);
            progressItems.add(item);
            item.r0(progressBg.L() + progressBg.y() / 2f - item.y() / 2f);
            // The float is multiplied before the integer division, so nothing is truncated. For
            // example, I() 600 and require 10 of a last 20 give 600 × 10 / 20 = 300, less half the
            // marker's I(). The last record gets the full progressBg.I().
            item.q0(progressBg.J() + progressBg.I() * (i.getRequire())/progressRecords.get(progressRecords.size() - 1).getRequire() - item.I() / 2f);
            item.showReward(i);
        }

        redCharacter = SceneLayout.createSpineActor(atlas.loadSpine("spine/character"));
        redCharacter.getSkeleton().l("Red_Basic");

        blueCharacter = SceneLayout.createSpineActor(atlas.loadSpine("spine/character"));
        blueCharacter.getSkeleton().l("Blue_Basic");

        redGroup = new e_2();
        blueGroup = new e_2();
        redGroup.u0(redCharacter);
        blueGroup.u0(blueCharacter);
        redGroup.i0(70);
        redGroup.k0(redGroup.E() * -1);
        blueGroup.i0(70);
        redCharacter.playAnimationAt(0, true);
        blueCharacter.playAnimationAt(0, true);


        u0(redGroup);
        u0(blueGroup);

        redGroup.q0(120);
        // Blue's q0 is red's J() plus 180.
        blueGroup.q0(redGroup.J() + 180);
    }

    @Override
    public void s(e.b.b.r.n.a batch, float parentAlpha) {
        // super.s runs before the timer update.
        super.s(batch, parentAlpha);

        // every refreshInterval seconds both characters get a random skin and animation
        this.elapsedTime += e.b.b.g_2.b.e();
        // The timer resets to 0 instead of subtracting 3, so any overshoot is dropped. For
        // example, 2.98 + 0.033 = 3.013 restarts at 0.
        if (this.elapsedTime >= this.refreshInterval) {
            this.elapsedTime = 0F;
            // One skin record feeds both characters: getSkinBlue for blue and getSkinRed for red.
            // An empty skins list leaves no valid index.
            SkinCfR skinCfg = this.skins.get(e.b.b.u.e_2.q(0, this.skins.size() - 1));
            if (this.blueCharacter != null) {
                this.blueCharacter.playAnimation(CheerMessages.randomCheerOrIdle(), true);

                this.blueCharacter.getSkeleton().l(skinCfg.getSkinBlue());
            }

            if (this.redCharacter != null) {
                this.redCharacter.playAnimation(CheerMessages.randomCheerOrIdle(), true);

                this.redCharacter.getSkeleton().l(skinCfg.getSkinRed());
            }

        }

    }
}
