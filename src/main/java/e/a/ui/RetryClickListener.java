/*
 * Opens this app's entry in the system settings when the view is clicked.
 */
package e.a.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import avm.androiddukkan.fragment.SeslerFragment;

public class RetryClickListener implements View.OnClickListener {
    public final SeslerFragment fragment;

    /**
     * Opens this app's settings screen; the answer comes back to the fragment's onActivityResult
     * with code 86.
     */
    public RetryClickListener(SeslerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + fragment.getActivity().getPackageName()));
        // Started through the fragment so its result comes back to the fragment; the tests mask
        // the request code with 0xffff because the activity sees extra high bits.
        fragment.startActivityForResult(intent, 86);
    }
}
