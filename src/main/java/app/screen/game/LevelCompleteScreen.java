package app.screen.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.util.AssetLoader;
import app.util.CheerMessages;
import app.util.GameConfig;
import app.util.RenderSystemHolder;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.ParticleActor;
import app.widget.SpineActor;
import app.widget.ZoomableRegionWidget;
import e.b.b.r.n.n;
import e.d.a.k_2;

/**
 * The level-complete overlay. The buttons, icons, bars, characters and confetti are children of
 * this group. The text labels and the two banners are added to the `screen` passed in, so they are
 * not moved, hidden or removed together with this group and must be handled on their own.
 */
public class LevelCompleteScreen extends Group {
    /**
     * With blinkInterval at 0 or below, the check in s is true on every call, so both characters
     * get a new animation each time.
     */
    public float blinkInterval = 3f;
    public float elapsedTime = 0f;
    /**
     * This field is set before the constructor body runs, so RenderSystemHolder must already hold
     * its renderSystem when this screen is created. Every asset below is loaded through it.
     */
    public AssetLoader skin = RenderSystemHolder.getInstance().renderSystem;
    public Group redGroup = new Group();
    public Group blueGroup = new Group();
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
    public ZoomableRegionWidget level2Button;
    public OutlinedLabel level2Label;
    public ZoomableRegionWidget mapButton;
    public ZoomableRegionWidget mapIcon;

    public Group levelBanner;
    public OutlinedLabel levelLabel;
    public Group completeBanner;
    public OutlinedLabel completeLabel;

    public ZoomableRegionWidget nextButton;
    public ZoomableRegionWidget backButton;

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

