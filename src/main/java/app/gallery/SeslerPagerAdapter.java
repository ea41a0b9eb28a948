package app.gallery;

import avm.androiddukkan.fragment.SeslerFragment;

import d.l.d.o;
import d.l.d.s;

public class SeslerPagerAdapter extends s {

    public SeslerPagerAdapter(o fm) {
        super(fm);
    }

    @Override
    public int c() {
        return SeslerFragment.animals.size();
    }
}
