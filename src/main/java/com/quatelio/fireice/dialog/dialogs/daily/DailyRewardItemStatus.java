/*
 * Three-valued enum with no behaviour; the ordinals are TODAY 0, NEXT 1 and OLD 2.
 */
package com.quatelio.fireice.dialog.dialogs.daily;

/**
 * State of one day in the daily reward panel.
 */
public enum DailyRewardItemStatus {
    TODAY, NEXT, OLD
}
