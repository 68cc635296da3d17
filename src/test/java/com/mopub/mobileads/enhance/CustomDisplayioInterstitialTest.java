/*
 * Checks the display.io interstitial adapter against the SDK's Controller, reset before each test
 * so no init from an earlier test carries over. Loads are issued, the main looper is drained so
 * asynchronous init results arrive, and then each ad is shown, tapped, closed and invalidated
 * while the recorder keeps every listener call in order. The cases cover one init serving several
 * placements, an init error reaching the adapters registered so far, bad extras and placements,
 * and a second show while an ad is on screen.
 */
package com.mopub.mobileads.enhance;

import static com.mopub.mobileads.enhance.Recorder.extras;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import io.display.sdk.Controller;
import io.display.sdk.ads.Ad;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CustomDisplayioInterstitialTest {
    private Activity activity;

    @Before
    public void setUp() {
        Controller.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private CustomDisplayioInterstitial load(Recorder recorder, String appId, String placementId) {
        CustomDisplayioInterstitial adapter = new CustomDisplayioInterstitial();
        adapter.loadInterstitial(activity, recorder, new HashMap<String, Object>(),
                extras("appid", appId, "placementid", placementId));
        return adapter;
    }

    private static void runMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void showClickClose(CustomDisplayioInterstitial adapter) {
        adapter.showInterstitial();
        // The ad the SDK has on screen; its click and close drive the clicked and dismissed
        // callbacks.
        Ad.getAdOnScreen().click();
        Ad.getAdOnScreen().close();
        adapter.onInvalidate();
    }

    @Test
    public void loadsShowsAndReportsTheUsersTaps() {
        Recorder recorder = new Recorder();
        CustomDisplayioInterstitial adapter = load(recorder, "app", "p1");
        runMainLooper();
        showClickClose(adapter);
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "dismissed"), recorder.events);
    }

    @Test
    public void sharedInitServesTwoPlacementsAndALaterOneFetchesDirectly() {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        CustomDisplayioInterstitial firstAdapter = load(first, "app", "p1");
        CustomDisplayioInterstitial secondAdapter = load(second, "app", "p2");
        // Before the looper runs, only the second adapter has heard anything: the first still
        // waits for its init, while the second already reports loaded.
        assertEquals(Collections.emptyList(), first.events);
        assertEquals(Collections.singletonList("loaded"), second.events);
        runMainLooper();
        showClickClose(firstAdapter);
        showClickClose(secondAdapter);
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "dismissed"), first.events);
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "dismissed"), second.events);
    }

    @Test
    public void initErrorReachesEveryRegisteredAdapterAndAnInvalidatedOneHearsNoMore() {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        CustomDisplayioInterstitial firstAdapter = load(first, "", "p1");
        load(second, "", "p2");
        runMainLooper();
        // Each failed init fans out to every adapter registered by then.
        assertEquals(Arrays.asList("failed ADAPTER_CONFIGURATION_ERROR", "failed ADAPTER_CONFIGURATION_ERROR"), first.events);
        // Two loads give two failed inits; the first adapter hears both, the second only one.
        assertEquals(Collections.singletonList("failed ADAPTER_CONFIGURATION_ERROR"), second.events);

        // Once invalidated, the first adapter must hear nothing more, while the still registered
        // second one picks up the third load's successful init as "loaded".
        firstAdapter.onInvalidate();
        Recorder third = new Recorder();
        load(third, "app", "p3");
        runMainLooper();
        // Still 2: nothing from the later init reached the invalidated adapter.
        assertEquals(2, first.events.size());
        assertEquals(Arrays.asList("failed ADAPTER_CONFIGURATION_ERROR", "loaded"), second.events);
        assertEquals(Collections.singletonList("loaded"), third.events);
    }

    @Test
    public void badExtrasOrPlacementFailTheRequest() {
        Recorder noExtras = new Recorder();
        // With no placementid key the request fails at once, before any looper run.
        new CustomDisplayioInterstitial().loadInterstitial(activity, noExtras, new HashMap<String, Object>(), extras("appid", "app"));
        assertEquals(Collections.singletonList("failed ADAPTER_CONFIGURATION_ERROR"), noExtras.events);

        Recorder noPlacement = new Recorder();
        // An empty placement id passes that check and is reported as no fill only after the looper
        // runs.
        load(noPlacement, "app", "");
        runMainLooper();
        assertEquals(Collections.singletonList("failed NETWORK_NO_FILL"), noPlacement.events);

        Recorder unknownPlacement = new Recorder();
        // A null placement id, unlike an empty one, ends as a configuration error.
        load(unknownPlacement, "app", null);
        runMainLooper();
        assertEquals(Collections.singletonList("failed ADAPTER_CONFIGURATION_ERROR"), unknownPlacement.events);
    }

    @Test
    public void aSecondShowWhileOnScreenIsReportedAsDismissed() {
        Recorder recorder = new Recorder();
        CustomDisplayioInterstitial adapter = load(recorder, "app", "p1");
        runMainLooper();
        adapter.showInterstitial();
        // The second show yields dismissed and no second "shown".
        adapter.showInterstitial();
        assertEquals(Arrays.asList("loaded", "shown", "dismissed"), recorder.events);
    }
}
