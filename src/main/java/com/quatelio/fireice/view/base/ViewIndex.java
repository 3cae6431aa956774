/*
 * Enum keys whose ordinals run from EMPTY_VIEW at 0 through RESCUE_VIEW at 5 in declaration order.
 */
package com.quatelio.fireice.view.base;

/**
 * Keys of the views ViewManager registers, in registration order.
 */
public enum ViewIndex {
    EMPTY_VIEW, START_VIEW, GAME_VIEW, SPIN_VIEW, GIFT_VIEW, RESCUE_VIEW
}
