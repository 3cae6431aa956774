/*
 * One tile of the daily reward grid. Three equally sized boxes take turns by status, and the
 * reward shows as a gold icon, a life icon or a mirrored pair of spine characters, with day and
 * amount labels. setReward and setStatus each hide every alternative before showing the chosen
 * one, so repeated calls leave nothing stale visible. While drawn, the tile counts seconds and,
 * every interval, puts a random skin on both characters and starts a random cheer animation.
 */
package app.dialog.daily;

import com.quatelio.fireice.config.common.RewardType;
import com.quatelio.fireice.config.skinCf.SkinCfR;
import com.quatelio.fireice.dialog.dialogs.daily.DailyRewardItemStatus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import app.config.ConfigRegistry;
import app.util.AssetLoader;
import app.util.CheerMessages;
import app.util.AssetLoaderHolder;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.SpineActor;
import app.widget.ZoomableRegionWidget;

import java.util.List;

public class DailyRewardItem extends Group {

    public ZoomableRegionWidget todayBox;
    public ZoomableRegionWidget nextBox;
    public ZoomableRegionWidget oldBox;

    public ZoomableRegionWidget goldIcon;
    public ZoomableRegionWidget lifeIcon;

    public Group blueGroup;
    public Group redGroup;

    public SpineActor blueSpine;
    public SpineActor redSpine;

    public OutlinedLabel dayLabel;
    public OutlinedLabel rewardLabel;

    public Label.LabelStyle font;
    public AssetLoader assets;

    // used to swap skin
    public List<SkinCfR> skins;
    /**
     * Seconds since the last skin swap; interval is the swap period in seconds.
     */
    public float elapsed = 0f;
    public float interval = 3;

    public DailyRewardItem(float scale) {
        this.assets = AssetLoaderHolder.getInstance().assetLoader;
        this.font = new Label.LabelStyle(assets.loadFont("font/main.fnt"), Color.WHITE);
        this.skins = ConfigRegistry.getInstance().skinConfig.getAll();

        // background
        todayBox = new ZoomableRegionWidget(assets.loadRegion("boxYellow.png"));
        nextBox = new ZoomableRegionWidget(assets.loadRegion("boxRed.png"));
        oldBox = new ZoomableRegionWidget(assets.loadRegion("boxPurple.png"));

        // Only todayBox is scaled, and the other boxes copy its size so all three match. A region
        // 200 wide at scale 0.7 gives 140.
        todayBox.setSize(todayBox.getWidth() * scale, todayBox.getHeight() * scale);
        nextBox.setSize(todayBox.getWidth(), todayBox.getHeight());
        oldBox.setSize(todayBox.getWidth(), todayBox.getHeight());

        addActor(todayBox);
        addActor(nextBox);
        addActor(oldBox);

        lifeIcon = new ZoomableRegionWidget(assets.loadRegion("icLife.png"));
        goldIcon = new ZoomableRegionWidget(assets.loadRegion("icGold.png"));

        redSpine = SceneLayout.createSpineActor(assets.loadSpine("spine/character"));
        redSpine.getSkeleton().setSkin("Red_Basic");
        redSpine.playAnimationAt(0, true);
        blueSpine = SceneLayout.createSpineActor(assets.loadSpine("spine/character"));
        blueSpine.getSkeleton().setSkin("Blue_Basic");
        blueSpine.playAnimationAt(0, true);

        addActor(lifeIcon);
        addActor(goldIcon);

        blueGroup = new Group();
        redGroup = new Group();

        blueGroup.addActor(blueSpine);
        redGroup.addActor(redSpine);

        blueGroup.setScale(30);
        // The negative x scale mirrors the red character horizontally while both characters keep
        // the same size.
        redGroup.setScale(-30, 30);

        SceneLayout.alignHorizontalCenter(blueGroup, todayBox);
        SceneLayout.alignHorizontalCenter(redGroup, todayBox);
        // Offsets the characters 40 units to either side of the box centre, both raised to half
        // the box height minus 60.
        blueGroup.setX(blueGroup.getX() + 40);
        redGroup.setX(redGroup.getX() - 40);
        blueGroup.setY(todayBox.getHeight()/2-60);
        redGroup.setY(todayBox.getHeight()/2-60);

        addActor(blueGroup);
        addActor(redGroup);

        // The item takes todayBox's scaled size, so the labels placed from getHeight() below follow the
        // scale.
        this.setWidth(todayBox.getWidth());
        this.setHeight(todayBox.getHeight());

        dayLabel = new OutlinedLabel("DAY 1", font);
        dayLabel.setHeight(40);
        dayLabel.setFontScale(0.6f);
        // Placed 45 below the tile top; for a tile 140 high the label sits at y 95.
        dayLabel.setY(getHeight() - 45);
        dayLabel.enableOutline(Color.BLACK, 1);
        dayLabel.setWidth(todayBox.getWidth());
        dayLabel.setAlignment(Align.center);

        rewardLabel = new OutlinedLabel("+1000", font);
        rewardLabel.setHeight(40);
        rewardLabel.setFontScale(0.4f);
        // At 15 percent of the height, a tile 140 high puts the reward label at y 21.
        rewardLabel.setY(getHeight() * 0.15f);
        rewardLabel.enableOutline(Color.BLACK, 1);
        rewardLabel.setWidth(todayBox.getWidth());
        rewardLabel.setAlignment(Align.center);

        addActor(dayLabel);
        addActor(rewardLabel);

        // locate item near center
        SceneLayout.alignVerticalCenter(lifeIcon, todayBox);
        SceneLayout.alignHorizontalCenter(lifeIcon, todayBox);

        SceneLayout.alignVerticalCenter(goldIcon, todayBox);
        SceneLayout.alignHorizontalCenter(goldIcon, todayBox);

        // setup timer
        elapsed = interval;
    }

