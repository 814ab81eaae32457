package com.veldafen.homelib.widget.banner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Adds an extra page before the first and after the last real page so the pager can loop.
 */
public abstract class LoopPagerAdapter extends FragmentStatePagerAdapter {
	public LoopPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public final int getCount() {
		if (getRealCount() > 1) {
			return getRealCount() + 2;
		}
		return getRealCount();
	}

	@Override
	public final Fragment getItem(int position) {
		if (getRealCount() > 1) {
			if (position == 0) {
				position = getRealCount() - 1;
			} else if (position == getRealCount() + 1) {
				position = 0;
			} else {
				position -= 1;
			}
		}
		return createFragment(position);
	}

	/**
	 * Every page is built again on notifyDataSetChanged, so a new list shows its own items.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public abstract Fragment createFragment(int position);

	public abstract int getRealCount();
}
