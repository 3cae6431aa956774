/*
 * Runs the libGDX game inside an Android activity. onCreate builds an AndroidPlatform, passes it
 * to GameApp, attaches the resulting view and sets up the shared InAppUpdateManager. After that,
 * each lifecycle callback forwards to platform, and onResume also asks the update manager to check
 * for an update, so onCreate must finish before any of them runs. Immersive mode is requested in
 * the config and reapplied through system UI flags whenever the window regains focus.
 */
package com.quatelio.fireice;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import app.platform.AndroidPlatform;
import app.platform.GameApp;

public class AndroidLauncher extends AndroidApplication {


    public AndroidPlatform platform;


    /**
     * The sticky immersive flags hide the navigation and status bars, and bars revealed by a swipe
     * hide again on their own; the layout flags keep content laid out full screen while bars come
     * and go.
     */
    public final void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach platform only after the base class has handled them.
        platform.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        platform.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        configuration.useImmersiveMode=true;


        // Built before the game view because GameApp takes it and the view is attached to it
        // after. Every other callback uses platform, so it must not be touched before this line.
        platform = new AndroidPlatform(this);
        View gameView = initializeForView(new GameApp(platform), configuration);
        platform.attachView(gameView);

        // The update manager is a static singleton that onResume reads, so these three lines must
        // run before the first resume; its Play manager and activity are bound to this launcher.
        InAppUpdateManager.instance = new InAppUpdateManager();
        InAppUpdateManager.instance.activity = this;
        InAppUpdateManager.instance.appUpdateManager = AppUpdateManagerFactory.create(this);
    }

    @Override
    public void onDestroy() {
        // Platform is told before super on the way down and after super on resume, mirroring the
        // lifecycle.
        platform.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        platform.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        platform.onResume();
        InAppUpdateManager.instance.resumeInAppUpdate();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after a dialog closes, reapplies the flags so the game
        // returns to full screen.
        if (hasFocus) {
            hideSystemUi();
        }
    }

}
