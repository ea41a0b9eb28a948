/*
 * Closes the info dialog and shows the publisher's app listing. It tries the store app's market:
 * address first and the web search address second, so a device without the store app can still
 * open it in a browser. A toast appears only when both attempts fail.
 */
package app.menu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import avm.androiddukkan.bsn.MainActivity;
import avm.androiddukkan.bsn.R;

import e.a.ads.AppUtils;

public class MarketClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MarketClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.infoDialog.dismiss();
        Context context = activity;
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://search?q=pub:Sample Developer"));
        if (!AppUtils.startActivitySafely(context, intent)) {
            // Fall back to the web address of the store
            intent.setData(Uri.parse("https://play.google.com/store/search?q=pub:Sample Developer"));
            // The same intent object is reused here, with only its data replaced.
            if (!AppUtils.startActivitySafely(context, intent)) {
                Toast.makeText(context, context.getResources().getString(R.string.marketmesaj), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
