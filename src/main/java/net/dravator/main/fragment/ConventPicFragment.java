/*
 * Shows a list of linked items with image and title for the id mid, loaded in pages through
 * ShowLinkedModelAction. onActivityCreated restores mid from the arguments, sets up the adapter
 * and a task listener, then loadData starts a refresh only if the list is empty. onLoadData sets
 * the request parameters and runs the action; when it finishes, onPostExecute stops the refresh
 * and either merges the rows or shows the empty-data view. Destroying the fragment clears the
 * image loader's memory cache.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d0403.R;
import net.dravator.main.adapter.HuoDongListAdapter;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.fragment.BaseFragment;

public class ConventPicFragment extends BaseFragment {

    // 模型类绑定接口
    private ShowLinkedModelAction modleAction;

    // 列表适配器
    private HuoDongListAdapter conventAdapter;

    private String mid;

    /**
     * The system uses this constructor when it re-creates the fragment; mid then comes back from
     * the arguments.
     */
    public ConventPicFragment() {
    }

    public ConventPicFragment(String mid) {
        super();
        this.mid = mid;
        setArguments(midArguments(mid));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_convent_list, null);
        // The list and the empty-data view are prepared from the inflated layout before it is
        // returned.
        super.initXListView(view);
        super.initNotDataView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mid is read from the arguments on every creation, so a re-created fragment recovers it
        // even though its field starts out null.
        mid = getArguments().getString("mid");
        conventAdapter = new HuoDongListAdapter(getActivity(),
                R.layout.conver_item_layout,
                new int[] { R.id.ivLvyouImg, R.id.tvLvyouName },
                ShowLinkedModel.class, new String[] { "imgUrl", "title" });
        // 设置列表初始值
        setAdater(conventAdapter);

        modleAction = new ShowLinkedModelAction(getActivity());
        modleAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                // The refresh indicator stops first, whether or not any data came back.
                stopRefresh();

                Object object = modleAction.getData();
                if (object != null) {
                    uiNotDataView.gone();
                    int size = 0;
                    ArrayList<ShowLinkedModel> modules = (ArrayList<ShowLinkedModel>) object;
                    if (modules != null) {
                        size = modules.size();
                        // An empty page adds nothing and, unlike a null result, never clears
                        // existing rows, even on a refresh.
                        if (size > 0) {
                            if (isRefresh)
                                conventAdapter.clear();
                            conventAdapter.addAll(modules, true);
                        }
                    }

                    // 设置列表更多数据可用 启用或禁用
                    showLoadMore(modleAction.hasNextPage(size));
                } else {
                    // With no data, the empty view appears only when a refresh left the adapter
                    // empty; a failed load-more keeps the rows and only turns load-more off.
                    if (isRefresh && hasNoData(conventAdapter))
                        uiNotDataView.show();
                    showLoadMore(false);
                }
            }
        });
        // The first load is started after the listener is set, so its result has a handler.
        loadData();
    }

    public void loadData() {
        // Only an empty adapter starts a refresh, so returning to a filled list does not reload
        // it.
        if (conventAdapter != null && conventAdapter.getCount() == 0) {
            startRefresh();
        }
    }

    @Override
    public void onLoadData() {
        super.onLoadData();

        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("action", "General/GetShowById");
        requestParams.put("id", mid);
        // The page size comes from BaseAction.PAGE_SIZE and is sent as a string, like needimg.
        requestParams.put("pageSize", String.valueOf(BaseAction.PAGE_SIZE));
        requestParams.put("needimg", "1");

        // 设置请求参数
        modleAction.setRequestParams(requestParams);
        modleAction.execute(isRefresh);
        // The action has already been started; when offline this only adds the network error view.
        if (!UIApplication.application.isHasNetWork()) {
            alertView.show(R.drawable.network_error, R.string.network_error);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The list position is one ahead of the adapter index, so position 1 reads adapter item 0.
        ShowLinkedModel model = conventAdapter.getItem(position - 1);
        Reflection.callSkipToTemplate("net.dravator.main.common.TemplateLogic", "skipToTemplate",
                getActivity(), model, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cached bitmaps are dropped along with the fragment, then a garbage collection is
        // requested.
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
    }

}
