/*
 * Loads a com.facebook.ads interstitial and, once it loads, posts an InterstitialShowRunnable
 * three seconds later. That runnable reads the static interstitialAd rather than any reference
 * passed to it. The constructor must run first to set the static context. Each loadInterstitial
 * call replaces the static ad, and failures anywhere in setup are swallowed, leaving nothing
 * shown.
 */
package e.a.ads;

import android.content.Context;
import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialLoader {
    public static Context context;
    public static InterstitialAd interstitialAd;

    public InterstitialLoader(Context ctx) {
        context = ctx;
    }

    public void loadInterstitial() {
        try {

            // The static field is assigned here so InterstitialShowRunnable can reach this exact
            // ad when it runs.
            interstitialAd = new InterstitialAd(context, "YOUR_FACEBOOK_PLACEMENT_ID");
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

            InterstitialAdListener listener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        // new Handler() binds to the looper of the thread delivering this
                        // callback. If that thread has no looper, the constructor throws and the
                        // catch drops the show.
                        new Handler().postDelayed(new InterstitialShowRunnable(InterstitialLoader.this), 3000L);
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };

            InterstitialAd.InterstitialLoadAdConfig config =
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(listener)
                            .build();

            // Loading is asynchronous, and the listener is the only path to showing the ad.
            interstitialAd.loadAd(config);
        } catch (Exception ex) {
        }
    }
}
