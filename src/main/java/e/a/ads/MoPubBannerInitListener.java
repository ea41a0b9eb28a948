/*
 * Runs after the MoPub SDK reports initialization. It builds a banner in MoPubHolder.context, adds
 * it to the given layout and requests a 50-high ad. MoPubHolder's constructor must have set that
 * context before this callback fires.
 */
package e.a.ads;

import android.widget.LinearLayout;

import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubView;

public final class MoPubBannerInitListener implements SdkInitializationListener {
    public final LinearLayout bannerLayout;

    public MoPubBannerInitListener(LinearLayout bannerLayout) {
        this.bannerLayout = bannerLayout;
    }

    @Override
    public void onInitializationFinished() {
        MoPubHolder.bannerView = new MoPubView(MoPubHolder.context);
        MoPubHolder.bannerView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
        this.bannerLayout.addView(MoPubHolder.bannerView);
        MoPubHolder.bannerView.loadAd(MoPubView.MoPubAdSize.HEIGHT_50);
    }
}
