// Stand-in for the YouAppi SDK's entry point: init with an access token, then the ad factories.
package com.youappi.sdk;

import android.content.Context;

import com.youappi.sdk.ads.YAInterstitialAd;
import com.youappi.sdk.ads.YAInterstitialVideoAd;
import com.youappi.sdk.ads.YARewardedVideoAd;

public class YouAPPi {
    private static YouAPPi instance;

    private YouAPPi() {
    }

    public static void init(Context context, String accessToken) {
        instance = new YouAPPi();
    }

    public static YouAPPi getInstance() {
        if (instance == null) {
            throw new IllegalStateException("YouAPPi.init was not called");
        }
        return instance;
    }

    public YAInterstitialAd interstitialAd(String adUnitId) {
        return new YAInterstitialAd(adUnitId);
    }

    public YAInterstitialVideoAd interstitialVideoAd(String adUnitId) {
        return new YAInterstitialVideoAd(adUnitId);
    }

    public YARewardedVideoAd rewardedVideoAd(String adUnitId) {
        return new YARewardedVideoAd(adUnitId);
    }
}
