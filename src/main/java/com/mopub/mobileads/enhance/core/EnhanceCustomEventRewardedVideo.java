/*
 * Gives rewarded video adapters the same extras switch and log line format as the interstitial
 * base by calling its static helpers. Rewarded video gets no listener parameter, so a disabled
 * network is reported through the static MoPubRewardedVideoManager instead, tagged with the
 * subclass's class and ad network id. The reward gets its own log line with label and amount.
 */
package com.mopub.mobileads.enhance.core;

import android.util.Log;

import com.mopub.mobileads.CustomEventRewardedVideo;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoManager;

import java.util.Map;

/**
 * Base of the Enhance rewarded video adapters; the same network switch and ad-event log lines as
 * {@link EnhanceCustomEventInterstitial}, plus the reward.
 */
public abstract class EnhanceCustomEventRewardedVideo extends CustomEventRewardedVideo {
    protected final String TAG = getClass().getSimpleName();

    protected abstract String getSdkId();

    protected boolean isAdNetworkEnabled(Map<String, Object> localExtras, Map<String, String> serverExtras) {
        return EnhanceCustomEventInterstitial.isAdNetworkEnabled(getSdkId(), localExtras, serverExtras);
    }

    protected void onAdNetworkDisabled() {
        logDebug(getSdkId() + " is disabled");
        // The same NETWORK_NO_FILL code the interstitial base uses; getClass() and
        // getAdNetworkId() tell the manager's listener which adapter failed.
        MoPubRewardedVideoManager.onRewardedVideoLoadFailure(getClass(), getAdNetworkId(), MoPubErrorCode.NETWORK_NO_FILL);
    }

    protected void onAdLoading(String placementId) {
        logAdEvent("loading", placementId, null);
    }

    protected void onAdReady(String placementId) {
        logAdEvent("ready", placementId, null);
    }

    protected void onAdShowing(String placementId) {
        logAdEvent("showing", placementId, null);
    }

    protected void onAdClicked(String placementId) {
        logAdEvent("clicked", placementId, null);
    }

    protected void onAdComplete(String placementId) {
        logAdEvent("complete", placementId, null);
    }

    protected void onAdUnavailable(String placementId) {
        logAdEvent("unavailable", placementId, null);
    }

    protected void onAdError(String placementId, String errorCode) {
        logAdEvent("error", placementId, errorCode);
    }

    protected void onAdRewarded(String placementId, String label, int amount) {
        // Label and amount go into the detail; label "" and amount -123 log as "(label '', amount
        // -123)". This hook only logs and does not report the reward to MoPub.
        logAdEvent("rewarded", placementId, "label '" + label + "', amount " + amount);
    }

    private void logAdEvent(String event, String placementId, String detail) {
        logDebug(EnhanceCustomEventInterstitial.adEventLine(getSdkId(), event, placementId, detail));
    }

    protected void logDebug(String message) {
        Log.d(TAG, message);
    }
}
