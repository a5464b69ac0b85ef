/*
 * Abstract pager adapter that only forwards the fragment manager to FragmentPagerAdapter;
 * subclasses supply getItem and getCount.
 */
package com.cs.csgamesdk.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public abstract class RestoreFragmentPagerAdapter extends FragmentPagerAdapter {

	public RestoreFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}
}
