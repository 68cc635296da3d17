/*
 * Records every call the adapters make on the host as one short text line in events, so a test
 * compares a whole callback sequence with one assertEquals. One instance serves as the
 * interstitial listener and as the rewarded video manager's listener; error codes and rewards
 * become part of the line. A subclass can override record to see each event as it comes.
 */
package com.mopub.mobileads.enhance;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the host's listeners: records each MoPub callback as one short line.
 */
public class Recorder implements CustomEventInterstitial.CustomEventInterstitialListener, MoPubRewardedVideoManager.Listener {
    /**
     * Kept in arrival order and never cleared, so a recorder reused across several loads keeps all
     * their events.
     */
    public final List<String> events = new ArrayList<>();

    protected void record(String event) {
        events.add(event);
    }

    /** Extras from key, value pairs. */
    public static Map<String, String> extras(String... keysAndValues) {
        Map<String, String> extras = new HashMap<>();
        // Keys and values alternate: extras("a", "1", "b", "2") gives {a=1, b=2}. An odd count
        // throws ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its last
        // value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            extras.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return extras;
    }

    @Override
    public void onInterstitialLoaded() {
        record("loaded");
    }

    @Override
    public void onInterstitialFailed(MoPubErrorCode errorCode) {
        record("failed " + errorCode);
    }

    @Override
    public void onInterstitialShown() {
        record("shown");
    }

    @Override
    public void onInterstitialClicked() {
        record("clicked");
    }

    @Override
    public void onInterstitialDismissed() {
        record("dismissed");
    }

    @Override
    public void onRewardedVideoLoadSuccess(Class<?> customEventClass, String adNetworkId) {
        record("load success");
    }

    @Override
    public void onRewardedVideoLoadFailure(Class<?> customEventClass, String adNetworkId, MoPubErrorCode errorCode) {
        record("load failure " + errorCode);
    }

    @Override
    public void onRewardedVideoStarted(Class<?> customEventClass, String adNetworkId) {
        record("started");
    }

    @Override
    public void onRewardedVideoPlaybackError(Class<?> customEventClass, String adNetworkId, MoPubErrorCode errorCode) {
        record("playback error " + errorCode);
    }

    @Override
    public void onRewardedVideoClicked(Class<?> customEventClass, String adNetworkId) {
        // Same text as the interstitial click, so a mixed list does not show which kind was
        // clicked.
        record("clicked");
    }

    @Override
    public void onRewardedVideoClosed(Class<?> customEventClass, String adNetworkId) {
        record("closed");
    }

    @Override
    public void onRewardedVideoCompleted(Class<?> customEventClass, String adNetworkId, MoPubReward reward) {
        // Label "" and amount -123 give "completed '' -123"; a null reward throws
        // NullPointerException here.
        record("completed '" + reward.getLabel() + "' " + reward.getAmount());
    }
}
