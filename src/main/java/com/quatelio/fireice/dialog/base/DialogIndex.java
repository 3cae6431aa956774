/*
 * Enum keys whose ordinals follow declaration order, from SKIN at 0 to RATE at 8.
 */
package com.quatelio.fireice.dialog.base;

/**
 * Keys of the dialogs DialogManager registers, in registration order.
 */
public enum DialogIndex {
    SKIN, LEVEL, PAUSE, PET, GET, LOSE, DAILY, ITEM, RATE
}
