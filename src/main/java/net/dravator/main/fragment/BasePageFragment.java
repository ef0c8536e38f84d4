/*
 * Hosts a tabbed pager of child fragments. onCreateView inflates the layout and finds the pager,
 * progress bar and tab strip, then init builds the fragment adapter and registers this fragment as
 * its destroy listener. Callers hand the pages and tab titles to addData, which attaches the
 * adapter, links the tab strip and installs a page listener that forwards every pager event to the
 * tab strip. When the adapter drops a page it calls itemDestroy, which lets news pages release
 * their content.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;

import net.dravator.d0403.R;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.view.tab.PagerSlidingTabView;
import net.dravator.temp.adapter.PagerFragmentAdapter;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.temp.view.UITabViewPager;

public class BasePageFragment extends BaseFragment implements PagerFragmentAdapter.OnItemDestroyListener
{

	protected UITabViewPager viewPager;

	protected ProgressBar proloading = null;

	private int count = 0;

	protected PagerSlidingTabView tabTVNavigation;

	protected PagerFragmentAdapter pagerFragmentAdapter;

	private FragmentHomeActivity homeActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.news_page_layout, null);
		viewPager = (UITabViewPager) view.findViewById(R.id.viewPager);
		proloading = (ProgressBar) view.findViewById(R.id.proloading);
		tabTVNavigation = (PagerSlidingTabView) view.findViewById(R.id.tabTVNavigation);
		// init runs only after the views are found, because it configures viewPager.
		init();
		return view;
	}

	protected void init()
	{
		pagerFragmentAdapter = new PagerFragmentAdapter(getFragmentManager());
		pagerFragmentAdapter.setItemDestoryListener(this);
		// One page on each side of the current one is kept alive; pages farther away can be
		// dropped, which is when itemDestroy is called.
		viewPager.setOffscreenPageLimit(1);
		// The cast requires the host activity to be a FragmentHomeActivity; any other host throws
		// ClassCastException here.
		homeActivity = (FragmentHomeActivity) getActivity();
	}

	public void addData(ArrayList<Fragment> alArrayList, ArrayList<Object> alNavigation)
	{
		// A null or empty page list leaves the pager exactly as it was.
		if (alArrayList != null && alArrayList.size() > 0)
		{
			count = alArrayList.size();
			viewPager.removeAllViews();
			pagerFragmentAdapter.setTitel(alNavigation);
			pagerFragmentAdapter.setFragments(alArrayList);
			viewPager.setAdapter(pagerFragmentAdapter);
			tabTVNavigation.setViewPager(viewPager);
			// This listener takes over the pager's page events, so each callback is passed on to
			// the tab strip to keep its indicator in step.
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position)
				{
					tabTVNavigation.onPageSelected(position);
					// The field is updated only on a page selection, so it stays 0 until the user
					// first changes page.
					currentPage = position;
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
				{
					tabTVNavigation.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}

				@Override
				public void onPageScrollStateChanged(int state)
				{
					tabTVNavigation.onPageScrollStateChanged(state);
				}
			});

		}
	}

	protected int currentPage = 0;

	protected boolean isSecondeColum = false;

	@Override
	public void itemDestroy(int position)
	{
		// Only NewsPageFragment pages get cleanup; any other fragment type is left alone.
		Fragment currentFragment = pagerFragmentAdapter.getItem(position);
		if (currentFragment instanceof NewsPageFragment)
		{
			((NewsPageFragment) currentFragment).destoryFragmentItem();
		} 
	}

	public int currentPage()
	{
		// Reads the pager directly, so the answer is correct even before onPageSelected has
		// updated the currentPage field.
		return viewPager.getCurrentItem();
	}

}
