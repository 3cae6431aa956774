/*
 * Builds a fixed screen in the constructor: two mirrored character spines, a title, an ad-backed
 * confirm button and a smaller cancel button. onEnter is the only place the skin field is set. It
 * swaps both spines to the offered skin and records the rescue in GameState. The confirm click's
 * ad callback later reads that same field to unlock the skin before returning to START_VIEW. draw
 * adds up frame time so both characters switch animations on a fixed interval.
 */
package app.view.rescue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.quatelio.fireice.config.skinCf.SkinCfR;
import com.quatelio.fireice.view.base.ViewIndex;

import app.playerdata.GameState;
import app.util.AssetLoader;
import app.util.CheerMessages;
import app.util.GameConfig;
import app.util.GameEvents;
import app.util.AssetLoaderHolder;
import app.util.SceneLayout;
import app.view.BaseView;
import app.view.ViewManager;
import app.view.ViewParams;
import app.viewdata.SkinParams;
import app.event.util.TimedAction;
import app.screen.game.BackgroundView;
import app.widget.OutlinedLabel;
import app.widget.SpineActor;
import app.widget.ZoomableRegionWidget;

/**
 * Offers the skin passed to onEnter. Confirm shows a rewarded ad, then unlocks the skin and
 * returns to START_VIEW; cancel returns without unlocking.
 */
public class RescueView extends BaseView {
    public AssetLoader assets;
    public Label.LabelStyle labelStyle;
    public SpineActor redSpine;
    public SpineActor blueSpine;
    public Group redGroup;
    public Group blueGroup;
    public BackgroundView background;
    public OutlinedLabel title;
    public ZoomableRegionWidget greenButton;
    public ZoomableRegionWidget adIcon;
    public OutlinedLabel getLabel;
    public Group confirmGroup;
    public ZoomableRegionWidget blueButton;
    public OutlinedLabel cancelLabel;
    /**
     * Holds the skin from the latest onEnter and is read by the ad success callback, so an unlock
     * always targets the most recent entry's skin.
     */
    public SkinCfR skin;
    /**
     * Seconds between animation changes. animTimer adds up frame deltas toward it and drops back
     * to 0, so any overshoot is discarded.
     */
    public float animInterval = 3.0f;
    public float animTimer = 0;

