/*
 * Connects YouAppi interstitials to MoPub's custom event interface. loadInterstitial checks that
 * the network is enabled and that the extras are valid, initializes the SDK through
 * YouAppiMoPubUtils.initSdk, then creates a YAInterstitialAd and loads it with the shared
 * adListener. adListener forwards SDK events to the Enhance tracking hooks and to the MoPub
 * listener that loadInterstitial stored. showInterstitial shows the ad only if the SDK reports it
 * available, and otherwise reports EXPIRED.
 */
package com.mopub.mobileads.enhance;

import android.content.Context;

import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.enhance.core.EnhanceCustomEventInterstitial;
import com.mopub.mobileads.enhance.vendor.youappi.YouAppiMoPubUtils;
import com.youappi.sdk.YAErrorCode;
import com.youappi.sdk.YouAPPi;
import com.youappi.sdk.ads.YAInterstitialAd;

import java.util.Map;

public class CustomYouAppiInterstitialAd extends EnhanceCustomEventInterstitial {
    /**
     * Server extras key for the access token; it must be present, together with AD_UNIT_ID_KEY,
     * for a load to start.
     */
    public static final String ACCESS_TOKEN_ID_KEY = "accessToken";
    public static final String AD_UNIT_ID_KEY = "adUnitId";

    public static String SDK_ID = "youappi";

    private CustomEventInterstitial.CustomEventInterstitialListener mInterstitialListener;

    private String adUnitId;
    private String accessToken;

    private YAInterstitialAd interstitialAd;

    /**
     * One listener instance serves every load. Each forwarding callback checks
     * mInterstitialListener first, so events are ignored until loadInterstitial has stored a
     * listener. Shown is reported on onCardShow and dismissal on onAdEnded, while onAdStarted,
     * onCardClose and onAdLeftApplication do nothing.
     */
    private YAInterstitialAd.InterstitialAdListener adListener = new YAInterstitialAd.InterstitialAdListener() {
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
                // YouAppiMoPubUtils maps the SDK error code to a MoPub error code.
                mInterstitialListener.onInterstitialFailed(YouAppiMoPubUtils.toMoPubErrorCode(yaErrorCode));
            }
        }

        @Override
        public void onShowFailure(String adUnitId, YAErrorCode yaErrorCode, Exception e) {
            if (mInterstitialListener != null) {
                // Show failures always report INTERNAL_ERROR.
                onAdError(adUnitId, MoPubErrorCode.INTERNAL_ERROR.toString());
                mInterstitialListener.onInterstitialFailed(MoPubErrorCode.INTERNAL_ERROR);
            }
        }

        @Override
        public void onAdStarted(String adUnitId) {

        }

        @Override
        public void onAdEnded(String adUnitId) {
            if (mInterstitialListener != null) {
                onAdComplete(adUnitId);
                mInterstitialListener.onInterstitialDismissed();
            }
        }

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
    protected void loadInterstitial(final Context context, final CustomEventInterstitial.CustomEventInterstitialListener customEventInterstitialListener, final Map<String, Object> localExtras, final Map<String, String> serverExtras) {
        mInterstitialListener = customEventInterstitialListener;

        if (isAdNetworkEnabled(localExtras, serverExtras)) {
            if (!extrasAreValid(serverExtras)) {
                // adUnitId has not yet been read from these extras, so it holds the previous
                // load's value or null.
                onAdError(adUnitId, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR.toString());
                mInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            } else {
                adUnitId = serverExtras.get(AD_UNIT_ID_KEY);
                accessToken = serverExtras.get(ACCESS_TOKEN_ID_KEY);
                // initSdk gets the application context and the full extras; a false result fails
                // the request as a configuration error.
                if (YouAppiMoPubUtils.initSdk(TAG, context.getApplicationContext(), serverExtras)) {
                    try {
                        onAdLoading(adUnitId);
                        // The ad object is replaced on every load, and the same adListener is
                        // attached again.
                        interstitialAd = YouAPPi.getInstance().interstitialAd(adUnitId);
                        interstitialAd.setInterstitialAdListener(adListener);
                        interstitialAd.load();

                    } catch (NoClassDefFoundError e) {
                        onAdUnavailable(adUnitId);
                        mInterstitialListener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
                    }
                } else {
                    onAdError(adUnitId, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR.toString());
                    mInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
                }
            }
        } else {
            onAdNetworkDisabled(customEventInterstitialListener);
        }
    }

    @Override
    protected void showInterstitial() {


        // Shows only when an ad exists and the SDK still reports it available; otherwise the
        // request fails with EXPIRED.
        if (interstitialAd != null && interstitialAd.isAvailable()) {
            interstitialAd.show();

        } else {
            onAdError(adUnitId, MoPubErrorCode.EXPIRED.toString());
            mInterstitialListener.onInterstitialFailed(MoPubErrorCode.EXPIRED);
        }
    }

    @Override
    protected void onInvalidate() {
        // Only logs; interstitialAd and its listener are left in place.
        logDebug("onInvalidate");

    }

    private boolean extrasAreValid(final Map<String, String> serverExtras) {
        // Requires both keys to be present; their values are not checked.
        return serverExtras.containsKey(AD_UNIT_ID_KEY) && serverExtras.containsKey(ACCESS_TOKEN_ID_KEY);
    }

    @Override
    protected String getSdkId() {
        return SDK_ID;
    }
}
