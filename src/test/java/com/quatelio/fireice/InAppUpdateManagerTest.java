/*
 * Creates the launcher activity under Robolectric, sets the update availability reported by the
 * AppUpdateManagerFactory.StandIn that onCreate installed, then starts and resumes the activity
 * and returns the update flows it recorded.
 */
package com.quatelio.fireice;

import static org.junit.Assert.assertEquals;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.platform.AndroidPlatformTest;

/** AndroidLauncher's own onCreate makes the update manager; its resume resumes an update in progress. */
@RunWith(RobolectricTestRunner.class)
public class InAppUpdateManagerTest {

    /**
     * Null availability leaves the StandIn's own default in place.
     */
    private List<String> flowsOnResume(Integer availability) {
        ActivityController<AndroidPlatformTest.Launcher> controller =
                Robolectric.buildActivity(AndroidPlatformTest.Launcher.class).create();
        // The static instance is read only after create, because onCreate is what makes the
        // manager.
        AppUpdateManagerFactory.StandIn play = (AppUpdateManagerFactory.StandIn) InAppUpdateManager.instance.appUpdateManager;
        // Availability has to be set before start and resume, as the resume step is the one that
        // checks it.
        if (availability != null) play.updateAvailability = availability;
        controller.start().resume();
        return play.flows;
    }

    @Test
    public void resumeStartsOnlyAnUpdateInProgress() {
        // Availability 3 leads to exactly one recorded flow; with the default value nothing is
        // started.
        assertEquals(List.of("1/781"), flowsOnResume(3));
        assertEquals(List.of(), flowsOnResume(null));
    }
}
