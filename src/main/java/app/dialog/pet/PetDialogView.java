package app.dialog.pet;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.quatelio.fireice.config.petCf.PetCfR;

import e.b.b.x.a.e_2;
import e.b.b.x.a.i.h_2;
import app.config.ConfigRegistry;
import app.playerdata.GameState;
import app.playerdata.ValueListenerSet;
import app.util.AssetLoader;
import app.util.RenderSystemHolder;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.SpineActor;
import app.widget.ZoomableRegionWidget;
import e.b.b.r.b_2;

import java.util.ArrayList;

/**
 * Pet screen layout: a preview box between two side boxes, a two-column pet grid on the left box,
 * and pet details and actions on the right box.
 */
public class PetDialogView extends e_2{
    //*****components********
    public AssetLoader skin;
    public h_2.a font;
    public e_2 backGroup, contentGroup;
    public ZoomableRegionWidget dialogBg, titleBg, exitButton;
    public OutlinedLabel titleLabel;

    public ZoomableRegionWidget previewBox, petBoxLeft, petBoxRight;
    public Table petList;
    public OutlinedLabel goldWingLabel, cutePetLabel, bonusLabel, perTimeLabel;
    public ZoomableRegionWidget goldBagSmall, goldIconSmall;
    public ZoomableRegionWidget selectButton, getButton, getIcon;
    public ZoomableRegionWidget progressBg, progressFill;
    public OutlinedLabel selectLabel, getLabel, progressLabel;
    public ZoomableRegionWidget goldBagIcon, rewardBox, goldIcon;
    public OutlinedLabel claimPriceLabel;
    public ZoomableRegionWidget claimButton;
    public OutlinedLabel claimLabel;
    //************animation*********
    public e_2 petModel;
    public SpineActor petSpine;
    /**
     * Holds one PetBox per pet config record, in record order. PetDialog reads index 0, so at
     * least one record is needed.
     */
    public ArrayList<PetBox> items = new ArrayList<>();
    /**
     * Both stay null until assigned. PetDialog's get and select buttons return early while either
     * one is null.
     */
    public PetBox selectedItem;
    public PetCfR selectedPet;

