package com.google.android.gms.tasks;

/** Stand-in for the Google Play services Task API (com.google.android.gms:play-services-tasks). */
public final class Tasks {

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result);
    }
}