    public void setReward(RewardType type, int amount, int id) {
        dayLabel.setText("DAY " + id);
        rewardLabel.setText("+" + amount);
        // Font scale and visibility are reset on each call, because the LIFE case enlarges the
        // label.
        rewardLabel.setFontScale(0.4f);
        rewardLabel.setVisible(true);

        blueGroup.setVisible(false);
        redGroup.setVisible(false);
        goldIcon.setVisible(false);
        lifeIcon.setVisible(false);

        switch (type) {
            case GOLD: {
                goldIcon.setVisible(true);
                break;
            }

            case LIFE: {
                lifeIcon.setVisible(true);
                rewardLabel.setFontScale(0.6f);
                break;
            }

            case SKIN: {
                blueGroup.setVisible(true);
                redGroup.setVisible(true);
                // For skins the amount text is replaced; any other type shows only the amount with
                // no icon.
                rewardLabel.setText("RANDOM SKIN");
                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * status must not be null, since a switch on a null enum throws NullPointerException.
     */
    public void setStatus(DailyRewardItemStatus status) {
        todayBox.setVisible(false);
        oldBox.setVisible(false);
        nextBox.setVisible(false);

        switch (status) {
            case TODAY: {
                todayBox.setVisible(true);
                break;
            }
            case NEXT: {
                nextBox.setVisible(true);
                break;
            }
            case OLD: {
                oldBox.setVisible(true);
                break;
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // update timer
        elapsed += Gdx.graphics.getDeltaTime();

        // set skin when time
        if (elapsed >= interval) {
            // Resetting to zero rather than subtracting interval drops any time past the
            // threshold.
            elapsed = 0;

            // trigger random skin
            SkinCfR skinCfR = skins.get(MathUtils.random(1, skins.size() - 1));
            redSpine.getSkeleton().setSkin(skinCfR.getSkinRed());
            blueSpine.getSkeleton().setSkin(skinCfR.getSkinBlue());
            redSpine.playAnimation(CheerMessages.randomCheer(), true);
            blueSpine.playAnimation(CheerMessages.randomCheer(), true);
        }
    }
}
