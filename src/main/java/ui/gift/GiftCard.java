package ui.gift;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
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
import app.util.RenderSystemHolder;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.SpineActor;
import app.widget.ZoomableRegionWidget;

import e.b.b.x.a.e_2;
import e.b.b.x.a.h.j_2;
import e.b.b.x.a.j.c_2;

import java.util.ArrayList;

/**
 * One gift slot. It holds a list of skins and shows the last one the player does not own yet. Each
 * watched interstitial adds one to that skin's count. When the count reaches the skin's
 * requirement, the card switches from the ad button to the claim button.
 */
public class GiftCard extends e_2
{
    public AssetLoader assets;
    public e.b.b.x.a.i.h_2.a labelStyle;
    public e_2 cardGroup;
    public e_2 actionGroup;

    public ZoomableRegionWidget giftFront;
    public ZoomableRegionWidget greenButton;

    public e_2 redActor, blueActor;
    public SpineActor redSpine, blueSpine;
    public ZoomableRegionWidget dummyFrame, adIcon;
    public OutlinedLabel progressLabel;

    public ZoomableRegionWidget adButtonIcon;
    public OutlinedLabel getSkinLabel;
    public ZoomableRegionWidget blueButton;
    public OutlinedLabel claimLabel;
    public float actionBaseY;
    public GiftCard()
    {
        assets = RenderSystemHolder.getInstance().renderSystem;
        labelStyle = new e.b.b.x.a.i.h_2.a(assets.loadFont("font/main.fnt"), e.b.b.r.b_2.a);

        cardGroup = new e_2();
        actionGroup = new e_2();

        giftFront = new ZoomableRegionWidget(assets.loadRegion("images/giftItemFront.png"));
        greenButton = new ZoomableRegionWidget(assets.loadRegion("btnGreen.png"));
        greenButton.p0(giftFront.I());

        p0(giftFront.I());
        b0(giftFront.y() + greenButton.y() + 30f);

        cardGroup.p0(giftFront.I());
        cardGroup.b0(giftFront.y());
        cardGroup.r0(greenButton.y() + 30f);


        redSpine = SceneLayout.createSpineActor(assets.loadSpine("spine/character"));
        redSpine.x0().l("Red_Basic");

        blueSpine = SceneLayout.createSpineActor(assets.loadSpine("spine/character"));
        blueSpine.x0().l("Blue_Basic");

        redActor = new e_2();
        blueActor = new e_2();

        dummyFrame = new ZoomableRegionWidget(assets.loadRegion("dialogDummy.png"));
        dummyFrame.p0(I() - 80f);
        dummyFrame.b0(50f);
        SceneLayout.centerOn(dummyFrame, giftFront);
        dummyFrame.q0(dummyFrame.J() - 5f);
        dummyFrame.r0(dummyFrame.L() - dummyFrame.y() - 30f);
        dummyFrame.Y(1f, 1f, 1f, 0.5f);

        adIcon = new ZoomableRegionWidget(assets.loadRegion("icAd.png"));
        SceneLayout.alignVerticalCenter(adIcon, dummyFrame);
        adIcon.q0(dummyFrame.J() + 10f);

        progressLabel = new OutlinedLabel("0/4", labelStyle);
        progressLabel.p0(70f);
        progressLabel.b0(50f);
        progressLabel.A0(1);
        progressLabel.C0(0.5f);
        progressLabel.q0(adIcon.J() + adIcon.I() + 5f);
        progressLabel.r0(adIcon.L());

        redActor.u0(redSpine);
        blueActor.u0(blueSpine);

        redActor.i0(40f);
        blueActor.i0(40f);
        blueActor.k0(blueActor.E() * -1f);

        SceneLayout.centerOn(redActor, giftFront);
        SceneLayout.centerOn(blueActor, giftFront);

        redActor.r0(redActor.L() - 40f);
        redActor.q0(redActor.J() - 30f);

        blueActor.r0(redActor.L());
        blueActor.q0(blueActor.J() + 25f);

        // play anim spine
        redSpine.A0("Idle", true);
        blueSpine.A0("Idle", true);

        adButtonIcon = new ZoomableRegionWidget(assets.loadRegion("icAd.png"));
        SceneLayout.alignVerticalCenter(adButtonIcon, greenButton);
        adButtonIcon.q0(greenButton.J() + 20f);

        getSkinLabel = new OutlinedLabel("GET SKIN", labelStyle);
        getSkinLabel.p0(130f);
        getSkinLabel.b0(50f);
        getSkinLabel.A0(1);
        getSkinLabel.C0(0.5f);
        getSkinLabel.q0(adButtonIcon.J() + adButtonIcon.I() + 5f);
        getSkinLabel.r0(adButtonIcon.L());
        getSkinLabel.J0(e.b.b.r.b_2.e_4, 1.5f);

        blueButton = new ZoomableRegionWidget(assets.loadRegion("btnBlue2.png"));
        blueButton.q0(greenButton.J());
        blueButton.r0(greenButton.L());
        blueButton.p0(greenButton.I());
        blueButton.b0(greenButton.y());

        claimLabel = new OutlinedLabel("CLAIM", labelStyle);
        claimLabel.p0(blueButton.I());
        claimLabel.b0(50f);
        claimLabel.A0(1);
        claimLabel.C0(0.6f);
        claimLabel.q0(blueButton.J());
        claimLabel.r0(blueButton.L() + 30f);
        claimLabel.J0(e.b.b.r.b_2.e_4, 1.5f);

        cardGroup.u0(giftFront);
        cardGroup.u0(redActor);
        cardGroup.u0(blueActor);
        cardGroup.u0(dummyFrame);
        cardGroup.u0(adIcon);
        cardGroup.u0(progressLabel);

        actionGroup.p0(blueButton.I());
        actionGroup.b0(blueButton.y());
        actionGroup.q0(blueButton.J());
        actionGroup.r0(blueButton.L());
        // Captured once, after layout. Each reveal animates the action group back to this stored
        // value.
        actionBaseY = actionGroup.L();

        actionGroup.u0(greenButton);
        actionGroup.u0(adButtonIcon);
        actionGroup.u0(blueButton);
        actionGroup.u0(getSkinLabel);
        actionGroup.u0(claimLabel);

        u0(actionGroup);
        u0(cardGroup);

        SceneLayout.centerInParent(actionGroup);
        SceneLayout.centerInParent(cardGroup);

        // These sit on top of the buttons. Making them untouchable lets a tap on the icon or text
        // reach the button underneath.
        getSkinLabel.n0(Touchable.disabled);
        adButtonIcon.n0(Touchable.disabled);
        claimLabel.n0(Touchable.disabled);

        greenButton.m(new c_2()
        {
            @Override
            public void l(InputEvent event, float x, float y)
            {
                // The click does nothing when no skin is selected. If no ad is loaded, it only
                // plays the sound and the count is not changed.
                if(selectedSkin != null)
                {
                    SoundManager.getInstance().playSound("sfx/uiYes.mp3");
                    if (GameEvents.isAdLoaded())
                    {
                        GameEvents.showInterstitial(new TimedAction.Callback()
                        {
                            @Override
                            public void a()
                            {
                                // count one more watched ad towards this skin
                                Coord coord = GameState.getInstance().getGift(selectedSkin.getId());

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

                                // Saved after every ad, including the first one.
                                GameState.getInstance().addGift(coord);

                                // Equality switches to the claim state on the ad that reaches the
                                // requirement, for example the fourth of four.
                                if (coord.row == selectedSkin.getRequireAds())
                                {
                                    showClaimState();
                                }

                                // Shows, for example, "3/4" after three of four ads.
                                progressLabel.F0(coord.row + "/" + selectedSkin.getRequireAds());
                            }
                        }, new TimedAction.Callback()
                        {
                            // Nothing happens on this callback; the ad count stays as it was.
                            @Override
                            public void a()
                            {

                            }
                        });
                    }
                }
            }
        });

        blueButton.m(new c_2()
        {
            @Override
            public void l(InputEvent event, float x, float y)
            {
                if(selectedSkin != null)
                {
                    SoundManager.getInstance().playSound("sfx/uiYes.mp3");
                    claimSkinReward();
                }
            }
        });
    }

