/*
 * Builds and runs a skin shop dialog out of scene2d actors. The constructor loads the textures,
 * font and Spine skeletons and places most actors relative to dialogBackground, previewBox or
 * selectButton, so later placements depend on earlier ones. Clicking a tab runs selectTab, which
 * fills the twelve SkinSlot cells through populateSlots and selects the first one. A slot's select
 * calls back into applySkin, which re-skins the two preview characters and shows the action group
 * that fits ownership, skin type and ad state. draw also swaps the preview animations every
 * animInterval seconds.
 */
package app.ui.skinshop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.quatelio.fireice.config.skinCf.SkinCfR;
import com.quatelio.fireice.config.skinCf.SkinType;

import app.audio.SoundManager;
import app.config.ConfigRegistry;
import app.playerdata.GameState;
import app.util.AssetLoader;
import app.util.CheerMessages;
import app.util.GameEvents;
import app.util.AssetLoaderHolder;
import app.util.SceneLayout;
import app.widget.OutlinedLabel;
import app.widget.SpineActor;
import app.widget.ZoomableRegionWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Skin shop dialog. rootLayer holds the dialog frame, and contentLayer holds the tabs, a fixed
 * grid of 12 slots, a preview with both characters and three mutually exclusive action groups
 * (select, unlock/try, ad). applySkin decides which action group is visible.
 */
public class SkinShopPanel extends Group {
    // Fields
    public AssetLoader assets;

    // Labels
    public Label.LabelStyle fontStyle;

    // Textures
    public TextureRegion tabNormal, tabFocus;

    // Group
    public Group rootLayer, contentLayer, leftCharacterGroup, rightCharacterGroup;

    // UI Elements
    public SpineActor redCharacter, blueCharacter;
    /**
     * The three tabs are plain image widgets whose region selectTab swaps between tabNormal and
     * tabFocus to show which tab is active.
     */
    public ZoomableRegionWidget dialogBackground, dialogTitleImage, exitButton, tabContentImage, previewBox, premiumTab, rescueTab, coinTab;
    public OutlinedLabel premiumLabel, rescueLabel, coinLabel, titleLabel;

    /**
     * selectButton is the layout reference for the action row: the unlock, try and get buttons
     * copy its size, and their groups copy its Y.
     */
    public ZoomableRegionWidget selectButton;
    public OutlinedLabel selectLabel;

    // ===== UNLOCK BUTTON =====
    public Group unlockGroup;
    public ZoomableRegionWidget unlockButton;
    public OutlinedLabel unlockLabel;
    public OutlinedLabel priceLabel;
    public ZoomableRegionWidget goldIcon;

    // ===== TRY BUTTON =====
    public Group tryGroup;
    public ZoomableRegionWidget tryButton;
    public ZoomableRegionWidget tryAdIcon;   // icon ad
    public OutlinedLabel tryLabel;

    // ===== AD BUTTON =====
    public Group adGroup;
    public ZoomableRegionWidget getButton;
    public ZoomableRegionWidget getAdIcon;   // icon ad
    public OutlinedLabel getLabel;

    public Table itemTable = new Table();
    public ArrayList<SkinSlot> slots = new ArrayList<>();

    /**
     * skinId holds the id of the skin last passed to applySkin and is what the select button
     * stores as the player's current skin.
     */
    public int skinId;
    public SkinType skinType;
    public SkinCfR selectedSkin;

    /**
     * animTimer adds up frame time in draw, and once it reaches animInterval (3 s) the preview
     * characters get a new animation.
     */
    public float animInterval = 3f;
    public float animTimer = 0;

