package com.veldafen.baselib.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.j;
import androidx.fragment.app.m;

import java.util.ArrayList;
import java.util.List;

public final class FragmentListAdapter extends m {

    private List<Fragment> fragments = new ArrayList<>();

    public FragmentListAdapter(j manager) {
        super(manager);
    }

    /**
     * Throws when position is outside the range of fragments.
     */
    @Override
    public final Fragment a(int position) {
        return fragments.get(position);
    }

    /**
     * A null list is ignored and the current one kept. The given list is stored as is, not copied.
     */
    public final void setFragments(List<Fragment> fragments) {
        if (fragments == null) {
            return;
        }
        this.fragments = fragments;
        c();
    }

    @Override
    public final int b() {
        return fragments.size();
    }
}
