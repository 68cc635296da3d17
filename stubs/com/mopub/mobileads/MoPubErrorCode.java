// Stand-in for the MoPub SDK's MoPubErrorCode: the codes the adapters report.
package com.mopub.mobileads;

/**
 * MoPub's enum holds many more codes.
 */
public enum MoPubErrorCode {
    ADAPTER_CONFIGURATION_ERROR,
    NETWORK_NO_FILL,
    NO_CONNECTION,
    INTERNAL_ERROR,
    EXPIRED,
    VIDEO_PLAYBACK_ERROR,
    UNSPECIFIED
}
