/*
 * Shows a paged news list for one mid value. onActivityCreated reads mid from the arguments,
 * builds the adapter and a NewsModelAction, and starts a refresh. onLoadData sends the request
 * parameters to the action and executes it. The task listener's onPostExecute then stops the
 * refresh, adds the returned rows, clearing old ones first on a refresh, and shows or hides the
 * no-data and load-more views. onResume and onPause record analytics page start and end as a pair.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d0403.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.adapter.NewsConverAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class NewsConvenienceFragment extends BaseFragment {

    private String mid;

    private NewsConverAdapter converAdapter;
    private NewsModelAction modleAction;

    /**
     * The system uses this constructor when it re-creates the fragment; mid then comes back from
     * the arguments.
     */
    public NewsConvenienceFragment() {

    }

    /**
     * Also puts mid into the arguments, because onActivityCreated overwrites the field with the
     * value read from there.
     */
    public NewsConvenienceFragment(String mid) {
        this.mid = mid;
        setArguments(midArguments(mid));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_page_item_layout, null);
        initXListView(view);
        initNotDataView(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must have been set, or getArguments() returns null and this line throws.
        mid = getArguments().getString("mid");
        initData();
    }

    private void initData() {
        // There are three view ids but only two bean fields: ibtnClickActivity gets no field and
        // is wired by the adapter's ViewBinder instead.
        converAdapter = new NewsConverAdapter(getActivity(), R.layout.new_pic_item_layout,
                new int[]{R.id.tvtext, R.id.ivActivityImg, R.id.ibtnClickActivity},
                NewsModel.class, new String[]{"title", "imgUrl"});
        setAdater(converAdapter);

        modleAction = new NewsModelAction(getActivity());
        // The listener is attached before startRefresh, so the first result already reaches it.
        modleAction.setTaskListener(new BaseAction.TaskListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onPostExecute() {
                stopRefresh();
                Object obj = modleAction.getData();
                if (obj != null) {
                    // This is an unchecked cast, so getData() must return an ArrayList of
                    // NewsModel or a ClassCastException is thrown here.
                    ArrayList<NewsModel> list = (ArrayList<NewsModel>) obj;
                    if (list != null && list.size() > 0) {
                        // Old rows are cleared only when a refreshed page actually has items, so
                        // an empty refresh keeps the rows already shown.
                        if (isRefresh) converAdapter.clear();
                        converAdapter.addAll(list, true);
                    }
                    // Any non-null result hides the no-data view, even when the list is empty.
                    uiNotDataView.gone();
                    showLoadMore(false);
                } else {
                    // A null result shows the no-data view only on a refresh that leaves the
                    // adapter empty; on load-more it only hides the load-more footer.
                    if (isRefresh && hasNoData(converAdapter)) {
                        uiNotDataView.show();
                    }
                    showLoadMore(false);
                }
            }

            @Override
            public void onPreExecute() {

            }
        });

        startRefresh();// 自动下拉刷新
    }
    @Override
    public void onResume() {
        super.onResume();
        /*
		注意：
		onPageStart与onPageEnd必须在同一个activity中配对使用
		 */
        AnalyticsAgent.onPageStart(getActivity(), this.getClass().getName());
    }
    @Override
    public void onPause() {
        super.onPause();
        /*
		注意：
		onPageStart应该与onPageEnd成对使用
		 */
        AnalyticsAgent.onPageEnd(getActivity(), this.getClass().getName());
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("action", "General/GetShowById");
        // Every value is passed as a String even though the map holds Object.
        map.put("pageSize", String.valueOf(BaseAction.PAGE_SIZE));
        map.put("mid", mid);
        map.put("needimg", "1");
        modleAction.setRequestParams(map);

        // The request runs whatever the network state; the check below only chooses between hiding
        // the no-data view and stopping the refresh with an error view.
        modleAction.execute(isRefresh);
        if (UIApplication.application.isHasNetWork())
            uiNotDataView.gone();
        else {
            stopRefresh();
            alertView.show(R.drawable.network_error, R.string.network_error);
        }
    }

}
