// Stand-in for the banner size of Google's ad SDK, which no registry here serves.
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * Carries no width or height, unlike the SDK's 320x50 banner.
     */
    public static final AdSize BANNER = new AdSize();
}
