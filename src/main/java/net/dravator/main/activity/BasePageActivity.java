/*
 * Base screen for a swipeable set of fragment pages under a sliding tab strip. onCreate inflates
 * the layout and attaches an empty fragment adapter to the pager. Callers then pass the fragments
 * and their titles to addData, which fills the adapter, binds the tab strip to the pager and
 * forwards page events to it. currentPage reports which page is showing.
 */
package net.dravator.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.ProgressBar;

import java.util.ArrayList;

import net.dravator.d0403.R;
import net.dravator.main.view.tab.PagerSlidingTabView;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.adapter.PagerFragmentAdapter;
import net.dravator.temp.adapter.TvItemTabAdapter;
import net.dravator.temp.view.UITabViewPager;

public class BasePageActivity extends BaseActivity {
	protected UITabViewPager      viewPager;		       
	private PagerSlidingTabView tabTVNavigation;
	private TvItemTabAdapter tabAdapter;
	protected PagerFragmentAdapter pagerFragmentAdapter;
	
	protected ProgressBar  proloading =null;			//用于加载数据的ProgressBar

	

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		setContentView(R.layout.base_news_page_layout);
		super.onCreate(savedInstanceState);
	
		viewPager = (UITabViewPager)this.findViewById(R.id.viewPager);
		proloading = (ProgressBar)findViewById(R.id.proloading);
		this.tabTVNavigation =(PagerSlidingTabView) this.findViewById(R.id.tabTVNavigation);
		
		
		//the adapter for setting the tab
		tabAdapter = new TvItemTabAdapter(this);
		Log.e("basepage", "in base pagefragment init^");
		pagerFragmentAdapter = new PagerFragmentAdapter(getSupportFragmentManager());

		viewPager.setAdapter(pagerFragmentAdapter);
 
			
	} 
	
	/**
	 * 
	 * @param alArrayList filled with fragments to change
	 * @param alNavigation   the titles  filled with strings 
	 */

  public void addData(ArrayList<Fragment> alArrayList,ArrayList<Object> alNavigation )
	{
		// Tabs are added only for a non-empty title list, but the pager adapter below still
		// receives the list even when it is null or empty.
		if(alNavigation!=null  && alNavigation.size()>0)
			this.tabAdapter.addTab(alNavigation);
		if(alArrayList!=null)
		{

			this.pagerFragmentAdapter.setTitel(alNavigation);
		
			this.pagerFragmentAdapter.setFragments(alArrayList);
			this.pagerFragmentAdapter.notifyDataSetChanged();
			 
				this.tabTVNavigation.setViewPager(viewPager);
				// ViewPager keeps a single listener set this way, so this replaces any earlier
				// one; each callback is forwarded so the tab strip tracks selection and scrolling.
				viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

					@Override
					public void onPageSelected(int position) {
						tabTVNavigation.onPageSelected(position);

						Log.e("basepage", "in base pagefragment init position:"+position);

						 
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
						tabTVNavigation.onPageScrolled(position, positionOffset, positionOffsetPixels);
					}

					@Override
					public void onPageScrollStateChanged(int state) {
						tabTVNavigation.onPageScrollStateChanged(state);

					}
					
				});
		
		}

	 
	}
	
	
	public int currentPage()
	{ 
		
	// Zero-based index of the page the pager currently shows.
	return	viewPager.getCurrentItem();
		 
	}


 
	

}
