/*
 * Pages a ViewPager over the static SeslerFragment.animals list: the count is its size, and each
 * page is a new SeslerRowFragment given that record's id and name, so both calls must see the same
 * list.
 */
package app.gallery;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import avm.androiddukkan.fragment.SeslerFragment;

import e.a.model.CacheRecord;

public class SeslerPagerAdapter extends FragmentStatePagerAdapter {

    public SeslerPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return SeslerFragment.animals.size();
    }

    @Override
    public Fragment getItem(int position) {
        CacheRecord animal = SeslerFragment.animals.get(position);
        SeslerRowFragment fragment = new SeslerRowFragment();
        fragment.index = animal.id;
        fragment.title = animal.name;
        return fragment;
    }
}
