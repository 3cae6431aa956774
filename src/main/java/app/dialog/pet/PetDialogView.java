/*
 * Builds the pet dialog's actor tree. A left panel holds a grid with one PetBox per pet config
 * record. A centre preview holds the pet's spine model and the saved-gold claim area. A right
 * panel holds the name, description, gold bonus, progress bar and the SELECT and GET buttons,
 * which share one slot. Positions are computed once from actor sizes, chained from dialogBg, the
 * two side boxes and previewBox. The current selection is kept in public fields read by
 * PetDialog's handlers, and a GameState listener keeps the saved gold text up to date.
 */
package app.dialog.pet;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.quatelio.fireice.config.petCf.PetCfR;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.config.ConfigRegistry;
import app.playerdata.GameState;
import app.playerdata.ValueListenerSet;
import app.util.AssetLoader;
import app.util.AssetLoaderHolder;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.SpineActor;
import app.widget.ZoomableRegionWidget;
import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;

public class PetDialogView extends Group{
    //*****components********
    public AssetLoader assets;
    public Label.LabelStyle font;
    public Group backGroup, contentGroup;
    public ZoomableRegionWidget dialogBg, titleBg, exitButton;
    public OutlinedLabel titleLabel;

    /**
     * previewBox is the centre column, petBoxLeft frames the pet grid, and petBoxRight frames the
     * detail panel.
     */
    public ZoomableRegionWidget previewBox, petBoxLeft, petBoxRight;
    public Table petList;
    /**
     * These texts start as fixed placeholders; this class never updates them from a pet record.
     */
    public OutlinedLabel nameLabel, descriptionLabel, bonusLabel, perTimeLabel;
    public ZoomableRegionWidget goldBagSmall, goldIconSmall;
    public ZoomableRegionWidget selectButton, getButton, getIcon;
    /**
     * The two bar images are scaled only along x, to span selectButton's width.
     */
    public ZoomableRegionWidget progressBg, progressFill;
    public OutlinedLabel selectLabel, getLabel, progressLabel;
    public ZoomableRegionWidget goldBagIcon, rewardBox, goldIcon;
    public OutlinedLabel savedGoldLabel;
    public ZoomableRegionWidget claimButton;
    public OutlinedLabel claimLabel;
    //************animation*********
    public Group petModel;
    public SpineActor petSpine;
    /**
     * Boxes are kept in the same order as the config records; PetDialog.refresh reads index 0.
     */
    public ArrayList<PetBox> items = new ArrayList<>();
    /**
     * Both fields start null. PetDialog's GET and SELECT handlers return early while either one is
     * still null.
     */
    public PetBox selectedItem;
    public PetCfR selectedPet;

