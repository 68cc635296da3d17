// Stand-in for the YouAppi SDK's rewarded video ad: the reward comes when the video ends.
package com.youappi.sdk.ads;

public class YARewardedVideoAd extends YAAd<YARewardedVideoAd.RewardedVideoAdListener> {

    public interface RewardedVideoAdListener extends YAAd.VideoAdListener {
        void onRewarded(String adUnitId);
    }

    public YARewardedVideoAd(String adUnitId) {
        super(adUnitId);
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener adListener) {
        listener = adListener;
    }

    @Override
    protected void play() {
        listener.onVideoStart(_adUnitId);
        listener.onVideoEnd(_adUnitId);
        listener.onRewarded(_adUnitId);
    }
}
