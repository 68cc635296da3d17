// Stand-in for the display.io SDK's controller: the process-wide singleton that is initialised
// once with an app id and hands out placements; it has no placement under a null id.
package io.display.sdk;

import android.content.Context;

import io.display.sdk.exceptions.DioSdkException;
import io.display.sdk.listeners.SdkInitListener;

public class Controller {
    private static Controller instance;

    private SdkInitListener sdkInitListener;
    private Context context;
    private boolean initialized;

    public static Controller getInstance() {
        if (instance == null) {
            instance = new Controller();
        }
        return instance;
    }

    /** Forgets the singleton's state; for tests only. */
    public static void reset() {
        instance = null;
    }

    public void init(Context context, String appId) {
        // Init here succeeds at once for any non-empty app id; the real SDK contacts its servers.
        if (appId == null || appId.isEmpty()) {
            if (sdkInitListener != null) {
                sdkInitListener.onInitError("app id is empty");
            }
            return;
        }
        this.context = context;
        initialized = true;
        if (sdkInitListener != null) {
            sdkInitListener.onInit();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public SdkInitListener getSdkInitListener() {
        return sdkInitListener;
    }

    public void setSdkInitListener(SdkInitListener sdkInitListener) {
        this.sdkInitListener = sdkInitListener;
    }

    public Context getContext() {
        return context;
    }

    public Placement getPlacement(String placementId) throws DioSdkException {
        if (!initialized) {
            throw new DioSdkException("the SDK is not initialized");
        }
        return placementId == null ? null : new Placement(placementId);
    }
}
