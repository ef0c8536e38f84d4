/*
 * Shows a paged list of ShowLinkedModel items for one id and server action passed through
 * getInstance's arguments. onCreateView reads those arguments and sets up the title bar.
 * onActivityCreated builds the adapter and ShowLinkedModelAction and starts a refresh, and
 * onLoadData sends the request for each page. The action's listener fills the adapter and decides
 * whether more pages can load.
 */
package net.dravator.main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d0403.R;
import net.dravator.main.adapter.HuoDongListAdapter;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.fragment.BaseFragment;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/**
 * @ClassName: HuoDongFragment
 * @Description: 活动逛
 */
@SuppressLint("ValidFragment")
public class HuoDongFragment extends BaseFragment {
	private HuoDongListAdapter huoDongListAdapter;
	private ShowLinkedModelAction modleAction;
	String id;
	String moduleType;
	String action;
	private String title;

	/**
	 * The values travel in the argument Bundle, which Android restores when it recreates a
	 * fragment; plain fields would be lost.
	 */
	public static HuoDongFragment getInstance(String mid, String action,String title) {
		HuoDongFragment f = new HuoDongFragment();
		Bundle b = new Bundle();
		b.putString("id", mid);

		b.putString("action", action);
		b.putString("title", title);
		f.setArguments(b);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_huodong, null);
		super.initXListView(view);
		super.initNotDataView(view);

		Bundle b = getArguments();
		// Without arguments the fields stay null and the title bar is left as the layout defines
		// it.
		if (b != null) {
			id = b.getString("id");
			action = b.getString("action");
			title = b.getString("title");
			
			// A non-empty title appears on a bar with the home title colors; a null or empty title
			// hides the bar.
			if(!TextUtils.isEmpty(title)){
				hidenAllButton( view, title) ;
				setTitleBackgroundColor(getResources().getColor(R.color.home_title_bg));
				setTitleTextColor(getResources().getColor(R.color.white));
			}else{
				hideTitleLayout(view);
			}
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
		startRefresh();
	}

	private void initData() {
		// The view ids and field names are passed side by side; imgUrl and title are read from
		// each ShowLinkedModel.
		huoDongListAdapter = new HuoDongListAdapter(getActivity(), R.layout.xianqing_lvyou_item_layout, new int[] {
				R.id.ivLvyouImg, R.id.tvLvyouName, R.id.ibtnLvyou }, ShowLinkedModel.class, new String[] { "imgUrl",
				"title" });
		super.setAdater(huoDongListAdapter);
		modleAction = new ShowLinkedModelAction(getActivity());
		modleAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// The refresh indicator stops first, whatever the result.
				stopRefresh();
				Object object = modleAction.getData();
				if (object != null) {
					ArrayList<ShowLinkedModel> alNews = (ArrayList<ShowLinkedModel>) object;
					int size = 0;
					if (alNews != null) {
						size = alNews.size();
						// An empty page, even on a refresh, keeps the rows already shown.
						if (size > 0) {
							if (isRefresh)
								huoDongListAdapter.clear();
							huoDongListAdapter.addAll(alNews, true);
						}
					}
					uiNotDataView.gone();
					// The page size received is passed to hasNextPage; an empty list passes 0.
					showLoadMore(modleAction.hasNextPage(size));
				} else {
					// A null result turns off load-more, and the no-data view appears only on a
					// refresh with an empty adapter.
					showLoadMore(false);
					if (isRefresh && hasNoData(huoDongListAdapter)) {
						uiNotDataView.show();
					}
				}
			}
		});
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		// Parameters are rebuilt on each call from the fields set in onCreateView; pageSize is
		// sent as a string.
		HashMap<String, Object> requestParams = new HashMap<String, Object>();

		requestParams.put("action", action);
		requestParams.put("pageSize", String.valueOf(BaseAction.PAGE_SIZE));
		requestParams.put("id", id);
		modleAction.setRequestParams(requestParams);
		// isRefresh is passed to the action, and the listener also uses it to clear the rows.
		modleAction.execute(isRefresh);
		// Network is checked after the request has started; when offline the alert only informs.
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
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
