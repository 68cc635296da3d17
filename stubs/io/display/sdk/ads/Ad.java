// Stand-in for the display.io SDK's ad: shown, then the user's taps on the ad on screen.
package io.display.sdk.ads;

import android.content.Context;

import io.display.sdk.listeners.AdEventListener;

public class Ad {
    private static Ad adOnScreen;

    private AdEventListener eventListener;

    /** The ad that is showing now, or null. */
    public static Ad getAdOnScreen() {
        return adOnScreen;
    }

    public void setEventListener(AdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void showAd(Context context) {
        if (adOnScreen == this) {
            if (eventListener != null) {
                eventListener.onFailedToShow(this);
            }
            return;
        }
        adOnScreen = this;
        if (eventListener != null) {
            eventListener.onShown(this);
        }
    }

    /** The user taps the ad. */
    public void click() {
        if (eventListener != null) {
            eventListener.onClicked(this);
        }
    }

    /** The user closes the ad. */
    public void close() {
        adOnScreen = null;
        if (eventListener != null) {
            eventListener.onClosed(this);
        }
    }
}
