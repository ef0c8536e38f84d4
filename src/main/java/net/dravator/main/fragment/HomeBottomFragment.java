/*
 * Shows a bottom tab grid and swaps the page above it in flHome. onActivityCreated wires the
 * adapter and sends one request for the "Indexdown" list. When that returns, it fills the grid and
 * opens the first entry; a tap on another cell opens that entry instead. Both paths build the page
 * through TemplateLogic.skipToTemplate and then call setModel, which adjusts the host activity's
 * menu for the new page.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.d0403.R;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.adapter.HomeBottomAdapter;
import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.ShowLinkedModelList;
import net.dravator.temp.fragment.BaseFragment;

public class HomeBottomFragment extends BaseFragment
{
    private GridView gvBottom;
    private HomeBottomAdapter adapter;
    private RequestAction action;
    /**
     * Mirrors the adapter's highlighted index, so a tap on the cell already shown is ignored.
     */
    private int currentPosition = 0;
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    private Fragment fragment;
    /**
     * Entry behind the page now in flHome; setModel reads it together with fragment.
     */
    ShowLinkedModel itemModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.home_bottom_layout, null);
        gvBottom = (GridView)view.findViewById(R.id.gvHomeBottom);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        adapter = new HomeBottomAdapter(getActivity());
        gvBottom.setAdapter(adapter);
        action = new RequestAction(getActivity());
        action.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute()
            {

            }

            @Override
            public void onPostExecute()
            {
                Object resultObj = action.getData();
                if (resultObj != null)
                {
                    ShowLinkedModelList model = (ShowLinkedModelList)resultObj;
                    List<ShowLinkedModel> list = model.getData();
                    fragmentList.clear();
                    if (list != null && list.size() > 0)
                    {
                        // Passing true replaces the grid contents instead of appending to them.
                        adapter.setData(list, true);
                        // One column per entry keeps all tabs in a single row, so four entries
                        // give four columns.
                        gvBottom.setNumColumns(list.size());
                        // Reset so that the first entry counts as the one shown.
                        currentPosition = 0;
                        fragment = TemplateLogic.skipToTemplate(getActivity(), list.get(0), 2);

                        getFragmentManager().beginTransaction().replace(R.id.flHome, fragment).commit();
                        itemModel = list.get(0);
                        setModel();

                    }
                }

            }
        });
        // The request asks for action General/GetShowByKey with key Indexdown, and the answer is
        // read into ShowLinkedModelList.
        RequestpPara requestpPara = new RequestpPara();
        requestpPara.getPara().put("action", "General/GetShowByKey");
        requestpPara.getPara().put("key", "Indexdown");
        requestpPara.isIndepenAnalysis = false;
        requestpPara.setTargetClass(ShowLinkedModelList.class);
        action.setRequestpPara(requestpPara);
        action.execute(true);

        gvBottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> netAdapter, View view, int position, long id)
            {
                // A tap on the current cell does nothing; otherwise the highlight, stored index,
                // page and itemModel all move together.
                if (currentPosition != position)
                {
                    adapter.setCurrentPosition(position);
                    currentPosition = position;
                    fragment = TemplateLogic.skipToTemplate(getActivity(), adapter.getItem(position), 2);
                    getFragmentManager().beginTransaction().replace(R.id.flHome, fragment).commit();
                    itemModel = adapter.getItem(position);
                    setModel();
                }

            }
        });
    }

    /**
     * Needs both fragment and itemModel set, and the host must be a FragmentHomeActivity. A
     * WapFragment gets menu mode 2 with touch mode 0. Other pages, except NewsPageFragment, get
     * mode 2 with touch mode 1, and a NewsPageFragment leaves the menu as it is.
     */
    public void setModel()
    {
        if (fragment != null && itemModel != null)
        {
            FragmentHomeActivity fragmentHomeActivity = (FragmentHomeActivity)getActivity();
            if (fragment instanceof NewsPageFragment)
            {
                NewsPageFragment newsPageFragment = (NewsPageFragment)fragment;

            } else if (fragment instanceof WapFragment)
            {
                fragmentHomeActivity.menu.setMode(2);
                fragmentHomeActivity.menu.setTouchModeAbove(0);
            } else
            {
                fragmentHomeActivity.menu.setMode(2);
                fragmentHomeActivity.menu.setTouchModeAbove(1);
            }
        }
    }

}
