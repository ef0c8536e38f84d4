/*
 * FragmentStatePagerAdapter over a replaceable list of fragments and a separate, possibly shorter,
 * list of titles. The titles are Strings or ShowLinkedModel. A listener hears about a fragment
 * being dropped, but only when that fragment still sits at the same position in the current list.
 */
package net.dravator.temp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.dravator.temp.bean.ShowLinkedModel;

/**
 * Pages of fragments with their titles (Strings or ShowLinkedModel columns). Every page is
 * rebuilt on notifyDataSetChanged, so a new fragment list shows at once.
 */
public class PagerFragmentAdapter extends FragmentStatePagerAdapter {

	public interface OnItemDestroyListener {
		void itemDestroy(int position);
	}

	private ArrayList<Object> titles;
	/**
	 * Never null: setFragments substitutes an empty list for null.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private OnItemDestroyListener itemDestroyListener;

	public PagerFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Titles may be shorter than the fragment list; getPageTitle covers missing entries.
	 */
	public void setTitel(ArrayList<Object> titles) {
		this.titles = titles;
	}

	public void setFragments(ArrayList<Fragment> fragments) {
		this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
	}

	public void setItemDestoryListener(OnItemDestroyListener listener) {
		itemDestroyListener = listener;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A missing or null title shows as an empty string.
		if (titles == null || position >= titles.size() || titles.get(position) == null) {
			return "";
		}
		Object title = titles.get(position);
		// ShowLinkedModel columns show their own title; any other object shows its toString.
		if (title instanceof ShowLinkedModel) {
			return ((ShowLinkedModel) title).getTitle();
		}
		return title.toString();
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE for every object makes the pager drop each existing page and ask
		// getItem again.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// After a rebuild the page dropped may no longer be in the list.
		if (itemDestroyListener != null && position < getCount() && fragments.get(position) == object) {
			// The listener is told only when the fragment being dropped is still the one at that
			// position.
			itemDestroyListener.itemDestroy(position);
		}
		// The superclass saves the fragment's state and removes it.
		super.destroyItem(container, position, object);
	}
}