    public LevelCompleteScreen(Group screen) {
        n button1 = skin.loadRegion("images/btnBlue1.png");
        n button2 = skin.loadRegion("btnBlue2.png");
        n button3 = skin.loadRegion("btnPurple.png");
        // One spine asset backs the spin, gift, pet and skin icons. Each icon picks its own
        // animation index (3, 0, 2 and 1 on pet) from it.
        k_2 spine = skin.loadSpine("spine/icon");

        labelStyle = new Label.LabelStyle(skin.loadFont("font/main.fnt"), Color.a);

        spinButton = new ZoomableRegionWidget(button1);
        spinButton.q0(20);
        spinButton.r0(GameConfig.screenHeight / 2 + button1.b());

        spinIcon = SceneLayout.createSpineActor(spine);
        spinIcon.playAnimationAt(3, true);
        // Each widget reads its anchor's values once, when it is built. The anchor must be placed
        // first, and moving it later does not carry its icon or label along.
        spinIcon.q0(spinButton.J() + 56);
        spinIcon.r0(spinButton.L() + 60);

        spinLabel = new OutlinedLabel("Spin", labelStyle);
        spinLabel.p0(spinButton.I());
        spinLabel.b0(spinButton.y());
        spinLabel.q0(spinButton.J());
        spinLabel.r0(spinButton.L());
        spinLabel.C0(0.7f);
        spinLabel.A0(1);
        spinLabel.J0(Color.e_4, 2);

        giftButton = new ZoomableRegionWidget(button1);
        giftButton.q0(20);
        // Spin and gift are offset from GameConfig.screenHeight / 2 by the same button1 amount in
        // opposite directions, with gift shifted by a further 30.
        giftButton.r0(GameConfig.screenHeight / 2 - button1.b() + 30);

        giftIcon = SceneLayout.createSpineActor(spine);
        giftIcon.playAnimationAt(0, true);
        giftIcon.q0(giftButton.J() + 65);
        giftIcon.r0(giftButton.L() + 65);

        giftLabel = new OutlinedLabel("Gift", labelStyle);
        giftLabel.p0(giftButton.I());
        giftLabel.b0(giftButton.y());
        giftLabel.q0(giftButton.J());
        giftLabel.r0(giftButton.L());
        giftLabel.C0(0.7f);
        giftLabel.A0(1);
        giftLabel.J0(Color.e_4, 2);

        plusButton = new ZoomableRegionWidget(button1);
        // The right column mirrors the left margin of 20, measured from
        // GameConfig.getShakenWidth() with button1.c() taken off.
        plusButton.q0(GameConfig.getShakenWidth() - 20 - button1.c());
        // Plus and pet copy their second coordinate from spin and gift, so the two columns stay
        // level only if spin and gift are placed first.
        plusButton.r0(spinButton.L());
        plusLifeIcon = new ZoomableRegionWidget(skin.loadRegion("icLifePlus.png"));
        plusLifeIcon.q0(plusButton.J() + plusButton.I() * plusButton.E() / 2 - plusLifeIcon.I() / 2);
        plusLifeIcon.r0(plusButton.L() + 10);
        plusLabel = new OutlinedLabel("+2", labelStyle);
        // label size same as plusButton
        plusLabel.p0(plusButton.I() * plusButton.E());
        plusLabel.b0(plusButton.y() * plusButton.E());
        plusLabel.q0(plusButton.J());
        plusLabel.r0(plusButton.L());
        plusLabel.C0(0.7f);
        plusLabel.A0(1);
        plusLabel.J0(Color.e_4, 2);

        petButton = new ZoomableRegionWidget(button1);
        petButton.q0(GameConfig.getShakenWidth() - 20 - button1.c());
        petButton.r0(giftButton.L());

        petIcon = SceneLayout.createSpineActor(spine);
        petIcon.playAnimationAt(1, true);
        petIcon.q0(petButton.J() + 53);
        petIcon.r0(petButton.L() + 65);

        petLabel = new OutlinedLabel("Pet", labelStyle);
        petLabel.p0(petButton.I());
        petLabel.b0(petButton.y());
        petLabel.q0(petButton.J());
        petLabel.r0(petButton.L());
        petLabel.C0(0.7f);
        petLabel.A0(1);
        petLabel.J0(Color.e_4, 2);

        skinButton = new ZoomableRegionWidget(button3);
        skinButton.q0(20);
        skinButton.r0(150);

        skinIcon = SceneLayout.createSpineActor(spine);
        skinIcon.playAnimationAt(2, true);
        skinIcon.q0(skinButton.J() + 60);
        skinIcon.r0(skinButton.L() + 65);

        skinLabel = new OutlinedLabel("Skin", labelStyle);
        skinLabel.p0(skinButton.I());
        skinLabel.b0(skinButton.y());
        skinLabel.q0(skinButton.J());
        skinLabel.r0(skinButton.L());
        skinLabel.C0(0.7f);
        skinLabel.A0(1);
        skinLabel.J0(Color.e_4, 2);

        level2Button = new ZoomableRegionWidget(button2);
        level2Button.q0(GameConfig.getShakenWidth() - 20 - button2.c());
        level2Button.r0(150);

        level2Label = new OutlinedLabel("Level 2", labelStyle);
        level2Label.p0(level2Button.I());
        level2Label.b0(level2Button.y());
        level2Label.q0(level2Button.J());
        level2Label.r0(level2Button.L() + 25);
        level2Label.C0(0.75f);
        level2Label.A0(1);
        level2Label.J0(Color.e_4, 2);

        // placed left of level2Button with a small gap
        mapButton = new ZoomableRegionWidget(button1);
        mapButton.p0(mapButton.y()); // square button
        mapButton.r0(150);
        // This reads mapButton.I() after the p0 call above, so that call has to stay before it.
        // The extra 50 together with button2.c() keeps the button clear of level2Button.
        mapButton.q0(GameConfig.getShakenWidth() - 20 - mapButton.I() - 50 - button2.c());
        mapButton.i0(1.2f);
        mapIcon = new ZoomableRegionWidget(skin.loadRegion("icMap.png"));
        // This reads mapButton.E() after the i0(1.2f) call, so mapIcon is centred using that
        // value. Swap the two steps and the icon is placed off centre.
        mapIcon.q0(mapButton.J() + mapButton.I() * mapButton.E() / 2 - mapIcon.I() * mapIcon.E() / 2);
        mapIcon.r0(mapButton.L() + 32);
        mapIcon.n0(Touchable.disabled);

        levelBanner = new Group();
        levelBanner.p0(GameConfig.getShakenWidth());
        levelBanner.b0(100);
        levelBanner.r0(GameConfig.screenHeight - 100);

        SceneLayout.centerHorizontally(levelBanner);
        SceneLayout.centerOrigin(levelBanner);

        levelLabel = new OutlinedLabel("Level 01", labelStyle);
        levelLabel.p0(GameConfig.getShakenWidth());
        levelLabel.C0(1.f);
        levelLabel.A0(1);
        levelLabel.J0(Color.e_4, 3);
        levelBanner.u0(levelLabel);

        completeBanner = new Group();
        completeBanner.p0(GameConfig.getShakenWidth());
        completeBanner.b0(100);
        // This reads levelLabel, so levelLabel must be built before completeBanner is placed.
        completeBanner.r0(GameConfig.screenHeight - 110 - levelLabel.y0() * 60);

        SceneLayout.centerHorizontally(completeBanner);
        SceneLayout.centerOrigin(completeBanner);

        completeLabel = new OutlinedLabel("COMPLETE", labelStyle);
        completeLabel.p0(GameConfig.getShakenWidth());
        completeLabel.C0(1.f);
        completeLabel.A0(1);
        completeLabel.J0(Color.e_4, 3);
        completeLabel.I0(Color.t);


        completeBanner.u0(completeLabel);

        nextButton = new ZoomableRegionWidget(skin.loadRegion("btnNext.png"));
        SceneLayout.centerHorizontally(nextButton);
        SceneLayout.centerVertically(nextButton);
        // nextButton and backButton start from the same centred spot and are pushed apart by
        // getShakenWidth() / 5. At a width of 1500 each moves 300, and backButton also moves by
        // its own I().
        nextButton.q0(nextButton.J() - GameConfig.getShakenWidth() / 5);

        // backButton reuses the btnNext.png image; the k0(-1) call is the only thing set
        // differently on it.
        backButton = new ZoomableRegionWidget(skin.loadRegion("btnNext.png"));
        backButton.k0(-1);
        SceneLayout.centerHorizontally(backButton);
        SceneLayout.centerVertically(backButton);
        backButton.q0(backButton.J() + GameConfig.getShakenWidth() / 5 + backButton.I());

        redCharacter = SceneLayout.createSpineActor(skin.loadSpine("spine/character"));
        redCharacter.x0().l("Red_Basic");
        redGroup.u0(redCharacter);
        redGroup.j0(-50, 50);

        blueCharacter = SceneLayout.createSpineActor(skin.loadSpine("spine/character"));
        blueCharacter.x0().l("Blue_Basic");
        blueGroup.u0(blueCharacter);
        blueGroup.i0(50);


        SceneLayout.centerHorizontally(redGroup);
        SceneLayout.centerVertically(redGroup);
        redGroup.r0(redGroup.L() - 25);
        // Red and blue start from the same centred spot and move by getShakenWidth() / 15 in
        // opposite directions. At a width of 1500 that is 100 each, so they end up 200 apart.
        redGroup.q0(redGroup.J() - GameConfig.getShakenWidth() / 15);

        SceneLayout.centerHorizontally(blueGroup);
        SceneLayout.centerVertically(blueGroup);
        blueGroup.r0(blueGroup.L() - 25);
        blueGroup.q0(blueGroup.J() + GameConfig.getShakenWidth() / 15);

        goldBar = new ZoomableRegionWidget(skin.loadRegion("bar.png"));
        lifeBar = new ZoomableRegionWidget(skin.loadRegion("bar.png"));

        goldBar.q0(GameConfig.getShakenWidth() - goldBar.I() - 60);
        goldBar.r0(GameConfig.screenHeight - goldBar.y() - 30);

        goldIcon = new ZoomableRegionWidget(skin.loadRegion("icGold.png"));
        goldIcon.r0(goldBar.L() - 10);
        goldIcon.q0(goldBar.J() + goldBar.I() - goldIcon.I() / 2);

        goldLabel = new OutlinedLabel("1000", labelStyle);
        goldLabel.b0(goldBar.y());
        goldLabel.p0(goldBar.I() - goldIcon.I() / 2);
        goldLabel.r0(goldBar.L() + 10);
        goldLabel.q0(goldBar.J() - 10);
        goldLabel.C0(0.5f);
        goldLabel.A0(16);

        lifeBar.q0(goldBar.J() - 40 - lifeBar.I());
        lifeBar.r0(goldBar.L());

        lifeBarIcon = new ZoomableRegionWidget(skin.loadRegion("icLife.png"));
        lifeBarIcon.r0(lifeBar.L() - 5);
        lifeBarIcon.q0(lifeBar.J() + lifeBar.I() - lifeBarIcon.I() / 2);

        lifeLabel = new OutlinedLabel("3", labelStyle);
        lifeLabel.b0(lifeBar.y());
        lifeLabel.p0(lifeBar.I() - lifeBarIcon.I() / 2);
        lifeLabel.r0(lifeBar.L() + 10);
        lifeLabel.q0(lifeBar.J() - 10);
        lifeLabel.C0(0.5f);
        lifeLabel.A0(16);

        spinIcon.n0(Touchable.disabled);
        spinLabel.n0(Touchable.disabled);

        SceneLayout.centerHorizontally(selectButton = new ZoomableRegionWidget(skin.loadRegion("btnGreen.png")));
        // Select and try are both placed from backButton's value, so backButton must be fully
        // placed before these lines run. The two buttons share one spot.
        selectButton.r0(backButton.L() - selectButton.y());
        selectLabel = new OutlinedLabel("SELECT", labelStyle);
        selectLabel.p0(selectButton.I());
        selectLabel.b0(selectButton.y());
        selectLabel.A0(1);
        selectLabel.C0(0.7f);
        selectLabel.q0(selectButton.J());
        selectLabel.r0(selectButton.L() + 20);
        selectLabel.n0(Touchable.disabled);

        SceneLayout.centerHorizontally(tryButton = new ZoomableRegionWidget(skin.loadRegion("btnGreen.png")));
        tryButton.r0(backButton.L() - tryButton.y());

        tryLabel = new OutlinedLabel("TRY", labelStyle);
        tryLabel.p0(tryButton.I());
        tryLabel.b0(tryButton.y());
        tryLabel.A0(1);
        tryLabel.C0(0.7f);
        tryLabel.q0(tryButton.J() + 10);
        tryLabel.r0(tryButton.L() + 18);
        tryLabel.n0(Touchable.disabled);
        tryLabel.J0(Color.e_4, 2);

        adIcon = new ZoomableRegionWidget(skin.loadRegion("icAd.png"));
        SceneLayout.centerOn(adIcon, tryButton);
        adIcon.q0(tryButton.J() + 20);

        plusLifeIcon.n0(Touchable.disabled);
        plusLabel.n0(Touchable.disabled);
        L0(false);

        u0(spinButton); u0(giftButton); u0(plusButton); u0(petButton); u0(skinButton); u0(mapButton); u0(level2Button); // side buttons
        u0(spinIcon); u0(giftIcon); u0(petIcon); u0(skinIcon); u0(plusLifeIcon); u0(mapIcon); // icons
        u0(nextButton); u0(backButton); // next - back
        u0(goldBar); u0(lifeBar); u0(goldIcon); u0(lifeBarIcon); // gold - life
        u0(redGroup); u0(blueGroup); // red - blue
        u0(selectButton); u0(tryButton); u0(adIcon); // select - try - ad

        screen.u0(spinLabel); screen.u0(giftLabel); screen.u0(petLabel); screen.u0(plusLabel); screen.u0(level2Label); // side button labels
        screen.u0(levelBanner); screen.u0(completeBanner);
        screen.u0(skinLabel);
        screen.u0(goldLabel); screen.u0(lifeLabel); // gold - life
        screen.u0(selectLabel); screen.u0(tryLabel); // select - try

        selectButton.o0(false);
        selectLabel.o0(false);

        redCharacter.playAnimationAt(0, true);
        blueCharacter.playAnimationAt(0, true);


        // SequenceAction extends ParallelAction, so this variable holds a sequence: the two steps
        // run one after the other, not at the same time.
        ParallelAction backGroup = new SequenceAction();

        // backX is read once, before any action runs. Both steps use this fixed value, 20 above it
        // and then back to it, so repeats return to the same point. nextButton does the same with
        // -20, moving the other way.
        float backX = backButton.J();

        backGroup.g(Actions.f(backX + 20, backButton.L(), 0.5f));
        backGroup.g(Actions.f(backX, backButton.L(), 0.5f));


        backButton.k(Actions.e(backGroup));

        ParallelAction nextGroup = new SequenceAction();

        float nextX = nextButton.J();

        nextGroup.g(Actions.f(nextX - 20, nextButton.L(), 0.5f));
        nextGroup.g(Actions.f(nextX, nextButton.L(), 0.5f));

        nextButton.k(Actions.e(nextGroup));


        confettiOne = new ParticleActor(skin.loadParticle("particle/confetti1.p"));
        confettiTwo = new ParticleActor(skin.loadParticle("particle/confetti2.p"));
        confettiThree = new ParticleActor(skin.loadParticle("particle/confetti3.p"));

        SceneLayout.centerHorizontally(confettiOne);
        SceneLayout.centerHorizontally(confettiTwo);
        SceneLayout.centerHorizontally(confettiThree);

        SceneLayout.centerVertically(confettiOne);
        SceneLayout.centerVertically(confettiTwo);
        SceneLayout.centerVertically(confettiThree);

        // The three confetti emitters start at the centre and are then spread out: 300 to one
        // side, 300 to the other, and 200 along the other coordinate.
        confettiOne.q0(confettiOne.J() - 300);
        confettiTwo.q0(confettiTwo.J() + 300);
        confettiThree.r0(confettiThree.L() + 200);

        u0(confettiOne);
        u0(confettiTwo);
        u0(confettiThree);

        selectLabel.n0(Touchable.disabled);
    }

    @Override
    public void s(Batch batch, float parentAlpha) {
        // Drawing happens on every call. The timing below only decides when the characters switch
        // animation.
        super.s(batch, parentAlpha);
        elapsedTime += Gdx.b.e();
        // When elapsedTime reaches blinkInterval it drops back to 0, and any overshoot is lost.
        // Each gap is therefore at least 3 and slightly longer in practice. Below the interval the
        // method returns and the animations are left alone.
        if (elapsedTime >= blinkInterval) {
            elapsedTime = 0;
        }else{
            return;
        }
        // The fields are public and may be set to null from outside, so each one is checked. Each
        // character draws its own pick, so the two can show different animations.
        if (blueCharacter != null) {
            blueCharacter.playAnimation(CheerMessages.randomCheerOrIdle(), true);
        }
        if (redCharacter != null) {
            redCharacter.playAnimation(CheerMessages.randomCheerOrIdle(), true);
        }
    }
}
