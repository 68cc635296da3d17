// Stand-in for the display.io SDK's ad event listener.
package io.display.sdk.listeners;

import io.display.sdk.ads.Ad;

public interface AdEventListener {
    void onShown(Ad ad);

    void onFailedToShow(Ad ad);

    void onClicked(Ad ad);

    void onClosed(Ad ad);

    void onAdCompleted(Ad ad);
}
