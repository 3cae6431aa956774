package app.dialog.daily;

import com.quatelio.fireice.config.common.RewardType;
import com.quatelio.fireice.config.skinCf.SkinCfR;
import com.quatelio.fireice.dialog.dialogs.daily.DailyRewardItemStatus;

import e.b.b.Gdx;
import e.b.b.r.Color;
import e.b.b.u.MathUtils;
import e.b.b.x.a.e_2;
import app.config.ConfigRegistry;
import app.util.AssetLoader;
import app.util.CheerMessages;
import app.util.RenderSystemHolder;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.SpineActor;
import app.widget.ZoomableRegionWidget;

import java.util.List;

/**
 * One day slot. setStatus shows one of the three stacked boxes, and setReward picks gold, life or
 * the two characters.
 */
public class DailyRewardItem extends e_2 {

    public ZoomableRegionWidget todayBox;
    public ZoomableRegionWidget nextBox;
    public ZoomableRegionWidget oldBox;

    public ZoomableRegionWidget goldIcon;
    public ZoomableRegionWidget lifeIcon;

    public e_2 blueGroup;
    public e_2 redGroup;

    public SpineActor blueSpine;
    public SpineActor redSpine;

    public OutlinedLabel dayLabel;
    public OutlinedLabel rewardLabel;

    public e.b.b.x.a.i.h_2.a font;
    public AssetLoader atlas;

    // used to swap skin
    public List<SkinCfR> skins;
    public float elapsed = 0f;
    public float interval = 3;

    public DailyRewardItem(float scale) {
        this.atlas = RenderSystemHolder.getInstance().renderSystem;
        this.font = new e.b.b.x.a.i.h_2.a(atlas.loadFont("font/main.fnt"), Color.a);
        // The random skin pick needs at least two entries in this list.
        this.skins = ConfigRegistry.getInstance().skinConfig.getAll();

        // background
        todayBox = new ZoomableRegionWidget(atlas.loadRegion("boxYellow.png"));
        nextBox = new ZoomableRegionWidget(atlas.loadRegion("boxRed.png"));
        oldBox = new ZoomableRegionWidget(atlas.loadRegion("boxPurple.png"));

        // Only todayBox is scaled. The other boxes copy its resulting size, so all three always
        // match.
        todayBox.l0(todayBox.I() * scale, todayBox.y() * scale);
        nextBox.l0(todayBox.I(), todayBox.y());
        oldBox.l0(todayBox.I(), todayBox.y());

        u0(todayBox);
        u0(nextBox);
        u0(oldBox);

        lifeIcon = new ZoomableRegionWidget(atlas.loadRegion("icLife.png"));
        goldIcon = new ZoomableRegionWidget(atlas.loadRegion("icGold.png"));

        redSpine = SceneLayout.createSpineActor(atlas.loadSpine("spine/character"));
        redSpine.x0().l("Red_Basic");
        redSpine.playAnimationAt(0, true);
        blueSpine = SceneLayout.createSpineActor(atlas.loadSpine("spine/character"));
        blueSpine.x0().l("Blue_Basic");
        blueSpine.playAnimationAt(0, true);

        u0(lifeIcon);
        u0(goldIcon);

        blueGroup = new e_2();
        redGroup = new e_2();

        blueGroup.u0(blueSpine);
        redGroup.u0(redSpine);

        // The two characters get mirrored settings and mirrored plus and minus 40 offsets, so they
        // stand symmetrically either side of centre.
        blueGroup.i0(30);
        redGroup.j0(-30, 30);

        SceneLayout.alignHorizontalCenter(blueGroup, todayBox);
        SceneLayout.alignHorizontalCenter(redGroup, todayBox);
        blueGroup.q0(blueGroup.J() + 40);
        redGroup.q0(redGroup.J() - 40);
        blueGroup.r0(todayBox.y()/2-60);
        redGroup.r0(todayBox.y()/2-60);

        u0(blueGroup);
        u0(redGroup);

        // The item takes todayBox's scaled size, so the labels placed from y() below follow the
        // scale.
        this.p0(todayBox.I());
        this.b0(todayBox.y());

        dayLabel = new OutlinedLabel("DAY 1", font);
        dayLabel.b0(40);
        dayLabel.C0(0.6f);
        dayLabel.r0(y() - 45);
        dayLabel.J0(Color.e_4, 1);
        dayLabel.p0(todayBox.I());
        dayLabel.A0(1);

        rewardLabel = new OutlinedLabel("+1000", font);
        rewardLabel.b0(40);
        rewardLabel.C0(0.4f);
        rewardLabel.r0(y() * 0.15f);
        rewardLabel.J0(Color.e_4, 1);
        rewardLabel.p0(todayBox.I());
        rewardLabel.A0(1);

        u0(dayLabel);
        u0(rewardLabel);

        // locate item near center
        SceneLayout.alignVerticalCenter(lifeIcon, todayBox);
        SceneLayout.alignHorizontalCenter(lifeIcon, todayBox);
        lifeIcon.r0(lifeIcon.L());

        SceneLayout.alignVerticalCenter(goldIcon, todayBox);
        SceneLayout.alignHorizontalCenter(goldIcon, todayBox);
        goldIcon.r0(goldIcon.L());

        // setup timer
        elapsed = interval;
    }

    public void setReward(RewardType type, int amount, int id) {
        dayLabel.F0("DAY " + id);
        rewardLabel.F0("+" + amount);
        // The label scale is reset on every call because LIFE enlarges it.
        rewardLabel.C0(0.4f);
        rewardLabel.o0(true);

        // Every reward visual is hidden first, so a reused item never shows two types. Unknown
        // types leave only the label.
        blueGroup.o0(false);
        redGroup.o0(false);
        goldIcon.o0(false);
        lifeIcon.o0(false);

        switch (type) {
            case GOLD: {
                goldIcon.o0(true);
                break;
            }

            case LIFE: {
                lifeIcon.o0(true);
                rewardLabel.C0(0.6f);
                break;
            }

            case SKIN: {
                blueGroup.o0(true);
                redGroup.o0(true);
                rewardLabel.F0("RANDOM SKIN");
                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * Switching on a null status throws NullPointerException. DailyDialog always passes a value.
     */
    public void setStatus(DailyRewardItemStatus status) {
        todayBox.o0(false);
        oldBox.o0(false);
        nextBox.o0(false);

        switch (status) {
            case TODAY: {
                todayBox.o0(true);
                break;
            }
            case NEXT: {
                nextBox.o0(true);
                break;
            }
            case OLD: {
                oldBox.o0(true);
                break;
            }
        }
    }

    @Override
    public void s(e.b.b.r.n.a batch, float parentAlpha) {
        super.s(batch, parentAlpha);

        // update timer
        elapsed += Gdx.b.e();

        // set skin when time
        if (elapsed >= interval) {
            // Resets to zero instead of subtracting, so overshoot is dropped. At 3.2 the next swap
            // still waits a full 3 more.
            elapsed = 0;

            // trigger random skin
            int skinId = MathUtils.q(1, skins.size() - 1);
            SkinCfR skinCfR = skins.get(skinId);
            redSpine.x0().l(skinCfR.getSkinRed());
            blueSpine.x0().l(skinCfR.getSkinBlue());
            redSpine.playAnimation(CheerMessages.randomCheer(), true);
            blueSpine.playAnimation(CheerMessages.randomCheer(), true);
        }
    }
}
