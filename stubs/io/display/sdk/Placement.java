// Stand-in for the display.io SDK's placement.
package io.display.sdk;

public class Placement {
    private final String placementId;

    Placement(String placementId) {
        this.placementId = placementId;
    }

    public AdRequest newAdRequest() {
        return new AdRequest(placementId);
    }
}
