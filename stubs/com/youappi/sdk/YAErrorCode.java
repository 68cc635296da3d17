// Stand-in for the YouAppi SDK's YAErrorCode: why a load or a show failed.
package com.youappi.sdk;

public enum YAErrorCode {
    NO_FILL,
    NETWORK_ERROR,
    AD_NOT_AVAILABLE
}
