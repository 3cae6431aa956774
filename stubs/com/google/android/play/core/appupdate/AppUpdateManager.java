package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play Core's in-app update manager (com.google.android.play:app-update, which answers
 * with the real gms Task API). On a phone the Play Store answers; here AppUpdateManagerFactory's
 * stand-in does.
 */
public interface AppUpdateManager {

    Task<AppUpdateInfo> getAppUpdateInfo();

    boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException;
}
