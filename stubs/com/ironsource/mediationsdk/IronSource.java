// Stand-in for the IronSource ad SDK: one local rewarded video a run, banners that load at once,
// no network and no advertising-id service. A video can't show once the activity given to init is
// finishing.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;
import java.util.List;

public class IronSource {
    private static String TAG = "IronSource";

    public enum AD_UNIT { REWARDED_VIDEO, BANNER }

    private static Activity sActivity;
    private static RewardedVideoListener sRewardedVideoListener;
    private static boolean sRewardedVideoAvailable;
    private static boolean sBannerInitialised;

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        sRewardedVideoListener = listener;
    }

    public static void setUserId(String userId) {
        Log.i(TAG, "setUserId: " + userId);
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
        Log.i(TAG, "shouldTrackNetworkState: " + track);
    }

    /** No advertising-id service here: the caller falls back to its own user id. */
    public static String getAdvertiserId(Context context) {
        return null;
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        List<AD_UNIT> units = Arrays.asList(adUnits);
        Log.i(TAG, "init: " + appKey + " " + units);
        sActivity = activity;
        sBannerInitialised = units.contains(AD_UNIT.BANNER);
        if (units.contains(AD_UNIT.REWARDED_VIDEO)) {
            setRewardedVideoAvailable(true);
        }
    }

    public static boolean isRewardedVideoAvailable() {
        return sRewardedVideoAvailable;
    }

    /** Plays the video through the listener and uses it up. */
    public static void showRewardedVideo() {
        if (sActivity.isFinishing()) {
            sRewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError());
            return;
        }
        Placement placement = new Placement();
        // The real SDK fires these callbacks later, while the ad plays. This stub fires all five
        // in order before showRewardedVideo returns.
        sRewardedVideoListener.onRewardedVideoAdOpened();
        sRewardedVideoListener.onRewardedVideoAdStarted();
        sRewardedVideoListener.onRewardedVideoAdEnded();
        sRewardedVideoListener.onRewardedVideoAdRewarded(placement);
        sRewardedVideoListener.onRewardedVideoAdClosed();
        setRewardedVideoAvailable(false);
    }

    private static void setRewardedVideoAvailable(boolean available) {
        sRewardedVideoAvailable = available;
        if (sRewardedVideoListener != null) {
            sRewardedVideoListener.onRewardedVideoAvailabilityChanged(available);
        }
    }

    /**
     * The size argument is ignored here, while the real SDK sizes the banner from it.
     */
    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        if (sBannerInitialised) {
            // The real SDK reports a load later, after a network fetch. This stub tells the
            // listener at once, inside loadBanner.
            banner.mBannerListener.onBannerAdLoaded();
        } else {
            banner.mBannerListener.onBannerAdLoadFailed(new IronSourceError());
        }
    }
}
