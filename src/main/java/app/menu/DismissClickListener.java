/*
 * Closes the activity's info dialog when the bound view is clicked, reading the dialog from the
 * activity at click time.
 */
package app.menu;

import android.view.View;

import avm.androiddukkan.bsn.MainActivity;

public class DismissClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.infoDialog.dismiss();
    }
}
