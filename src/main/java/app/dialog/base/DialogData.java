package app.dialog.base;

/**
 * Passed to applyRewardStatus. Plain show passes null instead, so implementations must accept
 * null.
 */
public class DialogData {
}
