package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;

/**
 * Stand-in for Play Core's update manager factory (com.google.android.play:app-update). The Play
 * Store is not here: the manager it creates finds no update (availability 1) unless a test sets
 * another, and keeps each update flow it was asked to start, as "type/requestCode", in order.
 */
public final class AppUpdateManagerFactory {

    public static AppUpdateManager create(Context context) {
        return new StandIn();
    }

    public static final class StandIn implements AppUpdateManager {

        public int updateAvailability = 1;
        public final ArrayList<String> flows = new ArrayList<>();

        @Override
        public Task<AppUpdateInfo> getAppUpdateInfo() {
            return Tasks.forResult(new AppUpdateInfo(updateAvailability));
        }

        @Override
        public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode) {
            flows.add(appUpdateType + "/" + requestCode);
            // Always true here, even with no update available; the real manager returns false when
            // the info does not allow this update type.
            return true;
        }
    }
}
