/*
 * Builds the whole lucky-spin screen as one scene2d group, entirely in the constructor. It adds a
 * background, a rotating wheel group holding one SpinResultItem per spin config record, gold and
 * life counters, the spin, ad and exit controls, a progress bar with one SpinRewardItem marker per
 * spin-progress record, and two Spine characters. Every child is a public field so SpinView can
 * attach listeners, toggle visibility, rotate the wheel and update labels. Most placements read
 * the size or position of actors built earlier, so construction order matters. draw adds a timer
 * that periodically reskins and reanimates both characters.
 */
package app.spin.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.quatelio.fireice.config.skinCf.SkinCfR;
import com.quatelio.fireice.config.spinCf.SpinCfR;
import com.quatelio.fireice.config.spinProgressCf.SpinProgressCfR;

import app.config.ConfigRegistry;
import app.util.AssetLoader;
import app.util.CheerMessages;
import app.util.GameConfig;
import app.util.AssetLoaderHolder;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.SpineActor;
import app.widget.ZoomableRegionWidget;

import java.util.ArrayList;
import java.util.List;

public class SpinPanel extends Group {
    /**
     * Filled in spinConfig.getAll() order; the i-th entry ends up rotated to -15 - 30·i degrees,
     * so the third entry gets -75.
     */
    public ArrayList<SpinResultItem> spinItems = new ArrayList<>();
    public AssetLoader assets;
    public Label.LabelStyle labelStyle;
    public List<SkinCfR> skins;
    /**
     * Filled in spinProgressConfig.getAll() order, one marker per record.
     */
    public ArrayList<SpinRewardItem> progressItems= new ArrayList<>();
    public Group wheel;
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
    public Group goldGroup;
    public Group lifeGroup;

    public ZoomableRegionWidget adIcon;
    public SpineActor redCharacter;
    public SpineActor blueCharacter;
    public Group redGroup;
    public Group blueGroup;
    /**
     * Seconds between character refreshes in draw; elapsedTime accumulates frame deltas until it
     * reaches this value.
     */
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
        assets = AssetLoaderHolder.getInstance().assetLoader;
        labelStyle = new Label.LabelStyle(assets.loadFont("font/main.fnt"), Color.WHITE);
        // draw picks a random index from this list, so it must hold at least one record by the
        // time the refresh timer first fires.
        skins = ConfigRegistry.getInstance().skinConfig.getAll();

        wheel = new Group();
        background = new ZoomableRegionWidget(assets.loadRegion("images/bg1.png"));
        // Only the width is stretched to the visible width; the height stays at the region's own
        // size.
        background.setWidth(GameConfig.getVisibleWidth());

        segmentOne = new ZoomableRegionWidget(assets.loadRegion("spin1.png"));

        segmentTwo = new ZoomableRegionWidget(assets.loadRegion("spin2.png"));
        segmentThree = new ZoomableRegionWidget(assets.loadRegion("spin3.png"));

        // The wheel takes segmentTwo's getWidth() and getHeight().
        wheel.setWidth(segmentTwo.getWidth());
        wheel.setHeight(segmentTwo.getHeight());
        wheel.addActor(segmentTwo);

        // Runs after the wheel has been sized from segmentTwo, so the origin is based on those
        // dimensions; SpinView's rotateTo turns the wheel around this origin.
        SceneLayout.centerOrigin(wheel);
        SceneLayout.centerHorizontally(segmentOne);
        SceneLayout.centerHorizontally(wheel);

        // The wheel's Y is set before segmentThree is placed, because the next two lines read
        // wheel.getY(). For example, Y 70, wheel height 600 and segmentThree height 80 give 70 +
        // 300 - 40 = 330.
        wheel.setY(70);
        segmentThree.setY(wheel.getY() + wheel.getHeight() / 2f - segmentThree.getHeight() / 2f);
        segmentThree.setX(wheel.getX() + wheel.getWidth() - segmentThree.getHeight());
        // Draw order follows addActor order: background first, then segmentOne, then the wheel
        // with its items.
        addActor(background);
        addActor(segmentOne);
        addActor(wheel);

