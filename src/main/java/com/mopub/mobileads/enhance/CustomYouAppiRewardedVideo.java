/*
 * Runs in two steps driven by the MoPub rewarded flow: checkAndInitializeSdk initializes the SDK,
 * and loadWithSdkInitialized builds and loads the ad. Both steps first check whether the network
 * is enabled. A load needs non-empty ad unit id and access token extras. It replaces rewardedVideo
 * with a new ad object and attaches one inner listener, which is reused across loads. The SDK's
 * callbacks then flow through that listener to the base-class hooks and the manager. showVideo
 * plays only when hasVideoAvailable is true, and reports a playback error otherwise.
 */
package com.mopub.mobileads.enhance;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.mopub.common.LifecycleListener;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.CustomEventRewardedVideo;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.enhance.core.EnhanceCustomEventRewardedVideo;
import com.mopub.mobileads.enhance.vendor.youappi.YouAppiMoPubUtils;
import com.youappi.sdk.YAErrorCode;
import com.youappi.sdk.YouAPPi;
import com.youappi.sdk.ads.YARewardedVideoAd;

import fgl.android.support.annotation.NonNull;
import fgl.android.support.annotation.Nullable;

import java.util.Map;

/**
 * Adapts a YouAppi rewarded video ad to the MoPub rewarded video manager. Every event goes to the
 * Enhance base class first and then to MoPubRewardedVideoManager under AD_NETWORK_ID.
 */
public class CustomYouAppiRewardedVideo extends EnhanceCustomEventRewardedVideo {
    public static final String AD_UNIT_ID_KEY = "adUnitId";
    public static final String ACCESS_TOKEN_ID_KEY = "accessToken";
    /**
     * Passed as the id in every MoPubRewardedVideoManager call, in place of the ad unit id.
     */
    private static final String AD_NETWORK_ID = "YouAppi";
    public static String SDK_ID = "youappi";

    private YouAPPiRewardedVideoListener rewardedVideoListener;
    private YARewardedVideoAd rewardedVideo;

    /**
     * Returning null means this adapter forwards no activity lifecycle events.
     */
    @Override
    protected
    @Nullable
    LifecycleListener getLifecycleListener() {
        return null;
    }

    @Override
    protected
    @NonNull
    String getAdNetworkId() {
        return AD_NETWORK_ID;
    }

    @Override
    protected void onInvalidate() {
        logDebug("onInvalidate");
    }

    /**
     * Returns false after onAdNetworkDisabled when the network is off; otherwise the result of
     * initializing the SDK with the Application.
     */
    @Override
    protected boolean checkAndInitializeSdk(@NonNull Activity launcherActivity, @NonNull Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras) throws Exception {

        if (!isAdNetworkEnabled(localExtras, serverExtras)) {
            onAdNetworkDisabled();
            return false;
        }

        return YouAppiMoPubUtils.initSdk(TAG, launcherActivity.getApplication(), serverExtras);
    }

