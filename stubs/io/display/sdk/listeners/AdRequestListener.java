// Stand-in for the display.io SDK's ad request listener.
package io.display.sdk.listeners;

import io.display.sdk.AdProvider;

public interface AdRequestListener {
    void onAdReceived(AdProvider adProvider);

    void onNoAds();
}
