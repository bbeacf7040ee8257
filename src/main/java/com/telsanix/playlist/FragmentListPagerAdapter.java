/*
 * Serves ViewPager pages straight from a supplied list of fragments, with one page per entry in
 * list order.
 */
package com.telsanix.playlist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private int currentPosition;
    private ArrayList fragments;

    public FragmentListPagerAdapter(FragmentManager manager, ArrayList fragments) {
        super(manager);
        this.currentPosition = -1;

        this.fragments = fragments;
    }

    @Override
    public int getItemPosition(Object object) {
        // The inherited result reports every page as unchanged, so notifying a data change does
        // not replace fragments that were already created.
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
