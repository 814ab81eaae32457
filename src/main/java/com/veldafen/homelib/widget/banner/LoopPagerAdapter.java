package com.veldafen.homelib.widget.banner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.m;

/**
 * Adds an extra page before the first and after the last real page so the pager can loop.
 */
public abstract class LoopPagerAdapter extends m {
	public LoopPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public final int b() {
		if (getCount() > 1) {
			return getCount() + 2;
		}
		return getCount();
	}

	@Override
	public final Fragment a(int position) {
		if (getCount() > 1) {
			if (position == 0) {
				position = getCount() - 1;
			} else if (position == getCount() + 1) {
				position = 0;
			} else {
				position -= 1;
			}
		}
		return createFragment(position);
	}

	public abstract Fragment createFragment(int position);

	public abstract int getCount();
}
