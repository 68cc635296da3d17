/*
 * Connects display.io interstitials to MoPub's custom event interface and also reports each step
 * to the Enhance tracking hooks (onAdLoading, onAdReady, onAdError and the rest). loadInterstitial
 * checks the extras and registers an init callback with the shared CustomDisplayioShared
 * dispatcher under the placement id. It then either starts SDK init or, if the SDK is already
 * initialized, calls fetchAd directly. fetchAd requests an ad, loads it through the returned
 * provider and keeps it in loadedAd for showInterstitial, whose show events go to both the hooks
 * and the MoPub listener. loadInterstitial must run first, because every later callback reads
 * mPlacementId and mInterstitialListener.
 */
package com.mopub.mobileads.enhance;

import android.content.Context;

import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.enhance.core.EnhanceCustomEventInterstitial;

import io.display.sdk.AdProvider;
import io.display.sdk.AdRequest;
import io.display.sdk.Controller;
import io.display.sdk.Placement;
import io.display.sdk.ads.Ad;
import io.display.sdk.exceptions.DioSdkException;
import io.display.sdk.listeners.AdEventListener;
import io.display.sdk.listeners.AdLoadListener;
import io.display.sdk.listeners.AdRequestListener;
import io.display.sdk.listeners.SdkInitListener;

import java.util.Map;

public class CustomDisplayioInterstitial extends EnhanceCustomEventInterstitial {

    /**
     * Identifier that getSdkId returns for this network.
     */
    public static String SDK_ID = "displayio";

    /**
     * Read from the server extras in loadInterstitial and kept for the life of the adapter
     * instance.
     */
    private String mAppId;
    /**
     * Keys this instance's entry in the shared init dispatcher and is passed to every tracking
     * hook call.
     */
    private String mPlacementId;

    /**
     * Assigned at the start of loadInterstitial, so each failure path and each later asynchronous
     * callback reports to the same MoPub listener.
     */
    private CustomEventInterstitial.CustomEventInterstitialListener mInterstitialListener;
    /**
     * Holds the ad from onLoaded until it is closed or completed; showInterstitial does nothing
     * while this is null.
     */
    private Ad loadedAd;

    @Override
    protected String getSdkId() {
        return SDK_ID;
    }

