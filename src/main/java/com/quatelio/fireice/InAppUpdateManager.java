/*
 * Asks the Play in-app update service about the app's update state and starts the update flow on
 * the activity assigned by the launcher. Its fields are filled in from outside after construction,
 * and resumeInAppUpdate reads them through the static instance, so both must be set first.
 */
package com.quatelio.fireice;

import android.app.Activity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;

public class InAppUpdateManager extends Activity {

    public AppUpdateManager appUpdateManager;
    public Activity activity;

    public static InAppUpdateManager instance;


    public void resumeInAppUpdate() {
        instance.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (appUpdateInfo.updateAvailability() == 3) {
                    try {

                        // Request code 781 tags the result delivered to the activity's
                        // onActivityResult; any exception from starting the flow is caught and
                        // ignored, so the check simply ends.
                        instance.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, InAppUpdateManager.this.activity, 781);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the same update check when this class itself resumes as an activity.
        resumeInAppUpdate();
    }
}