        // one result item per wheel segment, 30 degrees apart
        float start = -15;
        for (SpinCfR spinCf : ConfigRegistry.getInstance().spinConfig.getAll()) {
            SpinResultItem spinItem = new SpinResultItem();
            // Each item's left edge sits on the wheel's centre and it is centred vertically.
            // SpinResultItem keeps origin X at 0 and sets origin Y to half its height, so
            // setRotation pivots it around the wheel's centre like a spoke.
            spinItem.setX(wheel.getWidth() / 2f);
            spinItem.setY(wheel.getHeight() / 2f - spinItem.getHeight() / 2f);
            spinItems.add(spinItem);
            spinItem.setRotation(start);
            wheel.addActor(spinItem);
            // The decrement comes after setRotation, so the first item gets -15 and the next -45.
            start -= 30;
            spinItem.showResult(spinCf);
        }


        // Added after the wheel and its items so it is drawn on top of them.
        addActor(segmentThree);
        exitButton = new ZoomableRegionWidget(assets.loadRegion("btnExit.png"));

        goldBar = new ZoomableRegionWidget(assets.loadRegion("bar.png"));

        lifeBar= new ZoomableRegionWidget(assets.loadRegion("bar.png"));
        // Both bars are widened by 20 percent before the icons and labels below read getWidth(),
        // so those offsets use the widened value.
        goldBar.setWidth(goldBar.getWidth() * 1.2f);
        lifeBar.setWidth(lifeBar.getWidth() * 1.2f);

        goldIcon = new ZoomableRegionWidget(assets.loadRegion("icGold.png"));
        goldIcon.setY(goldBar.getY() - 10);
        // Offset from the bar's getX() + getWidth(), minus half the icon's getWidth().
        goldIcon.setX(goldBar.getX() + goldBar.getWidth() - goldIcon.getWidth() / 2);

        // "1000" and "3" are placeholders; SpinView.onEnter and its GameState listeners replace
        // them with real values.
        goldLabel = new OutlinedLabel("1000", labelStyle);
        goldLabel.setHeight(goldBar.getHeight());
        // The width stops where the icon begins, so the right-aligned number ends just before the
        // icon. With a bar of 240 and an icon of 60 the width is 210.
        goldLabel.setWidth(goldBar.getWidth() - goldIcon.getWidth() / 2);
        goldLabel.setY(goldBar.getY() + 10);
        goldLabel.setX(goldBar.getX() - 10);
        goldLabel.setFontScale(0.5f);
        goldLabel.setAlignment(Align.right);


        lifeIcon = new ZoomableRegionWidget(assets.loadRegion("icLife.png"));
        lifeIcon.setY(lifeBar.getY() - 5);
        lifeIcon.setX(lifeBar.getX() + lifeBar.getWidth() - lifeIcon.getWidth() / 2);

        lifeLabel = new OutlinedLabel("3", labelStyle);
        lifeLabel.setHeight(lifeBar.getHeight());
        lifeLabel.setWidth(lifeBar.getWidth() - lifeIcon.getWidth() / 2);
        lifeLabel.setY(lifeBar.getY() + 10);
        lifeLabel.setX(lifeBar.getX() - 10);
        lifeLabel.setFontScale(0.5f);
        lifeLabel.setAlignment(Align.right);



        goldGroup = new Group();
        // The group is positioned 140 in from the right, measured from the unscaled bar width.
        // Because the group's origin stays at the default 0, setScale(1.3f) grows it rightwards
        // and upwards from that point.
        goldGroup.setX(GameConfig.getVisibleWidth() - goldBar.getWidth() - 140);
        goldGroup.setY(GameConfig.screenHeight / 2 - goldBar.getHeight() + 40);
        goldGroup.setScale(1.3f);
        goldGroup.addActor(goldBar);
        goldGroup.addActor(goldIcon);
        goldGroup.addActor(goldLabel);

        lifeGroup = new Group();
        // The life group shares the gold group's X, so both counters line up in one column.
        lifeGroup.setX(goldGroup.getX());
        // The 1.3 matches both groups' setScale(1.3f). For example, a bar getHeight() of 50 gives 65 + 40 = 105
        // added to goldGroup.getY().
        lifeGroup.setY(goldGroup.getY() + lifeBar.getHeight() * 1.3f + 40);
        lifeGroup.setScale(1.3f);
        lifeGroup.addActor(lifeBar);
        lifeGroup.addActor(lifeIcon);
        lifeGroup.addActor(lifeLabel);


        addActor(goldGroup);
        addActor(lifeGroup);

