package app.model.reward;

import com.quatelio.fireice.config.common.RewardType;
import com.quatelio.fireice.config.skinCf.SkinCfR;

import app.dialog.base.DialogCallback;

/**
 * Each slot can point to another slot through next.
 */
public class RewardSlot extends DialogCallback {

    public RewardType reward;
    public int amount;
    public SkinCfR skin;
    public RewardSlot next;
}
