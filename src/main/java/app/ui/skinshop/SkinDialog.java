/*
 * Skin shop dialog that wraps SkinShopPanel and attaches four click handlers: exit, try, ad unlock
 * and gold unlock. The try and ad-unlock paths each show a rewarded ad; all of their work happens
 * in the success callback, and the failure callback does nothing. The gold path deducts 60000 gold
 * only when GameState.unlockSkin() reports success, then opens the GET dialog with a RewardSlot
 * describing the skin. The dialog is built hidden, and refresh() always switches to the premium
 * tab.
 */
package app.ui.skinshop;

import com.quatelio.fireice.config.common.RewardType;
import com.quatelio.fireice.config.skinCf.SkinCfR;
import com.quatelio.fireice.config.skinCf.SkinType;
import com.quatelio.fireice.dialog.base.DialogIndex;

import app.config.ConfigRegistry;
import app.playerdata.GameState;
import app.dialog.base.Dialog;
import app.dialog.base.DialogData;
import app.dialog.base.DialogManager;
import app.model.reward.RewardSlot;
import app.event.util.TimedAction;
import app.game.GameManager;
import app.audio.SoundManager;
import app.util.GameConfig;
import app.util.GameEvents;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * SkinDialog — main dialog for skin shop wrapping SkinShopPanel.
 */
public class SkinDialog extends Dialog {

    public SkinShopPanel content;

    /**
     * Builds the panel, attaches the handlers, adds the panel as a child, and hides the dialog.
     */
    public SkinDialog() {
        this.content = new SkinShopPanel();

        /* Exit button */
        this.content.exitButton.addListener(new ClickListener() {
            @Override
            public void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y) {
                SoundManager.getInstance().playSound("sfx/uiNo.mp3");
                DialogManager.getInstance().hide(getIndex());
            }
        });

        /* Try group - on success, close the dialog and open the level screen with the selected skin */
        this.content.tryGroup.addListener(new ClickListener() {
            @Override
            public void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y) {
                SoundManager.getInstance().playSound("sfx/uiYes.mp3");
                GameEvents.showRewardedAd(
                    new TimedAction.Callback() {
                        @Override
                        public void run() {
                            // The selection is read when the ad succeeds, not when the button was
                            // clicked.
                            if (content.selectedSkin != null) {
                                DialogManager.getInstance().hide(getIndex());
                                // Both GameConfig statics are set before openScreen(2), so they
                                // are already in place when that screen opens.
                                GameConfig.skinOverride = content.selectedSkin.getId();
                                GameConfig.selectedLevel = GameState.getInstance().getCurrentLevel();
                                // Clamps the level to the record count: with 30 records, a current
                                // level of 31 becomes 30, and a level of 30 is left unchanged.
                                if (GameConfig.selectedLevel > ConfigRegistry.getInstance().levelConfig.records.size()) {
                                    GameConfig.selectedLevel--;
                                }
                                GameManager.getInstance().openScreen(2);
                            }
                        }
                    },
                    new TimedAction.Callback() {
                        // If the rewarded ad fails nothing happens and the dialog stays open.
                        @Override
                        public void run() {
                            // do nothing
                        }
                    });
            }
        });

        /* Ad group - on success, unlock the selected skin */
        this.content.adGroup.addListener(new ClickListener() {
            @Override
            public void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y) {
                SoundManager.getInstance().playSound("sfx/uiYes.mp3");
                // This null check runs at click time, so no ad is shown while nothing is selected.
                if (content.selectedSkin != null) {
                    GameEvents.showRewardedAd(
                        new TimedAction.Callback() {
                            @Override
                            public void run() {
                                GameState.getInstance().unlockSkin(content.selectedSkin.getId());
                                // Selecting the same skin and tab again after the unlock runs the
                                // panel's selection logic against the updated GameState.
                                content.selectSkin(content.selectedSkin);
                                content.selectTab(content.skinType);
                            }
                        },
                        new TimedAction.Callback() {
                            @Override
                            public void run() {
                                // do nothing
                            }
                        });
                }
            }
        });

        /* Gold unlock group - spends 60000 gold on the next available gold skin */
        this.content.unlockGroup.addListener(new ClickListener() {
            @Override
            public void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y) {
                SoundManager.getInstance().playSound("sfx/uiYes.mp3");
                // With less than 60000 gold, the click only plays the sound.
                if (GameState.getInstance().getGold() >= 60000) {
                    final SkinCfR skin = ConfigRegistry.getInstance().skinConfig.getAvailableGoldSkin();
                    // Gold is deducted and the GET dialog shown only when unlockSkin() returns
                    // true; for example 75000 gold drops to 15000.
                    if (GameState.getInstance().unlockSkin(skin.getId())) {
                        GameState.getInstance().addGold(-60000);
                        final RewardSlot slot = new RewardSlot();
                        slot.skin = skin;
                        slot.reward = RewardType.SKIN;
                        DialogManager.getInstance().showWithData(DialogIndex.GET, slot);
                    }
                    // Runs whether or not the unlock succeeded, so the gold tab and that skin end
                    // up selected either way.
                    content.selectTab(SkinType.GOLD);
                    content.selectSkin(skin);
                }
            }
        });

        this.addActor(this.content);
        this.setVisible(false);
    }

    @Override
    public DialogIndex getIndex() {
        return DialogIndex.SKIN;
    }

    @Override
    public void refresh(final DialogData data) {
        // The data is ignored; the dialog always switches to the premium tab.
        this.content.selectTab(SkinType.PREMIUM);
    }
}