        exitButton = new ZoomableRegionWidget(assets.loadRegion("btnExit.png"));
        // Sits 30 in from the top-right corner of the visible area.
        exitButton.setX(GameConfig.getVisibleWidth() - exitButton.getWidth() - 30);
        exitButton.setY(GameConfig.screenHeight - exitButton.getHeight() - 30);
        addActor(exitButton);

        spinButton = new ZoomableRegionWidget(assets.loadRegion("btnGreen.png"));
        // The button is enlarged before it is positioned, so the right-edge offset uses the
        // enlarged width.
        spinButton.setWidth(spinButton.getWidth() * 1.5f);
        spinButton.setHeight(spinButton.getHeight() * 1.5f);
        spinButton.setX(GameConfig.getVisibleWidth() - spinButton.getWidth() - 50);
        spinButton.setY(100);

        // freeSpinLabel covers the button area; Touchable.disabled keeps the label from catching
        // clicks, so they reach spinButton underneath.
        freeSpinLabel = new OutlinedLabel("FREE SPIN", labelStyle);
        freeSpinLabel.setWidth(spinButton.getWidth());
        freeSpinLabel.setHeight(spinButton.getHeight());
        freeSpinLabel.setAlignment(Align.center);
        freeSpinLabel.setFontScale(0.8f);
        freeSpinLabel.setY(spinButton.getY() + 20);
        freeSpinLabel.setX(spinButton.getX());
        freeSpinLabel.enableOutline(Color.BLACK, 2);
        freeSpinLabel.setTouchable(Touchable.disabled);


        addActor(spinButton);
        addActor(freeSpinLabel);

        // The countdown text set by SpinView.startCountdown appears in this label, near the top of
        // the button.
        spinLabel = new OutlinedLabel("SPIN", labelStyle);
        spinLabel.setWidth(spinButton.getWidth());
        spinLabel.setHeight(spinButton.getHeight());
        spinLabel.setAlignment(Align.center);
        spinLabel.setFontScale(0.6f);
        spinLabel.setY(spinButton.getY() + spinButton.getHeight() - 20);
        spinLabel.setX(spinButton.getX());
        spinLabel.enableOutline(Color.BLACK, 2);
        spinLabel.setTouchable(Touchable.disabled);

        nextSpinLabel = new OutlinedLabel("NEXT SPIN", labelStyle);
        nextSpinLabel.setWidth(spinLabel.getWidth());
        nextSpinLabel.setHeight(spinLabel.getHeight());
        nextSpinLabel.setAlignment(Align.center);
        nextSpinLabel.setFontScale(0.6f);
        // Placed above spinLabel by a third of its height plus 10, so "NEXT SPIN" reads over the
        // countdown.
        nextSpinLabel.setY(spinLabel.getY() + spinLabel.getHeight() / 3 + 10);
        nextSpinLabel.setX(spinLabel.getX());
        nextSpinLabel.enableOutline(Color.BLACK, 2);
        nextSpinLabel.setTouchable(Touchable.disabled);

        adButton = new ZoomableRegionWidget(assets.loadRegion("btnBlue2.png"));
        // adButton copies spinButton's four values, so both share one spot. SpinView never gives
        // setVisible(true) to both at the same time.
        adButton.setWidth(spinButton.getWidth());
        adButton.setHeight(spinButton.getHeight());
        adButton.setX(spinButton.getX());
        adButton.setY(spinButton.getY());

        adIcon = new ZoomableRegionWidget(assets.loadRegion("icAd.png"));
        SceneLayout.alignVerticalCenter(adIcon, adButton);
        adIcon.setX(adButton.getX() + 25);
        // This reads adIcon.getY() after alignVerticalCenter, so that call must come first.
        adIcon.setY(adIcon.getY() + 5);

        // This label is offset 20 to the right, unlike freeSpinLabel, which makes room for adIcon
        // at the button's left side.
        adLabel = new OutlinedLabel("FREE SPIN", labelStyle);
        adLabel.setWidth(adButton.getWidth());
        adLabel.setHeight(adButton.getHeight());
        adLabel.setAlignment(Align.center);
        adLabel.setFontScale(0.6f);
        adLabel.setY(adButton.getY() + 20);
        adLabel.setX(adButton.getX() + 20);
        adLabel.enableOutline(Color.BLACK, 2);
        adLabel.setTouchable(Touchable.disabled);


