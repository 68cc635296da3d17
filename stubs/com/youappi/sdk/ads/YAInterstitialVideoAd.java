// Stand-in for the YouAppi SDK's interstitial video ad.
package com.youappi.sdk.ads;

public class YAInterstitialVideoAd extends YAAd<YAInterstitialVideoAd.InterstitialVideoAdListener> {

    public interface InterstitialVideoAdListener extends YAAd.VideoAdListener {
    }

    public YAInterstitialVideoAd(String adUnitId) {
        super(adUnitId);
    }

    public void setInterstitialVideoAdListener(InterstitialVideoAdListener adListener) {
        listener = adListener;
    }

    /**
     * Reports the video's start and end at once, with no video played in between.
     */
    @Override
    protected void play() {
        listener.onVideoStart(_adUnitId);
        listener.onVideoEnd(_adUnitId);
    }
}
