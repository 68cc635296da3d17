/*
 * Gives interstitial adapters a per-network on/off switch read from the MoPub extras and one
 * uniform debug log line per ad event, all keyed by the subclass's getSdkId. A subclass's load can
 * ask isAdNetworkEnabled and, on false, call onAdNetworkDisabled, which logs and fails the
 * request; the onAd* hooks only log. The static isAdNetworkEnabled and adEventLine are reused by
 * the rewarded video base, so both kinds switch on the same keys and log the same text.
 */
package com.mopub.mobileads.enhance.core;

import android.util.Log;

import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Map;

/**
 * Base of the Enhance interstitial adapters: the per-network switch and one debug log line for
 * each ad event.
 */
public abstract class EnhanceCustomEventInterstitial extends CustomEventInterstitial {
    /**
     * Taken from the concrete subclass, so each adapter logs under its own simple class name.
     */
    protected final String TAG = getClass().getSimpleName();

    protected abstract String getSdkId();

    /**
     * A network is disabled when the local or the server extras map "<sdkId>_enabled" to false,
     * as a Boolean or as the text "false".
     */
    protected boolean isAdNetworkEnabled(Map<String, Object> localExtras, Map<String, String> serverExtras) {
        return isAdNetworkEnabled(getSdkId(), localExtras, serverExtras);
    }

    static boolean isAdNetworkEnabled(String sdkId, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        // Both maps must allow it: "false" in either one disables the network.
        return isEnabled(sdkId, localExtras) && isEnabled(sdkId, serverExtras);
    }

    private static boolean isEnabled(String sdkId, Map<String, ?> extras) {
        // A null map or a missing key counts as enabled, since String.valueOf(null) gives "null";
        // Boolean.FALSE and the text "false" both become "false". The match is case-sensitive, so
        // "False" leaves the network enabled.
        return extras == null || !"false".equals(String.valueOf(extras.get(sdkId + "_enabled")));
    }

    protected void onAdNetworkDisabled(CustomEventInterstitialListener customEventInterstitialListener) {
        logDebug(getSdkId() + " is disabled");
        // Reported as no fill rather than as a configuration error.
        customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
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

    private void logAdEvent(String event, String placementId, String detail) {
        logDebug(adEventLine(getSdkId(), event, placementId, detail));
    }

    static String adEventLine(String sdkId, String event, String placementId, String detail) {
        // Example: ("youappi", "rewarded", "r1", "label '', amount -123") gives "youappi ad
        // rewarded: r1 (label '', amount -123)"; a null detail adds nothing, and a null placement
        // id prints as "null".
        return sdkId + " ad " + event + ": " + placementId + (detail == null ? "" : " (" + detail + ")");
    }

    protected void logDebug(String message) {
        Log.d(TAG, message);
    }
}
