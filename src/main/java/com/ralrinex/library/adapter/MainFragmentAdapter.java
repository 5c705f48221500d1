/*
 * Serves a list of fragments as pager pages, with the page count and each page taken straight from
 * the list by position.
 */
package com.ralrinex.library.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MainFragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;
	
	private FragmentActivity activity;

	@Override
	public int getCount() {
		return fragments.size();
	}


	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// 父类创建一个如果存在，直接返回
		Object obj = super.instantiateItem(container, position);

		// When the parent yields null, the list entry at that position is replaced with the
		// fragment the activity's manager holds under the position number as its tag, and that
		// fragment is returned.
		if (obj == null) {
			fragments.remove(position);
			fragments.add(
					position,
					activity.getSupportFragmentManager().findFragmentByTag(
							String.valueOf(position)));
			obj = fragments.get(position);
		}
		return obj;
	}

	protected MainFragmentAdapter(FragmentActivity activity, List<Fragment> fragments) {
		super(activity.getSupportFragmentManager());
		this.activity = activity;
		this.fragments = fragments;
	}

}
