/*
 * Paged news list for one column, named by the "mid" argument. onLoadData sends News/GetNewsList
 * as a paged request, and the listener appends the parsed NewsModelList to the adapter, clearing
 * it first on a refresh. Load-more stays shown only while the action reports another page, and the
 * empty view follows the adapter's contents. A tap marks the item read and opens it through
 * TemplateLogic.skipToDetail.
 */
package net.dravator.main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import net.dravator.d0403.R;
import net.dravator.main.adapter.NMNewsModleAdapter;
import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.NewsModelList;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.temp.help.UtilsMethod;

/**
 * 一个新闻栏目的列表（News/GetNewsList，分页），点击打开详情
 */
@SuppressLint("ValidFragment")
public class NewsPageFragment extends BaseFragment {

	/** 作为首页模板使用时为true（标题显示应用名） */
	public boolean isHomeTemp;
	private String mid;
	private NMNewsModleAdapter adapter;
	private RequestAction newsAction;

	/**
	 * The system recreates fragments through a public no-argument constructor, so the column then
	 * comes from the saved arguments.
	 */
	public NewsPageFragment() {
	}

	public NewsPageFragment(String mid) {
		// The id goes into the arguments rather than a field so it survives recreation through the
		// no-argument constructor.
		setArguments(midArguments(mid));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mid = getArguments().getString("mid");
		View view = inflater.inflate(R.layout.news_page_item_layout, null);
		initXListView(view);
		initNotDataView(view);
		adapter = new NMNewsModleAdapter(getActivity(), R.layout.news_list_item_layout, new int[] { R.id.ivNewsImg,
				R.id.tvNewsTxt, R.id.tvNewssummary, R.id.videoPlay }, NewsModel.class, new String[] { "imgUrl", "title",
				"description" });
		setAdater(adapter);
		newsAction = new RequestAction(getActivity());
		newsAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				stopRefresh();
				Object object = newsAction.getData();
				if (object instanceof NewsModelList && ((NewsModelList) object).getStatus() == BaseAction.SUCCESS) {
					NewsModelList list = (NewsModelList) object;
					if (isRefresh)
						adapter.clear();
					adapter.addAll(list.getData(), true);
					// hasNextPage judges from the size of this page alone, not from the adapter
					// total.
					showLoadMore(newsAction.hasNextPage(list.getData().size()));
				} else {
					// On a failed or unparsed reply, load-more is hidden and the items already
					// loaded stay.
					showLoadMore(false);
				}
				if (hasNoData(adapter))
					uiNotDataView.show();
				else
					uiNotDataView.gone();
			}
		});
		startRefresh();
		return view;
	}

	@Override
	public void onLoadData() {
		RequestpPara para = new RequestpPara();
		para.getPara().put("action", "News/GetNewsList");
		para.getPara().put("id", mid);
		para.isPage = true;
		para.setTargetClass(NewsModelList.class);
		newsAction.setRequestpPara(para);
		newsAction.execute(isRefresh);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof NewsModel) {
			UtilsMethod.read(((NewsModel) item).getId());
			TemplateLogic.skipToDetail(getActivity(), (NewsModel) item);
		}
	}

	/** 翻页控件销毁此页时放掉已加载的新闻，再次显示时重新加载 */
	public void destoryFragmentItem() {
		if (adapter != null)
			adapter.clear();
	}
}
