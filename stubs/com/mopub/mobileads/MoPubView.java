// Stand-in for the MoPub SDK (not served): only the members this app calls.
// A plain View that records the ad unit and the size it was asked to load.
package com.mopub.mobileads;

import android.content.Context;
import android.view.View;

public class MoPubView extends View {
    public String adUnitId;
    public MoPubAdSize loadedSize;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Only records the size; the SDK's MoPubView requests and shows a banner.
     */
    public void loadAd(MoPubAdSize size) {
        loadedSize = size;
    }

    public enum MoPubAdSize {
        HEIGHT_50
    }
}
