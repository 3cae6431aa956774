/*
 * A thumbnail in the pet dialog that stacks a box frame, a spine preview of one pet, and lock,
 * chosen and check overlays. A click plays a sound, calls the dialog's refreshItems(), then runs
 * refresh(). refresh() marks this box as the dialog's selection, writes the pet's details into the
 * shared PetDialogView widgets, and shows the buttons that fit the pet's ownership and ad
 * progress. A GameState "currentPet" listener keeps the check mark on whichever box holds the
 * current pet. setPet() has to be called before either of these can run.
 */
package app.dialog.pet;

import com.quatelio.fireice.config.petCf.PetCfR;

import app.playerdata.GameState;
import app.playerdata.ValueListenerSet;
import app.audio.SoundManager;
import app.util.AssetLoader;
import app.util.AssetLoaderHolder;
import app.util.SceneLayout;
import app.widget.SpineActor;
import app.widget.ZoomableRegionWidget;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * PetBox — a thumbnail showing a single pet's spine icon in a box.
 */
public class PetBox extends Group {

    /**
     * Stays null until setPet() is called, yet refresh() and the currentPet listener both
     * dereference it, so setPet() must run before any click or currentPet change reaches this box.
     */
    public PetCfR pet;
    /**
     * Field initializers run before the constructor body, so the loader is ready for the asset
     * calls below.
     */
    public AssetLoader assets = AssetLoaderHolder.getInstance().assetLoader;

    /* Nodes */
    public Group content;
    public ZoomableRegionWidget boxIcon;
    public SpineActor petSkeleton;
    public ZoomableRegionWidget lockIcon;
    public ZoomableRegionWidget chosenIcon;
    public ZoomableRegionWidget checkIcon;
    public ScrollPane petHolder;
    public Group petView;

    public PetDialogView dialog;

    /* ================================================================
     *  Constructor
     * ================================================================ */
    public PetBox(final PetDialogView view) {
        this.dialog = view;
        this.content = new Group();
        this.petHolder = new ScrollPane(this.content);

        /* Box icon */
        boxIcon = new ZoomableRegionWidget(assets.loadRegion("skinBoxItem.png"));
        // The group takes the box image's size, which the check icon placement and centerOrigin()
        // below depend on.
        setWidth(boxIcon.getWidth());
        setHeight(boxIcon.getHeight());

        /* Lock icon */
        lockIcon = new ZoomableRegionWidget(assets.loadRegion("skinBoxItemLock.png"));

        /* Chosen icon */
        chosenIcon = new ZoomableRegionWidget(assets.loadRegion("boxSkinChoosen.png"));

        /* Check icon */
        checkIcon = new ZoomableRegionWidget(assets.loadRegion("skinCheck.png"));
        // Pins the check icon to the top-right corner; for a 200-wide box and a 40-wide icon, x is
        // 160.
        checkIcon.setX(getWidth() - checkIcon.getWidth());
        checkIcon.setY(getHeight() - checkIcon.getHeight());

        /* Pet holder */
        petHolder.setWidth(boxIcon.getWidth() - 30f);
        petHolder.setHeight(boxIcon.getHeight() - 30f);
        petHolder.setX(15f);
        petHolder.setY(15f);

        /* Pet view + spine */
        petView = new Group();
        petSkeleton = SceneLayout.createSpineActor(assets.loadSpine("spine/pet"));
        petView.addActor(petSkeleton);
        petView.setScale(80f);
        petView.setX(50f);
        petView.setY(40f);

        /* Build hierarchy */
        content.addActor(petView);
        // Scene2d draws children in the order they are added, so the lock icon ends up on top of
        // all the others.
        addActor(boxIcon);
        addActor(petHolder);
        addActor(chosenIcon);
        addActor(checkIcon);
        addActor(lockIcon);

        // Scaling in scene2d is done about the actor's origin, so the origin is set before the 0.8
        // scale is applied.
        SceneLayout.centerOrigin(this);
        setScale(0.8f);

        /* Click handler */
        addListener(new ClickListener() {
            @Override
            public void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y) {
                SoundManager.getInstance().playSound("sfx/uiYes.mp3");
                view.refreshItems();
                // Runs after refreshItems(), so this box's own writes to the dialog are the last
                // ones made.
                refresh();
            }
        });

        /* Listen for pet changes */
        GameState.getInstance().addListener("currentPet", new ValueListenerSet.ValueListener() {
            @Override
            public void invoke(final Object value) {
                // The listener expects an Integer; any other value type would throw
                // ClassCastException here.
                final int currentPetId = (Integer) value;
                // Each box registers its own listener, so on a change only the box whose pet id
                // matches keeps its check mark.
                checkIcon.setVisible(currentPetId == pet.getId());
            }
        });
    }

    /* ================================================================
     *  Selection
     * ================================================================ */
    public void refresh() {
        chosenIcon.setVisible(true);

        this.dialog.selectedPet = pet;
        this.dialog.selectedItem = this;

        this.dialog.bonusLabel.setText(pet.getGold());
        this.dialog.descriptionLabel.setText(pet.getDescription());
        this.dialog.nameLabel.setText(pet.getName());
        this.dialog.petSpine.playAnimation(pet.getSkin(), true);

        /* Reset UI */
        this.dialog.selectButton.setVisible(false);
        this.dialog.selectLabel.setVisible(false);
        lockIcon.setVisible(false);
        this.dialog.getButton.setVisible(false);
        this.dialog.getLabel.setVisible(false);
        this.dialog.progressFill.setVisible(false);
        this.dialog.progressBg.setVisible(false);
        this.dialog.progressLabel.setVisible(false);
        this.dialog.getIcon.setVisible(false);

        // An owned pet that is already current shows no action; an owned pet that is not current
        // shows the select button.
        if (GameState.getInstance().ownsPet(pet.getId())) {
            if (GameState.getInstance().getCurrentPet() != pet.getId()) {
                this.dialog.selectButton.setVisible(true);
                this.dialog.selectLabel.setVisible(true);
            }
        } else {
            lockIcon.setVisible(true);
            // A locked pet with an ads count of 0 shows only the lock, with no progress bar and no
            // get button.
            if (pet.getAds() > 0) {
                this.dialog.progressFill.setVisible(true);
                this.dialog.progressBg.setVisible(true);
                this.dialog.progressLabel.setVisible(true);
                // The cast forces float division: 2 ads watched of 5 gives 0.4 and the label
                // "2/5", and the get button is shown. At 5/5 the progress is 1.0 and the get
                // button stays hidden.
                final float progress = (float) GameState.getInstance().getPetAds(pet.getId()) / pet.getAds();
                this.dialog.progressFill.applyZoom(progress);
                this.dialog.progressLabel.setText(GameState.getInstance().getPetAds(pet.getId()) + "/" + pet.getAds());
                if (progress < 1.0f) {
                    this.dialog.getButton.setVisible(true);
                    this.dialog.getLabel.setVisible(true);
                    this.dialog.getIcon.setVisible(true);
                }
            }
        }
    }

    public void deselect() {
        // Only the overlay changes; the dialog's selectedPet and selectedItem are left as they
        // are.
        chosenIcon.setVisible(false);
    }

    public void setPet(final PetCfR petConfig) {
        this.pet = petConfig;
        // Sets the check icon from the current pet right away instead of waiting for a currentPet
        // notification.
        checkIcon.setVisible(GameState.getInstance().getCurrentPet() == petConfig.getId());
        petSkeleton.playAnimation(petConfig.getSkin(), true);
    }
}
