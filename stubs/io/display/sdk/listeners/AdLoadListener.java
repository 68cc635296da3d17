// Stand-in for the display.io SDK's ad load listener.
package io.display.sdk.listeners;

import io.display.sdk.ads.Ad;

public interface AdLoadListener {
    void onLoaded(Ad ad);

    void onFailedToLoad();
}
