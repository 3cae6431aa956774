package app.spin.view;

import com.quatelio.fireice.config.spinProgressCf.SpinProgressCfR;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.util.AssetLoader;
import app.util.AssetLoaderHolder;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.SpineActor;
import app.widget.ZoomableRegionWidget;

/**
 * Marker for one spin-progress reward on the bar. showReward picks which of the coin icon, life
 * icon or skin spine gets setVisible(true).
 */
public class SpinRewardItem extends Group {

    public AssetLoader assets;
    public Label.LabelStyle labelStyle;

    public ZoomableRegionWidget background;
    public ZoomableRegionWidget coinIcon;
    public ZoomableRegionWidget lifeIcon;
    public SpineActor skinSpine;
    public OutlinedLabel amountLabel;

    public Group spineGroup;

    public SpinRewardItem() {
        assets = AssetLoaderHolder.getInstance().assetLoader;
        labelStyle = new Label.LabelStyle(assets.loadFont("font/main.fnt"), Color.WHITE);

        background = new ZoomableRegionWidget(assets.loadRegion("spinReward.png"));
        SceneLayout.centerOrigin(background);
        // The icon offsets below read this item's getWidth() and getHeight(), so these two calls come first.
        setWidth(background.getWidth());
        setHeight(background.getHeight());

        coinIcon = new ZoomableRegionWidget(assets.loadRegion("coin.png"));
        coinIcon.setScale(0.6f);
        // The offset uses the same 0.6 that is passed to setScale just above. For example, getWidth() 100 and
        // icon getWidth() 40 give 50 - 12 = 38.
        coinIcon.setX(getWidth() / 2f - coinIcon.getWidth() * 0.6f / 2f);
        coinIcon.setY(getHeight() / 2f - coinIcon.getHeight() * 0.6f / 2f);


        lifeIcon = new ZoomableRegionWidget(assets.loadRegion("icLife.png"));
        lifeIcon.setScale(0.8f);
        // Same offset as the coin, with 0.8 matching this icon's setScale.
        lifeIcon.setX(getWidth() / 2f - lifeIcon.getWidth() * 0.8f / 2f);
        lifeIcon.setY(getHeight() / 2f - lifeIcon.getHeight() * 0.8f / 2f);



        skinSpine = SceneLayout.createSpineActor(assets.loadSpine("spine/icon"));


        amountLabel = new OutlinedLabel("1", labelStyle);
        amountLabel.setAlignment(Align.center);
        amountLabel.setFontScale(0.6f);
        amountLabel.setWidth(background.getWidth());
        amountLabel.enableOutline(Color.BLACK, 1);
        amountLabel.setY(-45);

        skinSpine.playAnimationAt(2, true);

        spineGroup = new Group();
        spineGroup.addActor(skinSpine);
        spineGroup.setWidth(background.getWidth());
        spineGroup.setHeight(background.getHeight());
        spineGroup.setScale(0.5f);
        spineGroup.setX(getWidth() / 2f - 4);
        spineGroup.setY(getHeight() / 2f - 6);


        addActor(background);
        addActor(coinIcon);
        addActor(lifeIcon);
        addActor(spineGroup);
        addActor(amountLabel);

        SceneLayout.centerOrigin(this);

    }

    public void showReward(SpinProgressCfR reward){
        // All three get setVisible(false) first, so only the matching case below ends with setVisible(true).
        lifeIcon.setVisible(false);
        coinIcon.setVisible(false);
        skinSpine.setVisible(false);
        // Shows getRequire(), the same spin count SpinPanel uses to place this marker, not
        // getAmount().
        amountLabel.setText(reward.getRequire());

        switch(reward.getItem()){
            case GOLD:
                coinIcon.setVisible(true);
                // Only GOLD and LIFE call setScale(0.8f) on the item itself. SKIN leaves whatever value
                // it already had.
                setScale(0.8f);
                break;
            case SKIN:
                skinSpine.setVisible(true);
                break;
            case LIFE:
                lifeIcon.setVisible(true);
                setScale(0.8f);
                break;
        }
    }

}
