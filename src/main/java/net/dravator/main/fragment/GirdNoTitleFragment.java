/*
 * Shows a three-column pull-to-refresh grid of images only, for the id mid. onloadData builds a
 * cached, paged request; requestData runs it, and BindData replaces or extends the items and sets
 * the load-more footer. A tap on any cell jumps to a template page for that item through a call
 * made by class and method name.
 */
package net.dravator.main.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import net.dravator.d0403.R;
import net.dravator.main.adapter.SimpleGridAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.ShowLinkedModelList;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.fragment.PullViewFragment;

/**
 * 无标题的grid
 * 
 */
public class GirdNoTitleFragment extends PullViewFragment {
    /**
     * The system uses this constructor when it re-creates the fragment; PullViewFragment brings
     * mid back from the arguments.
     */
    public GirdNoTitleFragment() {
    }

    public GirdNoTitleFragment(String mid) {
        super(mid);
    }

    @Override
    public View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.pull_gridview_layout, null);
    }

    @Override
    protected void BindData(Object object) {
        if (object != null) {
            ShowLinkedModelList model = (ShowLinkedModelList) object;
            // Null data changes nothing. An empty page keeps the list and only hides the footer.
            if (model.getData() != null) {
                // The size is taken before the empty test, so an empty page still reaches
                // hasNextPage with 0.
                int size = model.getData().size();
                if (size > 0) {
                    ArrayList<ShowLinkedModel> items = model
                            .getData();
                    // A refresh clears the old items so the page replaces them; a load-more
                    // appends.
                    if (isRefresh)
                        baseAdapter.clear();
                    baseAdapter.addAll(items, true);
                }
                // The footer and the load-more switch are set together from hasNextPage, so they
                // always agree.
                if (requestAction.hasNextPage(size)) {
                    abPullToRefreshView.getFooterView().show();
                    abPullToRefreshView.setLoadMoreEnable(true);
                } else {
                    abPullToRefreshView.getFooterView().hide();
                    abPullToRefreshView.setLoadMoreEnable(false);
                }
            }
        }
    }

    @Override
    protected void initAdapter() {
        // Only imgUrl is bound, to the single bookImg view, so the cells show no title.
        baseAdapter = new SimpleGridAdapter(getActivity(),
                R.layout.book_hot_item_layout, new int[] { R.id.bookImg },
                ShowLinkedModel.class, new String[] { "imgUrl" });
        gridView.setNumColumns(3);
        gridView.setAdapter(baseAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The grid position is the adapter index as it is, with no offset.
                ShowLinkedModel showModel = baseAdapter
                        .getItem(position);
                // The target class and method are strings, so renaming them breaks this jump
                // without a compile error.
                Reflection.callSkipToTemplate(
                        "net.dravator.main.common.TemplateLogic",
                        "skipToTemplate", 
                        getActivity(), showModel, 1);
            }
        });

    }

    @Override
    protected void requestData() {
        // The request starts even when offline; the check after it only stops the refresh
        // indicator and shows the network error view.
        if (requestAction != null) {
            requestAction.execute(isRefresh);
        }
        if (!UIApplication.application.isHasNetWork()) {
            this.stopRefresh();
            alertView.show(R.drawable.network_error, R.string.network_error);
        }
    }

    @Override
    protected void onloadData() {
        para = new RequestpPara();
        para.getPara().put("action", "General/GetShowById");
        para.getPara().put("id", mid);
        // Responses are parsed into ShowLinkedModelList, the type that BindData casts to.
        para.setTargetClass(ShowLinkedModelList.class);
        // 设置当前请求数据自动缓存支持（URL,HTTPMETHOD，必须一致为同一请求），允许业务逻辑层从缓存中加载，也允许更新到缓存
        para.isCache = true;
        // 是否支持页
        para.isPage = true;
        // key必须一致
        para.setCacheKey("General/GetShowById" + mid);
        // The cache key joins the action and mid, so mid 7 gives General/GetShowById7 and each id
        // is cached separately.
        requestAction.setRequestpPara(para);
    }

}