    /**
     * Layout happens once here. Later visits only change skins, so every position stays as set
     * below for all entries.
     */
    public RescueView() {
        assets = AssetLoaderHolder.getInstance().assetLoader;
        labelStyle = new Label.LabelStyle(assets.loadFont("font/main.fnt"), Color.WHITE);

        redGroup = new Group();
        blueGroup = new Group();
        redSpine = SceneLayout.createSpineActor(assets.loadSpine("spine/character"));
        // Basic skins are shown until onEnter supplies an offered skin.
        redSpine.getSkeleton().setSkin("Red_Basic");
        redGroup.addActor(redSpine);
        // The negative x scale flips the red character horizontally relative to blue, while both
        // use a magnitude of 50.
        redGroup.setScale(-50, 50);

        blueSpine = SceneLayout.createSpineActor(assets.loadSpine("spine/character"));
        blueSpine.getSkeleton().setSkin("Blue_Basic");
        blueGroup.addActor(blueSpine);
        blueGroup.setScale(50);

        SceneLayout.centerHorizontally(redGroup);
        SceneLayout.centerVertically(redGroup);
        // Both characters drop 25 units below the exact centre.
        redGroup.setY(redGroup.getY() - 25);
        // Red and blue get the same offset with opposite signs. For example, a getVisibleWidth() of
        // 720 gives 48 either way.
        redGroup.setX(redGroup.getX() - GameConfig.getVisibleWidth() / 15f);

        SceneLayout.centerHorizontally(blueGroup);
        SceneLayout.centerVertically(blueGroup);
        blueGroup.setY(blueGroup.getY() - 25);
        blueGroup.setX(blueGroup.getX() + GameConfig.getVisibleWidth() / 15f);
        background = new BackgroundView();
        title = new OutlinedLabel("Rescue Skin", labelStyle);
        title.setWidth(GameConfig.getVisibleWidth());
        title.setFontScale(1.4f);
        title.setAlignment(Align.center);
        title.enableOutline(Color.BLACK, 3);
        title.setY(GameConfig.screenHeight - 120);

        confirmGroup = new Group();
        greenButton = new ZoomableRegionWidget(assets.loadRegion("btnGreen.png"));
        // Sizing the group to the green button lets the centring calls below use the button's
        // dimensions.
        confirmGroup.setWidth(greenButton.getWidth());
        confirmGroup.setHeight(greenButton.getHeight());
        confirmGroup.addActor(greenButton);
        SceneLayout.centerHorizontally(confirmGroup);
        SceneLayout.centerVertically(confirmGroup);
        adIcon = new ZoomableRegionWidget(assets.loadRegion("icAd.png"));
        // The icon is centred on the button vertically, then set to x 30 and raised by 2 in the
        // group's local coordinates.
        SceneLayout.alignVerticalCenter(adIcon, greenButton);
        adIcon.setX(30);
        adIcon.setY(adIcon.getY() + 2);
        getLabel = new OutlinedLabel("Get", labelStyle);
        getLabel.setWidth(confirmGroup.getWidth() / 2f);
        getLabel.setAlignment(Align.left);
        getLabel.setY(42);
        // The label starts 10 units to the right of the icon's right edge.
        getLabel.setX(adIcon.getX() + adIcon.getWidth() + 10);
        getLabel.setHeight(30);
        getLabel.setFontScale(0.6f);
        getLabel.enableOutline(Color.BLACK, 1);
        confirmGroup.addActor(adIcon);
        confirmGroup.addActor(getLabel);
        // Moves the centred group down by its own height so it sits below the characters' centre
        // line.
        confirmGroup.setY(confirmGroup.getY() - confirmGroup.getHeight());

        // Animation index 0 loops until draw's timer first picks a random animation.
        blueSpine.playAnimationAt(0, true);
        redSpine.playAnimationAt(0, true);

        blueButton = new ZoomableRegionWidget(assets.loadRegion("btnBlue2.png"));
        // The cancel button is 70% of the green button's size. For example, a 200x80 green button
        // gives 140x56.
        blueButton.setWidth(greenButton.getWidth() * 0.7f);
        blueButton.setHeight(greenButton.getHeight() * 0.7f);
        SceneLayout.alignHorizontalCenter(blueButton, confirmGroup);
        // Places the cancel button 20 units below the confirm group.
        blueButton.setY(confirmGroup.getY() - blueButton.getHeight() - 20);

        cancelLabel = new OutlinedLabel("CANCEL", labelStyle);
        cancelLabel.setWidth(blueButton.getWidth());
        cancelLabel.setAlignment(Align.center);
        cancelLabel.setX(blueButton.getX());
        cancelLabel.setY(blueButton.getY() + 25);
        cancelLabel.setHeight(30);
        cancelLabel.setFontScale(0.4f);
        cancelLabel.enableOutline(Color.BLACK, 1f);
        // The label is drawn over blueButton. Disabling touch lets clicks pass through to the
        // button instead of being caught by the label.
        cancelLabel.setTouchable(Touchable.disabled);


        // Add order sets draw order, so the background goes first and the labels last, on top.
        addActor(background);
        addActor(redGroup);
        addActor(blueGroup);
        addActor(title);
        addActor(confirmGroup);
        addActor(blueButton);
        addActor(cancelLabel);

        blueButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Cancel leaves with null params and never touches GameState.
                ViewManager.getInstance().switchTo(ViewIndex.START_VIEW, null);
            }
        });

        confirmGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The first callback unlocks the skin and leaves. The second is empty, so whenever
                // GameEvents invokes it the player stays on this view and can retry or cancel.
                GameEvents.showRewardedAd(new TimedAction.Callback() {
                    @Override
                    public void run() {
                        // When onEnter received a null skin, the ad still returns the player to
                        // START_VIEW but unlocks nothing.
                        if(skin != null) {
                            GameState.getInstance().unlockSkin(skin.getId());
                        }
                        ViewManager.getInstance().switchTo(ViewIndex.START_VIEW, null);
                    }
                }, new TimedAction.Callback() {
                    @Override
                    public void run() {

                    }
                }) ;
            }
        });
    }

    @Override
    public void onEnter(ViewParams params) {
        // params must be a non-null SkinParams, or the cast or the field read throws. A null skin
        // clears the field but keeps the spines' previous skins and records no rescue.
        if((skin = ((SkinParams)params).skin) != null) {
            redSpine.getSkeleton().setSkin(skin.getSkinRed());
            blueSpine.getSkeleton().setSkin(skin.getSkinBlue());

            // This is recorded on every entry with a skin, before the player picks confirm or
            // cancel.
            GameState.getInstance().addRescueSkin(skin.getId());
        }
    }

    @Override
    public ViewIndex getIndex() {
        return ViewIndex.RESCUE_VIEW;
    }



    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Children are drawn first, then the timer advances. The timer therefore only runs while
        // this view is being drawn.
        super.draw(batch, parentAlpha);

        // Every animInterval seconds both characters play a random animation
        animTimer += Gdx.graphics.getDeltaTime();
        if(animTimer >= animInterval) {
            animTimer = 0;
            // The two characters pick independently, so they can play different animations at the
            // same time.
            if(blueSpine != null) blueSpine.playAnimation(CheerMessages.randomCheerOrIdle(), true);
            if(redSpine != null) redSpine.playAnimation(CheerMessages.randomCheerOrIdle(), true);

        }
    }
}
