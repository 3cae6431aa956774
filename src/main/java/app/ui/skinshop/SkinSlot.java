/*
 * One clickable cell of the shop grid, showing a small red and blue character pair clipped inside
 * a box. bindSkin assigns a SkinCfR and sets the lock or check overlay from GameState. A click
 * calls select, which passes the skin to the owning SkinShopPanel and then marks this cell as the
 * only chosen one. A GameState listener on "currentSkin" moves the check icon when the current
 * skin changes.
 */
package app.ui.skinshop;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.quatelio.fireice.config.skinCf.SkinCfR;

import app.audio.SoundManager;
import app.playerdata.GameState;
import app.playerdata.ValueListenerSet;
import app.util.AssetLoader;
import app.util.AssetLoaderHolder;
import app.util.SceneLayout;
import app.widget.SpineActor;
import app.widget.ZoomableRegionWidget;

public class SkinSlot extends Group {
    public SkinCfR skin;
    /**
     * Ownership is read once in bindSkin and not refreshed by this class afterwards.
     */
    public boolean unlocked;
    public SkinShopPanel panel;

    public ZoomableRegionWidget boxItem;
    public ZoomableRegionWidget lockIcon;
    public ZoomableRegionWidget  chosenFrame;
    public ZoomableRegionWidget checkIcon;

    public ScrollPane characterHolder;
    public Group characterGroup;
    public Group redGroup;
    public Group blueGroup;
    public SpineActor redSpine;
    public SpineActor blueSpine;

    public AssetLoader assets = AssetLoaderHolder.getInstance().assetLoader;


    public SkinSlot(SkinShopPanel panel){
        this.panel = panel;
        // Init character
        characterGroup = new Group();
        // The ScrollPane clips the scaled characters to a box inset 15 px on each side.
        characterHolder = new ScrollPane(characterGroup);
        redGroup = new Group();
        blueGroup = new Group();
        redSpine = SceneLayout.createSpineActor(assets.loadSpine("spine/character"));
        redSpine.getSkeleton().setSkin("Red_Basic");
        blueSpine = SceneLayout.createSpineActor(assets.loadSpine("spine/character"));
        blueSpine.getSkeleton().setSkin("Blue_Basic");

        redGroup.setScale(25);
        blueGroup.setScale(25);
        // Blue is mirrored here (scale -25, 25), the opposite of the preview, where red is the
        // mirrored one.
        blueGroup.setScaleX(-blueGroup.getScaleX());
        redGroup.addActor(redSpine);
        blueGroup.addActor(blueSpine);

        // Init slot
        boxItem = new ZoomableRegionWidget(assets.loadRegion("skinBoxItem.png"));
        this.setWidth(boxItem.getWidth());
        this.setHeight(boxItem.getHeight());

        lockIcon = new ZoomableRegionWidget(assets.loadRegion("skinBoxItemLock.png"));
        characterHolder.setWidth(boxItem.getWidth()-30);
        characterHolder.setHeight(boxItem.getHeight()-30);
        characterHolder.setX(15);
        characterHolder.setY(15);
        // These offsets are in the group's unscaled units. At scale 25, and then 0.8 for the slot,
        // 1.5 becomes 30 px, and −2.5 in the mirrored blue group becomes 50 px.
        redSpine.setX(1.5f);
        redSpine.setY(-0.7f);
        blueSpine.setY(-0.7f);
        blueSpine.setX(-2.5f);

        chosenFrame = new ZoomableRegionWidget(assets.loadRegion("boxSkinChoosen.png"));
        checkIcon = new ZoomableRegionWidget(assets.loadRegion("skinCheck.png"));
        checkIcon.setX(this.getWidth()-checkIcon.getWidth());
        checkIcon.setY(this.getHeight()-checkIcon.getHeight());

        this.addActor(boxItem);
        this.addActor(characterHolder);
        this.addActor(chosenFrame);
        this.addActor(checkIcon);
        // lockIcon is added last so it is drawn over the characters and the other overlays.
        this.addActor(lockIcon);
        characterGroup.addActor(blueGroup);
        characterGroup.addActor(redGroup);
        // Table sizes a plain Group cell by its width and height, not its scale, so both are
        // shrunk to match the 0.8 drawing scale.
        this.setScale(0.8f);
        this.setWidth(boxItem.getWidth()*0.8f);
        this.setHeight(boxItem.getHeight()*0.8f);
        this.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.getInstance().playSound("sfx/uiYes.mp3");
                select();
            }
        });
        // The listener is registered once per slot in the constructor and updates only the check
        // icon.
        GameState.getInstance().addListener("currentSkin", new ValueListenerSet.ValueListener() {
            @Override
            public void invoke(Object skinId) {
                int currentSkin = (int) skinId;
                // Before the first bindSkin the slot has no skin, so updates are ignored.
                if (skin == null) return;

                if (currentSkin == skin.getId()) {
                    checkIcon.setVisible(true);
                } else {
                    checkIcon.setVisible(false);
                }
            }
        });
    }

    public void bindSkin(SkinCfR skin) {
        this.skin = skin;

        // Set skins
        blueSpine.getSkeleton().setSkin(skin.getSkinBlue());
        redSpine.getSkeleton().setSkin(skin.getSkinRed());

        unlocked = GameState.getInstance().ownsSkin(skin.getId());

        // All overlays are cleared first, so a rebound slot never keeps the lock, check or frame
        // of its previous skin.
        lockIcon.setVisible(false);
        checkIcon.setVisible(false);
        chosenFrame.setVisible(false);

        if (unlocked) {
            if (skin.getId() ==GameState.getInstance().getCurrentSkin()) {
                checkIcon.setVisible(true);
            }
        } else {
            lockIcon.setVisible(true);
        }
    }

    /**
     * The order matters: clearSelection hides every slot's frame, this one included, so the frame
     * is shown again only after it.
     */
    public void select(){
        panel.applySkin(skin);
        panel.clearSelection();
        chosenFrame.setVisible(true);
    }

    public void deselect(){
        chosenFrame.setVisible(false);
    }
}