    //Inits
    public SkinShopPanel(){
        // ===== ASSET INIT =====
        assets = AssetLoaderHolder.getInstance().assetLoader;
        // All labels share this one style, and each label sets its own size through setFontScale.
        fontStyle = new Label.LabelStyle(assets.loadFont("font/main.fnt"), Color.WHITE);
        tabNormal = assets.loadRegion("images/skinTab.png");
        tabFocus = assets.loadRegion("images/skinTabFocus.png");
        //Group inits
        rootLayer = new Group();
        contentLayer = new Group();
        leftCharacterGroup = new Group();
        rightCharacterGroup = new Group();
        //Spine inits
        redCharacter = SceneLayout.createSpineActor(assets.loadSpine("spine/character"));
        // Each character gets its own actor so the two can wear different skins and play different
        // animations.
        blueCharacter = SceneLayout.createSpineActor(assets.loadSpine("spine/character"));

        // With transform off, rootLayer draws its children without applying a transform of its
        // own; this code never moves or scales rootLayer.
        rootLayer.setTransform(false);
        // ===== DIALOG BACKGROUND =====
        dialogBackground = new ZoomableRegionWidget(assets.loadRegion("images/dialog1.png"));
        dialogTitleImage = new ZoomableRegionWidget(assets.loadRegion("images/dialogTitle.png"));
        exitButton = new ZoomableRegionWidget(assets.loadRegion("btnExit.png"));
        titleLabel = new OutlinedLabel("SKIN",fontStyle);
        titleLabel.setAlignment(Align.center);
        titleLabel.enableOutline(Color.BLACK, 2);

        SceneLayout.centerHorizontally(dialogBackground);
        SceneLayout.centerVertically(dialogBackground);
        SceneLayout.centerHorizontally(dialogTitleImage);
        // The title sits so that only part of it rises above the frame: with a title 130 px tall,
        // 130/1.3 = 100, so its top ends 30 px above the background's top edge.
        dialogTitleImage.setY(dialogBackground.getY() + dialogBackground.getHeight() - dialogTitleImage.getHeight()/1.3f);
        // These two lines pin the exit button into the top-right corner of the background.
        exitButton.setX(dialogBackground.getX() + dialogBackground.getWidth() - exitButton.getWidth());
        exitButton.setY(dialogBackground.getY() + dialogBackground.getHeight() - exitButton.getHeight());

        titleLabel.setWidth(dialogTitleImage.getWidth());
        titleLabel.setHeight(dialogTitleImage.getHeight());
        titleLabel.setX(dialogTitleImage.getX());
        titleLabel.setY(dialogTitleImage.getY()+20);

        rootLayer.addActor(dialogBackground);
        rootLayer.addActor(dialogTitleImage);
        rootLayer.addActor(exitButton);
        rootLayer.addActor(titleLabel);


        // ===== TAB CONTENT =====
        tabContentImage = new ZoomableRegionWidget(assets.loadRegion("images/skinTabContent.png"));
        // The tab content panel is placed 70 px right of and 100 px above the background's
        // lower-left corner.
        tabContentImage.setX(dialogBackground.getX()+70);
        tabContentImage.setY(dialogBackground.getY()+100);

        previewBox = new ZoomableRegionWidget(assets.loadRegion("images/skinBoxPreview.png"));
        // previewBox starts 50 px right of the background's horizontal centre, leaving the left
        // part for the tabs and the slot grid.
        previewBox.setX(dialogBackground.getX()+ dialogBackground.getWidth()/2 + 50);
        previewBox.setY(dialogBackground.getY()+200);

        // Premium Tab
        premiumTab  = new ZoomableRegionWidget(assets.loadRegion("images/skinTab.png"));
        premiumTab.setX(tabContentImage.getX()+10);
        // Each tab is centred on the top edge of the content panel: a tab 80 px tall starts 40 px
        // below that edge and ends 40 px above it.
        premiumTab.setY(tabContentImage.getY() + tabContentImage.getHeight()  - premiumTab.getHeight()/2);

        premiumLabel = new OutlinedLabel("Premium", fontStyle);
        premiumLabel.setWidth(premiumTab.getWidth());
        premiumLabel.setAlignment(Align.center);
        premiumLabel.setFontScale(0.4f);
        premiumLabel.setX(premiumTab.getX());
        // The label is placed 30 px below the tab's vertical middle, measured from its own bottom
        // edge.
        premiumLabel.setY(premiumTab.getY() + premiumTab.getHeight()/2 -30);
        premiumLabel.enableOutline(Color.BLACK,2);

        // Rescue Tab
        rescueTab  = new ZoomableRegionWidget(assets.loadRegion("images/skinTab.png"));
        // Each following tab starts 5 px right of the previous one, so the three form a row from
        // the left side of the content panel.
        rescueTab.setX(premiumTab.getX()+5+premiumTab.getWidth());
        rescueTab.setY(tabContentImage.getY() + tabContentImage.getHeight()  - rescueTab.getHeight()/2);

        rescueLabel = new OutlinedLabel("Rescue", fontStyle);
        rescueLabel.setWidth(rescueTab.getWidth());
        rescueLabel.setAlignment(Align.center);
        rescueLabel.setFontScale(0.4f);
        rescueLabel.setX(rescueTab.getX());
        rescueLabel.setY(rescueTab.getY() + rescueTab.getHeight()/2 -30);
        rescueLabel.enableOutline(Color.BLACK,2);


        // Coin Tab
        coinTab  = new ZoomableRegionWidget(assets.loadRegion("images/skinTab.png"));
        coinTab.setX(rescueTab.getX()+5+rescueTab.getWidth());
        coinTab.setY(tabContentImage.getY() + tabContentImage.getHeight()  - rescueTab.getHeight()/2);

        coinLabel = new OutlinedLabel("Coin", fontStyle);
        coinLabel.setWidth(coinTab.getWidth());
        coinLabel.setAlignment(Align.center);
        coinLabel.setFontScale(0.4f);
        coinLabel.setX(coinTab.getX());
        coinLabel.setY(coinTab.getY() + coinTab.getHeight()/2 -30);
        coinLabel.enableOutline(Color.BLACK,2);


        itemTable = new Table();
        itemTable.setHeight(tabContentImage.getHeight());
        itemTable.setWidth(tabContentImage.getWidth());
        // The table keeps the tab content's size, and the slots are its cells, four to a row.
        itemTable.defaults().space(5);
        itemTable.row();
        // A left padding of 35 px shifts the slot grid right inside the content panel's width.
        itemTable.pad(0,35,0,0);
        itemTable.setX(tabContentImage.getX());
        itemTable.setY(tabContentImage.getY());

        // Add items in slots
        for (int i=0;i<12;i++){
            SkinSlot skinSlot = new SkinSlot(this);
            itemTable.add(skinSlot);
            if (i % 4 == 3) itemTable.row();
            slots.add(skinSlot);
        }

        // Left Group
        leftCharacterGroup.addActor(redCharacter);
        // Scale 40 is applied first and then X is negated, so red ends with scale (-40, 40) and is
        // drawn mirrored, while blue keeps (40, 40).
        leftCharacterGroup.setScale(40);
        // The two characters stand 60 px left and right of the preview box's centre and 35 px
        // above its bottom.
        leftCharacterGroup.setX(previewBox.getX() + previewBox.getWidth() / 2f - 60);
        leftCharacterGroup.setY(previewBox.getY() + 35);
        leftCharacterGroup.setScaleX(-leftCharacterGroup.getScaleX());

        // Right Group
        rightCharacterGroup.addActor(blueCharacter);
        rightCharacterGroup.setScale(40);
        rightCharacterGroup.setX(previewBox.getX() + previewBox.getWidth() / 2f + 60);
        rightCharacterGroup.setY(previewBox.getY() + 35);
        // Set skins
        redCharacter.getSkeleton().setSkin("Red_Basic");
        blueCharacter.getSkeleton().setSkin("Blue_Basic");

        // ===== SELECT BUTTON =====
        selectButton = new ZoomableRegionWidget(assets.loadRegion("btnGreen.png"));
        SceneLayout.alignHorizontalCenter(selectButton,previewBox);
        // The select button is centred under the preview box with a 10 px gap.
        selectButton.setY(previewBox.getY() - selectButton.getHeight()-10);

        selectLabel = new OutlinedLabel("SELECT",fontStyle);
        selectLabel.setWidth(selectButton.getWidth());
        selectLabel.setHeight(selectButton.getHeight());
        selectLabel.setAlignment(Align.center);
        selectLabel.setFontScale(0.7f);
        selectLabel.setX(selectButton.getX());
        selectLabel.setY(selectButton.getY()+20);
        // With touch disabled, the label lets clicks pass through to selectButton beneath it; the
        // three tab labels below do the same for their tabs.
        selectLabel.setTouchable(Touchable.disabled);

        // ===== Addchild =====
        contentLayer.addActor(premiumTab);
        contentLayer.addActor(premiumLabel);
        contentLayer.addActor(rescueTab);
        contentLayer.addActor(rescueLabel);
        contentLayer.addActor(coinTab);
        contentLayer.addActor(coinLabel);
        contentLayer.addActor(tabContentImage);
        contentLayer.addActor(previewBox);
        contentLayer.addActor(itemTable);
        contentLayer.addActor(leftCharacterGroup);
        contentLayer.addActor(rightCharacterGroup);
        contentLayer.addActor(selectButton);
        contentLayer.addActor(selectLabel);
        premiumLabel.setTouchable(Touchable.disabled);
        rescueLabel.setTouchable(Touchable.disabled);
        coinLabel.setTouchable(Touchable.disabled);


        // ===== UNLOCK BUTTON =====
        unlockGroup = new Group();

        unlockButton = new ZoomableRegionWidget(assets.loadRegion("btnBlue2.png"));
        // The unlock button takes selectButton's size, so every action group is the same size and
        // they can replace one another in the same row.
        unlockButton.setWidth(selectButton.getWidth());
        unlockButton.setHeight(selectButton.getHeight());

        unlockGroup.setWidth(unlockButton.getWidth());
        unlockGroup.setHeight(unlockButton.getHeight());
        unlockGroup.addActor(unlockButton);

        unlockLabel   = new OutlinedLabel("Unlock Random", fontStyle);
        unlockLabel.setWidth(unlockGroup.getWidth());
        unlockLabel.setAlignment(Align.center);
        // Positions inside a group are local to it: the text at Y 55 sits above the price at Y 27,
        // giving two lines on one button.
        unlockLabel.setY(55);
        unlockLabel.setHeight(30);
        unlockLabel.setFontScale(0.35f);
        unlockLabel.enableOutline(Color.BLACK,1);

        // ===== PRICE ICON + LABEL =====
        priceLabel   = new OutlinedLabel("60000", fontStyle);
        // Price and coin icon share the button: with a 200 px group the price is 120 px wide and
        // right-aligned, and the icon starts at x 125, just after the number.
        priceLabel.setWidth(unlockGroup.getWidth()/2+20);
        priceLabel.setAlignment(Align.right);
        priceLabel.setY(27);
        priceLabel.setHeight(30);
        priceLabel.setFontScale(0.35f);
        priceLabel.enableOutline(Color.BLACK,1);

        goldIcon      = new ZoomableRegionWidget(assets.loadRegion("icGold.png"));
        goldIcon.setScale(0.4f);
        goldIcon.setX(priceLabel.getWidth()+5);
        goldIcon.setY(20);

        unlockGroup.addActor(unlockLabel);
        unlockGroup.addActor(priceLabel);
        unlockGroup.addActor(goldIcon);
        // unlockGroup sits to the left under the preview and tryGroup to the right. Both are shown
        // together only for GOLD skins.
        unlockGroup.setX(previewBox.getX() - 10);
        unlockGroup.setY(selectButton.getY());


        // ===== TRY BUTTON =====
        tryGroup = new Group();

        tryButton = new ZoomableRegionWidget(assets.loadRegion("btnGreen.png"));
        tryButton.setWidth(selectButton.getWidth());
        tryButton.setHeight(selectButton.getHeight());

        // tryGroup takes unlockButton's size, which already equals selectButton's.
        tryGroup.setWidth(unlockButton.getWidth());
        tryGroup.setHeight(unlockButton.getHeight());
        tryGroup.addActor(tryButton);

        tryGroup.setY(selectButton.getY());
        // This places tryGroup's right edge 10 px past the preview box's right edge, mirroring
        // unlockGroup's 10 px overhang on the left.
        tryGroup.setX(previewBox.getX() + previewBox.getWidth() - selectButton.getWidth()+10);

        tryAdIcon     = new ZoomableRegionWidget(assets.loadRegion("icAd.png"));
        // The ad icon is centred on the button vertically, then moved to x 30 and raised 2 px
        // inside the group.
        SceneLayout.alignVerticalCenter(tryAdIcon,tryButton);
        tryAdIcon.setX(30);
        tryAdIcon.setY(tryAdIcon.getY()+2);

        tryLabel      = new OutlinedLabel("Try", fontStyle);
        tryLabel.setWidth(selectButton.getWidth()/2);
        tryLabel.setAlignment(Align.left);
        tryLabel.setY(42);
        // The label starts 10 px right of the ad icon, so icon and word read as one line.
        tryLabel.setX(tryAdIcon.getX()+tryAdIcon.getWidth()+10);
        tryLabel.setHeight(30);
        tryLabel.setFontScale(0.6f);
        tryLabel.enableOutline(Color.BLACK,1);

        tryGroup.addActor(tryAdIcon);
        tryGroup.addActor(tryLabel);


        // ===== AD BUTTON =====

        adGroup = new Group();

        getButton = new ZoomableRegionWidget(assets.loadRegion("btnGreen.png"));
        getButton.setWidth(selectButton.getWidth());
        getButton.setHeight(selectButton.getHeight());

        adGroup.setWidth(getButton.getWidth());
        adGroup.setHeight(getButton.getHeight());
        adGroup.addActor(getButton);

        adGroup.setY(selectButton.getY());
        // adGroup sits exactly where selectButton is; applySkin keeps at most one of them visible.
        adGroup.setX(selectButton.getX());

        getAdIcon     = new ZoomableRegionWidget(assets.loadRegion("icAd.png"));
        SceneLayout.alignVerticalCenter(getAdIcon,getButton);
        getAdIcon.setX(30);
        getAdIcon.setY(getAdIcon.getY()+2);

        getLabel      = new OutlinedLabel("Get", fontStyle);
        getLabel.setWidth(selectButton.getWidth()/2);
        getLabel.setAlignment(Align.left);
        getLabel.setY(42);
        getLabel.setX(getAdIcon.getX()+getAdIcon.getWidth()+10);
        getLabel.setHeight(30);
        getLabel.setFontScale(0.6f);
        getLabel.enableOutline(Color.BLACK,1);

        adGroup.addActor(getAdIcon);
        adGroup.addActor(getLabel);
        // The three action groups are added after selectButton, so they are drawn above it.
        contentLayer.addActor(unlockGroup);
        contentLayer.addActor(tryGroup);
        contentLayer.addActor(adGroup);

        // ===== CHILD =====//
        this.addActor(rootLayer);
        this.addActor(contentLayer);

        // Listeners
        premiumTab.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                selectTab(SkinType.PREMIUM);
            }
        });
        rescueTab.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                selectTab(SkinType.RESCUE);
            }
        });
        coinTab.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                selectTab(SkinType.GOLD);
            }
        });

        // Both characters loop Idle until draw's timer first runs out.
        blueCharacter.playAnimation("Idle", true);
        redCharacter.playAnimation("Idle", true);

        // After the current skin is stored, the select button is hidden, the same result as
        // applySkin's last rule for the skin already in use. The slots follow the change through
        // their own "currentSkin" listeners.
        selectButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.getInstance().playSound("sfx/uiYes.mp3");
                GameState.getInstance().setCurrentSkin(skinId);
                selectButton.setVisible(false);
                selectLabel.setVisible(false);
            }
        });
    }

    /**
     * Needs a non-null skin, since its id and skin names are read at once. Everything is hidden
     * first and then only the matching controls are shown again, so buttons from the skin shown
     * before never remain.
     */
    public void applySkin(SkinCfR skin) {
        selectedSkin = skin;
        selectButton.setVisible(false);
        selectLabel.setVisible(false);
        // ===== ẨN TẤT CẢ BUTTON =====
        tryGroup.setVisible(false);
        adGroup.setVisible(false);
        unlockGroup.setVisible(false);
        skinId = skin.getId();

        // The preview pair takes the skin's red and blue skin names before any button choice is
        // made, so the preview updates even for skins that are not owned.
        redCharacter.getSkeleton().setSkin(skin.getSkinRed());
        blueCharacter.getSkeleton().setSkin(skin.getSkinBlue());

        // ===== CASE 1: ĐÃ SỞ HỮU SKIN =====
        if (GameState.getInstance().ownsSkin(skinId)) {
            selectButton.setVisible(true);
            selectLabel.setVisible(true);
        } else {
            // The int from the config is used as an index into SkinType's declared constants, so
            // it must be between 0 and the constant count minus 1, or an
            // ArrayIndexOutOfBoundsException is thrown. A constant without a case below leaves all
            // action groups hidden.
            SkinType type = SkinType.values()[skin.getSkinType()];
            // ===== CASE 2: CHƯA SỞ HỮU =====
            switch (type) {

                case PREMIUM:
                    // Without a loaded ad, a premium skin that is not owned shows no action at
                    // all.
                    if(GameEvents.isAdLoaded()){
                        tryGroup.setVisible(true);
                    }
                    // tryGroup's x survives between calls and the GOLD case moves it right, so
                    // each case sets it again.
                    tryGroup.setX(selectButton.getX());
                    break;

                case RESCUE:
                    // A rescue skin that GameState reports through hasRescueSkin offers Get
                    // through an ad; any other rescue skin offers Try like a premium one.
                    if (GameState.getInstance().hasRescueSkin(skin.getId())) {
                        if(GameEvents.isAdLoaded()) {
                            adGroup.setVisible(true);
                        }
                    } else {
                        if(GameEvents.isAdLoaded()) {
                            tryGroup.setVisible(true);
                        }
                        tryGroup.setX(selectButton.getX());
                    }
                    break;

                case GOLD:
                    if(GameEvents.isAdLoaded()) {
                        tryGroup.setVisible(true);
                    }
                    // For GOLD, tryGroup moves back to the right so it sits beside the unlock
                    // button.
                    tryGroup.setX(previewBox.getX() + previewBox.getWidth() - selectButton.getWidth()+10);
                    // Unlock with coins is shown for GOLD skins whether or not an ad is loaded.
                    unlockGroup.setVisible(true);
                    break;
            }
        }
        // The skin already in use cannot be selected again
        if(skinId == GameState.getInstance().getCurrentSkin()){
            selectButton.setVisible(false);
            selectLabel.setVisible(false);
        }
    }


    /**
     * Flow: reset all three tab images, load this type's skins, fill the slots (which selects the
     * first and updates the preview), then focus the clicked tab.
     */
    public void selectTab(SkinType skinType){
        SoundManager.getInstance().playSound("sfx/page.mp3");
        this.skinType = skinType;
        // Reset normal tab
        premiumTab.setRegion(tabNormal);
        rescueTab.setRegion(tabNormal);
        coinTab.setRegion(tabNormal);

        List<SkinCfR> skinList = ConfigRegistry.getInstance().skinConfig.getSkinByType(skinType);
        // populateSlots ends by selecting slot 0, which runs applySkin, so the preview and buttons
        // switch to the first skin of the new tab.
        populateSlots(skinList);

        switch (skinType) {
            case PREMIUM:
                premiumTab.setRegion(tabFocus);
                break;
            case RESCUE:
                rescueTab.setRegion(tabFocus);
                break;
            case GOLD:
                coinTab.setRegion(tabFocus);
                break;
        }
    }

    /**
     * Only the chosen frames are hidden; the panel's selected skin and preview stay as they are.
     */
    public void clearSelection() {
        for (SkinSlot slot : slots) {
            slot.deselect();
        }
    }

    /**
     * Matches by id and selects the first matching slot, which runs the full applySkin path; with
     * no match nothing changes. Each slot checked before the match needs a bound skin.
     */
    public void selectSkin(SkinCfR skinCfR) {
        for (SkinSlot slot : slots) {
            if (slot.skin.getId() == skinCfR.getId()) {
                slot.select();
                break;
            }
        }
    }

    /**
     * Slots are filled in order from the list: with 5 skins, slots 0–4 are bound and shown and
     * 5–11 are hidden; entries after the twelfth are ignored.
     */
    public final void populateSlots(List<SkinCfR> list) {
        int i = 0;
        for (SkinSlot slot : slots) {
            if (i < list.size()) {
                slot.setVisible(true);
                slot.bindSkin(list.get(i));
            } else {
                slot.setVisible(false);
            }
            i++;
        }
        slots.get(0).select();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Children are drawn first; the timer then advances only on frames where the panel is
        // drawn, so time spent hidden does not count.
        super.draw(batch, parentAlpha);

        animTimer += Gdx.graphics.getDeltaTime();

        // At 60 fps the swap happens about every 180 frames; resetting to 0 drops any overshoot
        // past 3 s.
        if (animTimer >= animInterval) {
            animTimer = 0f;

            // Each character draws its own random pick, so the two can end up with different
            // animations.
            if (blueCharacter != null)
                blueCharacter.playAnimation(
                        CheerMessages.randomCheerOrIdle(),true);

            if (redCharacter != null)
                redCharacter.playAnimation(
                        CheerMessages.randomCheerOrIdle(),true);
        }
    }
}
