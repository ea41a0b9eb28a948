/*
 * MoPub interstitial callbacks sharing static context and interstitial fields with
 * MoPubInterstitialLoader. Only a finished load does anything: it shows the ad immediately.
 */
package e.a.ads;

import android.content.Context;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class MoPubInterstitialListener implements MoPubInterstitial.InterstitialAdListener {
    public static Context context;
    public static MoPubInterstitial interstitial;
    public MoPubInterstitialListener(Context ctx) {
        context = ctx;
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial ad) {
        // Readiness is checked on the callback's ad, but the static interstitial is shown;
        // MoPubInterstitialLoader assigns that field before load().
        if (ad.isReady()) {
            interstitial.show();
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial ad, MoPubErrorCode errorCode) {
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial ad) {
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial ad) {
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial ad) {
    }
}
