/*
 * Closes the info dialog, then opens a mail app through a SENDTO mailto intent. The subject is
 * built from two string resources in the form "[AppName Feedback]".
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

public class FeedbackClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public FeedbackClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.infoDialog.dismiss();
        Context context = activity;
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:feedback@app.example"));
        intent.putExtra("android.intent.extra.SUBJECT",
                "[" + context.getResources().getString(R.string.app_name) + " "
                + context.getResources().getString(R.string.feedback) + "]");
        // A false result is treated as no app being able to take the intent, so a short toast is
        // shown instead.
        if (!AppUtils.startActivitySafely(context, intent)) {
            Toast.makeText(context, context.getResources().getString(R.string.intent_mesaj), Toast.LENGTH_SHORT).show();
        }
    }
}
