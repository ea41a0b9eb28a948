/*
 * When run, selects the tab at a fixed index in the tabLayout of the fragment reached through the
 * host task.
 */
package e.a.ui;

import avm.androiddukkan.fragment.SeslerFragment;

public class TabLoadRunnable implements Runnable {
    public final SeslerFragment.AnimalLoadTask host;
    public final int index;

    public TabLoadRunnable(SeslerFragment.AnimalLoadTask host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void run() {
        this.host.fragment.tabLayout.getTabAt(this.index).select();
    }
}
