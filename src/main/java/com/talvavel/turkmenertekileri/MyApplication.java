/*
 * Remembers the activity that started most recently and keeps at most one loaded app-open ad.
 * onCreate registers the activity callbacks and the process lifecycle observer, then starts the
 * first load. On each move to the foreground, onMoveToForeground shows the held ad over the
 * remembered activity, drops it and requests the next one. Each loaded ad is therefore shown at
 * most once.
 */
package com.talvavel.turkmenertekileri;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad over the current activity each time the app comes to the foreground, once
 * one has loaded. MyApplication_LifecycleAdapter delivers ON_START to onMoveToForeground.
 */
public class MyApplication extends Application implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Null until a load reports success, and null again right after the ad is shown; no failure
     * callback is overridden, so a failed load leaves it null.
     */
    private AppOpenAd appOpenAd;
    /**
     * Cleared only when this same activity is destroyed, so a stopped but living activity may
     * still be held.
     */
    private Activity currentActivity;

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        loadAppOpenAd();
    }

    public void onMoveToForeground() {
        // Without an ad there is nothing to show, and without an activity there is no window to
        // show it over; either lack skips the whole step, including the reload.
        if (this.appOpenAd != null && this.currentActivity != null) {
            this.appOpenAd.show(this.currentActivity);
            // Cleared before the next load, so later foregrounds show nothing until onAdLoaded
            // stores a new ad.
            this.appOpenAd = null;
            loadAppOpenAd();
        }
    }

    private void loadAppOpenAd() {
        AppOpenAd.load(this, getString(R.string.app_open_ad_unit_id), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override // com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
                    public void onAdLoaded(AppOpenAd ad) {
                        MyApplication.this.appOpenAd = ad;
                    }
                });
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        // Compared by identity, so destroying an older activity does not clear a newer one that
        // started in between.
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