    /**
     * Null when skinList is empty or every skin in it is owned.
     */
    public SkinCfR selectedSkin;
    public ArrayList<SkinCfR> skinList = new ArrayList<SkinCfR>();

    public void refreshSelection()
    {
        GameEvents.showBanner(false);
        selectedSkin = null;

        // Later matches overwrite earlier ones, so the last unowned skin in list order is chosen.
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
            blueSpine.x0().l(selectedSkin.getSkinBlue());
            redSpine.x0().l(selectedSkin.getSkinRed());

            // Null means no ad has been counted for this skin yet.
            Coord coord = GameState.getInstance().getGift(selectedSkin.getId());

            if (coord != null)
            {
                progressLabel.F0(coord.row + "/" + selectedSkin.getRequireAds());

                // Uses >= so a count at or above the requirement always offers the claim.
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
                progressLabel.F0("0/" + selectedSkin.getRequireAds());
                showAdState();
            }
        }
        else
        {
            // With nothing left to offer, the card shows its back and hides every element,
            // including both buttons.
            giftFront.y0(assets.loadRegion("images/giftItemBack.png"));
            redActor.o0(false);
            blueActor.o0(false);
            dummyFrame.o0(false);
            adIcon.o0(false);
            progressLabel.o0(false);

            greenButton.o0(false);
            adButtonIcon.o0(false);
            getSkinLabel.o0(false);
            blueButton.o0(false);
            claimLabel.o0(false);
        }
    }

    public void addSkin(SkinCfR skin)
    {
        skinList.add(skin);
    }

    /**
     * Grants the selected skin, shows the reward dialog, then flips the card over to the next
     * unowned skin. Does nothing if no skin is selected.
     */
    public final void claimSkinReward()
    {
        if (selectedSkin == null)
        {
            return;
        }


        // Unlocking happens before the refresh at the end of the flip, so refreshSelection skips
        // this skin and picks the next one.
        GameState.getInstance().unlockSkin(selectedSkin.getId());

        RewardSlot slot = new RewardSlot();
        slot.reward = RewardType.SKIN;
        slot.skin = selectedSkin;

        DialogManager.getInstance().showWithCallback(DialogIndex.GET, slot);

        actionGroup.r0(cardGroup.L() + cardGroup.y() / 2f - actionGroup.y() / 2f);
        actionGroup.o0(false);

        // flip the card to its back, then load the next skin and reveal it again
        e.b.b.x.a.h.e_2 sequence = new j_2();
        sequence.g(e.b.b.x.a.h.a.l(0f, 1f, 0.25f, e.b.b.u.d_2.I));
        sequence.g(new TimedAction(new TimedAction.Callback()
        {
            @Override
            public void a()
            {
                giftFront.y0(assets.loadRegion("images/giftItemFront.png"));
                giftFront.y0(assets.loadRegion("images/giftItemBack.png"));
                redActor.o0(false);
                blueActor.o0(false);
                dummyFrame.o0(false);
                adIcon.o0(false);
                progressLabel.o0(false);
            }
        }, 0f));
        sequence.g(e.b.b.x.a.h.a.l(-1f, 1f, 0.25f, e.b.b.u.d_2.I));
        sequence.g(new TimedAction(new TimedAction.Callback()
        {
            @Override
            public void a()
            {
                // The refresh must come before the reveal, because the reveal checks selectedSkin.
                // Index 0 gives this single card no extra wait.
                refreshSelection();
                playRevealAnimation(0);
            }
        }, 0f));

        cardGroup.k(sequence);
    }

    /**
     * The ad state and the claim state are exclusive: exactly one of the two button sets is
     * visible.
     */
    public final void showAdState()
    {
        blueButton.o0(false);
        claimLabel.o0(false);

        greenButton.o0(true);
        getSkinLabel.o0(true);
        adButtonIcon.o0(true);
    }

    public final void showClaimState()
    {
        blueButton.o0(true);
        claimLabel.o0(true);

        greenButton.o0(false);
        getSkinLabel.o0(false);
        adButtonIcon.o0(false);
    }

    /**
     * Starts the card on its back with everything hidden, then turns it to the front. The action
     * group is brought in last, and only when a skin is selected.
     */
    public void playRevealAnimation(int index)
    {
        giftFront.y0(assets.loadRegion("images/giftItemBack.png"));

        redActor.o0(false);
        blueActor.o0(false);
        dummyFrame.o0(false);
        adIcon.o0(false);
        progressLabel.o0(false);

        actionGroup.r0(cardGroup.L() + cardGroup.y() / 2f - actionGroup.y() / 2f);
        actionGroup.o0(false);

        e.b.b.x.a.h.e_2 sequence = new j_2();
        sequence.g(e.b.b.x.a.h.a.k(-1f, 1f, 0f));
        // The second argument grows by 0.2f per index, for example 0.6f for index 3. This lets the
        // cards from onEnter follow one another.
        sequence.g(e.b.b.x.a.h.a.h(0f, index * 0.2f));

        // Without a selected skin the sequence ends here. The card stays on its back and the
        // action group stays hidden.
        if (selectedSkin != null)
        {
            sequence.g(e.b.b.x.a.h.a.l(0f, 1f, 0.25f, e.b.b.u.d_2.I));
            sequence.g(new TimedAction(new TimedAction.Callback()
            {
                @Override
                public void a()
                {
                    SoundManager.getInstance().playSound("sfx/card.mp3");

                    giftFront.y0(assets.loadRegion("images/giftItemFront.png"));
                    redActor.o0(true);
                    blueActor.o0(true);
                    dummyFrame.o0(true);
                    adIcon.o0(true);
                    progressLabel.o0(true);
                }
            }, 0f));
            sequence.g(e.b.b.x.a.h.a.l(1f, 1f, 0.25f, e.b.b.u.d_2.I));
            sequence.g(new TimedAction(new TimedAction.Callback()
            {
                @Override
                public void a()
                {
                    // The whole action group, including the CLAIM button, is shown only if an ad
                    // is loaded at this moment.
                    if(GameEvents.isAdLoaded())
                    {
                        actionGroup.o0(true);
                    }
                    else
                    {
                        actionGroup.o0(false);
                    }

                    actionGroup.k(e.b.b.x.a.h.a.f(actionGroup.J(), actionBaseY, 0.5f));
                }
            }, 0f));
        }
        cardGroup.k(sequence);
    }
}
