/*
 * Builds the start screen's menu once, in the constructor: side buttons with icons and labels,
 * level and complete banners, left and right arrows, the red and blue characters, gold and life
 * bars, select and try buttons, and confetti. Most positions come from the screen size and from
 * widgets already placed, so the build order matters. The arrows bob forever through scene2d
 * actions, and draw swaps the characters' animations every animInterval seconds. The widgets are
 * public fields, and no input listeners are attached to them here.
 */
package app.screen.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.SkeletonData;

import app.util.AssetLoader;
import app.util.CheerMessages;
import app.util.GameConfig;
import app.util.AssetLoaderHolder;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.ParticleActor;
import app.widget.SpineActor;
import app.widget.ZoomableRegionWidget;

/**
 * The start screen's menu. The buttons, icons, bars, characters and confetti are children of
 * this group. The text labels and the two banners are added to the `screen` passed in, so they are
 * not moved, hidden or removed together with this group and must be handled on their own.
 */
public class StartMenu extends Group {
    /**
     * With animInterval at 0 or below, the check in draw is true on every call, so both characters
     * get a new animation each time.
     */
    public float animInterval = 3f;
    /**
     * Seconds since the characters last changed animation. draw adds each frame's delta and sets
     * it back to 0 once it reaches animInterval.
     */
    public float elapsedTime = 0f;
    /**
     * This field is set before the constructor body runs, so AssetLoaderHolder must already hold
     * its assetLoader when this screen is created. Every asset below is loaded through it.
     */
    public AssetLoader assets = AssetLoaderHolder.getInstance().assetLoader;
    /**
     * redGroup and blueGroup each wrap one character, so each character is scaled and placed
     * through its group.
     */
    public Group redGroup = new Group();
    public Group blueGroup = new Group();
    /**
     * One style serves every label here: main.fnt in white. Size is set per label through
     * setFontScale, and only completeLabel changes the colour.
     */
    public Label.LabelStyle labelStyle;
    public ZoomableRegionWidget spinButton;
    public SpineActor spinIcon;
    public OutlinedLabel spinLabel;
    public ZoomableRegionWidget giftButton;
    public SpineActor giftIcon;
    public OutlinedLabel giftLabel;
    public ZoomableRegionWidget plusButton;
    public ZoomableRegionWidget plusLifeIcon;
    public OutlinedLabel plusLabel;
    public ZoomableRegionWidget petButton;
    public SpineActor petIcon;
    public OutlinedLabel petLabel;
    public ZoomableRegionWidget skinButton;
    public SpineActor skinIcon;
    public OutlinedLabel skinLabel;
    public ZoomableRegionWidget playButton;
    public OutlinedLabel playLabel;
    public ZoomableRegionWidget mapButton;
    public ZoomableRegionWidget mapIcon;

    public Group levelBanner;
    public OutlinedLabel levelLabel;
    public Group completeBanner;
    public OutlinedLabel completeLabel;

    public ZoomableRegionWidget leftButton;
    public ZoomableRegionWidget rightButton;

    public SpineActor redCharacter;
    public SpineActor blueCharacter;

    public ZoomableRegionWidget goldBar;
    public ZoomableRegionWidget lifeBar;

    public ZoomableRegionWidget goldIcon;
    public OutlinedLabel goldLabel;

    public ZoomableRegionWidget lifeBarIcon;
    public OutlinedLabel lifeLabel;

    public ZoomableRegionWidget selectButton;
    public OutlinedLabel selectLabel;

    public ZoomableRegionWidget tryButton;
    public OutlinedLabel tryLabel;

    public ZoomableRegionWidget adIcon;

    public ParticleActor confettiOne;
    public ParticleActor confettiTwo;
    public ParticleActor confettiThree;

