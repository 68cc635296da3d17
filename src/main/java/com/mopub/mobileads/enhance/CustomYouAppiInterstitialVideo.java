/*
 * Adapts a YouAppi interstitial video ad to MoPub's custom interstitial contract, reporting each
 * handled event first to the Enhance base-class hooks and then to the MoPub listener.
 * loadInterstitial stores the listener and checks that the network is enabled and that both
 * server-extra keys are present. It then initializes the SDK, and creates and loads the ad with
 * adListener attached. From then on, the SDK's callbacks drive the load, show, click and dismiss
 * reports. showInterstitial is meant to follow a successful load; if no ad is available it reports
 * EXPIRED. The listener, the ad object and adUnitId are fields shared by the load, show and
 * callback paths.
 */
package com.mopub.mobileads.enhance;

import android.content.Context;

import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.enhance.core.EnhanceCustomEventInterstitial;
import com.mopub.mobileads.enhance.vendor.youappi.YouAppiMoPubUtils;
import com.youappi.sdk.YAErrorCode;
import com.youappi.sdk.YouAPPi;
import com.youappi.sdk.ads.YAInterstitialVideoAd;

import java.util.Map;

public class CustomYouAppiInterstitialVideo extends EnhanceCustomEventInterstitial {

    /**
     * Server-extra keys. extrasAreValid requires both, but only the ad unit id is passed to the
     * SDK's ad factory here.
     */
    public static final String AD_UNIT_ID_KEY = "adUnitId";
    public static final String ACCESS_TOKEN_ID_KEY = "accessToken";
    /**
     * Not final; getSdkId returns whatever this holds.
     */
    public static String SDK_ID = "youappi";

    private YAInterstitialVideoAd interstitialVideo;
    private CustomEventInterstitialListener mInterstitialListener;
    private String adUnitId;
    private String accessToken;

    /**
     * One listener instance per adapter. Each callback that is handled does nothing until
     * loadInterstitial has stored a MoPub listener, and calls the base-class hook before notifying
     * MoPub.
     */
    private YAInterstitialVideoAd.InterstitialVideoAdListener adListener = new YAInterstitialVideoAd.InterstitialVideoAdListener() {
        @Override
        public void onVideoStart(String adUnitId) {

        }

        @Override
        public void onVideoEnd(String adUnitId) {

        }

        @Override
        public void onVideoSkipped(String adUnitId, int skipTime) {

        }

        @Override
        public void onLoadSuccess(String adUnitId) {
            if (mInterstitialListener != null) {
                onAdReady(adUnitId);
                mInterstitialListener.onInterstitialLoaded();
            }
        }

        @Override
        public void onLoadFailure(String adUnitId, YAErrorCode yaErrorCode, Exception e) {
            if (mInterstitialListener != null) {
                onAdUnavailable(adUnitId);
                // The YouAppi error code is translated through YouAppiMoPubUtils, so MoPub sees a
                // mapped reason rather than a generic one.
                mInterstitialListener.onInterstitialFailed(YouAppiMoPubUtils.toMoPubErrorCode(yaErrorCode));
            }
        }

        @Override
        public void onShowFailure(String adUnitId, YAErrorCode yaErrorCode, Exception e) {
            if (mInterstitialListener != null) {
                // Both reports below use INTERNAL_ERROR.
                onAdError(adUnitId, MoPubErrorCode.INTERNAL_ERROR.toString());
                mInterstitialListener.onInterstitialFailed(MoPubErrorCode.INTERNAL_ERROR);
            }
        }

        @Override
        public void onAdStarted(String adUnitId) {

        }

        // The end of the ad is what MoPub sees as dismissal; onCardClose is ignored.
        @Override
        public void onAdEnded(String adUnitId) {
            if (mInterstitialListener != null) {
                onAdComplete(adUnitId);
                mInterstitialListener.onInterstitialDismissed();
            }
        }

        // Showing is reported when the card appears, not when the video starts.
        @Override
        public void onCardShow(String adUnitId) {
            if (mInterstitialListener != null) {
                onAdShowing(adUnitId);
                mInterstitialListener.onInterstitialShown();
            }
        }

        @Override
        public void onCardClose(String adUnitId) {

        }

        @Override
        public void onAdClick(String adUnitId) {
            if (mInterstitialListener != null) {
                onAdClicked(adUnitId);
                mInterstitialListener.onInterstitialClicked();
            }
        }

        @Override
        public void onAdLeftApplication(String adUnitId) {

        }
    };

    @Override
    protected void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {

        // Stored before any check so that the failure paths below, the SDK callbacks and
        // showInterstitial can all report through it.
        mInterstitialListener = customEventInterstitialListener;

        if(!isAdNetworkEnabled(localExtras, serverExtras)) {
            onAdNetworkDisabled(customEventInterstitialListener);
            return;
        }

        // Presence is checked with containsKey only, so a key mapped to an empty string still
        // passes.
        if (extrasAreValid(serverExtras)) {
            adUnitId = serverExtras.get(AD_UNIT_ID_KEY);
            accessToken = serverExtras.get(ACCESS_TOKEN_ID_KEY);

            // The application context is passed rather than the caller's context. A false result
            // means the SDK could not be initialized from these extras.
            if (YouAppiMoPubUtils.initSdk(TAG, context.getApplicationContext(), serverExtras)) {
                try {
                    onAdLoading(adUnitId);
                    interstitialVideo = YouAPPi.getInstance().interstitialVideoAd(adUnitId);
                    interstitialVideo.setInterstitialVideoAdListener(adListener);
                    interstitialVideo.load();

                } catch (NoClassDefFoundError e) {
                    onAdUnavailable(adUnitId);
                    mInterstitialListener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
                }
            } else {
                onAdError(adUnitId, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR.toString());
                mInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            }
        } else {
            // adUnitId has not been set by this call here, so it holds null or a value from an
            // earlier load.
            onAdError(adUnitId, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR.toString());
            mInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    protected void showInterstitial() {
        // A null ad means no load was started; isAvailable covers an ad that was loaded and is no
        // longer usable.
        if (interstitialVideo != null && interstitialVideo.isAvailable()) {
            interstitialVideo.show();
        } else {
            onAdError(adUnitId, MoPubErrorCode.EXPIRED.toString());
            mInterstitialListener.onInterstitialFailed(MoPubErrorCode.EXPIRED);
        }
    }

    @Override
    protected void onInvalidate() {
        logDebug("onInvalidate");
    }

    private boolean extrasAreValid(Map<String, String> serverExtras) {
        return serverExtras.containsKey(AD_UNIT_ID_KEY) && serverExtras.containsKey(ACCESS_TOKEN_ID_KEY);
    }

    @Override
    protected String getSdkId() {
        return SDK_ID;

    }
}
