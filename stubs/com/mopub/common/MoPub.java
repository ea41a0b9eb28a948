// Stand-in for the MoPub SDK (not served): only the members this app calls.
// Initialisation finishes on the main thread, through the listener.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPub {
    /**
     * Ignores context and config; the SDK sets itself up before calling the listener.
     */
    public static void initializeSdk(Context context, SdkConfiguration config, final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationFinished();
            }
        });
    }
}
