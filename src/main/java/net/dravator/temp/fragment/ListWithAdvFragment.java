/*
 * Puts an ad carousel, 180 dp tall and hidden until it has items, above the news list of
 * MakeHomeNewsFragment and fills it from its own ShowLinkedModelAction. The ads are fetched only
 * on a refresh load and only when the network is up, so paging loads leave them as they are. A tap
 * on an ad goes by reflection to the static skipToTemplate of
 * net.dravator.main.common.TemplateLogic with mode 1.
 */
package net.dravator.temp.fragment;

import java.util.ArrayList;
import java.util.HashMap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import net.dravator.d0403.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.adv.LargeSlideControl;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.view.HomeTravelView;
import net.dravator.temp.zgws.MakeHomeNewsFragment;

/**
 * 带广告轮播的新闻列表：栏目mid的新闻，列表头为该栏目的广告（General/GetShowById），页面可见时自动轮播
 */
public class ListWithAdvFragment extends MakeHomeNewsFragment implements LargeSlideControl.CallBackViewPagerOnclickListener {

	private HomeTravelView travelView;
	private ShowLinkedModelAction advAction;

	public ListWithAdvFragment() {
	}

	public ListWithAdvFragment(String mid) {
		setArguments(midArguments(mid));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mid comes from the arguments so that a fragment re-created by the system still has the
		// id it was built with.
		mid = getArguments().getString("mid");
		View view = super.onCreateView(inflater, container, savedInstanceState);
		travelView = new HomeTravelView(getActivity());
		// A ListView header needs AbsListView.LayoutParams; 180 dp is 360 px at density 2.
		travelView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				(int) (180 * getResources().getDisplayMetrics().density)));
		travelView.setViewPagerOnclickListener(this);
		travelView.setVisibility(View.GONE);
		((ListView) view.findViewById(R.id.xListView)).addHeaderView(travelView, null, false);
		advAction = new ShowLinkedModelAction(getActivity());
		advAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				ArrayList<ShowLinkedModel> list = (ArrayList<ShowLinkedModel>) advAction.getData();
				// On null the carousel is left unchanged; an empty list hides it.
				if (list != null) {
					travelView.setData(list);
					travelView.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
				}
			}
		});
		return view;
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		// Ads are fetched only on refresh, so a next-page load does not request them again.
		if (isRefresh && UIApplication.application.isHasNetWork()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("action", "General/GetShowById");
			map.put("id", mid);
			advAction.setRequestParams(map);
			advAction.execute(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// FragmentActivity也会转发onResume/onPause
		if (travelView != null)
			travelView.startPlay();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The null check covers a pause that comes before onCreateView has built the carousel.
		if (travelView != null)
			travelView.executeStopPlay();
	}

	@Override
	public void callback(int position) {
		Reflection.callSkipToTemplate("net.dravator.main.common.TemplateLogic", "skipToTemplate", getActivity(),
				(ShowLinkedModel) travelView.getAlAdvertinfos().get(position), 1);
	}
}
