// Stand-in for the Google Mobile Ads SDK's AdSize, which no registry serves: only the banner size
// that the app names.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Holds no width or height.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
