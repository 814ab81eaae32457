/*
 * Supplies ViewPager pages from a list of fragments that can be replaced. setFragments keeps the
 * caller's list object itself and notifies the pager. A null argument is ignored, and the previous
 * list stays in place.
 */
package com.veldafen.baselib.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class FragmentListAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public FragmentListAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public final Fragment getItem(int position) {
        // Position must lie in 0..getCount()-1; otherwise List.get throws
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }

    public final void setFragments(List<Fragment> fragments) {
        if (fragments == null) {
            return;
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }
}
