/*
 * Drives adapters as MoPub would, from one system property, and prints each callback. The run has
 * two phases: every entry loads first, then the main looper is drained so queued callbacks arrive,
 * and only then is each ad that reported a load shown, tapped and closed through whichever SDK ad
 * is on screen, then invalidated. Rewarded video callbacks go through the manager's one static
 * listener, so the host points it at the entry's recorder before that entry's load and again
 * before its show.
 */
package com.mopub.mobileads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mopub.mobileads.enhance.Recorder;
import com.youappi.sdk.ads.YAAd;

import io.display.sdk.ads.Ad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays MoPub's part for the ads given in the system property "ads" (entries separated by ';',
 * each "<adapter class> key=value ..." with the server extras): creates each adapter by class
 * name, loads it, then shows each loaded ad, taps it once, closes it and invalidates it, printing
 * every MoPub callback that comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        String ads = System.getProperty("ads");
        if (ads == null) {
            throw new IllegalArgumentException("give the ads to load with -Dads=\"...\"");
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Example: -Dads="CustomYouAppiRewardedVideo adUnitId=r1 accessToken=t;
        // CustomDisplayioInterstitial appid=app placementid=p1" gives two entries; the first word
        // names a class in com.mopub.mobileads.enhance, the rest are server extras.
        String[] entries = ads.split(";");
        Object[] adapters = new Object[entries.length];
        Recorder[] recorders = new Recorder[entries.length];
        final boolean[] loaded = new boolean[entries.length];
        for (int i = 0; i < entries.length; i++) {
            String[] words = entries[i].trim().split("\\s+");
            Map<String, String> serverExtras = new HashMap<>();
            for (int w = 1; w < words.length; w++) {
                String[] pair = words[w].split("=", 2);
                // Split at the first '=' only, so a value may itself contain '='; a word with no
                // '=' becomes a key with an empty value.
                serverExtras.put(pair[0], pair.length > 1 ? pair[1] : "");
            }
            // Numbered from 1, so two entries of the same class stay apart in the output.
            final String name = "#" + (i + 1) + " " + words[0];
            final int entry = i;
            recorders[i] = new Recorder() {
                @Override
                protected void record(String event) {
                    System.out.println(name + ": " + event);
                    // Either interstitial "loaded" or rewarded "load success" marks the entry
                    // showable; the OR means a later event never clears it.
                    loaded[entry] |= event.equals("loaded") || event.equals("load success");
                }
            };
            adapters[i] = Class.forName("com.mopub.mobileads.enhance." + words[0]).getDeclaredConstructor().newInstance();
            if (adapters[i] instanceof CustomEventInterstitial) {
                ((CustomEventInterstitial) adapters[i]).loadInterstitial(activity, recorders[i], new HashMap<String, Object>(), serverExtras);
            } else {
                // Any class that is not an interstitial is cast as rewarded video; one of neither
                // kind throws ClassCastException here.
                CustomEventRewardedVideo rewardedVideo = (CustomEventRewardedVideo) adapters[i];
                MoPubRewardedVideoManager.setListener(recorders[i]);
                // Init and load run back to back with the same extras; the boolean init result is
                // ignored.
                rewardedVideo.checkAndInitializeSdk(activity, new HashMap<String, Object>(), serverExtras);
                rewardedVideo.loadWithSdkInitialized(activity, new HashMap<String, Object>(), serverExtras);
            }
        }
        // Runs the tasks posted to the main looper, so loads that answer asynchronously report
        // before the loop below reads the loaded flags.
        shadowOf(Looper.getMainLooper()).idle();

        for (int i = 0; i < entries.length; i++) {
            if (!loaded[i]) {
                continue;
            }
            if (adapters[i] instanceof CustomEventInterstitial) {
                ((CustomEventInterstitial) adapters[i]).showInterstitial();
            } else {
                // Needed because the static listener was last set to the final entry's recorder
                // during loading.
                MoPubRewardedVideoManager.setListener(recorders[i]);
                ((CustomEventRewardedVideo) adapters[i]).showVideo();
            }
            // The display.io ad is tried first; if neither SDK has an ad on screen, the tap and
            // close are skipped.
            if (Ad.getAdOnScreen() != null) {
                Ad ad = Ad.getAdOnScreen();
                ad.click();
                ad.close();
            } else if (YAAd.getAdOnScreen() != null) {
                YAAd<?> ad = YAAd.getAdOnScreen();
                ad.click();
                ad.close();
            }
            if (adapters[i] instanceof CustomEventInterstitial) {
                ((CustomEventInterstitial) adapters[i]).onInvalidate();
            } else {
                ((CustomEventRewardedVideo) adapters[i]).onInvalidate();
            }
        }
    }
}
