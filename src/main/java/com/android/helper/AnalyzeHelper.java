/*
 * Wraps Firebase Analytics in a shared singleton: init must run first to obtain the
 * FirebaseAnalytics instance for the activity, and logEvent forwards event names and bundles to it
 * unchanged.
 */
package com.android.helper;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyzeHelper {
    public static Activity sActivity;

    private FirebaseAnalytics mFirebaseAnalytics;
    private static AnalyzeHelper sInstance = new AnalyzeHelper();

    public static AnalyzeHelper getInstance() {
        return sInstance;
    }

    public void init(Activity activity) {
        sActivity = activity;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(sActivity);
    }

    public void logEvent(String eventId, Bundle bundle) {
        mFirebaseAnalytics.logEvent(eventId, bundle);
    }
}
