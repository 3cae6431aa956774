/*
 * Lays out the daily reward panel: a centred background, six small tiles in two rows of three, a
 * larger seventh tile on the right, and a collect button with a label under that tile. Tiles take
 * their rewards from the first seven daily config records in order. rewardItems keeps that same
 * order, which DailyDialog.refresh relies on.
 */
package app.dialog.daily;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.quatelio.fireice.config.dailyCf.DailyCfR;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import app.config.ConfigRegistry;
import app.util.AssetLoader;
import app.util.AssetLoaderHolder;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.ZoomableRegionWidget;

import java.util.ArrayList;
import java.util.List;

public class DailyPanel extends Group {

    public Group rewardsRoot;
    public ZoomableRegionWidget background;

    public Group itemsGroup;
    public ArrayList<DailyRewardItem> rewardItems = new ArrayList<>();

    public ZoomableRegionWidget collectButton;
    public OutlinedLabel collectLabel;

    public Label.LabelStyle font;
    public AssetLoader assets;

    public DailyPanel() {
        this.assets = AssetLoaderHolder.getInstance().assetLoader;
        this.font = new Label.LabelStyle(assets.loadFont("font/main.fnt"), Color.WHITE);
        this.rewardsRoot = new Group();
        this.itemsGroup = new Group();

        // background
        background = new ZoomableRegionWidget(assets.loadRegion("images/dialog1.png"));
        SceneLayout.centerHorizontally(background);
        SceneLayout.centerVertically(background);
        rewardsRoot.addActor(background);

        // The first six tiles use 0.7 scale; the seventh is created separately at full size.
        for (int i=0; i<6; i++) {
            DailyRewardItem item = new DailyRewardItem(0.7f);
            rewardItems.add(item);
            itemsGroup.addActor(item);
        }

        // Indices 0 to 6 are read below, so the config needs at least seven records or get throws.
        List<DailyCfR> rewards = ConfigRegistry.getInstance().dailyConfig.records;

        // upper row
        int i = 0;
        // i is declared outside the loop so that the lower-row loop continues from 3.
        for (; i<3; i++) {
            DailyCfR reward = rewards.get(i);
            DailyRewardItem item = rewardItems.get(i);
            SceneLayout.alignVerticalCenter(item, background);
            // The upper row sits half its height plus 10 above the aligned centre, and the lower
            // row the same amount below, leaving a 20 unit gap between the rows.
            item.setY(item.getY() + item.getHeight()/2 + 10);
            // Columns start 120 in and step by getWidth() plus 40. With getWidth() at 100, they land at 120, 260
            // and 400 past getX().
            item.setX(background.getX() + 120 + (item.getWidth()+40) * i);
            item.setReward(reward.getReward(), reward.getAmount(), reward.getId());
        }

        // lower row
        for (; i<6; i++) {
            DailyCfR reward = rewards.get(i);
            DailyRewardItem item = rewardItems.get(i);
            SceneLayout.alignVerticalCenter(item, background);
            item.setY(item.getY() - item.getHeight()/2 - 10);
            // i-3 restarts the columns, so items 3 to 5 sit directly under items 0 to 2.
            item.setX(background.getX() + 120 + (item.getWidth()+40) * (i-3));
            item.setReward(reward.getReward(), reward.getAmount(), reward.getId());
        }

        // last day, bigger
        DailyCfR reward = rewards.get(6);
        DailyRewardItem item = new DailyRewardItem(1.0f);
        rewardItems.add(item);
        SceneLayout.alignVerticalCenter(item, background);
        // The right edge ends 120 in from the background's right edge, matching the 120 left
        // margin of the rows.
        item.setX(background.getX() + background.getWidth()-item.getWidth() - 120);
        item.dayLabel.setY(item.dayLabel.getY() - 5);
        // Overrides the centred Y so the big tile's top lines up with the top of the upper row.
        item.setY(rewardItems.get(0).getY() + rewardItems.get(0).getHeight()-item.getHeight());
        itemsGroup.addActor(item);
        item.setReward(reward.getReward(), reward.getAmount(), reward.getId());

        collectButton = new ZoomableRegionWidget(assets.loadRegion("btnGreen.png"));
        SceneLayout.alignHorizontalCenter(collectButton, item);
        // The button is centred under the big tile with a 20 unit gap.
        collectButton.setY(item.getY() - collectButton.getHeight() - 20);
        itemsGroup.addActor(collectButton);

        collectLabel = new OutlinedLabel("COLLECT", font);
        collectLabel.setWidth(collectButton.getWidth());
        collectLabel.setHeight(collectButton.getHeight());
        collectLabel.setFontScale(0.7f);
        collectLabel.setX(collectButton.getX());
        collectLabel.setY(collectButton.getY() + 15);
        collectLabel.setAlignment(Align.center);
        collectLabel.enableOutline(Color.BLACK, 1);
        itemsGroup.addActor(collectLabel);

        // The label sits over the button; disabling its touch lets taps reach the button's click
        // listener.
        collectLabel.setTouchable(Touchable.disabled);

        // rewardsRoot is added first so the background draws under the tiles.
        addActor(rewardsRoot);
        addActor(itemsGroup);
    }
}
