/*
 * Builds WorkerParameters by hand and calls MyWorker.doWork directly on the test thread, checking
 * that it returns success.
 */
package com.quatelio.fireice;

import static org.junit.Assert.assertEquals;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class MyWorkerTest {

    @Test
    public void workSucceeds() {
        // A random id, empty input data, no tags and run attempt 1; Runnable::run executes
        // background work inline and the remaining arguments are left null.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, Runnable::run, null, null, null, null);

        assertEquals(ListenableWorker.Result.success(), new MyWorker(RuntimeEnvironment.getApplication(), params).doWork());
    }
}
