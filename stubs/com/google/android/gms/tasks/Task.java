package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Stand-in for the Google Play services Task API (com.google.android.gms:play-services-tasks, whose
 * activity-bound listeners need androidx.fragment): a task that is already complete, so each
 * listener runs as it is added.
 */
public class Task<TResult> {

    private final TResult result;

    Task(TResult result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public TResult getResult() {
        return result;
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        // The real Task instead calls this listener later, on the main thread.
        listener.onComplete(this);
        return this;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        listener.onSuccess(result);
        return this;
    }
}