    @Override
    protected void loadInterstitial(Context context,
                                    CustomEventInterstitial.CustomEventInterstitialListener customEventInterstitialListener,
                                    Map<String, Object> localExtras,
                                    Map<String, String> serverExtras) {
        // Stored before any check so that even the invalid-extras branch has a listener to fail.
        mInterstitialListener = customEventInterstitialListener;
        // When the network is disabled, onAdNetworkDisabled handles the request and no SDK call is
        // made.
        if (isAdNetworkEnabled(localExtras, serverExtras)) {
            if (extrasAreValid(serverExtras)) {
                mAppId = serverExtras.get(CustomDisplayioShared.KEY_APP_ID);
                mPlacementId = serverExtras.get(CustomDisplayioShared.KEY_PLACEMENT_ID);
                // The shared dispatcher invokes this callback when SDK init finishes: success goes
                // on to fetchAd, and failure is reported as a configuration error.
                SdkInitListener eventListener = new SdkInitListener() {
                    @Override
                    public void onInit() {
                        fetchAd();
                    }

                    @Override
                    public void onInitError(String code) {
                        onAdError(mPlacementId, code);
                        mInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
                    }
                };
                // Any exception here fails the request, so MoPub does not wait for it.
                try {
                    Controller sdkController = Controller.getInstance();
                    // Registration and dispatch are both posted to the main looper, so this
                    // registration runs before any init event that is queued after it.
                    CustomDisplayioShared.getSdkEventListener().registerAdEventListener(mPlacementId, eventListener);
                    // The shared dispatcher is installed only when no init listener is set yet, so
                    // one set earlier is not replaced.
                    if (sdkController.getSdkInitListener() == null) {
                        sdkController.setSdkInitListener(CustomDisplayioShared.getSdkEventListener());
                    }
                    // When the SDK is already initialized, the ad is fetched immediately instead
                    // of waiting for an init callback.
                    if (!sdkController.isInitialized()) {
                        sdkController.init(context, mAppId);
                    } else {
                        fetchAd();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    onAdError(mPlacementId, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR.toString());
                    mInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
                }

            } else {
                mInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            }
        } else {
            onAdNetworkDisabled(customEventInterstitialListener);
        }
    }

    /**
     * Loads in two asynchronous stages, requestAd followed by onAdReceived and then loadAd
     * followed by onLoaded; no-ads and failed-to-load become NETWORK_NO_FILL, while an SDK
     * exception or an unknown placement becomes ADAPTER_CONFIGURATION_ERROR.
     */
    private void fetchAd() {
        onAdLoading(mPlacementId);
        try {
            Placement adPlacement = Controller.getInstance().getPlacement(mPlacementId);
            // A null placement means the SDK does not know the id, so the request fails.
            if (adPlacement != null) {
                final AdRequest adRequest = adPlacement.newAdRequest();
                adRequest.setAdRequestListener(new AdRequestListener() {
                    @Override
                    public void onAdReceived(AdProvider adProvider) {
                        adProvider.setAdLoadListener(new AdLoadListener() {
                            @Override
                            public void onLoaded(Ad ad) {
                                // Stored before MoPub hears that the ad loaded, so a show request
                                // made right after onInterstitialLoaded finds it.
                                loadedAd = ad;
                                onAdReady(mPlacementId);
                                mInterstitialListener.onInterstitialLoaded();
                                loadedAd.setEventListener(new AdEventListener() {
                                    @Override
                                    public void onShown(Ad ad) {
                                        onAdShowing(mPlacementId);
                                        mInterstitialListener.onInterstitialShown();
                                    }

                                    @Override
                                    public void onFailedToShow(Ad ad) {
                                        // A failure to show is tracked as an error but reported to
                                        // MoPub as a dismissal.
                                        onAdError(mPlacementId, "failed_to_show");
                                        mInterstitialListener.onInterstitialDismissed();
                                    }

                                    @Override
                                    public void onClicked(Ad ad) {
                                        onAdClicked(mPlacementId);
                                        mInterstitialListener.onInterstitialClicked();
                                    }

                                    @Override
                                    public void onClosed(Ad ad) {
                                        onAdComplete(mPlacementId);
                                        // Clearing the ad makes later show calls a no-op until a
                                        // new load succeeds; onAdCompleted below does the same.
                                        loadedAd = null;
                                        mInterstitialListener.onInterstitialDismissed();
                                    }

                                    @Override
                                    public void onAdCompleted(Ad ad) {
                                        onAdComplete(mPlacementId);
                                        loadedAd = null;
                                        mInterstitialListener.onInterstitialDismissed();
                                    }
                                });
                            }

                            @Override
                            public void onFailedToLoad() {
                                onAdUnavailable(mPlacementId);
                                mInterstitialListener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
                            }
                        });

                        // This runs inside the request callback after the outer try has returned,
                        // so loadAd's exception needs its own handler here.
                        try {
                            adProvider.loadAd();
                        } catch (DioSdkException ex) {
                            onAdError(mPlacementId, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR.toString());
                            mInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
                        }
                    }

                    @Override
                    public void onNoAds() {
                        onAdUnavailable(mPlacementId);
                        mInterstitialListener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
                    }
                });
                adRequest.requestAd();
            } else {
                onAdError(mPlacementId, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR.toString());
                mInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            }
        } catch (DioSdkException ex) {
            onAdError(mPlacementId, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR.toString());
            mInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            ex.printStackTrace();
        }
    }

    private boolean checkPlacement(String placementId) {
        // True only when a placement id has been set and it equals the given one.
        return mPlacementId != null && mPlacementId.equals(placementId);
    }

    @Override
    protected void showInterstitial() {
        try {
            if (loadedAd != null) {
                // Shows with the context the SDK holds; any exception is printed and swallowed,
                // and MoPub is not told.
                loadedAd.showAd(Controller.getInstance().getContext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onInvalidate() {
        // Removal is keyed by placement id, so it clears whatever callback is currently registered
        // for that id.
        CustomDisplayioShared.getSdkEventListener().removeAdEventListener(mPlacementId);
    }

    private boolean extrasAreValid(final Map<String, String> serverExtras) {
        // Both keys must be present, but their values are not checked, so a key mapped to null
        // passes.
        return serverExtras != null
                && serverExtras.containsKey(CustomDisplayioShared.KEY_APP_ID)
                && serverExtras.containsKey(CustomDisplayioShared.KEY_PLACEMENT_ID);
    }
}
