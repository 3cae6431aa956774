package com.quatelio.fireice;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InAppUpdateManagerTest {

    /** Play's side: reports the given availability and records each update flow started. */
    private static class Play implements AppUpdateManager {
        final int availability;
        final List<String> flows = new ArrayList<>();

        Play(int availability) {
            this.availability = availability;
        }

        @Override
        public Task<AppUpdateInfo> getAppUpdateInfo() {
            return Tasks.forResult(new AppUpdateInfo(availability));
        }

        @Override
        public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode) {
            flows.add(type + "/" + requestCode);
            return true;
        }
    }

    private List<String> resumeWith(int availability) {
        ActivityController<InAppUpdateManager> controller = Robolectric.buildActivity(InAppUpdateManager.class);
        InAppUpdateManager manager = controller.get();
        InAppUpdateManager.instance = manager;
        manager.appUpdateManager = new Play(availability);
        manager.activity = manager;
        controller.create().start().resume();
        return ((Play) manager.appUpdateManager).flows;
    }

    @Test
    public void resumesOnlyAnUpdateInProgress() {
        assertEquals(List.of("1/781"), resumeWith(3));
        assertEquals(List.of(), resumeWith(2));
    }
}
