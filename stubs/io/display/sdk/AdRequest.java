// Stand-in for the display.io SDK's ad request: there is an ad for every non-empty placement id.
package io.display.sdk;

import io.display.sdk.listeners.AdRequestListener;

public class AdRequest {
    private final String placementId;
    private AdRequestListener adRequestListener;

    AdRequest(String placementId) {
        this.placementId = placementId;
    }

    public void setAdRequestListener(AdRequestListener adRequestListener) {
        this.adRequestListener = adRequestListener;
    }

    public void requestAd() {
        if (adRequestListener == null) {
            return;
        }
        // No network call here, unlike the real SDK.
        if (placementId == null || placementId.isEmpty()) {
            adRequestListener.onNoAds();
        } else {
            adRequestListener.onAdReceived(new AdProvider());
        }
    }
}
