// Stand-in for the ad request of Google's ad SDK, which no registry here serves; it carries
// nothing, as no ad is fetched.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
