package app.dialog.daily;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.quatelio.fireice.config.dailyCf.DailyCfR;

import e.b.b.r.Color;
import e.b.b.x.a.e_2;
import app.config.ConfigRegistry;
import app.util.AssetLoader;
import app.util.RenderSystemHolder;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.ZoomableRegionWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Seven day slots: two rows of three small items, plus a larger last-day item on the right.
 */
public class DailyPanel extends e_2 {

    public e_2 rewardsRoot;
    public ZoomableRegionWidget background;

    public e_2 itemsGroup;
    public ArrayList<DailyRewardItem> rewardItems = new ArrayList<>();

    public ZoomableRegionWidget collectButton;
    public OutlinedLabel collectLabel;

    public e.b.b.x.a.i.h_2.a titleFont;
    public AssetLoader atlas;

    public DailyPanel() {
        this.atlas = RenderSystemHolder.getInstance().renderSystem;
        this.titleFont = new e.b.b.x.a.i.h_2.a(atlas.loadFont("font/main.fnt"), Color.a);
        this.rewardsRoot = new e_2();
        this.itemsGroup = new e_2();

        // background
        background = new ZoomableRegionWidget(atlas.loadRegion("images/dialog1.png"));
        SceneLayout.centerHorizontally(background);
        SceneLayout.centerVertically(background);
        rewardsRoot.u0(background);

        // Only six slots are built here. The seventh is appended later, so rewardItems ends with
        // seven entries in day order.
        for (int i=0; i<6; i++) {
            DailyRewardItem item = new DailyRewardItem(0.7f);
            rewardItems.add(item);
            itemsGroup.u0(item);
        }

        // The daily config must hold at least seven records; get(0) to get(6) throw otherwise.
        List<DailyCfR> rewards = ConfigRegistry.getInstance().dailyConfig.records;

        // upper row
        int i = 0;
        for (; i<3; i++) {
            DailyCfR reward = rewards.get(i);
            DailyRewardItem item = rewardItems.get(i);
            SceneLayout.alignVerticalCenter(item, background);
            // The upper and lower rows use opposite offsets from the same centered position, so
            // they sit symmetrically about it.
            item.r0(item.L() + item.y()/2 + 10);
            // Columns start 120 in and step by I() plus 40. With I() at 100, they land at 120, 260
            // and 400 past J().
            item.q0(background.J() + 120 + (item.I()+40) * i);
            item.setReward(reward.getReward(), reward.getAmount(), reward.getId());
        }

        // lower row
        for (; i<6; i++) {
            DailyCfR reward = rewards.get(i);
            DailyRewardItem item = rewardItems.get(i);
            SceneLayout.alignVerticalCenter(item, background);
            item.r0(item.L() - item.y()/2 - 10);
            // Subtracting 3 restarts the lower row at column zero, so it lines up under the upper
            // row.
            item.q0(background.J() + 120 + (item.I()+40) * (i-3));
            item.setReward(reward.getReward(), reward.getAmount(), reward.getId());
        }

        // last day, bigger
        DailyCfR reward = rewards.get(6);
        // Scale 1.0 against 0.7 for the others makes the last day stand out.
        DailyRewardItem item = new DailyRewardItem(1.0f);
        rewardItems.add(item);
        SceneLayout.alignVerticalCenter(item, background);
        // Inset 120 from the far edge, mirroring the left margin of the rows.
        item.q0(background.J() + background.I()-item.I() - 120);
        item.dayLabel.r0(item.L() - 5);
        // Reads the first item's position, so it must follow the upper-row loop.
        item.r0(rewardItems.get(0).L() + rewardItems.get(0).y()-item.y());
        itemsGroup.u0(item);
        item.setReward(reward.getReward(), reward.getAmount(), reward.getId());

        collectButton = new ZoomableRegionWidget(atlas.loadRegion("btnGreen.png"));
        // The button is placed relative to the last-day item, so that item must be positioned
        // first.
        SceneLayout.alignHorizontalCenter(collectButton, item);
        collectButton.r0(item.L() - collectButton.y() - 20);
        itemsGroup.u0(collectButton);

        collectLabel = new OutlinedLabel("COLLECT", titleFont);
        collectLabel.p0(collectButton.I());
        collectLabel.b0(collectButton.y());
        collectLabel.C0(0.7f);
        collectLabel.q0(collectButton.J());
        collectLabel.r0(collectButton.L() + 15);
        collectLabel.A0(1);
        collectLabel.J0(Color.e_4, 1);
        itemsGroup.u0(collectLabel);

        collectLabel.n0(Touchable.disabled);

        u0(rewardsRoot);
        u0(itemsGroup);
    }
}
