/*
 * Shows the home news list. init, called from onActivityCreated, builds a HomeAdapter and a
 * HomeNewsAction and then calls startRefresh. onLoadData runs the action, and its listener fills
 * the adapter and shows a one-time guide overlay. homeFrameLayout is looked up in onCreateView, so
 * init and homeLead must run after it.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import net.dravator.d0403.R;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.adapter.HomeAdapter;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.HomeNewsAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.fragment.BaseFragment;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class HomeFragment extends BaseFragment {
	private HomeNewsAction homeNewsAction;
	private HomeAdapter homeAdapter;
	private FrameLayout homeFrameLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout params are not resolved against a
		// container.
		View view = inflater.inflate(R.layout.home_news_layout, null);
		homeFrameLayout = (FrameLayout) view.findViewById(R.id.homeFrameLayout);
		super.initXListView(view);// 初始化xListView
		super.initNotDataView(view);// 初始化错误界面
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	public void init() {
		// The cast requires the host activity to be a FragmentHomeActivity.
		homeAdapter = new HomeAdapter((FragmentHomeActivity) getActivity());
		super.setAdater(homeAdapter);
		homeNewsAction = new HomeNewsAction(getActivity());
		homeNewsAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Object object = homeNewsAction.getData();
				if (object != null) {
					ArrayList<Object> arrayList = (ArrayList<Object>) object;
					// An empty non-null list keeps the current rows, yet still hides the no-data
					// view and stops the refresh as a success.
					if (arrayList != null && arrayList.size() > 0) {
						if (isRefresh) {
							homeAdapter.clear();
						}
						homeAdapter.addList(arrayList);
						homeAdapter.notifyDataSetChanged();
					}
					uiNotDataView.gone();
					stopRefresh();
					// The guide check runs only after a non-null result.
					homeLead();
				} else {
					// On a null result the no-data view appears only on a refresh where
					// hasNoData(homeAdapter) holds. The existing rows are kept.
					if (isRefresh && hasNoData(homeAdapter)) {
						uiNotDataView.show();
					}
					stopRefresh();
				}
				// Load-more is turned off in every case, so the list is always one page.
				showLoadMore(false);
			}
		});
		startRefresh();
	}

	/**
	 * One-shot guide overlay: the flag is saved as soon as it is first shown, and any touch on it
	 * hides it and consumes the event.
	 */
	public void homeLead() {
		boolean homeLead = SharedPreferencesDao.getHomeLead(getActivity());
		if (homeLead) {
			homeFrameLayout.setVisibility(View.GONE);
		} else {
			homeFrameLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					homeFrameLayout.setVisibility(View.GONE);
					return true;
				}
			});
			homeFrameLayout.setVisibility(View.VISIBLE);
			SharedPreferencesDao.saveHomeLead(getActivity(), true);
		}

	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
		// Always runs as a refresh, even with no network; the offline alert only informs.
		homeNewsAction.execute(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are reported under the class name, paired with onPause.
		AnalyticsAgent.onPageStart(getActivity(), this.getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(getActivity(), this.getClass().getName());
	}
}
