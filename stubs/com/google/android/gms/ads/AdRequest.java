// Stand-in for the Google Mobile Ads SDK's AdRequest, which no registry serves: it carries no
// targeting and asks no server for an ad.
package com.google.android.gms.ads;

public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    private AdRequest() {
    }

    public static class Builder {
        /**
         * Drops the id; the SDK registers a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
