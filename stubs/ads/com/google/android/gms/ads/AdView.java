// Stand-in for the banner view of Google's ad SDK, which no registry here serves: an empty View
// that takes the calls the activities make. No ad is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A plain View here, unlike the SDK's AdView, which is a ViewGroup.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }
}
