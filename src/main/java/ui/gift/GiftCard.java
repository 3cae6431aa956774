/*
 * A scene2d group for one gift slot. It has a card face with two Spine character previews and an
 * ad-progress readout, and below that an action strip that holds either the ad button or the claim
 * button. addSkin fills skinList, and refreshSelection then picks a skin from it and sets the
 * previews, the progress text and the button state from the count stored in GameState.
 * selectedSkin is shared by both click listeners and both animations. A watched ad raises the
 * stored count, and claiming unlocks the skin and flips the card to reveal the next one.
 */
package ui.gift;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.quatelio.fireice.config.common.RewardType;
import com.quatelio.fireice.config.skinCf.SkinCfR;
import com.quatelio.fireice.dialog.base.DialogIndex;

import app.audio.SoundManager;
import app.dialog.base.DialogManager;
import app.model.reward.RewardSlot;
import app.event.util.TimedAction;
import app.geom.Coord;
import app.playerdata.GameState;
import app.util.AssetLoader;
import app.util.GameEvents;
import app.util.AssetLoaderHolder;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.SpineActor;
import app.widget.ZoomableRegionWidget;

import java.util.ArrayList;

/**
 * One gift slot. It holds a list of skins and shows the last one the player does not own yet. Each
 * watched rewarded ad adds one to that skin's count. When the count reaches the skin's
 * requirement, the card switches from the ad button to the claim button.
 */
public class GiftCard extends Group
{
    public AssetLoader assets;
    public Label.LabelStyle labelStyle;
    /**
     * Holds the card face and its overlays; its X scale is animated to flip the card, which is why
     * its origin is centered further down.
     */
    public Group cardGroup;
    /**
     * Holds both button states at the same spot, so visibility alone decides whether the ad button
     * or the claim button shows; the reveal animation also slides this whole group.
     */
    public Group actionGroup;

    public ZoomableRegionWidget giftFront;
    public ZoomableRegionWidget greenButton;

    public Group redGroup, blueGroup;
    public SpineActor redSpine, blueSpine;
    public ZoomableRegionWidget dummyFrame, adIcon;
    public OutlinedLabel progressLabel;

