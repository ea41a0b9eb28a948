/*
 * Holds, in static fields, one shared AdView and the Context the constructor sets.
 */
package e.a.ads;

import android.content.Context;

import com.facebook.ads.AdView;

public class AdHolder {
    public static AdView adView;
    public static Context context;

    public AdHolder(Context ctx) {
        context = ctx;
    }
}
