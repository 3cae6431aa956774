package com.google.android.gms.tasks;

/** Stand-in for the Google Play services Task API (com.google.android.gms:play-services-tasks). */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
