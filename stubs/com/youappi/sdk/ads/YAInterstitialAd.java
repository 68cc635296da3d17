// Stand-in for the YouAppi SDK's interstitial ad.
package com.youappi.sdk.ads;

public class YAInterstitialAd extends YAAd<YAInterstitialAd.InterstitialAdListener> {

    public interface InterstitialAdListener extends YAAd.AdListener {
    }

    public YAInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public void setInterstitialAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }
}
