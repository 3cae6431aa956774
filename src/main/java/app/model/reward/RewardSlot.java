/*
 * Dialog data for one reward, its type, amount and skin, with next linking on to a further slot.
 */
package app.model.reward;

import com.quatelio.fireice.config.common.RewardType;
import com.quatelio.fireice.config.skinCf.SkinCfR;

import app.dialog.base.DialogData;

public class RewardSlot extends DialogData {

    public RewardType reward;
    public int amount;
    public SkinCfR skin;
    public RewardSlot next;
}