    @Override
    protected void loadWithSdkInitialized(@NonNull Activity activity, @NonNull Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras) throws Exception {

        // Repeats the enabled check from checkAndInitializeSdk; a disabled network returns here
        // without a load-failure report from this class.
        if (!isAdNetworkEnabled(localExtras, serverExtras)) {
            onAdNetworkDisabled();
            return;
        }

        // TextUtils.isEmpty treats null and "" alike, so a missing key and an empty value both
        // fail.
        if (TextUtils.isEmpty(serverExtras.get(AD_UNIT_ID_KEY)) || TextUtils.isEmpty(serverExtras.get(ACCESS_TOKEN_ID_KEY))) {
            // The network id stands in for the ad unit id here, because no valid id is
            // available on this path.
            onAdError(AD_NETWORK_ID, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR.toString());
            MoPubRewardedVideoManager.onRewardedVideoLoadFailure(CustomYouAppiRewardedVideo.class, AD_NETWORK_ID, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        } else {
            String adUnitId = serverExtras.get(AD_UNIT_ID_KEY);

            // Created once and reused; only the ad object changes between loads.
            if (rewardedVideoListener == null) {
                rewardedVideoListener = new YouAPPiRewardedVideoListener();
            }
            rewardedVideo = YouAPPi.getInstance().rewardedVideoAd(adUnitId);
            rewardedVideo.setRewardedVideoAdListener(rewardedVideoListener);

            // The base hook is told about the load after the listener is attached, so a callback
            // from load() finds the listener in place.
            onAdLoading(adUnitId);
            rewardedVideo.load();
        }
    }

    @Override
    protected boolean hasVideoAvailable() {
        // False before the first load, because rewardedVideo is still null.
        return rewardedVideo != null && rewardedVideo.isAvailable();
    }

    @Override
    protected void showVideo() {
        if (hasVideoAvailable()) {
            rewardedVideo.show();
        } else {
            // The ad unit id from the stale ad object is preferred. The network id is used
            // only when nothing was loaded.
            onAdError(rewardedVideo != null ? rewardedVideo._adUnitId : AD_NETWORK_ID, MoPubErrorCode.VIDEO_PLAYBACK_ERROR.toString());
            MoPubRewardedVideoManager.onRewardedVideoPlaybackError(CustomYouAppiRewardedVideo.class, AD_NETWORK_ID, MoPubErrorCode.VIDEO_PLAYBACK_ERROR);
        }
    }

    @Override
    protected String getSdkId() {
        return SDK_ID;
    }

    /**
     * Inner (non-static) class so its callbacks can reach the outer instance's base-class hooks.
     */
    private class YouAPPiRewardedVideoListener implements YARewardedVideoAd.RewardedVideoAdListener,
            CustomEventRewardedVideo.CustomEventRewardedVideoListener {

        @Override
        public void onRewarded(String adUnitId) {
            // The reward always has an empty label and the fixed amount -123, and the same values
            // go to both the base hook and the manager.
            onAdRewarded(adUnitId, "", -123);
            MoPubRewardedVideoManager.onRewardedVideoCompleted(CustomYouAppiRewardedVideo.class, AD_NETWORK_ID, MoPubReward.success("", -123));
        }

        @Override
        public void onCardShow(String adUnitId) {
        }

        @Override
        public void onCardClose(String adUnitId) {
        }

        @Override
        public void onAdClick(String adUnitId) {
            onAdClicked(adUnitId);
            MoPubRewardedVideoManager.onRewardedVideoClicked(CustomYouAppiRewardedVideo.class, AD_NETWORK_ID);
        }

        @Override
        public void onAdLeftApplication(String adUnitId) {
        }

        /**
         * Video start, not onAdStarted, is what marks the ad as showing and started.
         */
        @Override
        public void onVideoStart(String adUnitId) {
            onAdShowing(adUnitId);
            MoPubRewardedVideoManager.onRewardedVideoStarted(CustomYouAppiRewardedVideo.class, AD_NETWORK_ID);
        }

        @Override
        public void onVideoEnd(String adUnitId) {
        }

        @Override
        public void onVideoSkipped(String adUnitId, int skipTime) {
        }

        @Override
        public void onShowFailure(String adUnitId, YAErrorCode yaErrorCode, Exception e) {
            Log.e(TAG, "Failed showing YouAppi Rewarded video ad for ad unit id: " + adUnitId + ". Reason: " + yaErrorCode, e);
            onAdError(adUnitId, MoPubErrorCode.INTERNAL_ERROR.toString());
            // Every show failure becomes INTERNAL_ERROR, whatever the YouAppi code; only load
            // failures go through toMoPubErrorCode.
            MoPubRewardedVideoManager.onRewardedVideoPlaybackError(CustomYouAppiRewardedVideo.class, AD_NETWORK_ID, MoPubErrorCode.INTERNAL_ERROR);

        }

        @Override
        public void onAdStarted(String adUnitId) {
        }

        @Override
        public void onLoadSuccess(String adUnitId) {
            Log.i(TAG, "YouAppi Rewarded video ad was loaded and cached successfully for ad unit id: " + adUnitId);
            onAdReady(adUnitId);
            MoPubRewardedVideoManager.onRewardedVideoLoadSuccess(CustomYouAppiRewardedVideo.class, AD_NETWORK_ID);
        }

        @Override
        public void onLoadFailure(String adUnitId, YAErrorCode yaErrorCode, Exception e) {
            Log.e(TAG, "Failed loading YouAppi Rewarded video ad for ad unit id: " + adUnitId + ". Reason: " + yaErrorCode, e);
            onAdUnavailable(adUnitId);
            MoPubRewardedVideoManager.onRewardedVideoLoadFailure(CustomYouAppiRewardedVideo.class, AD_NETWORK_ID, YouAppiMoPubUtils.toMoPubErrorCode(yaErrorCode));
        }

        /**
         * The end of the ad is reported to MoPub as the video being closed; onCardClose does
         * nothing.
         */
        @Override
        public void onAdEnded(String adUnitId) {
            Log.i(TAG, "onAdEnded. Ad unit id: " + adUnitId);
            onAdComplete(adUnitId);
            MoPubRewardedVideoManager.onRewardedVideoClosed(CustomYouAppiRewardedVideo.class, AD_NETWORK_ID);
        }
    }
}
