package com.google.android.play.core.appupdate;

/**
 * Stand-in for Play Core's in-app update state (com.google.android.play:app-update): whether an
 * update is available (1 not available, 2 available, 3 a started update in progress).
 */
public class AppUpdateInfo {

    private final int updateAvailability;

    public AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }
}
