/*
 * Android side of the AdsHandler interface: ad requests and readiness checks go to a GameCore,
 * level events go to Firebase Analytics, integer settings come from Firebase Remote Config, and
 * rating opens the store listing. attachView does the setup: it builds the layout container,
 * initialises gameCore with it, and then creates the analytics and remote config objects. Those
 * stay null until then. Every analytics and remote call sits in a catch-all, so early calls fail
 * silently or return the default.
 */
package app.platform;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.quatelio.fireice.AndroidLauncher;
import com.quatelio.redbluestickman.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.platform.AdsHandler.AdCloseListener;
import app.platform.AdsHandler.FullscreenCallback;

public class AndroidPlatform implements AdsHandler {
    /**
     * Ad requests are delegated to this object, and attachView initialises it with the launcher,
     * this platform and the layout container.
     */
    public GameCore gameCore = new GameCore();
    public AndroidLauncher launcher;
    /**
     * Starts as landscape and is overwritten by onConfigurationChanged.
     */
    public int orientation = Configuration.ORIENTATION_LANDSCAPE;
    public boolean enabled = true;
    public GoogleSignInAccount signInAccount = null;
    public FirebaseRemoteConfig remoteConfig;
    public FirebaseAnalytics analytics;
    public FrameLayout container;

    public AndroidPlatform(AndroidLauncher launcher) {
        this.launcher = launcher;

    }

    /**
     * Sends the named event with an empty parameter bundle.
     */
    @Override
    public void logEvent(String name){
        try{
            Bundle params = new Bundle();
            analytics.logEvent(name, params);
        } catch (Exception ex){

        }
    }

    @Override
    public void setBannerVisible(boolean visible){
        gameCore.setSoundEnabled(visible);
        gameCore.setMusicEnabled(visible);
    }

    @Override
    public void showRewardedAd(AdCloseListener listener){
        gameCore.setAdCloseListener(listener);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void logLevelFailed(int level, String levelId){
        try{
            Bundle params = new Bundle();
            params.putInt("level", level);
            analytics.logEvent("level_failed_", params);
        } catch (Exception ex){

        }
    }

    @Override
    public void showFullscreenAd(FullscreenCallback callback) {
        gameCore.setFullscreenCallback(callback);
    }

    /**
     * Sends the level number as the only parameter; the failed and completed events use the same
     * bundle shape.
     */
    @Override
    public void logLevelStart(int level){
        try{
            Bundle params = new Bundle();
            params.putInt("level",level);
            analytics.logEvent("level_start", params);
        } catch (Exception ex){

        }
    }

    /**
     * Reports gameCore's readiness as the ad-loaded state.
     */
    @Override
    public boolean isAdLoaded() {
        return gameCore.isReady();
    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onDestroy() {

    }

    @Override
    public void rateGame() {
        openStoreListing();
    }

    @Override
    public void logLevelCompleted(int level) {
        try{
            Bundle params = new Bundle();
            params.putInt("level", level);
            analytics.logEvent("level_completed_", params);
        } catch (Exception ex){

        }
    }

    /**
     * An empty string, a missing config or a non-numeric value all yield defaultValue. For example,
     * "12" gives 12, while "" or "abc" gives defaultValue.
     */
    @Override
    public int getRemoteInt(String key, int defaultValue) {
        try {
            // Before initRemoteConfig runs, remoteConfig is null, so this throws and the catch
            // returns defaultValue.
            String str = remoteConfig.getString(key);
            if (str.equals("")) return defaultValue;
            else {
                int v = Integer.parseInt(str);
                Log.i("test", key + "=" + v + " str:" + str);
                return v;
            }
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public void initInput() {

    }


    public void initBilling() {

    }

    public void initAnalytics() {
        try {
            analytics = FirebaseAnalytics.getInstance(this.launcher);
        } catch (Exception ex) {

        }
    }

    public void initRemoteConfig() {
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            // Fetched values are reused for at least 3600 seconds, one hour, before another fetch
            // is made.
            FirebaseRemoteConfigSettings configSettings
                    = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build();
            // Defaults from the XML resource answer lookups until a fetched set is activated.
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            remoteConfig.setConfigSettingsAsync(configSettings);
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(this.launcher, (Task<Boolean> task) -> {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            Log.i("remoteconfig", "ok");
                        } else Log.i("remoteconfig", "false");
                    });
        } catch (Exception ex) {

        }
    }

    /**
     * The container becomes the activity's content before gameCore.init receives it, and analytics
     * and remote config are created only after that.
     */
    public void attachView(View view) {
        container = new FrameLayout(launcher);
        container.addView(view);
        launcher.setContentView(container);
        gameCore.init(launcher, this, container);
        initAnalytics();
        initInput();
        initRemoteConfig();
        initBilling();
    }

    /**
     * Opens the store page for this app's package through a market: link. If no app handles that
     * link, startActivity throws and the failure is swallowed.
     */
    public void openStoreListing() {
        try {
            final String appPackageName = launcher.getApplicationContext().getPackageName();
            launcher.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (Exception ex) {

        }
    }

    /**
     * Records only the new orientation, and nothing else in this method reacts to the change.
     */
    public void onConfigurationChanged(Configuration newConfiguration) {
        orientation = newConfiguration.orientation;
    }

}
