// Stand-in for the display.io SDK's ad provider, which loads the ad a request received.
package io.display.sdk;

import io.display.sdk.ads.Ad;
import io.display.sdk.exceptions.DioSdkException;
import io.display.sdk.listeners.AdLoadListener;

public class AdProvider {
    private AdLoadListener adLoadListener;

    public void setAdLoadListener(AdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    public void loadAd() throws DioSdkException {
        if (adLoadListener != null) {
            adLoadListener.onLoaded(new Ad());
        }
    }
}
