// Stand-in for the YouAppi SDK's ad: load, show, and the user's taps on the ad on screen.
package com.youappi.sdk.ads;

import com.youappi.sdk.YAErrorCode;

public abstract class YAAd<L extends YAAd.AdListener> {

    public interface AdListener {
        void onLoadSuccess(String adUnitId);

        void onLoadFailure(String adUnitId, YAErrorCode errorCode, Exception e);

        void onShowFailure(String adUnitId, YAErrorCode errorCode, Exception e);

        void onAdStarted(String adUnitId);

        void onAdEnded(String adUnitId);

        void onCardShow(String adUnitId);

        void onCardClose(String adUnitId);

        void onAdClick(String adUnitId);

        void onAdLeftApplication(String adUnitId);
    }

    public interface VideoAdListener extends AdListener {
        void onVideoStart(String adUnitId);

        void onVideoEnd(String adUnitId);

        void onVideoSkipped(String adUnitId, int skipTime);
    }

    private static YAAd<?> adOnScreen;

    public final String _adUnitId;
    protected L listener;
    private boolean available;

    YAAd(String adUnitId) {
        _adUnitId = adUnitId;
    }

    /** The ad that is showing now, or null. */
    public static YAAd<?> getAdOnScreen() {
        return adOnScreen;
    }

    public void load() {
        // Fill here needs only a non-empty ad unit id, with the callback at once; the real SDK
        // fetches ads over the network.
        available = _adUnitId != null && !_adUnitId.isEmpty();
        if (available) {
            listener.onLoadSuccess(_adUnitId);
        } else {
            listener.onLoadFailure(_adUnitId, YAErrorCode.NO_FILL, new Exception("no ad for ad unit " + _adUnitId));
        }
    }

    public boolean isAvailable() {
        return available;
    }

    public void show() {
        if (!available) {
            listener.onShowFailure(_adUnitId, YAErrorCode.AD_NOT_AVAILABLE, new Exception("no ad loaded"));
            return;
        }
        available = false;
        adOnScreen = this;
        listener.onAdStarted(_adUnitId);
        play();
        listener.onCardShow(_adUnitId);
    }

    /** What a video ad plays before its end card. */
    protected void play() {
    }

    /** The user taps the ad. */
    public void click() {
        listener.onAdClick(_adUnitId);
        listener.onAdLeftApplication(_adUnitId);
    }

    /** The user closes the ad. */
    public void close() {
        adOnScreen = null;
        listener.onCardClose(_adUnitId);
        listener.onAdEnded(_adUnitId);
    }
}
