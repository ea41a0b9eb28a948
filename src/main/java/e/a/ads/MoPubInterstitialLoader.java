/*
 * A Runnable that creates a MoPub interstitial in the static MoPubInterstitialListener context,
 * attaches the given listener and starts loading.
 */
package e.a.ads;

import android.app.Activity;

import com.mopub.mobileads.MoPubInterstitial;

public class MoPubInterstitialLoader
        implements Runnable {
    public final MoPubInterstitialListener listener;

    public MoPubInterstitialLoader(MoPubInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // The stored context must be an Activity. Otherwise the cast throws, the catch
            // swallows it and no ad loads.
            Activity activity = (Activity) MoPubInterstitialListener.context;
            MoPubInterstitialListener.interstitial = new MoPubInterstitial(activity, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
            MoPubInterstitialListener.interstitial.setInterstitialAdListener(this.listener);


            MoPubInterstitialListener.interstitial.load();
        } catch (Exception ex) {
        }
    }
}