    public PetDialogView() {
        assets = AssetLoaderHolder.getInstance().assetLoader;
        font = new Label.LabelStyle(assets.loadFont("font/main.fnt"), Color.WHITE);
        // The table is created up front because its size and position are later copied from
        // petBoxLeft.
        petList = new Table();

        backGroup = new Group();
        // Same as the pause view: with transform off, backGroup's children are drawn without a
        // group matrix.
        backGroup.setTransform(false);
        contentGroup = new Group();

        //Phần background
        dialogBg = new ZoomableRegionWidget(assets.loadRegion("images/dialog1.png"));

        titleBg = new ZoomableRegionWidget(assets.loadRegion("images/dialogTitle.png"));

        exitButton = new ZoomableRegionWidget(assets.loadRegion("btnExit.png"));

        titleLabel = new OutlinedLabel("PET", font);
        titleLabel.setAlignment(Align.center);
        titleLabel.enableOutline(Color.BLACK, 2f);

        //Đặt vị trí
        SceneLayout.centerHorizontally(dialogBg);
        SceneLayout.centerVertically(dialogBg);
        SceneLayout.centerHorizontally(titleBg);
        // Same title and exit placement as the pause view; for example, a titleBg getHeight() of 130 gives
        // an offset of 100.
        titleBg.setY(dialogBg.getY() + dialogBg.getHeight() - titleBg.getHeight()/1.3f);

        // The exit button is pinned to dialogBg's top-right corner.
        exitButton.setX(dialogBg.getX() + dialogBg.getWidth() - exitButton.getWidth());
        exitButton.setY(dialogBg.getY() + dialogBg.getHeight() - exitButton.getHeight());


        titleLabel.setWidth(titleBg.getWidth());
        titleLabel.setHeight(titleBg.getHeight());
        titleLabel.setX(titleBg.getX());
        titleLabel.setY(titleBg.getY() + 20);

        backGroup.addActor(dialogBg);
        backGroup.addActor(titleBg);
        backGroup.addActor(exitButton);
        backGroup.addActor(titleLabel);

        //Phần Content
        previewBox = new ZoomableRegionWidget(assets.loadRegion("images/boxPetPreview.png"));
        // previewBox is only centred horizontally here; its y is set further down, once the side
        // boxes are placed.
        SceneLayout.centerHorizontally(previewBox);
        petBoxLeft = new ZoomableRegionWidget(assets.loadRegion("images/boxPet.png"));
        petBoxRight = new ZoomableRegionWidget(assets.loadRegion("images/boxPet.png"));
        SceneLayout.centerVertically(petBoxLeft);
        SceneLayout.centerVertically(petBoxRight);
        // previewBox is placed only after both side boxes are centred, so it reads their centred
        // values. The side boxes are then set 20 before previewBox.getX() and 20 after previewBox.getX()
        // + getWidth().
        previewBox.setY(petBoxRight.getY() + petBoxLeft.getHeight() - previewBox.getHeight());
        // For example, a previewBox x of 400 and a petBoxLeft width of 300 put the left box at 80.
        // The right box starts 20 past the preview's right edge.
        petBoxLeft.setX(previewBox.getX() - petBoxLeft.getWidth() - 20);
        petBoxRight.setX(previewBox.getX() + previewBox.getWidth() + 20);

        //Pet list
        petList.setSize(petBoxLeft.getWidth(), petBoxLeft.getHeight());
        petList.setPosition(petBoxLeft.getX(), petBoxLeft.getY());

        petList.align(Align.top);
        // i counts the boxes added so far, and row() starts a new row after every second one. For
        // example, 5 records give rows of 2, 2 and 1.
        int i = 0;
        // Each record gets its own PetBox, started with setPet(petCfR). With no records the grid
        // stays empty.
        for(PetCfR petCfR: ConfigRegistry.getInstance().petConfig.records){
            // Each box is constructed with a reference to this view.
            PetBox item = new PetBox(this);
            item.setPet(petCfR);
            items.add(item);

            petList.add(item);
            i++;
            // two pets per row
            if(i % 2 == 0) petList.row();
        }
        nameLabel = new OutlinedLabel("Gold wing", font);
        nameLabel.setWidth(petBoxRight.getWidth());
        nameLabel.setAlignment(Align.center);
        nameLabel.setX(petBoxRight.getX());
        // Both texts are offset from petBoxRight.getY() + getHeight(), by 80 and by 130.
        nameLabel.setY(petBoxRight.getY() + petBoxRight.getHeight() - 80);
        nameLabel.setFontScale(0.55f);

        descriptionLabel = new OutlinedLabel("Very cute pet", font);
        descriptionLabel.setWidth(petBoxRight.getWidth() - 10);
        descriptionLabel.setAlignment(Align.left);
        descriptionLabel.setX(petBoxRight.getX() + 10);
        descriptionLabel.setY(petBoxRight.getY() + petBoxRight.getHeight() - 130);
        descriptionLabel.setFontScale(0.35f);

        //Pet bonus stuff
        goldBagSmall = new ZoomableRegionWidget(assets.loadRegion("goldBag.png"));
        // The bag is scaled to 30 percent of its region size; for example, a 100 by 100 region
        // becomes 30 by 30.
        goldBagSmall.setWidth(goldBagSmall.getWidth() * 0.3f);
        goldBagSmall.setHeight(goldBagSmall.getHeight() * 0.3f);
        goldBagSmall.setX(petBoxRight.getX() + 10);
        // The bonus row sits 170 above the bottom of the right panel.
        goldBagSmall.setY(petBoxRight.getY() + 170);
        bonusLabel = new OutlinedLabel("+5", font);
        bonusLabel.setWidth(60);
        bonusLabel.setHeight(50f);
        bonusLabel.setAlignment(Align.right);
        // Right alignment within the fixed width of 60 makes the bonus number end just before the
        // gold icon.
        bonusLabel.setX(goldBagSmall.getX() + goldBagSmall.getWidth() + 10);
        bonusLabel.setY(goldBagSmall.getY() + 10);
        bonusLabel.setFontScale(0.5f);

        goldIconSmall = new ZoomableRegionWidget(assets.loadRegion("icGold.png"));
        goldIconSmall.setWidth(goldIconSmall.getWidth() * 0.7f);
        goldIconSmall.setHeight(goldIconSmall.getHeight() * 0.7f);
        // The offset of 65 is bonusLabel's setWidth of 60 plus 5.
        goldIconSmall.setX(bonusLabel.getX() + 65);
        goldIconSmall.setY(goldBagSmall.getY());

        perTimeLabel = new OutlinedLabel("/30s", font);
        perTimeLabel.setWidth(60);
        perTimeLabel.setHeight(50f);
        perTimeLabel.setAlignment(Align.left);
        // The time text starts 5 past the right edge of the small gold icon.
        perTimeLabel.setX(goldIconSmall.getX() + goldIconSmall.getWidth() + 5);
        perTimeLabel.setY(goldBagSmall.getY() + 10);
        perTimeLabel.setFontScale(0.5f);

        //Action button
        selectButton = new ZoomableRegionWidget(assets.loadRegion("btnGreen.png"));
        SceneLayout.alignHorizontalCenter(selectButton, petBoxRight);
        // The button slot sits 10 above the bottom of the right panel.
        selectButton.setY(petBoxRight.getY() + 10);

        selectLabel = new OutlinedLabel("SELECT", font);
        selectLabel.setFontScale(0.7f);
        selectLabel.setWidth(selectButton.getWidth());
        selectLabel.setHeight(selectButton.getHeight());
        selectLabel.setAlignment(Align.center);
        selectLabel.setX(selectButton.getX());
        // The caption covers the whole button and is raised 15 so the text sits visually centred.
        selectLabel.setY(selectButton.getY() + 15);
        selectLabel.enableOutline(Color.BLACK, 2f);

        // getButton copies selectButton's setWidth, setHeight, setX and setY, so both buttons share one slot. This
        // view does not decide which of them is shown.
        getButton = new ZoomableRegionWidget(assets.loadRegion("btnBlue2.png"));
        getButton.setWidth(selectButton.getWidth());
        getButton.setHeight(selectButton.getHeight());
        getButton.setX(selectButton.getX());
        getButton.setY(selectButton.getY());

        getLabel = new OutlinedLabel("GET", font);
        getLabel.setFontScale(0.5f);
        getLabel.setWidth(getButton.getWidth());
        getLabel.setHeight(getButton.getHeight());
        getLabel.setAlignment(Align.center);
        // The GET text is shifted 10 right of the button's x, leaving room for the ad icon placed
        // at +20.
        getLabel.setX(getButton.getX() + 10);
        getLabel.setY(getButton.getY() + 15);
        getLabel.enableOutline(Color.BLACK, 2f);

        getIcon = new ZoomableRegionWidget(assets.loadRegion("icAd.png"));
        getIcon.setX(getButton.getX() + 20);
        // getIcon is centred on getButton first; its setY is then read back and shifted by 5, so the
        // order of these lines matters.
        SceneLayout.alignVerticalCenter(getIcon, getButton);
        getIcon.setY(getIcon.getY() + 5);

        //progress
        progressBg = new ZoomableRegionWidget(assets.loadRegion("images/spinProgressBg.png"));
        // Both bars use selectButton.getWidth() divided by their own getWidth(); for example, 240 / 300 gives
        // 0.8. A zero getWidth() gives Infinity, or NaN when both are zero.
        progressBg.setScaleX(selectButton.getWidth()/progressBg.getWidth());
        // In scene2d an actor's scale is separate from its width. That is why progressLabel below
        // takes selectButton's width rather than a bar's width to match the scaled bar.
        progressBg.setY(selectButton.getY() + selectButton.getHeight() + 20);
        progressBg.setX(selectButton.getX());
        progressFill = new ZoomableRegionWidget(assets.loadRegion("images/spinProgress.png"));
        progressFill.setScaleX(selectButton.getWidth()/progressFill.getWidth());
        progressFill.setX(progressBg.getX());
        // progressFill is offset 2 from progressBg.getY(), and progressLabel is offset 10 from
        // progressFill.getY().
        progressFill.setY(progressBg.getY() + 2);

        // The label starts as fixed text; this class never sets it from pet data.
        progressLabel = new OutlinedLabel("0/4", font);
        progressLabel.setFontScale(0.5f);
        progressLabel.setWidth(selectButton.getWidth());
        progressLabel.setHeight(progressFill.getHeight());
        progressLabel.setAlignment(Align.center);
        progressLabel.setX(progressFill.getX());
        progressLabel.setY(progressFill.getY() + 10);
        progressLabel.enableOutline(Color.BLACK, 2f);


        //Saved button
        selectLabel.setTouchable(Touchable.disabled);
        getLabel.setTouchable(Touchable.disabled);
        getIcon.setTouchable(Touchable.disabled);
        goldBagIcon = new ZoomableRegionWidget(assets.loadRegion("goldBag.png"));
        // The preview's gold bag is scaled to half size and sits 35 above the preview's bottom.
        goldBagIcon.setWidth(goldBagIcon.getWidth() * 0.5f);
        goldBagIcon.setHeight(goldBagIcon.getHeight() * 0.5f);
        goldBagIcon.setY(previewBox.getY() + 35);
        SceneLayout.alignHorizontalCenter(goldBagIcon, previewBox);
        rewardBox = new ZoomableRegionWidget(assets.loadRegion("images/boxPet.png"));
        // The box under the bag is 1.5 times the bag's width with a height of 40. For example, a
        // bag width of 60 gives 90.
        rewardBox.setWidth(goldBagIcon.getWidth() * 1.5f);
        rewardBox.setHeight(40f);
        SceneLayout.alignHorizontalCenter(rewardBox, goldBagIcon);
        // Starting 5 below the bag's y makes the bag's bottom edge overlap the box.
        rewardBox.setY(goldBagIcon.getY() - 5);
        // An alpha of 0.8 lets the preview background show faintly through the box.
        rewardBox.setColor(1, 1, 1, 0.8f);
        goldIcon = new ZoomableRegionWidget(assets.loadRegion("icGold.png"));
        goldIcon.setWidth(goldIcon.getWidth() * 0.5f);
        goldIcon.setHeight(goldIcon.getHeight() * 0.5f);
        SceneLayout.alignVerticalCenter(goldIcon, rewardBox);
        goldIcon.setX(rewardBox.getX() + 5);
        // The initial text is replaced by the savedGold listener below and by refresh in
        // PetDialog.
        savedGoldLabel = new OutlinedLabel("100000", font);
        // The text takes whatever width the icon leaves in the box. For example, a 90-wide box
        // with a 25-wide icon gives 90 - 25 - 20 = 45.
        savedGoldLabel.setWidth(rewardBox.getWidth() - goldIcon.getWidth() - 20);
        savedGoldLabel.setHeight(rewardBox.getHeight());
        savedGoldLabel.setAlignment(Align.center);
        savedGoldLabel.setY(rewardBox.getY() + 8);
        savedGoldLabel.setX(goldIcon.getX() + goldIcon.getWidth() + 10);
        savedGoldLabel.setFontScale(0.4f);
        claimButton = new ZoomableRegionWidget(assets.loadRegion("btnGreen.png"));
        // The claim button is shrunk to 90 percent before its height is used to place it.
        claimButton.setWidth(claimButton.getWidth() * 0.9f);
        claimButton.setHeight(claimButton.getHeight() * 0.9f);
        // claimButton is placed from previewBox.getY() minus 5 and its own getHeight(), and only then centred
        // on previewBox.
        claimButton.setY(previewBox.getY() - 5 - claimButton.getHeight());
        // The horizontal centring runs after setY, so only x is set by this call.
        SceneLayout.alignHorizontalCenter(claimButton, previewBox);
        claimLabel = new OutlinedLabel("CLAIM", font);
        claimLabel.setX(claimButton.getX());
        claimLabel.setY(claimButton.getY() + 20);
        claimLabel.setWidth(claimButton.getWidth());
        claimLabel.setHeight(claimButton.getHeight());
        claimLabel.setFontScale(0.7f);
        claimLabel.setAlignment(Align.center);
        claimLabel.setTouchable(Touchable.disabled);

        //animation stuff
        petModel = new Group();
        // petSpine sits inside petModel, which is placed at goldBagIcon's getX() + getWidth()/2 and 55 past
        // goldBagIcon's getY() + getHeight().
        petSpine = SceneLayout.createSpineActor(assets.loadSpine("spine/pet"));
        // The group's scale of 100 applies to everything drawn inside it, so the spine is drawn
        // enlarged around the group's position.
        petModel.setScale(100);
        petModel.addActor(petSpine);
        petModel.setX(goldBagIcon.getX() + goldBagIcon.getWidth()/2);
        // The model's origin is set at the bag's horizontal centre, 55 above the bag's top edge.
        petModel.setY(goldBagIcon.getY() + goldBagIcon.getHeight() + 55);

        //==============TO CONTENT GROUP=================
        contentGroup.addActor(previewBox);
        contentGroup.addActor(petBoxLeft);
        contentGroup.addActor(petBoxRight);
        contentGroup.addActor(petList);

        contentGroup.addActor(goldBagSmall);
        contentGroup.addActor(goldIconSmall);

        contentGroup.addActor(selectButton);
        // getButton is added after selectButton, so whenever both are visible it draws on top and
        // is hit first.
        contentGroup.addActor(getButton);
        contentGroup.addActor(getIcon);

        contentGroup.addActor(progressBg);
        contentGroup.addActor(progressFill);

        contentGroup.addActor(goldBagIcon);
        contentGroup.addActor(rewardBox);
        contentGroup.addActor(goldIcon);

        contentGroup.addActor(petModel);

        contentGroup.addActor(nameLabel);
        contentGroup.addActor(descriptionLabel);

        contentGroup.addActor(bonusLabel);
        contentGroup.addActor(perTimeLabel);

        contentGroup.addActor(selectLabel);
        contentGroup.addActor(getLabel);
        contentGroup.addActor(progressLabel);

        contentGroup.addActor(savedGoldLabel);
        contentGroup.addActor(claimButton);
        contentGroup.addActor(claimLabel);
        // backGroup is added before contentGroup, so the frame stays under all content.
        addActor(backGroup);
        addActor(contentGroup);

        //event stuff
        GameState.getInstance().addListener("savedGold", new ValueListenerSet.ValueListener() {
            @Override
            public void invoke(Object value) {
                savedGoldLabel.setText((int)value + "");
            }
        });
    }

    /**
     * Each box is refreshed and then deselected, in list order. This method leaves selectedItem
     * and selectedPet unchanged.
     */
    public void refreshItems(){
        for(PetBox box: items){
            box.refresh();
            box.deselect();
        }
    }
}
