/*
 * Fills the side menu grid with ShowLinkedModel items loaded by key "Jiugongge". The full list is
 * cached in the application under "homeItems", so later loads read the cache instead of asking
 * again. After a resume, users whose level is 2 see all cached items; everyone else sees only
 * items with vip 0, built by initNoVipList. A tap hands the item to the registered
 * ItemChangeListener and brings the content back into view.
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
import java.util.HashMap;
import java.util.List;

import net.dravator.d0403.R;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.adapter.LeftMenuAdapter;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.UserModel;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class LeftMenuFragment extends Fragment implements View.OnClickListener
{

    private FragmentHomeActivity homeActivity;
    private GridView leftMenu;
    private ItemChangeListener itemChangeListener;
    private LeftMenuAdapter menuAdapter;
    private ShowLinkedModelAction leftMenuAction;
    /**
     * Set in onPause, so onResume rebuilds the list only on a return and not on the first start.
     */
    private boolean isPause = false;
    /**
     * Items with vip 0, rebuilt by initNoVipList from each full list.
     */
    private List noVipList = new ArrayList();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        homeActivity = (FragmentHomeActivity)getActivity();
        View view = inflater.inflate(R.layout.left_menu_layout, null);
        leftMenu = (GridView)view.findViewById(R.id.leftMenu);
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Example: a level-2 user who returns gets all of "homeItems"; a user of any other level,
        // or no user at all, gets noVipList.
        if (isPause)
        {
            menuAdapter.clear();
			if(UIApplication.getInstance().getUserModel()!=null){
				UserModel userModel = UIApplication.getInstance().getUserModel();
				if(userModel.getLevel() == 2)
				{
					List items = (List)UIApplication.application.getParam("homeItems");
					// If the cache is missing or empty, a level-2 user gets an empty menu, since
					// the adapter was cleared above.
					if (items != null && items.size() > 0)
					{
						menuAdapter.addList(items);
					}
				}else{
					menuAdapter.addList(noVipList);
				}
				
			}else{
				menuAdapter.addList(noVipList);
			}
            menuAdapter.notifyDataSetChanged();
        }
        // Paired with onPageEnd in onPause.
        AnalyticsAgent.onPageStart(getActivity(), this.getClass().getName());

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        menuAdapter = new LeftMenuAdapter(getActivity());
        leftMenu.setAdapter(menuAdapter);
        leftMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                ShowLinkedModel itemModel = (ShowLinkedModel)parent.getAdapter().getItem(position);
                // itemChangeListener must be set through setItemChangeListener before the first
                // tap, because this call uses it directly.
                itemChangeListener.onItemChange(itemModel);
                homeActivity.menu.showContent();
            }
        });

        leftMenuAction = new ShowLinkedModelAction(getActivity());
        leftMenuAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute()
            {

            }

            @Override
            public void onPostExecute()
            {
                Object resultObj = leftMenuAction.getData();
                if (resultObj != null)
                {
                    // The result is taken to be a list; only ShowLinkedModel entries survive
                    // initNoVipList.
                    List allItem = (ArrayList)resultObj;
                    if (allItem != null && allItem.size() != 0)
                    {
                        // Caching the full list lets onLoadData, onResume and UIMainFragmentView
                        // skip the request.
                        UIApplication.application.setParam("homeItems", allItem);
                        initNoVipList(allItem);
                        menuAdapter.clear();
                        menuAdapter.addList(noVipList);
                        menuAdapter.notifyDataSetChanged();
                    }

                }
            }
        });

        onLoadData();
    }

    /**
     * Sets the request parameters first. Then it either serves the cached "homeItems" at once or
     * sends the request, whose result arrives in onPostExecute above.
     */
    @SuppressWarnings("unchecked")
    public void onLoadData()
    {
        HashMap<String, Object> paraHashMap = new HashMap<String, Object>();
        paraHashMap.put("action", "General/GetShowByKey");
        paraHashMap.put("key", "Jiugongge");
        leftMenuAction.setRequestParams(paraHashMap);
        List items = (List)UIApplication.application.getParam("homeItems");
        // A cached but empty list still takes this branch, so an empty menu is shown and no
        // request is made.
        if (items != null)
        {
            initNoVipList(items);
            menuAdapter.clear();
            menuAdapter.addList(noVipList);
            menuAdapter.notifyDataSetChanged();
        } else
        {
            leftMenuAction.execute(true);
        }
    }

    public void setItemChangeListener(ItemChangeListener itemChangeListener)
    {
        this.itemChangeListener = itemChangeListener;
    }

    public interface ItemChangeListener
    {
        public void onItemChange(ShowLinkedModel itemModel);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        }

    }

    @SuppressWarnings("unchecked")
    public void initNoVipList(List allItem)
    {
        // noVipList is rebuilt from allItem: only ShowLinkedModel entries with vip 0 are kept. Any
        // other objects are skipped.
        noVipList.clear();
        for(Object object:allItem)
        {
            if(object instanceof ShowLinkedModel)
            {
                ShowLinkedModel model=(ShowLinkedModel) object;
                if(model.getVip()==0)
                {
                    noVipList.add(model);
                }
            }
        }
    }
    @Override
    public void onPause()
    {
        super.onPause();
        isPause = true;
        AnalyticsAgent.onPageEnd(getActivity(), this.getClass().getName());

    }
}
