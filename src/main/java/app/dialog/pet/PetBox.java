package app.dialog.pet;

import com.quatelio.fireice.config.petCf.PetCfR;

import app.playerdata.GameState;
import app.playerdata.ValueListenerSet;
import app.audio.SoundManager;
import app.util.AssetLoader;
import app.util.RenderSystemHolder;
import app.util.SceneLayout;
import app.widget.SpineActor;
import app.widget.ZoomableRegionWidget;
import e.b.b.x.a.e_2;
import e.b.b.x.a.i.k_2;
import e.b.b.x.a.j.c_2;

/**
 * PetBox — a thumbnail showing a single pet's spine icon in a box.
 */
public class PetBox extends e_2 {

    /**
     * Stays null until select() is called, yet refresh() and the currentPet listener both
     * dereference it, so select() must run before any click or currentPet change reaches this box.
     */
    public PetCfR pet;
    public AssetLoader assets = RenderSystemHolder.getInstance().renderSystem;

    /* Nodes */
    public e_2 content;
    public ZoomableRegionWidget boxIcon;
    public SpineActor petSkeleton;
    public ZoomableRegionWidget lockIcon;
    public ZoomableRegionWidget chosenIcon;
    public ZoomableRegionWidget checkIcon;
    public k_2 petHolder;
    public e_2 petView;

    public PetDialogView dialog;

    /* ================================================================
     *  Constructor
     * ================================================================ */
    public PetBox(final PetDialogView view) {
        this.dialog = view;
        this.content = new e_2();
        this.petHolder = new k_2(this.content);

        /* Box icon */
        boxIcon = new ZoomableRegionWidget(assets.loadRegion("skinBoxItem.png"));
        p0(boxIcon.I());
        b0(boxIcon.y());

        /* Lock icon */
        lockIcon = new ZoomableRegionWidget(assets.loadRegion("skinBoxItemLock.png"));

        /* Chosen icon */
        chosenIcon = new ZoomableRegionWidget(assets.loadRegion("boxSkinChoosen.png"));

        /* Check icon */
        checkIcon = new ZoomableRegionWidget(assets.loadRegion("skinCheck.png"));
        checkIcon.q0(I() - checkIcon.I());
        checkIcon.r0(y() - checkIcon.y());

        /* Pet holder */
        petHolder.p0(boxIcon.I() - 30f);
        petHolder.b0(boxIcon.y() - 30f);
        petHolder.q0(15f);
        petHolder.r0(15f);

        /* Pet view + spine */
        petView = new e_2();
        petSkeleton = SceneLayout.createSpineActor(assets.loadSpine("spine/pet"));
        petView.u0(petSkeleton);
        petView.i0(80f);
        petView.q0(50f);
        petView.r0(40f);

        /* Build hierarchy */
        content.u0(petView);
        u0(boxIcon);
        u0(petHolder);
        u0(chosenIcon);
        u0(checkIcon);
        u0(lockIcon);

        SceneLayout.centerInParent(this);
        i0(0.8f);

        /* Click handler */
        m(new c_2() {
            @Override
            public void l(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y) {
                SoundManager.getInstance().playSound("sfx/uiYes.mp3");
                view.refreshItems();
                refresh();
            }
        });

        /* Listen for pet changes */
        GameState.getInstance().addListener("currentPet", new ValueListenerSet.ValueListener() {
            @Override
            public void invoke(final Object value) {
                final int currentPetId = (Integer) value;
                getCheckIcon(PetBox.this).o0(currentPetId == pet.getId());
            }
        });
    }

    /* Accessor for the checkIcon field, used by the pet-change listener */
    public static ZoomableRegionWidget getCheckIcon(final PetBox box) {
        return box.checkIcon;
    }

    /* ================================================================
     *  Selection
     * ================================================================ */
    public void refresh() {
        chosenIcon.o0(true);

        this.dialog.selectedPet = pet;
        this.dialog.selectedItem = this;

        this.dialog.bonusLabel.G0(pet.getGold());
        this.dialog.cutePetLabel.F0(pet.getDescription());
        this.dialog.goldWingLabel.F0(pet.getName());
        this.dialog.petSpine.A0(pet.getSkin(), true);

        /* Reset UI */
        this.dialog.selectButton.o0(false);
        this.dialog.selectLabel.o0(false);
        lockIcon.o0(false);
        this.dialog.getButton.o0(false);
        this.dialog.getLabel.o0(false);
        this.dialog.progressFill.o0(false);
        this.dialog.progressBg.o0(false);
        this.dialog.progressLabel.o0(false);
        this.dialog.getIcon.o0(false);

        // An owned pet that is already current gets no select button; an unowned pet with getAds()
        // of zero shows only the lock.
        if (GameState.getInstance().ownsPet(pet.getId())) {
            if (GameState.getInstance().getCurrentPet() != pet.getId()) {
                this.dialog.selectButton.o0(true);
                this.dialog.selectLabel.o0(true);
            }
        } else {
            lockIcon.o0(true);
            // The guard also keeps the division below from dividing by zero.
            if (pet.getAds() > 0) {
                this.dialog.progressFill.o0(true);
                this.dialog.progressBg.o0(true);
                this.dialog.progressLabel.o0(true);
                // For example 3 of 5 ads gives 0.6 and the label "3/5"; at 5 of 5 the ratio
                // reaches 1.0 and the get button stays hidden.
                final float progress = (float) GameState.getInstance().getPetAds(pet.getId()) / pet.getAds();
                this.dialog.progressFill.z0(progress);
                this.dialog.progressLabel.F0(GameState.getInstance().getPetAds(pet.getId()) + "/" + pet.getAds());
                if (progress < 1.0f) {
                    this.dialog.getButton.o0(true);
                    this.dialog.getLabel.o0(true);
                    this.dialog.getIcon.o0(true);
                }
            }
        }
    }

    /**
     * Only chosenIcon is cleared; the dialog's selectedPet and selectedItem are left as they are.
     */
    public void deselect() {
        chosenIcon.o0(false);
    }

    /**
     * Binds the pet this box stands for and syncs its check mark and skin with the current pet.
     */
    public void select(final PetCfR petConfig) {
        this.pet = petConfig;
        final int currentPet = GameState.getInstance().getCurrentPet();
        checkIcon.o0(currentPet == petConfig.getId());
        petSkeleton.A0(petConfig.getSkin(), true);
    }
}
