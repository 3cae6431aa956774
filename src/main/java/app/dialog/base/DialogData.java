package app.dialog.base;

/**
 * Passed to refresh. Plain show passes null instead, so implementations must accept
 * null.
 */
public class DialogData {
}
