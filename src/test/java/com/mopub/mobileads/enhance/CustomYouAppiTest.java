/*
 * Checks the three YouAppi adapters; their callbacks arrive without any looper run, so load, show
 * and tap follow each other directly. The recorder is both the interstitial listener passed to
 * each load and the rewarded video manager's static listener, so one ordered list holds the
 * answers of every adapter in a test. Some tests also read the adapters' debug log through
 * Robolectric's ShadowLog to check the ad event lines written by the base classes; the others
 * cover the enable switch, missing extras, an empty token, failed loads and the error code
 * mapping.
 */
package com.mopub.mobileads.enhance;

import static com.mopub.mobileads.enhance.Recorder.extras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.enhance.vendor.youappi.YouAppiMoPubUtils;
import com.youappi.sdk.YAErrorCode;
import com.youappi.sdk.ads.YAAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CustomYouAppiTest {
    /**
     * No "youappi_enabled" key, so the network counts as enabled.
     */
    private static final Map<String, Object> NO_LOCAL_EXTRAS = new HashMap<>();
    private static final List<String> SHOWN_AND_TAPPED = Arrays.asList("loaded", "shown", "clicked", "dismissed");

    private Activity activity;
    private Recorder recorder;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        recorder = new Recorder();
        // Without this the rewarded video adapter's reports would be dropped, as the manager
        // forwards only to a set listener.
        MoPubRewardedVideoManager.setListener(recorder);
    }

    private static void clickAndClose() {
        YAAd.getAdOnScreen().click();
        YAAd.getAdOnScreen().close();
    }

    /** The adapter's debug log lines, where its base class reports each ad event. */
    private static List<String> logLines(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only DEBUG entries, where the base classes' logDebug writes; an init error is logged
            // at ERROR and left out.
            if (item.type == Log.DEBUG) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    @Test
    public void interstitialAdLoadsShowsAndReportsEachAdEvent() {
        CustomYouAppiInterstitialAd adapter = new CustomYouAppiInterstitialAd();
        adapter.loadInterstitial(activity, recorder, NO_LOCAL_EXTRAS, extras("adUnitId", "u1", "accessToken", "t"));
        adapter.showInterstitial();
        clickAndClose();
        assertEquals(SHOWN_AND_TAPPED, recorder.events);
        // The tag is the adapter's simple class name and the sdk id is "youappi".
        assertEquals(Arrays.asList("youappi ad loading: u1", "youappi ad ready: u1", "youappi ad showing: u1",
                "youappi ad clicked: u1", "youappi ad complete: u1"), logLines("CustomYouAppiInterstitialAd"));
    }

    @Test
    public void interstitialVideoLoadsAndShows() {
        CustomYouAppiInterstitialVideo adapter = new CustomYouAppiInterstitialVideo();
        adapter.loadInterstitial(activity, recorder, NO_LOCAL_EXTRAS, extras("adUnitId", "v1", "accessToken", "t"));
        adapter.showInterstitial();
        clickAndClose();
        assertEquals(SHOWN_AND_TAPPED, recorder.events);
    }

    @Test
    public void rewardedVideoLoadsShowsAndRewards() throws Exception {
        CustomYouAppiRewardedVideo adapter = new CustomYouAppiRewardedVideo();
        Map<String, String> serverExtras = extras("adUnitId", "r1", "accessToken", "t");
        // Rewarded video is set up in two calls, init then load, in the order MoPub makes them.
        adapter.checkAndInitializeSdk(activity, NO_LOCAL_EXTRAS, serverExtras);
        adapter.loadWithSdkInitialized(activity, NO_LOCAL_EXTRAS, serverExtras);
        adapter.showVideo();
        clickAndClose();
        // The reward reaches MoPub as completed with label '' and amount -123, ahead of the click.
        assertEquals(Arrays.asList("load success", "started", "completed '' -123", "clicked", "closed"), recorder.events);
        assertEquals(Arrays.asList("youappi ad loading: r1", "youappi ad ready: r1", "youappi ad showing: r1",
                "youappi ad rewarded: r1 (label '', amount -123)", "youappi ad clicked: r1", "youappi ad complete: r1"),
                logLines("CustomYouAppiRewardedVideo"));
    }

    @Test
    public void aDisabledNetworkFailsTheRequest() throws Exception {
        Map<String, Object> disabled = new HashMap<>();
        // A Boolean false in the local extras here and the text "false" in the server extras
        // below; both forms disable the network.
        disabled.put("youappi_enabled", false);
        new CustomYouAppiInterstitialAd().loadInterstitial(activity, recorder, disabled, extras("adUnitId", "u1", "accessToken", "t"));
        new CustomYouAppiRewardedVideo().loadWithSdkInitialized(activity, NO_LOCAL_EXTRAS,
                extras("adUnitId", "r1", "accessToken", "t", "youappi_enabled", "false"));
        // Both fail as no fill, the interstitial through its listener and the rewarded video
        // through the manager.
        assertEquals(Arrays.asList("failed NETWORK_NO_FILL", "load failure NETWORK_NO_FILL"), recorder.events);
        // The disabled line is the first debug line under that adapter's tag.
        assertEquals("youappi is disabled", logLines("CustomYouAppiRewardedVideo").get(0));
    }

    @Test
    public void missingExtrasAreAConfigurationError() throws Exception {
        new CustomYouAppiInterstitialAd().loadInterstitial(activity, recorder, NO_LOCAL_EXTRAS, extras("adUnitId", "u1"));
        new CustomYouAppiInterstitialVideo().loadInterstitial(activity, recorder, NO_LOCAL_EXTRAS, extras("accessToken", "t"));
        // For rewarded video an empty adUnitId is a configuration error, while the interstitial
        // loads with an empty id further down reach the SDK and fail as no fill.
        new CustomYouAppiRewardedVideo().loadWithSdkInitialized(activity, NO_LOCAL_EXTRAS, extras("adUnitId", "", "accessToken", "t"));
        assertEquals(Arrays.asList("failed ADAPTER_CONFIGURATION_ERROR", "failed ADAPTER_CONFIGURATION_ERROR",
                "load failure ADAPTER_CONFIGURATION_ERROR"), recorder.events);
    }

    @Test
    public void anEmptyAccessTokenRefusesInit() throws Exception {
        Map<String, String> serverExtras = extras("adUnitId", "u1", "accessToken", "");
        new CustomYouAppiInterstitialAd().loadInterstitial(activity, recorder, NO_LOCAL_EXTRAS, serverExtras);
        new CustomYouAppiInterstitialVideo().loadInterstitial(activity, recorder, NO_LOCAL_EXTRAS, serverExtras);
        assertEquals(Arrays.asList("failed ADAPTER_CONFIGURATION_ERROR", "failed ADAPTER_CONFIGURATION_ERROR"), recorder.events);
        // For rewarded video the empty token shows as checkAndInitializeSdk returning false.
        assertFalse(new CustomYouAppiRewardedVideo().checkAndInitializeSdk(activity, NO_LOCAL_EXTRAS, serverExtras));
    }

    @Test
    public void aFailedLoadReachesMoPubAsTheMappedCodeAndAShowThenFails() {
        // An empty adUnitId passes the interstitial adapters' own checks, so the load goes on to
        // the SDK and fails there.
        Map<String, String> serverExtras = extras("adUnitId", "", "accessToken", "t");
        CustomYouAppiInterstitialAd interstitialAd = new CustomYouAppiInterstitialAd();
        interstitialAd.loadInterstitial(activity, recorder, NO_LOCAL_EXTRAS, serverExtras);
        interstitialAd.showInterstitial();
        CustomYouAppiInterstitialVideo interstitialVideo = new CustomYouAppiInterstitialVideo();
        interstitialVideo.loadInterstitial(activity, recorder, NO_LOCAL_EXTRAS, serverExtras);
        interstitialVideo.showInterstitial();
        // A rewarded video that was never loaded fails its show as a playback error, not a load
        // failure.
        new CustomYouAppiRewardedVideo().showVideo();
        // Each interstitial fails its load as no fill and its later show as EXPIRED.
        assertEquals(Arrays.asList("failed NETWORK_NO_FILL", "failed EXPIRED", "failed NETWORK_NO_FILL", "failed EXPIRED",
                "playback error VIDEO_PLAYBACK_ERROR"), recorder.events);
    }

    @Test
    public void sdkErrorCodesMapToMoPubCodes() {
        assertEquals(MoPubErrorCode.NETWORK_NO_FILL, YouAppiMoPubUtils.toMoPubErrorCode(YAErrorCode.NO_FILL));
        assertEquals(MoPubErrorCode.NO_CONNECTION, YouAppiMoPubUtils.toMoPubErrorCode(YAErrorCode.NETWORK_ERROR));
        // Any other SDK code, here AD_NOT_AVAILABLE, falls back to UNSPECIFIED.
        assertEquals(MoPubErrorCode.UNSPECIFIED, YouAppiMoPubUtils.toMoPubErrorCode(YAErrorCode.AD_NOT_AVAILABLE));
    }
}
