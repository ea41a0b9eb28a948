/*
 * After the delay, shows the static InterstitialLoader ad only if it exists, has loaded and is not
 * invalidated.
 */
package e.a.ads;

import com.facebook.ads.InterstitialAd;

public class InterstitialShowRunnable implements Runnable {
    public InterstitialShowRunnable(InterstitialLoader owner) {
    }

    @Override
    public void run() {
        InterstitialAd ad = InterstitialLoader.interstitialAd;
        if (ad == null) {
            return;
        }
        if (!ad.isAdLoaded()) {
            return;
        }
        if (!InterstitialLoader.interstitialAd.isAdInvalidated()) {
            InterstitialLoader.interstitialAd.show();
        }
    }
}