    public ZoomableRegionWidget adButtonIcon;
    public OutlinedLabel getSkinLabel;
    public ZoomableRegionWidget blueButton;
    public OutlinedLabel claimLabel;
    /**
     * The resting Y of actionGroup, recorded once in the constructor; both animations park the
     * group at the card's center, and the reveal moves it back to this value.
     */
    public float actionBaseY;
    public GiftCard()
    {
        assets = AssetLoaderHolder.getInstance().assetLoader;
        labelStyle = new Label.LabelStyle(assets.loadFont("font/main.fnt"), Color.WHITE);

        cardGroup = new Group();
        actionGroup = new Group();

        giftFront = new ZoomableRegionWidget(assets.loadRegion("images/giftItemFront.png"));
        greenButton = new ZoomableRegionWidget(assets.loadRegion("btnGreen.png"));
        greenButton.setWidth(giftFront.getWidth());

        setWidth(giftFront.getWidth());
        // The total height is the card face plus the button strip plus a 30 gap, matching the
        // cardGroup offset set just below.
        setHeight(giftFront.getHeight() + greenButton.getHeight() + 30f);

        cardGroup.setWidth(giftFront.getWidth());
        cardGroup.setHeight(giftFront.getHeight());
        cardGroup.setY(greenButton.getHeight() + 30f);


        redSpine = SceneLayout.createSpineActor(assets.loadSpine("spine/character"));
        redSpine.getSkeleton().setSkin("Red_Basic");

        blueSpine = SceneLayout.createSpineActor(assets.loadSpine("spine/character"));
        blueSpine.getSkeleton().setSkin("Blue_Basic");

        redGroup = new Group();
        blueGroup = new Group();

        dummyFrame = new ZoomableRegionWidget(assets.loadRegion("dialogDummy.png"));
        // The frame is centered on the card face, then moved 5 left and below the center by its
        // own height plus 30, and drawn at half alpha as a backdrop for the ad icon and the
        // progress text.
        dummyFrame.setWidth(getWidth() - 80f);
        dummyFrame.setHeight(50f);
        SceneLayout.centerOn(dummyFrame, giftFront);
        dummyFrame.setX(dummyFrame.getX() - 5f);
        dummyFrame.setY(dummyFrame.getY() - dummyFrame.getHeight() - 30f);
        dummyFrame.setColor(1f, 1f, 1f, 0.5f);

        adIcon = new ZoomableRegionWidget(assets.loadRegion("icAd.png"));
        SceneLayout.alignVerticalCenter(adIcon, dummyFrame);
        adIcon.setX(dummyFrame.getX() + 10f);

        // This placeholder text is always replaced by refreshSelection before the card is
        // revealed.
        progressLabel = new OutlinedLabel("0/4", labelStyle);
        progressLabel.setWidth(70f);
        progressLabel.setHeight(50f);
        progressLabel.setAlignment(Align.center);
        progressLabel.setFontScale(0.5f);
        progressLabel.setX(adIcon.getX() + adIcon.getWidth() + 5f);
        progressLabel.setY(adIcon.getY());

        redGroup.addActor(redSpine);
        blueGroup.addActor(blueSpine);

        redGroup.setScale(40f);
        blueGroup.setScale(40f);
        // A negative X scale mirrors the blue preview horizontally while keeping the same size as
        // the red one.
        blueGroup.setScaleX(-blueGroup.getScaleX());

        SceneLayout.centerOn(redGroup, giftFront);
        SceneLayout.centerOn(blueGroup, giftFront);

        redGroup.setY(redGroup.getY() - 40f);
        redGroup.setX(redGroup.getX() - 30f);

        // Blue takes red's already shifted Y, so both previews stand at the same height.
        blueGroup.setY(redGroup.getY());
        blueGroup.setX(blueGroup.getX() + 25f);

        // play anim spine
        redSpine.playAnimation("Idle", true);
        blueSpine.playAnimation("Idle", true);

        adButtonIcon = new ZoomableRegionWidget(assets.loadRegion("icAd.png"));
        SceneLayout.alignVerticalCenter(adButtonIcon, greenButton);
        adButtonIcon.setX(greenButton.getX() + 20f);

        getSkinLabel = new OutlinedLabel("GET SKIN", labelStyle);
        getSkinLabel.setWidth(130f);
        getSkinLabel.setHeight(50f);
        getSkinLabel.setAlignment(Align.center);
        getSkinLabel.setFontScale(0.5f);
        getSkinLabel.setX(adButtonIcon.getX() + adButtonIcon.getWidth() + 5f);
        getSkinLabel.setY(adButtonIcon.getY());
        getSkinLabel.enableOutline(Color.BLACK, 1.5f);

        // The claim button copies the green button's position and size, so the two states swap in
        // place.
        blueButton = new ZoomableRegionWidget(assets.loadRegion("btnBlue2.png"));
        blueButton.setX(greenButton.getX());
        blueButton.setY(greenButton.getY());
        blueButton.setWidth(greenButton.getWidth());
        blueButton.setHeight(greenButton.getHeight());

        claimLabel = new OutlinedLabel("CLAIM", labelStyle);
        claimLabel.setWidth(blueButton.getWidth());
        claimLabel.setHeight(50f);
        claimLabel.setAlignment(Align.center);
        claimLabel.setFontScale(0.6f);
        claimLabel.setX(blueButton.getX());
        claimLabel.setY(blueButton.getY() + 30f);
        claimLabel.enableOutline(Color.BLACK, 1.5f);

        cardGroup.addActor(giftFront);
        cardGroup.addActor(redGroup);
        cardGroup.addActor(blueGroup);
        cardGroup.addActor(dummyFrame);
        cardGroup.addActor(adIcon);
        cardGroup.addActor(progressLabel);

        actionGroup.setWidth(blueButton.getWidth());
        actionGroup.setHeight(blueButton.getHeight());
        actionGroup.setX(blueButton.getX());
        actionGroup.setY(blueButton.getY());
        // actionGroup's position at this point is saved as its base for the slide-back in
        // playRevealAnimation.
        actionBaseY = actionGroup.getY();

        actionGroup.addActor(greenButton);
        actionGroup.addActor(adButtonIcon);
        actionGroup.addActor(blueButton);
        actionGroup.addActor(getSkinLabel);
        actionGroup.addActor(claimLabel);

        addActor(actionGroup);
        addActor(cardGroup);

        // Centered origins make scaleTo on X shrink the card around its middle, which gives the
        // flip effect.
        SceneLayout.centerOrigin(actionGroup);
        SceneLayout.centerOrigin(cardGroup);

        // With touch disabled on these overlays, scene2d hit detection skips them, and a click on
        // the label or icon reaches the button underneath.
        getSkinLabel.setTouchable(Touchable.disabled);
        adButtonIcon.setTouchable(Touchable.disabled);
        claimLabel.setTouchable(Touchable.disabled);

        greenButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Clicks do nothing while no skin is selected, which is the case when every skin
                // in skinList is owned.
                if(selectedSkin != null)
                {
                    SoundManager.getInstance().playSound("sfx/uiYes.mp3");
                    // If no rewarded ad is loaded, the click only plays the sound.
                    if (GameEvents.isAdLoaded())
                    {
                        GameEvents.showRewardedAd(new TimedAction.Callback()
                        {
                            @Override
                            public void run()
                            {
                                // count one more watched ad towards this skin
                                Coord coord = GameState.getInstance().getGift(selectedSkin.getId());

                                // The stored record uses column as the skin id and row as the
                                // number of ads watched. The first ad creates it with row 1, and
                                // later ads increment it. Example: with requireAds 3 and a stored
                                // row of 2, row becomes 3, the claim state is shown, and the label
                                // reads 3/3.
                                if (coord == null)
                                {
                                    coord = new Coord();
                                    coord.column = selectedSkin.getId();
                                    coord.row = 1;
                                }
                                else
                                {
                                    coord.row++;
                                }

                                // The updated record is handed back to GameState on every ad,
                                // whether it is new or existing.
                                GameState.getInstance().addGift(coord);

                                // This switches to the claim state only when the count equals the
                                // requirement exactly.
                                if (coord.row == selectedSkin.getRequireAds())
                                {
                                    showClaimState();
                                }

                                progressLabel.setText(coord.row + "/" + selectedSkin.getRequireAds());
                            }
                        }, new TimedAction.Callback()
                        {
                            @Override
                            public void run()
                            {

                            }
                        });
                    }
                }
            }
        });

        blueButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                if(selectedSkin != null)
                {
                    SoundManager.getInstance().playSound("sfx/uiYes.mp3");
                    // claimSkinReward repeats the null check, so it is also harmless when called
                    // directly.
                    claimSkinReward();
                }
            }
        });
    }

    /**
     * Set only by refreshSelection. It is null when every skin in skinList is owned or the list is
     * empty, and every listener and animation checks it before acting.
     */
    public SkinCfR selectedSkin;
    /**
     * Filled through addSkin before refreshSelection runs; the order here decides which unowned
     * skin wins, since the last one in the list is kept.
     */
    public ArrayList<SkinCfR> skinList = new ArrayList<SkinCfR>();

    public void refreshSelection()
    {
        // The banner is hidden each time the selection is refreshed.
        GameEvents.showBanner(false);
        selectedSkin = null;

        // Example: for the list A, B, C with C owned, A is chosen first and then replaced by B, so
        // B is selected.
        for(SkinCfR skin : skinList)
        {
           if(!GameState.getInstance().ownsSkin(skin.getId()))
           {
               selectedSkin = skin;
           }
        }

        // load terbaru, atau load dummy
        if(selectedSkin != null)
        {
            blueSpine.getSkeleton().setSkin(selectedSkin.getSkinBlue());
            redSpine.getSkeleton().setSkin(selectedSkin.getSkinRed());

            Coord coord = GameState.getInstance().getGift(selectedSkin.getId());

            // A stored count at or above the requirement shows CLAIM; a lower count, or no record
            // at all (shown as 0/N), shows the ad button.
            if (coord != null)
            {
                progressLabel.setText(coord.row + "/" + selectedSkin.getRequireAds());

                if(coord.row >= selectedSkin.getRequireAds())
                {
                    showClaimState();
                }
                else
                {
                    showAdState();
                }
            }
            else
            {
                progressLabel.setText("0/" + selectedSkin.getRequireAds());
                showAdState();
            }
        }
        else
        {
            // With nothing to offer, the card shows its back face and every overlay and both
            // buttons are hidden, so it has nothing left to click.
            giftFront.setRegion(assets.loadRegion("images/giftItemBack.png"));
            redGroup.setVisible(false);
            blueGroup.setVisible(false);
            dummyFrame.setVisible(false);
            adIcon.setVisible(false);
            progressLabel.setVisible(false);

            greenButton.setVisible(false);
            adButtonIcon.setVisible(false);
            getSkinLabel.setVisible(false);
            blueButton.setVisible(false);
            claimLabel.setVisible(false);
        }
    }

    public void addSkin(SkinCfR skin)
    {
        skinList.add(skin);
    }

    /**
     * Unlocking before the flip matters: the refreshSelection run at the end of the flip then
     * skips this skin and selects the next unowned one, or shows the back if none is left. The
     * reward dialog gets a RewardSlot of type SKIN carrying the claimed skin.
     */
    public final void claimSkinReward()
    {
        if (selectedSkin == null)
        {
            return;
        }


        GameState.getInstance().unlockSkin(selectedSkin.getId());

        RewardSlot slot = new RewardSlot();
        slot.reward = RewardType.SKIN;
        slot.skin = selectedSkin;

        DialogManager.getInstance().showWithData(DialogIndex.GET, slot);

        // The strip is parked at the card's vertical center and hidden, so the reveal can later
        // slide it back to actionBaseY.
        actionGroup.setY(cardGroup.getY() + cardGroup.getHeight() / 2f - actionGroup.getHeight() / 2f);
        actionGroup.setVisible(false);

        // flip the card to its back, then load the next skin and reveal it again
        SequenceAction sequence = new SequenceAction();
        // Trace: the X scale goes from 1 to 0 in 0.25 s, the face turns to the back while the card
        // is edge-on, and the scale then goes to -1 in 0.25 s. playRevealAnimation then starts
        // from -1 and turns the card face-up again.
        sequence.addAction(Actions.scaleTo(0f, 1f, 0.25f, Interpolation.circleOut));
        sequence.addAction(new TimedAction(new TimedAction.Callback()
        {
            @Override
            public void run()
            {
                giftFront.setRegion(assets.loadRegion("images/giftItemFront.png"));
                giftFront.setRegion(assets.loadRegion("images/giftItemBack.png"));
                redGroup.setVisible(false);
                blueGroup.setVisible(false);
                dummyFrame.setVisible(false);
                adIcon.setVisible(false);
                progressLabel.setVisible(false);
            }
        }, 0f));
        sequence.addAction(Actions.scaleTo(-1f, 1f, 0.25f, Interpolation.circleOut));
        sequence.addAction(new TimedAction(new TimedAction.Callback()
        {
            @Override
            public void run()
            {
                refreshSelection();
                playRevealAnimation(0);
            }
        }, 0f));

        cardGroup.addAction(sequence);
    }

    /**
     * This and showClaimState are exact opposites, so one button set is visible at a time; neither
     * touches actionGroup's own visibility.
     */
    public final void showAdState()
    {
        blueButton.setVisible(false);
        claimLabel.setVisible(false);

        greenButton.setVisible(true);
        getSkinLabel.setVisible(true);
        adButtonIcon.setVisible(true);
    }

    public final void showClaimState()
    {
        blueButton.setVisible(true);
        claimLabel.setVisible(true);

        greenButton.setVisible(false);
        getSkinLabel.setVisible(false);
        adButtonIcon.setVisible(false);
    }

    /**
     * Resets the card to its back face at X scale -1 and parks the action strip at the card's
     * center. rotateBy(0, index * 0.2) rotates nothing and only waits, so index 3 delays the flip
     * by 0.6 s. Without a selected skin, the sequence ends after that wait and the card stays on
     * its back.
     */
    public void playRevealAnimation(int index)
    {
        giftFront.setRegion(assets.loadRegion("images/giftItemBack.png"));

        redGroup.setVisible(false);
        blueGroup.setVisible(false);
        dummyFrame.setVisible(false);
        adIcon.setVisible(false);
        progressLabel.setVisible(false);

        actionGroup.setY(cardGroup.getY() + cardGroup.getHeight() / 2f - actionGroup.getHeight() / 2f);
        actionGroup.setVisible(false);

        SequenceAction sequence = new SequenceAction();
        sequence.addAction(Actions.scaleTo(-1f, 1f, 0f));
        sequence.addAction(Actions.rotateBy(0f, index * 0.2f));

        if (selectedSkin != null)
        {
            // From -1 the scale reaches 0 in 0.25 s, the front and overlays are shown at edge-on,
            // and the scale then reaches 1 in 0.25 s.
            sequence.addAction(Actions.scaleTo(0f, 1f, 0.25f, Interpolation.circleOut));
            sequence.addAction(new TimedAction(new TimedAction.Callback()
            {
                @Override
                public void run()
                {
                    SoundManager.getInstance().playSound("sfx/card.mp3");

                    giftFront.setRegion(assets.loadRegion("images/giftItemFront.png"));
                    redGroup.setVisible(true);
                    blueGroup.setVisible(true);
                    dummyFrame.setVisible(true);
                    adIcon.setVisible(true);
                    progressLabel.setVisible(true);
                }
            }, 0f));
            sequence.addAction(Actions.scaleTo(1f, 1f, 0.25f, Interpolation.circleOut));
            sequence.addAction(new TimedAction(new TimedAction.Callback()
            {
                @Override
                public void run()
                {
                    // The whole action group is shown if an ad is loaded at this moment, or if
                    // the card is in its claim state, whose CLAIM button needs no ad.
                    if(GameEvents.isAdLoaded() || blueButton.isVisible())
                    {
                        actionGroup.setVisible(true);
                    }
                    else
                    {
                        actionGroup.setVisible(false);
                    }

                    // The slide runs whether or not the strip was made visible, taking 0.5 s from
                    // the card's center down to actionBaseY.
                    actionGroup.addAction(Actions.moveTo(actionGroup.getX(), actionBaseY, 0.5f));
                }
            }, 0f));
        }
        cardGroup.addAction(sequence);
    }
}
