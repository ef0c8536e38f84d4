/*
 * Builds a PowerAdapter that maps NewsModel fields onto the row views, and a NewsModelAction whose
 * listener fills it. onActivityCreated starts a refresh through BaseFragment, and onLoadData sends
 * the action and column id, passing isRefresh to execute. When a response arrives the rows are
 * replaced on refresh or appended otherwise, the load-more bar follows hasNextPage, and the empty
 * notice follows the adapter's content.
 */
package net.dravator.temp.zgws;

import java.util.ArrayList;
import java.util.HashMap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;
import com.chinainternetthings.utils.ImageLoaderUtil;

import net.dravator.d0403.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.fragment.BaseFragment;

/**
 * 新闻列表（中国网事：栏目407），分页加载，点击打开详情
 */
public class MakeHomeNewsFragment extends BaseFragment {

	/** 栏目id */
	protected String mid = "407";
	/**
	 * Request action, sent together with mid as "id".
	 */
	protected String action = "News/GetNewsList";
	private PowerAdapter<NewsModel> newsAdapter;
	private NewsModelAction newsAction;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_page_item_layout, null);
		initXListView(view);
		initNotDataView(view);
		// The id and field arrays pair by position: tvNewsTxt gets title, tvNewssummary
		// description, ivNewsImg imgUrl.
		newsAdapter = new PowerAdapter<NewsModel>(getActivity(), R.layout.news_list_item_layout,
				new int[] { R.id.tvNewsTxt, R.id.tvNewssummary, R.id.ivNewsImg }, NewsModel.class,
				new String[] { "title", "description", "imgUrl" });
		newsAdapter.setAdapterLoadNetWorkImgCallBack(new PowerAdapter.IAdapterLoadNetWorkImgCallBack() {
			@Override
			public void loadImgCallBack(String imagePath, ImageView imageView, int position) {
				ImageLoaderUtil.display(imageView, imagePath, R.drawable.news_default_bg);
			}
		});
		setAdater(newsAdapter);
		newsAction = new NewsModelAction(getActivity());
		newsAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				// Runs first, whatever the result.
				stopRefresh();
				ArrayList<NewsModel> list = (ArrayList<NewsModel>) newsAction.getData();
				// 请求失败时保留原来的列表与加载更多
				if (list != null) {
					if (isRefresh)
						newsAdapter.clear();
					// On refresh the old rows are cleared first, so e.g. a 20-row list refreshed
					// with 20 new ones stays at 20, while a next-page load adds them to reach 40.
					newsAdapter.addAll(list, true);
					showLoadMore(newsAction.hasNextPage(list.size()));
				}
				// Checked even after a failed request, so a list that is still empty shows the
				// notice.
				if (hasNoData(newsAdapter))
					uiNotDataView.show();
				else
					uiNotDataView.gone();
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		startRefresh();
	}

	@Override
	public void onLoadData() {
		// Without network no request is made; the refresh is stopped and the error notice shown
		// instead.
		if (!UIApplication.application.isHasNetWork()) {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
			return;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("action", action);
		map.put("id", mid);
		newsAction.setRequestParams(map);
		// The listener reads the same isRefresh flag to choose between clearing and appending.
		newsAction.execute(isRefresh);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items that are not NewsModel are ignored.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof NewsModel) {
			// The detail screen is reached by a reflective call to skipToDetail, named by class
			// and method strings.
			Reflection.callSkipToDetail("net.dravator.main.common.TemplateLogic", "skipToDetail", getActivity(),
					(NewsModel) item);
		}
	}
}
