/*
 * One wheel segment's label, made of a reward icon, an amount text and a Spine skin icon inside a
 * 60×60 group. The constructor lays out GOLD-style defaults. showResult then swaps the icon
 * region, text, scale and visibility to match the record's reward type, and re-places the icon
 * after the text changes. SpinPanel rotates each item around its origin, which sits at the
 * left-middle point.
 */
package app.spin.view;

import com.quatelio.fireice.config.spinCf.SpinCfR;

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

public class SpinResultItem extends Group {
    public AssetLoader assets;
    public ZoomableRegionWidget rewardIcon;
    public OutlinedLabel amountLabel;
    public Group skinGroup;
    public SpineActor skinSpine;
    public Label.LabelStyle labelStyle;

    public SpinResultItem() {
        assets = AssetLoaderHolder.getInstance().assetLoader;
        labelStyle = new Label.LabelStyle(assets.loadFont("font/main.fnt"), Color.WHITE);


        rewardIcon = new ZoomableRegionWidget(assets.loadRegion("coin.png"));
        // Turns the icon a quarter turn clockwise relative to the item. centerOrigin comes next,
        // so both this rotation and setScale act around the icon's middle.
        rewardIcon.rotateBy(-90);
        SceneLayout.centerOrigin(rewardIcon);

        // Matches the scale that showResult's GOLD case sets.
        rewardIcon.setScale(0.5f);


        amountLabel = new OutlinedLabel("+1000", labelStyle);
        amountLabel.setFontScale(0.5f);
        amountLabel.setWidth(130);
        amountLabel.setHeight(50);
        amountLabel.setY(17);
        amountLabel.setX(20);
        amountLabel.setAlignment(Align.right);
        // Placed 5 back from the label's getX() + getWidth(). showResult repeats this after it changes the
        // label text.
        rewardIcon.setX(amountLabel.getX() + amountLabel.getWidth() - 5);
        rewardIcon.setY(-15);

        amountLabel.enableOutline(Color.BLACK, 1);


        skinGroup = new Group();
        // The skin icon starts 25 past the label's right end.
        skinGroup.setX(amountLabel.getX() + amountLabel.getWidth() + 25);
        skinGroup.setY(25);

        skinSpine = SceneLayout.createSpineActor(assets.loadSpine("spine/icon"));


        skinSpine.playAnimationAt(2, true);
        skinGroup.addActor(skinSpine);
        skinGroup.setScale(0.4f);


        addActor(rewardIcon);
        addActor(amountLabel);
        addActor(skinGroup);

        setHeight(60);
        setWidth(60);
        // Origin X is left at the scene2d default of 0, and origin Y is set to half the height of
        // 60. When rotated, the item therefore pivots on its left-middle point.
        setOriginY(30);
    }

    public void showResult(SpinCfR spinCf) {
        // skinGroup starts each call with setVisible(false). Only SKIN sets it back to true.
        skinGroup.setVisible(false);

        switch (spinCf.getItem()) {
            case GOLD:
                rewardIcon.setRegion(assets.loadRegion("coin.png"));
                amountLabel.setText("+" + spinCf.getAmount());
                rewardIcon.setScale(0.5f);
                break;
            case LIFE:
                rewardIcon.setRegion(assets.loadRegion("icLife.png"));
                amountLabel.setText("+" + spinCf.getAmount());
                // Life icons use 0.7 instead of the coin's 0.5.
                rewardIcon.setScale(0.7f);
                break;
            case SKIN:
                rewardIcon.setRegion(assets.loadRegion("icLife.png"));
                amountLabel.setText("Skin");
                skinGroup.setVisible(true);
                rewardIcon.setVisible(false);
                break;
        }

        // Repeated here because the setText text above may differ in length from the placeholder.
        rewardIcon.setX(amountLabel.getX() + amountLabel.getWidth() - 5);

    }
}
