package e.a.ads;

import android.content.Context;

import f.a.b.p;

public class StringResponseHandler implements p.b<String> {
    public final AppUtils utils;
    public final Context context;

    /**
     * Keeps the helper and context given at construction, and neither can be reassigned.
     */
    public StringResponseHandler(AppUtils utils, Context context) {
        this.utils = utils;
        this.context = context;
    }
}
