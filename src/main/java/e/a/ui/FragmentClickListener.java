package e.a.ui;

import android.view.View;

import avm.androiddukkan.fragment.SeslerFragment;

public class FragmentClickListener implements View.OnClickListener {
    public final SeslerFragment fragment;

    /**
     * Clicks go to SeslerFragment.dismissSnackbar, and the clicked view is unused.
     */
    public FragmentClickListener(SeslerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SeslerFragment.dismissSnackbar(fragment);
    }
}
