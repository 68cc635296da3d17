// Stand-in for the MoPub SDK's LifecycleListener, so that the project builds and runs without it.
package com.mopub.common;

/**
 * Empty here; MoPub's declares the activity lifecycle callbacks.
 */
public interface LifecycleListener {
}
