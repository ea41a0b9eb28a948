/*
 * Static holders shared by the MoPub banner code; the constructor sets the context that
 * MoPubBannerInitListener uses.
 */
package e.a.ads;

import android.content.Context;

import com.mopub.common.SdkConfiguration;
import com.mopub.mobileads.MoPubView;

public class MoPubHolder {
    public static Context context;
    public static MoPubView bannerView;
    public static SdkConfiguration config;
    public MoPubHolder(Context ctx) {
        context = ctx;
    }

}
