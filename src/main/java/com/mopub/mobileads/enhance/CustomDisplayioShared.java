/*
 * Holds the server extras key names and one process-wide SdkEventListener that fans SDK init
 * events out to per-placement callbacks. Registration, removal and dispatch are all posted to the
 * main looper, so the map is touched only on that thread, in the order the posts were made.
 */
package com.mopub.mobileads.enhance;

import android.os.Handler;
import android.os.Looper;

import io.display.sdk.listeners.SdkInitListener;

import java.util.HashMap;

public class CustomDisplayioShared {
    public static final String KEY_APP_ID = "appid";
    public static final String KEY_PLACEMENT_ID = "placementid";

    private static SdkEventListener sdkEventListener;

    /**
     * Created on first use; later calls return the same dispatcher.
     */
    public static SdkEventListener getSdkEventListener(){
        if(sdkEventListener == null){
            sdkEventListener = new SdkEventListener();
        }
        return sdkEventListener;
    }

    public static class SdkEventListener implements SdkInitListener {
        /**
         * One callback per placement id, so a second registration for the same id replaces the
         * first.
         */
        private HashMap<String, SdkInitListener> adListeners = new HashMap<>();

        private Handler handler = new Handler(Looper.getMainLooper());

        public void registerAdEventListener(final String adId, final SdkInitListener eventListener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adListeners.put(adId, eventListener);
                }
            });
        }

        public void removeAdEventListener(final String adId) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adListeners.remove(adId);
                }
            });
        }

        @Override
        public void onInit() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Entries stay registered after dispatch, so a repeated init event reaches
                    // them again until removeAdEventListener runs.
                    for (SdkInitListener eventListener : adListeners.values()) {
                        if (eventListener != null) {
                            eventListener.onInit();
                        }
                    }
                }
            });
        }

        @Override
        public void onInitError(final String message) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (SdkInitListener eventListener : adListeners.values()) {
                        if (eventListener != null) {
                            eventListener.onInitError(message);
                        }
                    }
                }
            });
        }
    }

}