        // The buttons are added before the labels and icon below, so the text and icon are drawn
        // over them.
        addActor(adButton);

        addActor(spinLabel);
        addActor(nextSpinLabel);
        addActor(adLabel);
        addActor(adIcon);


        progressBg = new ZoomableRegionWidget(assets.loadRegion("images/spinProgressBg.png"));
        SceneLayout.centerHorizontally(progressBg);
        // The bar sits 50 above the wheel's top edge.
        progressBg.setY(wheel.getY() + wheel.getHeight() + 50);

        progressFill = new ZoomableRegionWidget(assets.loadRegion("images/spinProgress.png"));
        SceneLayout.centerHorizontally(progressFill);
        // progressFill sits 2 above progressBg.getY(), and SpinView passes the spin ratio to its
        // applyZoom.
        progressFill.setY(progressBg.getY() + 2);


        addActor(progressBg);
        // Added after progressBg so the fill is drawn over the background.
        addActor(progressFill);

        // reward markers placed along the bar in proportion to their required spin count
        List<SpinProgressCfR> progressRecords = ConfigRegistry.getInstance().spinProgressConfig.getAll();
        for(SpinProgressCfR progressCf : progressRecords){
            SpinRewardItem item = new SpinRewardItem();
            // Each marker is added after the bar, so markers draw above it.
            addActor(item);
            progressItems.add(item);
            item.setY(progressBg.getY() + progressBg.getHeight() / 2f - item.getHeight() / 2f);
            // The float is multiplied before the integer division, so nothing is truncated. For
            // example, getWidth() 600 and require 10 of a last 20 give 600 × 10 / 20 = 300, less half the
            // marker's getWidth(). The last record gets the full progressBg.getWidth().
            item.setX(progressBg.getX() + progressBg.getWidth() * progressCf.getRequire()/progressRecords.get(progressRecords.size() - 1).getRequire() - item.getWidth() / 2f);
            item.showReward(progressCf);
        }

        // Two separate actors are built from the same Spine data so each can carry its own skin
        // and animation.
        redCharacter = SceneLayout.createSpineActor(assets.loadSpine("spine/character"));
        redCharacter.getSkeleton().setSkin("Red_Basic");

        blueCharacter = SceneLayout.createSpineActor(assets.loadSpine("spine/character"));
        blueCharacter.getSkeleton().setSkin("Blue_Basic");

        redGroup = new Group();
        blueGroup = new Group();
        redGroup.addActor(redCharacter);
        blueGroup.addActor(blueCharacter);
        redGroup.setScale(70);
        // Negating the X scale mirrors the red character horizontally. The blue character keeps a
        // positive scale.
        redGroup.setScaleX(-redGroup.getScaleX());
        blueGroup.setScale(70);
        redCharacter.playAnimationAt(0, true);
        blueCharacter.playAnimationAt(0, true);


        addActor(redGroup);
        addActor(blueGroup);

        // The X positions are set after the groups are scaled. Each group's X is its origin point,
        // so the 180 gap is measured between origins rather than visible edges.
        redGroup.setX(120);
        // Blue's setX is red's getX() plus 180.
        blueGroup.setX(redGroup.getX() + 180);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // super.draw runs before the timer update.
        super.draw(batch, parentAlpha);

        // every refreshInterval seconds both characters get a random skin and animation
        this.elapsedTime += Gdx.graphics.getDeltaTime();
        // The timer resets to 0 instead of subtracting the interval, so any overshoot is dropped.
        // An elapsed 3.02 seconds starts the next cycle at 0.
        if (this.elapsedTime >= this.refreshInterval) {
            this.elapsedTime = 0F;
            // A single skin record is shared by both characters: blue takes its getSkinBlue value
            // and red its getSkinRed value.
            SkinCfR skinCfg = this.skins.get(MathUtils.random(0, this.skins.size() - 1));
            if (this.blueCharacter != null) {
                this.blueCharacter.playAnimation(CheerMessages.randomCheerOrIdle(), true);

                this.blueCharacter.getSkeleton().setSkin(skinCfg.getSkinBlue());
            }

            if (this.redCharacter != null) {
                this.redCharacter.playAnimation(CheerMessages.randomCheerOrIdle(), true);

                this.redCharacter.getSkeleton().setSkin(skinCfg.getSkinRed());
            }

        }

    }
}
