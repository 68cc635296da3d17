// Stand-in for the display.io SDK's init listener.
package io.display.sdk.listeners;

public interface SdkInitListener {
    void onInit();

    void onInitError(String message);
}
