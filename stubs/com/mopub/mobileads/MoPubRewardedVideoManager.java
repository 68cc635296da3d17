// Stand-in for the MoPub SDK's MoPubRewardedVideoManager: passes each rewarded video event that an
// adapter reports on to the one listener that the host sets.
package com.mopub.mobileads;

import com.mopub.common.MoPubReward;

public class MoPubRewardedVideoManager {

    public interface Listener {
        void onRewardedVideoLoadSuccess(Class<?> customEventClass, String adNetworkId);

        void onRewardedVideoLoadFailure(Class<?> customEventClass, String adNetworkId, MoPubErrorCode errorCode);

        void onRewardedVideoStarted(Class<?> customEventClass, String adNetworkId);

        void onRewardedVideoPlaybackError(Class<?> customEventClass, String adNetworkId, MoPubErrorCode errorCode);

        void onRewardedVideoClicked(Class<?> customEventClass, String adNetworkId);

        void onRewardedVideoClosed(Class<?> customEventClass, String adNetworkId);

        void onRewardedVideoCompleted(Class<?> customEventClass, String adNetworkId, MoPubReward reward);
    }

    /**
     * Events go straight to this one listener, or are dropped when none is set. MoPub's manager
     * routes them to ad units first.
     */
    private static Listener listener;

    public static void setListener(Listener hostListener) {
        listener = hostListener;
    }

    public static void onRewardedVideoLoadSuccess(Class<?> customEventClass, String adNetworkId) {
        if (listener != null) {
            listener.onRewardedVideoLoadSuccess(customEventClass, adNetworkId);
        }
    }

    public static void onRewardedVideoLoadFailure(Class<?> customEventClass, String adNetworkId, MoPubErrorCode errorCode) {
        if (listener != null) {
            listener.onRewardedVideoLoadFailure(customEventClass, adNetworkId, errorCode);
        }
    }

    public static void onRewardedVideoStarted(Class<?> customEventClass, String adNetworkId) {
        if (listener != null) {
            listener.onRewardedVideoStarted(customEventClass, adNetworkId);
        }
    }

    public static void onRewardedVideoPlaybackError(Class<?> customEventClass, String adNetworkId, MoPubErrorCode errorCode) {
        if (listener != null) {
            listener.onRewardedVideoPlaybackError(customEventClass, adNetworkId, errorCode);
        }
    }

    public static void onRewardedVideoClicked(Class<?> customEventClass, String adNetworkId) {
        if (listener != null) {
            listener.onRewardedVideoClicked(customEventClass, adNetworkId);
        }
    }

    public static void onRewardedVideoClosed(Class<?> customEventClass, String adNetworkId) {
        if (listener != null) {
            listener.onRewardedVideoClosed(customEventClass, adNetworkId);
        }
    }

    public static void onRewardedVideoCompleted(Class<?> customEventClass, String adNetworkId, MoPubReward reward) {
        if (listener != null) {
            listener.onRewardedVideoCompleted(customEventClass, adNetworkId, reward);
        }
    }
}