    public PetDialogView() {
        skin = RenderSystemHolder.getInstance().renderSystem;
        font = new h_2.a(skin.loadFont("font/main.fnt"), b_2.a);
        petList = new Table();

        backGroup = new e_2();
        backGroup.L0(false);
        contentGroup = new e_2();

        //Phần background
        dialogBg = new ZoomableRegionWidget(skin.loadRegion("images/dialog1.png"));

        titleBg = new ZoomableRegionWidget(skin.loadRegion("images/dialogTitle.png"));

        exitButton = new ZoomableRegionWidget(skin.loadRegion("btnExit.png"));

        titleLabel = new OutlinedLabel("PET", font);
        titleLabel.A0(Align.center);
        titleLabel.setOutline(b_2.e_4, 2f);

        //Đặt vị trí
        SceneLayout.centerHorizontally(dialogBg);
        SceneLayout.centerVertically(dialogBg);
        SceneLayout.centerHorizontally(titleBg);
        // Same title and exit placement as the pause view; for example, a titleBg y() of 130 gives
        // an offset of 100.
        titleBg.r0(dialogBg.L() + dialogBg.y() - titleBg.y()/1.3f);

        exitButton.q0(dialogBg.J() + dialogBg.I() - exitButton.I());
        exitButton.r0(dialogBg.L() + dialogBg.y() - exitButton.y());


        titleLabel.p0(titleBg.I());
        titleLabel.b0(titleBg.y());
        titleLabel.q0(titleBg.J());
        titleLabel.r0(titleBg.L() + 20);

        backGroup.u0(dialogBg);
        backGroup.u0(titleBg);
        backGroup.u0(exitButton);
        backGroup.u0(titleLabel);

        //Phần Content
        previewBox = new ZoomableRegionWidget(skin.loadRegion("images/boxPetPreview.png"));
        SceneLayout.centerHorizontally(previewBox);
        petBoxLeft = new ZoomableRegionWidget(skin.loadRegion("images/boxPet.png"));
        petBoxRight = new ZoomableRegionWidget(skin.loadRegion("images/boxPet.png"));
        SceneLayout.centerVertically(petBoxLeft);
        SceneLayout.centerVertically(petBoxRight);
        // previewBox is placed only after both side boxes are centred, so it reads their centred
        // values. The side boxes are then set 20 before previewBox.J() and 20 after previewBox.J()
        // + I().
        previewBox.r0(petBoxRight.L() + petBoxLeft.y() - previewBox.y());
        petBoxLeft.q0(previewBox.J() - petBoxLeft.I() - 20);
        petBoxRight.q0(previewBox.J() + previewBox.I() + 20);

        //Pet list
        petList.l0(petBoxLeft.I(), petBoxLeft.y());
        petList.f0(petBoxLeft.J(), petBoxLeft.L());

        petList.T0(2);
        int i = 0;
        // Each record gets its own PetBox, started with select(petCfR). With no records the grid
        // stays empty.
        for(PetCfR petCfR: ConfigRegistry.getInstance().petConfig.records){
            PetBox item = new PetBox(this);
            item.select(petCfR);
            items.add(item);

            petList.P0(item);
            i++;
            // two pets per row
            if(i % 2 == 0) petList.g1();
        }
        goldWingLabel = new OutlinedLabel("Gold wing", font);
        goldWingLabel.p0(petBoxRight.I());
        goldWingLabel.A0(Align.center);
        goldWingLabel.q0(petBoxRight.J());
        // Both texts are offset from petBoxRight.L() + y(), by 80 and by 130.
        goldWingLabel.r0(petBoxRight.L() + petBoxRight.y() - 80);
        goldWingLabel.C0(0.55f);

        cutePetLabel = new OutlinedLabel("Very cute pet", font);
        cutePetLabel.p0(petBoxRight.I() - 10);
        cutePetLabel.A0(Align.left);
        cutePetLabel.q0(petBoxRight.J() + 10);
        cutePetLabel.r0(petBoxRight.L() + petBoxRight.y() - 130);
        cutePetLabel.C0(0.35f);

        //Pet bonus stuff
        goldBagSmall = new ZoomableRegionWidget(skin.loadRegion("goldBag.png"));
        // Sizes are derived from each widget's own values: goldBagSmall at 0.3, goldIconSmall at
        // 0.7, and goldBagIcon and goldIcon at 0.5.
        goldBagSmall.p0(goldBagSmall.I() * 0.3f);
        goldBagSmall.b0(goldBagSmall.y() * 0.3f);
        goldBagSmall.q0(petBoxRight.J() + 10);
        goldBagSmall.r0(petBoxRight.L() + 170);
        // bonusLabel and perTimeLabel keep the fixed text set here; nothing in this view changes
        // it.
        bonusLabel = new OutlinedLabel("+5", font);
        bonusLabel.p0(60);
        bonusLabel.b0(50f);
        bonusLabel.A0(Align.right);
        bonusLabel.q0(goldBagSmall.J() + goldBagSmall.I() + 10);
        bonusLabel.r0(goldBagSmall.L() + 10);
        bonusLabel.C0(0.5f);

        goldIconSmall = new ZoomableRegionWidget(skin.loadRegion("icGold.png"));
        goldIconSmall.p0(goldIconSmall.I() * 0.7f);
        goldIconSmall.b0(goldIconSmall.y() * 0.7f);
        // The offset of 65 is bonusLabel's p0 of 60 plus 5.
        goldIconSmall.q0(bonusLabel.J() + 65);
        goldIconSmall.r0(goldBagSmall.L());

        perTimeLabel = new OutlinedLabel("/30s", font);
        perTimeLabel.p0(60);
        perTimeLabel.b0(50f);
        perTimeLabel.A0(Align.left);
        perTimeLabel.q0(goldIconSmall.J() + goldIconSmall.I() + 5);
        perTimeLabel.r0(goldBagSmall.L() + 10);
        perTimeLabel.C0(0.5f);

        //Action button
        selectButton = new ZoomableRegionWidget(skin.loadRegion("btnGreen.png"));
        SceneLayout.centerHorizontallyOn(selectButton, petBoxRight);
        selectButton.r0(petBoxRight.L() + 10);

        selectLabel = new OutlinedLabel("SELECT", font);
        selectLabel.C0(0.7f);
        selectLabel.p0(selectButton.I());
        selectLabel.b0(selectButton.y());
        selectLabel.A0(Align.center);
        selectLabel.q0(selectButton.J());
        selectLabel.r0(selectButton.L() + 15);
        selectLabel.setOutline(b_2.e_4, 2f);

        // getButton copies selectButton's p0, b0, q0 and r0, so both buttons share one slot. This
        // view does not decide which of them is shown.
        getButton = new ZoomableRegionWidget(skin.loadRegion("btnBlue2.png"));
        getButton.p0(selectButton.I());
        getButton.b0(selectButton.y());
        getButton.q0(selectButton.J());
        getButton.r0(selectButton.L());

        getLabel = new OutlinedLabel("GET", font);
        getLabel.C0(0.5f);
        getLabel.p0(getButton.I());
        getLabel.b0(getButton.y());
        getLabel.A0(Align.center);
        getLabel.q0(getButton.J() + 10);
        getLabel.r0(getButton.L() + 15);
        getLabel.setOutline(b_2.e_4, 2f);

        getIcon = new ZoomableRegionWidget(skin.loadRegion("icAd.png"));
        getIcon.q0(getButton.J() + 20);
        // getIcon is centred on getButton first; its r0 is then read back and shifted by 5, so the
        // order of these lines matters.
        SceneLayout.centerVerticallyOn(getIcon, getButton);
        getIcon.r0(getIcon.L() + 5);

        //progress
        progressBg = new ZoomableRegionWidget(skin.loadRegion("images/spinProgressBg.png"));
        // Both bars use selectButton.I() divided by their own I(); for example, 240 / 300 gives
        // 0.8. A zero I() gives Infinity, or NaN when both are zero.
        progressBg.k0(selectButton.I()/progressBg.I());
        progressBg.r0(selectButton.L() + selectButton.y() + 20);
        progressBg.q0(selectButton.J());
        progressFill = new ZoomableRegionWidget(skin.loadRegion("images/spinProgress.png"));
        progressFill.k0(selectButton.I()/progressFill.I());
        progressFill.q0(progressBg.J());
        // progressFill is offset 2 from progressBg.L(), and progressLabel is offset 10 from
        // progressFill.L().
        progressFill.r0(progressBg.L() + 2);

        // "0/4" is only the initial text.
        progressLabel = new OutlinedLabel("0/4", font);
        progressLabel.C0(0.5f);
        progressLabel.p0(selectButton.I());
        progressLabel.b0(progressFill.y());
        progressLabel.A0(Align.center);
        progressLabel.q0(progressFill.J());
        progressLabel.r0(progressFill.L() + 10);
        progressLabel.setOutline(b_2.e_4, 2f);


        //Saved button
        selectLabel.n0(Touchable.disabled);
        // Like selectLabel, these overlays are passed Touchable.disabled. Clicks are wired only on
        // the buttons, in PetDialog.
        getLabel.n0(Touchable.disabled);
        getIcon.n0(Touchable.disabled);
        goldBagIcon = new ZoomableRegionWidget(skin.loadRegion("goldBag.png"));
        goldBagIcon.p0(goldBagIcon.I() * 0.5f);
        goldBagIcon.b0(goldBagIcon.y() * 0.5f);
        goldBagIcon.r0(previewBox.L() + 35);
        SceneLayout.centerHorizontallyOn(goldBagIcon, previewBox);
        rewardBox = new ZoomableRegionWidget(skin.loadRegion("images/boxPet.png"));
        rewardBox.p0(goldBagIcon.I() * 1.5f);
        rewardBox.b0(40f);
        SceneLayout.centerHorizontallyOn(rewardBox, goldBagIcon);
        rewardBox.r0(goldBagIcon.L() - 5);
        rewardBox.Y(1, 1, 1, 0.8f);
        goldIcon = new ZoomableRegionWidget(skin.loadRegion("icGold.png"));
        goldIcon.p0(goldIcon.I() * 0.5f);
        goldIcon.b0(goldIcon.y() * 0.5f);
        SceneLayout.centerVerticallyOn(goldIcon, rewardBox);
        goldIcon.q0(rewardBox.J() + 5);
        // The initial text is replaced by the savedGold listener below and by applyRewardStatus in
        // PetDialog.
        claimPriceLabel = new OutlinedLabel("100000", font);
        claimPriceLabel.p0(rewardBox.I() - goldIcon.I() - 20);
        claimPriceLabel.b0(rewardBox.y());
        claimPriceLabel.A0(Align.center);
        claimPriceLabel.r0(rewardBox.L() + 8);
        claimPriceLabel.q0(goldIcon.J() + goldIcon.I() + 10);
        claimPriceLabel.C0(0.4f);
        claimButton = new ZoomableRegionWidget(skin.loadRegion("btnGreen.png"));
        claimButton.p0(claimButton.I() * 0.9f);
        claimButton.b0(claimButton.y() * 0.9f);
        // claimButton is placed from previewBox.L() minus 5 and its own y(), and only then centred
        // on previewBox.
        claimButton.r0(previewBox.L() - 5 - claimButton.y());
        SceneLayout.centerHorizontallyOn(claimButton, previewBox);
        claimLabel = new OutlinedLabel("CLAIM", font);
        claimLabel.q0(claimButton.J());
        claimLabel.r0(claimButton.L() + 20);
        claimLabel.p0(claimButton.I());
        claimLabel.b0(claimButton.y());
        claimLabel.C0(0.7f);
        claimLabel.A0(Align.center);
        claimLabel.n0(Touchable.disabled);

        //animation stuff
        petModel = new e_2();
        // petSpine sits inside petModel, which is placed at goldBagIcon's J() + I()/2 and 55 past
        // goldBagIcon's L() + y().
        petSpine = SceneLayout.createSpineActor(skin.loadSpine("spine/pet"));
        petModel.i0(100);
        petModel.u0(petSpine);
        petModel.q0(goldBagIcon.J() + goldBagIcon.I()/2);
        petModel.r0(goldBagIcon.L() + goldBagIcon.y() + 55);

        //==============TO CONTENT GROUP=================
        contentGroup.u0(previewBox);
        contentGroup.u0(petBoxLeft);
        contentGroup.u0(petBoxRight);
        contentGroup.u0(petList);

        contentGroup.u0(goldBagSmall);
        contentGroup.u0(goldIconSmall);

        contentGroup.u0(selectButton);
        contentGroup.u0(getButton);
        contentGroup.u0(getIcon);

        contentGroup.u0(progressBg);
        contentGroup.u0(progressFill);

        contentGroup.u0(goldBagIcon);
        contentGroup.u0(rewardBox);
        contentGroup.u0(goldIcon);

        contentGroup.u0(petModel);

        contentGroup.u0(goldWingLabel);
        contentGroup.u0(cutePetLabel);

        contentGroup.u0(bonusLabel);
        contentGroup.u0(perTimeLabel);

        contentGroup.u0(selectLabel);
        contentGroup.u0(getLabel);
        contentGroup.u0(progressLabel);

        contentGroup.u0(claimPriceLabel);
        contentGroup.u0(claimButton);
        contentGroup.u0(claimLabel);
        u0(backGroup);
        u0(contentGroup);

        //event stuff
        GameState.getInstance().addListener("savedGold", new ValueListenerSet.ValueListener() {
            @Override
            public void invoke(Object value) {
                // The cast unboxes to int. A null value throws NullPointerException, and any type
                // other than Integer throws ClassCastException.
                int val = (int)value;
                claimPriceLabel.F0(val + "");
            }
        });
    }

    /**
     * Refreshes each box and then deselects it, in that order, for every pet.
     */
    public void refreshItems(){
        for(PetBox pet: items){
            pet.refresh();
            pet.deselect();
        }
    }
}