    public StartMenu(Group screen) {
        // button1 backs spin, gift, plus, pet and map, button2 backs play, and button3 backs skin.
        // Their region sizes drive the layout maths below.
        TextureRegion button1 = assets.loadRegion("images/btnBlue1.png");
        TextureRegion button2 = assets.loadRegion("btnBlue2.png");
        TextureRegion button3 = assets.loadRegion("btnPurple.png");
        // One spine asset backs the spin, gift, pet and skin icons. Each icon picks its own
        // animation index (3, 0, 2 and 1 on pet) from it.
        SkeletonData spine = assets.loadSpine("spine/icon");

        labelStyle = new Label.LabelStyle(assets.loadFont("font/main.fnt"), Color.WHITE);

        spinButton = new ZoomableRegionWidget(button1);
        spinButton.setX(20);
        // At a screen height of 720 with a 150-high button1 region, spin sits at y 510 and gift at
        // 720 / 2 - 150 + 30 = 240.
        spinButton.setY(GameConfig.screenHeight / 2 + button1.getRegionHeight());

        spinIcon = SceneLayout.createSpineActor(spine);
        spinIcon.playAnimationAt(3, true);
        // Each widget reads its anchor's values once, when it is built. The anchor must be placed
        // first, and moving it later does not carry its icon or label along.
        spinIcon.setX(spinButton.getX() + 56);
        spinIcon.setY(spinButton.getY() + 60);

        spinLabel = new OutlinedLabel("Spin", labelStyle);
        // Each side label gets its button's size and position, so Align.center puts the text in
        // the middle of the button.
        spinLabel.setWidth(spinButton.getWidth());
        spinLabel.setHeight(spinButton.getHeight());
        spinLabel.setX(spinButton.getX());
        spinLabel.setY(spinButton.getY());
        spinLabel.setFontScale(0.7f);
        spinLabel.setAlignment(Align.center);
        // The side labels get a black outline 2 wide; the banners use 3.
        spinLabel.enableOutline(Color.BLACK, 2);

        giftButton = new ZoomableRegionWidget(button1);
        giftButton.setX(20);
        // Spin and gift are offset from GameConfig.screenHeight / 2 by the same button1 amount in
        // opposite directions, with gift shifted by a further 30.
        giftButton.setY(GameConfig.screenHeight / 2 - button1.getRegionHeight() + 30);

        giftIcon = SceneLayout.createSpineActor(spine);
        giftIcon.playAnimationAt(0, true);
        giftIcon.setX(giftButton.getX() + 65);
        giftIcon.setY(giftButton.getY() + 65);

        giftLabel = new OutlinedLabel("Gift", labelStyle);
        giftLabel.setWidth(giftButton.getWidth());
        giftLabel.setHeight(giftButton.getHeight());
        giftLabel.setX(giftButton.getX());
        giftLabel.setY(giftButton.getY());
        giftLabel.setFontScale(0.7f);
        giftLabel.setAlignment(Align.center);
        giftLabel.enableOutline(Color.BLACK, 2);

        plusButton = new ZoomableRegionWidget(button1);
        // The right column mirrors the left margin of 20, measured from
        // GameConfig.getVisibleWidth() with button1.getRegionWidth() taken off.
        plusButton.setX(GameConfig.getVisibleWidth() - 20 - button1.getRegionWidth());
        // Plus and pet copy their second coordinate from spin and gift, so the two columns stay
        // level only if spin and gift are placed first.
        plusButton.setY(spinButton.getY());
        plusLifeIcon = new ZoomableRegionWidget(assets.loadRegion("icLifePlus.png"));
        // The life icon is centred on plusButton's scaled width. With plus at x 1330, width 150,
        // scale 1 and a 60-wide icon, x is 1330 + 75 - 30 = 1375.
        plusLifeIcon.setX(plusButton.getX() + plusButton.getWidth() * plusButton.getScaleX() / 2 - plusLifeIcon.getWidth() / 2);
        plusLifeIcon.setY(plusButton.getY() + 10);
        plusLabel = new OutlinedLabel("+2", labelStyle);
        // label size same as plusButton
        plusLabel.setWidth(plusButton.getWidth() * plusButton.getScaleX());
        plusLabel.setHeight(plusButton.getHeight() * plusButton.getScaleX());
        plusLabel.setX(plusButton.getX());
        plusLabel.setY(plusButton.getY());
        plusLabel.setFontScale(0.7f);
        plusLabel.setAlignment(Align.center);
        plusLabel.enableOutline(Color.BLACK, 2);

        petButton = new ZoomableRegionWidget(button1);
        // Pet uses the same right-column x as plusButton, so plus and pet line up vertically.
        petButton.setX(GameConfig.getVisibleWidth() - 20 - button1.getRegionWidth());
        petButton.setY(giftButton.getY());

        petIcon = SceneLayout.createSpineActor(spine);
        petIcon.playAnimationAt(1, true);
        petIcon.setX(petButton.getX() + 53);
        petIcon.setY(petButton.getY() + 65);

        petLabel = new OutlinedLabel("Pet", labelStyle);
        petLabel.setWidth(petButton.getWidth());
        petLabel.setHeight(petButton.getHeight());
        petLabel.setX(petButton.getX());
        petLabel.setY(petButton.getY());
        petLabel.setFontScale(0.7f);
        petLabel.setAlignment(Align.center);
        petLabel.enableOutline(Color.BLACK, 2);

        skinButton = new ZoomableRegionWidget(button3);
        skinButton.setX(20);
        // Skin, map and play all sit at y 150, forming the bottom row, with skin on the left
        // margin.
        skinButton.setY(150);

        skinIcon = SceneLayout.createSpineActor(spine);
        skinIcon.playAnimationAt(2, true);
        skinIcon.setX(skinButton.getX() + 60);
        skinIcon.setY(skinButton.getY() + 65);

        skinLabel = new OutlinedLabel("Skin", labelStyle);
        skinLabel.setWidth(skinButton.getWidth());
        skinLabel.setHeight(skinButton.getHeight());
        skinLabel.setX(skinButton.getX());
        skinLabel.setY(skinButton.getY());
        skinLabel.setFontScale(0.7f);
        skinLabel.setAlignment(Align.center);
        skinLabel.enableOutline(Color.BLACK, 2);

        playButton = new ZoomableRegionWidget(button2);
        // Play is right-aligned using its own button2 width, so the right margin stays 20 whatever
        // that width is.
        playButton.setX(GameConfig.getVisibleWidth() - 20 - button2.getRegionWidth());
        playButton.setY(150);

        playLabel = new OutlinedLabel("Level 2", labelStyle);
        playLabel.setWidth(playButton.getWidth());
        playLabel.setHeight(playButton.getHeight());
        playLabel.setX(playButton.getX());
        // The play label is lifted 25 above the button's base and drawn a little larger, at 0.75,
        // than the other side labels.
        playLabel.setY(playButton.getY() + 25);
        playLabel.setFontScale(0.75f);
        playLabel.setAlignment(Align.center);
        playLabel.enableOutline(Color.BLACK, 2);

        // placed left of playButton with a small gap
        mapButton = new ZoomableRegionWidget(button1);
        mapButton.setWidth(mapButton.getHeight()); // square button
        mapButton.setY(150);
        // This reads mapButton.getWidth() after the setWidth call above, so that call has to stay before it.
        // The extra 50 together with button2.getRegionWidth() keeps the button clear of playButton.
        mapButton.setX(GameConfig.getVisibleWidth() - 20 - mapButton.getWidth() - 50 - button2.getRegionWidth());
        mapButton.setScale(1.2f);
        mapIcon = new ZoomableRegionWidget(assets.loadRegion("icMap.png"));
        // This reads mapButton.getScaleX() after the setScale(1.2f) call, so mapIcon is centred using that
        // value. Swap the two steps and the icon is placed off centre.
        mapIcon.setX(mapButton.getX() + mapButton.getWidth() * mapButton.getScaleX() / 2 - mapIcon.getWidth() * mapIcon.getScaleX() / 2);
        // The map icon sits 32 above the button's base. With touch disabled, taps on it fall
        // through to mapButton, which is added earlier and lies beneath.
        mapIcon.setY(mapButton.getY() + 32);
        mapIcon.setTouchable(Touchable.disabled);

        levelBanner = new Group();
        // The banner spans the full visible width and is 100 tall, with its top edge at
        // screenHeight.
        levelBanner.setWidth(GameConfig.getVisibleWidth());
        levelBanner.setHeight(100);
        levelBanner.setY(GameConfig.screenHeight - 100);

        SceneLayout.centerHorizontally(levelBanner);
        SceneLayout.centerOrigin(levelBanner);

        levelLabel = new OutlinedLabel("Level 01", labelStyle);
        levelLabel.setWidth(GameConfig.getVisibleWidth());
        // The level label uses scale 1, unlike the 0.7 side labels, and completeBanner's y below
        // reads this value.
        levelLabel.setFontScale(1.f);
        levelLabel.setAlignment(Align.center);
        levelLabel.enableOutline(Color.BLACK, 3);
        levelBanner.addActor(levelLabel);

        completeBanner = new Group();
        completeBanner.setWidth(GameConfig.getVisibleWidth());
        // At font scale 1, completeBanner's y is screenHeight - 170, which is 70 below
        // levelBanner's screenHeight - 100.
        completeBanner.setHeight(100);
        // This reads levelLabel, so levelLabel must be built before completeBanner is placed.
        completeBanner.setY(GameConfig.screenHeight - 110 - levelLabel.getFontScaleX() * 60);

        SceneLayout.centerHorizontally(completeBanner);
        SceneLayout.centerOrigin(completeBanner);

        completeLabel = new OutlinedLabel("COMPLETE", labelStyle);
        completeLabel.setWidth(GameConfig.getVisibleWidth());
        completeLabel.setFontScale(1.f);
        completeLabel.setAlignment(Align.center);
        completeLabel.enableOutline(Color.BLACK, 3);
        // Only this label overrides the white style colour, drawing COMPLETE in yellow.
        completeLabel.setBaseColor(Color.YELLOW);


        completeBanner.addActor(completeLabel);

        leftButton = new ZoomableRegionWidget(assets.loadRegion("btnNext.png"));
        SceneLayout.centerHorizontally(leftButton);
        SceneLayout.centerVertically(leftButton);
        // leftButton and rightButton start from the same centred spot and are pushed apart by
        // getVisibleWidth() / 5. At a width of 1500 each moves 300, and rightButton also moves by
        // its own getWidth().
        leftButton.setX(leftButton.getX() - GameConfig.getVisibleWidth() / 5);

        // rightButton reuses the btnNext.png image; the setScaleX(-1) call is the only thing set
        // differently on it.
        rightButton = new ZoomableRegionWidget(assets.loadRegion("btnNext.png"));
        rightButton.setScaleX(-1);
        SceneLayout.centerHorizontally(rightButton);
        SceneLayout.centerVertically(rightButton);
        rightButton.setX(rightButton.getX() + GameConfig.getVisibleWidth() / 5 + rightButton.getWidth());

        redCharacter = SceneLayout.createSpineActor(assets.loadSpine("spine/character"));
        // Both characters load the same spine data and differ only by skin, Red_Basic or
        // Blue_Basic.
        redCharacter.getSkeleton().setSkin("Red_Basic");
        redGroup.addActor(redCharacter);
        // The negative x scale mirrors the red character. Both groups are enlarged 50 times, the
        // blue one uniformly.
        redGroup.setScale(-50, 50);

        blueCharacter = SceneLayout.createSpineActor(assets.loadSpine("spine/character"));
        blueCharacter.getSkeleton().setSkin("Blue_Basic");
        blueGroup.addActor(blueCharacter);
        blueGroup.setScale(50);


        SceneLayout.centerHorizontally(redGroup);
        SceneLayout.centerVertically(redGroup);
        // Both groups are lowered 25 from the centred position before they are pushed sideways.
        redGroup.setY(redGroup.getY() - 25);
        // Red and blue start from the same centred spot and move by getVisibleWidth() / 15 in
        // opposite directions. At a width of 1500 that is 100 each, so they end up 200 apart.
        redGroup.setX(redGroup.getX() - GameConfig.getVisibleWidth() / 15);

        SceneLayout.centerHorizontally(blueGroup);
        SceneLayout.centerVertically(blueGroup);
        blueGroup.setY(blueGroup.getY() - 25);
        blueGroup.setX(blueGroup.getX() + GameConfig.getVisibleWidth() / 15);

        goldBar = new ZoomableRegionWidget(assets.loadRegion("bar.png"));
        lifeBar = new ZoomableRegionWidget(assets.loadRegion("bar.png"));

        // The gold bar keeps 60 from the right edge and 30 from the top. The life bar follows 40
        // to its left at the same y.
        goldBar.setX(GameConfig.getVisibleWidth() - goldBar.getWidth() - 60);
        goldBar.setY(GameConfig.screenHeight - goldBar.getHeight() - 30);

        goldIcon = new ZoomableRegionWidget(assets.loadRegion("icGold.png"));
        goldIcon.setY(goldBar.getY() - 10);
        // The icon straddles the bar's right end. With the bar at x 1200, width 200 and a 60-wide
        // icon, the icon spans 1370 to 1430, centred on 1400.
        goldIcon.setX(goldBar.getX() + goldBar.getWidth() - goldIcon.getWidth() / 2);

        goldLabel = new OutlinedLabel("1000", labelStyle);
        goldLabel.setHeight(goldBar.getHeight());
        // The label stops half an icon short of the bar's right end and is shifted 10 left, so
        // right-aligned digits finish before the icon.
        goldLabel.setWidth(goldBar.getWidth() - goldIcon.getWidth() / 2);
        goldLabel.setY(goldBar.getY() + 10);
        goldLabel.setX(goldBar.getX() - 10);
        goldLabel.setFontScale(0.5f);
        goldLabel.setAlignment(Align.right);

        lifeBar.setX(goldBar.getX() - 40 - lifeBar.getWidth());
        lifeBar.setY(goldBar.getY());

        lifeBarIcon = new ZoomableRegionWidget(assets.loadRegion("icLife.png"));
        // The life icon drops 5 below its bar, while the gold icon drops 10.
        lifeBarIcon.setY(lifeBar.getY() - 5);
        lifeBarIcon.setX(lifeBar.getX() + lifeBar.getWidth() - lifeBarIcon.getWidth() / 2);

        lifeLabel = new OutlinedLabel("3", labelStyle);
        lifeLabel.setHeight(lifeBar.getHeight());
        lifeLabel.setWidth(lifeBar.getWidth() - lifeBarIcon.getWidth() / 2);
        lifeLabel.setY(lifeBar.getY() + 10);
        // The life label mirrors the gold label: the bar's height, 10 up, 10 left, right-aligned
        // at half scale.
        lifeLabel.setX(lifeBar.getX() - 10);
        lifeLabel.setFontScale(0.5f);
        lifeLabel.setAlignment(Align.right);

        // Icons and labels laid over buttons have touch disabled, so they do not take the press
        // themselves.
        spinIcon.setTouchable(Touchable.disabled);
        spinLabel.setTouchable(Touchable.disabled);

        // The assignment happens inside the call, so selectButton is set before it is centred.
        SceneLayout.centerHorizontally(selectButton = new ZoomableRegionWidget(assets.loadRegion("btnGreen.png")));
        // Select and try are both placed from rightButton's value, so rightButton must be fully
        // placed before these lines run. The two buttons share one spot.
        selectButton.setY(rightButton.getY() - selectButton.getHeight());
        selectLabel = new OutlinedLabel("SELECT", labelStyle);
        // The select label takes its button's size and sits 20 above its base, so the centred text
        // lands inside the green button.
        selectLabel.setWidth(selectButton.getWidth());
        selectLabel.setHeight(selectButton.getHeight());
        selectLabel.setAlignment(Align.center);
        selectLabel.setFontScale(0.7f);
        selectLabel.setX(selectButton.getX());
        selectLabel.setY(selectButton.getY() + 20);
        selectLabel.setTouchable(Touchable.disabled);

        SceneLayout.centerHorizontally(tryButton = new ZoomableRegionWidget(assets.loadRegion("btnGreen.png")));
        // Try gets the same y as selectButton, which puts it exactly where select is.
        tryButton.setY(rightButton.getY() - tryButton.getHeight());

        tryLabel = new OutlinedLabel("TRY", labelStyle);
        tryLabel.setWidth(tryButton.getWidth());
        tryLabel.setHeight(tryButton.getHeight());
        tryLabel.setAlignment(Align.center);
        tryLabel.setFontScale(0.7f);
        // The try text is nudged 10 right and sits 18 up, against 20 for select. The ad icon is
        // set 20 in from the button's left edge.
        tryLabel.setX(tryButton.getX() + 10);
        tryLabel.setY(tryButton.getY() + 18);
        tryLabel.setTouchable(Touchable.disabled);
        tryLabel.enableOutline(Color.BLACK, 2);

        adIcon = new ZoomableRegionWidget(assets.loadRegion("icAd.png"));
        SceneLayout.centerOn(adIcon, tryButton);
        // After centerOn, x is overwritten to 20 in from tryButton's left edge, so only the y it
        // chose is kept.
        adIcon.setX(tryButton.getX() + 20);

        plusLifeIcon.setTouchable(Touchable.disabled);
        plusLabel.setTouchable(Touchable.disabled);
        // With transform off, the group's own scale and rotation are not applied when its children
        // are drawn; only its position offsets them.
        setTransform(false);

        // Children draw in the order they are added: buttons first, then the icons over them. The
        // confetti, added last, draws over everything.
        addActor(spinButton); addActor(giftButton); addActor(plusButton); addActor(petButton); addActor(skinButton); addActor(mapButton); addActor(playButton); // side buttons
        addActor(spinIcon); addActor(giftIcon); addActor(petIcon); addActor(skinIcon); addActor(plusLifeIcon); addActor(mapIcon); // icons
        addActor(leftButton); addActor(rightButton); // left - right
        addActor(goldBar); addActor(lifeBar); addActor(goldIcon); addActor(lifeBarIcon); // gold - life
        addActor(redGroup); addActor(blueGroup); // red - blue
        addActor(selectButton); addActor(tryButton); addActor(adIcon); // select - try - ad

        screen.addActor(spinLabel); screen.addActor(giftLabel); screen.addActor(petLabel); screen.addActor(plusLabel); screen.addActor(playLabel); // side button labels
        screen.addActor(levelBanner); screen.addActor(completeBanner);
        screen.addActor(skinLabel);
        screen.addActor(goldLabel); screen.addActor(lifeLabel); // gold - life
        screen.addActor(selectLabel); screen.addActor(tryLabel); // select - try

        // Select starts hidden, so only try shows at the shared spot, together with tryLabel and
        // adIcon.
        selectButton.setVisible(false);
        selectLabel.setVisible(false);

        // Both characters loop animation 0 until draw first swaps them, after about animInterval
        // seconds.
        redCharacter.playAnimationAt(0, true);
        blueCharacter.playAnimationAt(0, true);


        // The two steps run one after the other, not at the same time.
        SequenceAction rightActions = new SequenceAction();

        // rightX is read once, before any action runs. Both steps use this fixed value, 20 above it
        // and then back to it, so repeats return to the same point. leftButton does the same with
        // -20, moving the other way.
        float rightX = rightButton.getX();

        rightActions.addAction(Actions.moveTo(rightX + 20, rightButton.getY(), 0.5f));
        // The button moves 20 right over 0.5 s and back over 0.5 s, a full swing each second.
        rightActions.addAction(Actions.moveTo(rightX, rightButton.getY(), 0.5f));


        rightButton.addAction(Actions.forever(rightActions));

        SequenceAction leftActions = new SequenceAction();

        // leftX is read after leftButton's sideways shift, so the button bobs around its final
        // spot.
        float leftX = leftButton.getX();

        leftActions.addAction(Actions.moveTo(leftX - 20, leftButton.getY(), 0.5f));
        leftActions.addAction(Actions.moveTo(leftX, leftButton.getY(), 0.5f));

        // forever restarts the sequence each time it ends, so the bob continues until the button's
        // actions are cleared.
        leftButton.addAction(Actions.forever(leftActions));


        // Each emitter comes from a separate particle file, and all three start from the same
        // centred spot.
        confettiOne = new ParticleActor(assets.loadParticle("particle/confetti1.p"));
        confettiTwo = new ParticleActor(assets.loadParticle("particle/confetti2.p"));
        confettiThree = new ParticleActor(assets.loadParticle("particle/confetti3.p"));

        SceneLayout.centerHorizontally(confettiOne);
        SceneLayout.centerHorizontally(confettiTwo);
        SceneLayout.centerHorizontally(confettiThree);

        SceneLayout.centerVertically(confettiOne);
        SceneLayout.centerVertically(confettiTwo);
        SceneLayout.centerVertically(confettiThree);

        // The three confetti emitters start at the centre and are then spread out: 300 to one
        // side, 300 to the other, and 200 along the other coordinate.
        confettiOne.setX(confettiOne.getX() - 300);
        confettiTwo.setX(confettiTwo.getX() + 300);
        confettiThree.setY(confettiThree.getY() + 200);

        addActor(confettiOne);
        addActor(confettiTwo);
        addActor(confettiThree);

        selectLabel.setTouchable(Touchable.disabled);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Drawing happens on every call. The timing below only decides when the characters switch
        // animation.
        super.draw(batch, parentAlpha);
        // The frame's delta is added after drawing, so an animation chosen now first shows on the
        // next draw.
        elapsedTime += Gdx.graphics.getDeltaTime();
        // When elapsedTime reaches animInterval it drops back to 0, and any overshoot is lost.
        // Each gap is therefore at least 3 and slightly longer in practice. Below the interval the
        // method returns and the animations are left alone.
        if (elapsedTime >= animInterval) {
            elapsedTime = 0;
        }else{
            return;
        }
        // The fields are public and may be set to null from outside, so each one is checked. Each
        // character draws its own pick, so the two can show different animations.
        if (blueCharacter != null) {
            // The animation name comes from CheerMessages and loops until the next swap.
            blueCharacter.playAnimation(CheerMessages.randomCheerOrIdle(), true);
        }
        if (redCharacter != null) {
            redCharacter.playAnimation(CheerMessages.randomCheerOrIdle(), true);
        }
    }
}
