/*
 * Closes the info dialog, then passes this app's own package name to AppUtils.openStore, reading
 * both from the activity at click time.
 */
package app.menu;

import android.view.View;

import avm.androiddukkan.bsn.MainActivity;

import e.a.ads.AppUtils;

public class RateClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public RateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.infoDialog.dismiss();
        AppUtils.openStore(activity, activity.getPackageName());
    }
}
