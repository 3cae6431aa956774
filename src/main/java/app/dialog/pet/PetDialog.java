/*
 * Wires PetDialogView's buttons to GameState, rewarded ads and the dialog manager. GET plays a
 * rewarded ad; when the ad succeeds, it adds one ad view to the selected pet and unlocks the pet
 * once its count reaches the pet's required ads. SELECT makes the selected pet current, and CLAIM
 * collects saved gold and opens the GET dialog with that amount. GET and SELECT do nothing until
 * the view's selectedPet and selectedItem are both set. refresh hides the banner, re-syncs every
 * pet box and reloads the saved gold text.
 */
package app.dialog.pet;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.quatelio.fireice.config.common.RewardType;
import com.quatelio.fireice.dialog.base.DialogIndex;

import app.audio.SoundManager;
import app.dialog.base.Dialog;
import app.dialog.base.DialogData;
import app.dialog.base.DialogManager;
import app.event.util.TimedAction;
import app.model.reward.RewardSlot;
import app.playerdata.GameState;
import app.util.GameEvents;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class PetDialog extends Dialog {

    public PetDialogView view;

    public PetDialog(){
        view = new PetDialogView();
        view.exitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.getInstance().playSound("sfx/uiNo.mp3");
                //*******Đóng dialog******
                DialogManager.getInstance().hide(getIndex());
            }
        });
        view.getButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.getInstance().playSound("sfx/uiYes.mp3");
                // The sound plays before these checks, so a tap with nothing selected still makes
                // a click but starts no ad.
                if(view.selectedPet == null) return;
                if(view.selectedItem == null) return;
                GameEvents.showRewardedAd(new TimedAction.Callback() {
                    @Override
                    public void run() {
                        GameState.getInstance().incrementPetAds(view.selectedPet.getId());
                        // The pet unlocks once the stored count reaches its required ads. For
                        // example, with 4 required, the fourth successful ad gives 4 <= 4 and
                        // unlocks it, while the third gives 4 <= 3 and does not.
                        if(view.selectedPet.getAds() <= GameState.getInstance().getPetAds(view.selectedPet.getId())){
                            GameState.getInstance().unlockPet(view.selectedPet.getId());
                        }
                        // The selected box is refreshed after every successful ad, whether or not
                        // the pet unlocked.
                        view.selectedItem.refresh();
                    }
                }, new TimedAction.Callback() {
                    // A failed or skipped ad adds no count and leaves the dialog as it is.
                    @Override
                    public void run() {
                    }
                });
            }
        });

        view.selectButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.getInstance().playSound("sfx/uiYes.mp3");
                if(view.selectedPet == null) return;
                if(view.selectedItem == null) return;
                GameState.getInstance().setCurrentPet(view.selectedPet.getId());
                view.selectedItem.refresh();
            }
        });

        view.claimButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.getInstance().playSound("sfx/uiYes.mp3");
                int money = GameState.getInstance().collectSavedGold();
                // A collected amount of zero or less returns before any reward dialog opens.
                if(money <= 0) return;
                RewardSlot slot = new RewardSlot();
                slot.amount = money;
                slot.reward = RewardType.GOLD;
                // The slot travels as dialog data, so the GET dialog receives the gold type and
                // the collected amount.
                DialogManager.getInstance().showWithData(DialogIndex.GET, slot);
            }
        });
        addActor(view);
    }

    @Override
    public void refresh(DialogData data) {
        // The banner is hidden each time the dialog refreshes.
        GameEvents.showBanner(false);
        view.refreshItems();
        // At least one pet record is required: with an empty list, get(0) throws
        // IndexOutOfBoundsException.
        view.items.get(0).refresh();
        view.savedGoldLabel.setText(GameState.getInstance().getSavedGold());
    }

    @Override
    public DialogIndex getIndex() {
        return DialogIndex.PET;
    }
}
