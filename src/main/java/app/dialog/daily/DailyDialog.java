/*
 * Daily login reward dialog wrapping a DailyPanel. Its collect button plays a sound, claims the
 * reward through GameState and closes itself through DialogManager. refresh recolours each reward
 * tile from the saved login progress.
 */
package app.dialog.daily;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.quatelio.fireice.dialog.base.DialogIndex;
import com.quatelio.fireice.dialog.dialogs.daily.DailyRewardItemStatus;

import app.audio.SoundManager;
import app.dialog.base.Dialog;
import app.dialog.base.DialogData;
import app.dialog.base.DialogManager;
import app.playerdata.GameState;

public class DailyDialog extends Dialog {

    public DailyPanel content;

    public DailyDialog() {
        this.content = new DailyPanel();

        this.content.collectButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.getInstance().playSound("sfx/uiYes.mp3");

                GameState.getInstance().claimDailyReward();
                DialogManager.getInstance().hide(DailyDialog.this.getIndex());
            }
        });

        addActor(content);
    }

    @Override
    public DialogIndex getIndex() {
        return DialogIndex.DAILY;
    }

    @Override
    public void refresh(DialogData data) {
        int currentReward = GameState.getInstance().getLoginData().currentReward;
        int index = 0;
        // Items are visited in panel order, so the counter matches the reward day. With
        // currentReward 2, items 0 and 1 become OLD, item 2 becomes TODAY and items 3 to 6 become
        // NEXT.
        for (DailyRewardItem item : content.rewardItems) {
            DailyRewardItemStatus status = null;
            // The three comparisons cover every integer, so status is never null when it reaches
            // setStatus.
            if (index == currentReward) {
                status = DailyRewardItemStatus.TODAY;
            } else if (index < currentReward) {
                status = DailyRewardItemStatus.OLD;
            } else if (index > currentReward) {
                status = DailyRewardItemStatus.NEXT;
            }

            item.setStatus(status);
            index += 1;
        }
    }
}
