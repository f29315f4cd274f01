/*
 * Drives IronSource rewarded-video and banner ads for one activity and reports ad state to the
 * JavaScript side through JsHelper. init stores the activity and banner container, starts a
 * background advertiser-ID lookup, and at once reports rewarded-video availability; SDK init,
 * listener registration and the first banner are set up only when that lookup completes. The
 * static adsComplete flag is reset when a video opens, set to 1 on reward, and sent with finish
 * when the video closes, fails to show, or is unavailable. Showing and hiding the banner toggles
 * the parent layout's visibility.
 */
package com.android.helper;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class AdsHelper {
    private final String APP_KEY = "YOUR_IRONSOURCE_APP_KEY";
    private final String FALLBACK_USER_ID = "userId";

    private IronSourceBannerLayout mIronSourceBannerLayout;
    private FrameLayout mBannerParentLayout;

    /**
     * Set by init and read by the async task and banner creation; until init runs it is null.
     */
    public static Activity sActivity;
    /**
     * Eager singleton, so every caller shares the same banner view, parent layout and listener.
     */
    private static AdsHelper sInstance = new AdsHelper();
    private static String TAG = "AdsHelper";
    /**
     * Holds 0 or 1. For example: opened sets 0, rewarded sets 1, closed sends finish(1) and resets
     * to 0; a close with no reward callback sends finish(0).
     */
    private static Integer adsComplete = 0;

    public static AdsHelper getInstance() {
        return sInstance;
    }

    public void init(Activity activity, FrameLayout parent) {
        sActivity = activity;
        mBannerParentLayout = parent;
        // The SDK is initialized later, from onPostExecute; load below runs without waiting for it
        // and reports whatever availability the SDK gives at this point.
        startIronSourceInitTask();

        IronSource.shouldTrackNetworkState(sActivity, true);
        load();
    }

    private void startIronSourceInitTask() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // getAdvertiserId runs here in doInBackground, off the main thread; its result is
                // delivered to onPostExecute.
                return IronSource.getAdvertiserId(sActivity);
            }

            @Override
            protected void onPostExecute(String advertiserId) {
                // TextUtils.isEmpty treats null and "" alike, so either falls back to the fixed
                // user ID.
                String userId = TextUtils.isEmpty(advertiserId) ? FALLBACK_USER_ID : advertiserId;
                initIronSource(APP_KEY, userId);
            }
        }.execute();
    }

    private void initIronSource(String appKey, String userID) {
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened() {
                Log.e(TAG, "onRewardedVideoAdOpened: ");
                // Clears any reward flag left from an earlier video so this session starts at 0.
                adsComplete = 0;
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Log.e(TAG, "onRewardedVideoAdClosed: ");
                // Reports the flag first and then resets it, so the next show starts from 0.
                JsHelper.finish(adsComplete);
                adsComplete = 0;
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                Log.e(TAG, "onRewardedVideoAvailabilityChanged: " + available);
            }

            @Override
            public void onRewardedVideoAdStarted() {
                Log.e(TAG, "onRewardedVideoAdStarted: ");
            }

            @Override
            public void onRewardedVideoAdEnded() {
                Log.e(TAG, "onRewardedVideoAdEnded: ");
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                Log.e(TAG, "onRewardedVideoAdRewarded: ");

                adsComplete = 1;
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                Log.e(TAG, "onRewardedVideoAdShowFailed: ");
                // The flag is reported but not reset here; the next onRewardedVideoAdOpened resets
                // it.
                JsHelper.finish(adsComplete);
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
                Log.e(TAG, "onRewardedVideoAdClicked: ");

            }
        });
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);

        IronSource.setUserId(userID);
        // Only the rewarded-video and banner ad units are initialized with the SDK.
        IronSource.init(sActivity, appKey, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.BANNER);

        //banner
        createAndLoadBanner();
    }

    /**
     * Only queries current availability and relays it to JavaScript as loaded or loaded_failed; it
     * does not request a new ad.
     */
    public void load() {
        if (IronSource.isRewardedVideoAvailable()) {
            JsHelper.loaded();
        } else {
            JsHelper.loadFailed();
        }
    }

    /**
     * When no video is available JavaScript still receives a finish event, carrying the current
     * flag value, so the game does not wait for a close callback.
     */
    public void showAds() {
        if (IronSource.isRewardedVideoAvailable()) {
            //显示广告
            IronSource.showRewardedVideo();
        } else {
            //广告不可用时直接通知结束
            JsHelper.finish(adsComplete);
        }
    }

    /**
     * An existing banner is just made visible; otherwise a new one is created and the parent
     * becomes visible only once onBannerAdLoaded fires.
     */
    public void showBanner() {
        if (mIronSourceBannerLayout != null) {
            mBannerParentLayout.setVisibility(View.VISIBLE);
        } else {
            createAndLoadBanner();
        }
    }

    /**
     * INVISIBLE keeps the banner in the layout and keeps its space reserved.
     */
    public void hideBanner() {
        mBannerParentLayout.setVisibility(View.INVISIBLE);
    }

    private void createAndLoadBanner() {
        // Each call creates a new banner view and inserts it at index 0 of the parent, beneath any
        // existing children.
        mIronSourceBannerLayout = IronSource.createBanner(sActivity, ISBannerSize.BANNER);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        mBannerParentLayout.addView(mIronSourceBannerLayout, 0, layoutParams);

        if (mIronSourceBannerLayout != null) {
            //set the banner listener
            mIronSourceBannerLayout.setBannerListener(mBannerListener);

            // load ad into the created banner
            IronSource.loadBanner(mIronSourceBannerLayout);

        } else {
            Toast.makeText(
                    sActivity,
                    "IronSource.createBanner returned null",
                    Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Of these callbacks only a successful load does anything; failures, clicks and screen events
     * are ignored.
     */
    private BannerListener mBannerListener = new BannerListener() {
        @Override
        public void onBannerAdLoaded() {
            //显示广告
            mBannerParentLayout.setVisibility(View.VISIBLE);
            // Tells JavaScript the banner is loaded after the container has been made visible.
            JsHelper.loadedBanner();
        }

        @Override
        public void onBannerAdLoadFailed(IronSourceError ironSourceError) {

        }

        @Override
        public void onBannerAdClicked() {

        }

        @Override
        public void onBannerAdScreenPresented() {

        }

        @Override
        public void onBannerAdScreenDismissed() {

        }

        @Override
        public void onBannerAdLeftApplication() {

        }
    };
}
