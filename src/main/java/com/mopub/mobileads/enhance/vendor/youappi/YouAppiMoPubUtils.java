package com.mopub.mobileads.enhance.vendor.youappi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.youappi.sdk.YAErrorCode;
import com.youappi.sdk.YouAPPi;

import java.util.Map;

/**
 * What the YouAppi adapters share: SDK init from the server extras and the error code mapping.
 */
public class YouAppiMoPubUtils {
    private static final String ACCESS_TOKEN_ID_KEY = "accessToken";

    /**
     * Initialises the YouAppi SDK with the access token of the server extras; false, and an error
     * logged under the adapter's tag, when the token is missing or empty.
     */
    public static boolean initSdk(String tag, Context context, Map<String, String> serverExtras) {
        // serverExtras must not be null; get on a null map throws NullPointerException.
        String accessToken = serverExtras.get(ACCESS_TOKEN_ID_KEY);
        if (TextUtils.isEmpty(accessToken)) {
            Log.e(tag, "YouAppi init failed: no " + ACCESS_TOKEN_ID_KEY + " in the server extras");
            return false;
        }
        YouAPPi.init(context, accessToken);
        return true;
    }

    public static MoPubErrorCode toMoPubErrorCode(YAErrorCode yaErrorCode) {
        if (yaErrorCode == YAErrorCode.NO_FILL) {
            return MoPubErrorCode.NETWORK_NO_FILL;
        }
        if (yaErrorCode == YAErrorCode.NETWORK_ERROR) {
            return MoPubErrorCode.NO_CONNECTION;
        }
        // Every other code, and a null one, maps to UNSPECIFIED.
        return MoPubErrorCode.UNSPECIFIED;
    }
}
