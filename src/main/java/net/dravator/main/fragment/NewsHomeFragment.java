/*
 * News home with one tab per column. onCreateView requests the child columns of the "mid" argument
 * through ShowLinkedModelAction and hands them to NMColumnsView, and showTabs rebuilds the pager
 * from that view's tab columns. The right button toggles the column editor: closing it rebuilds
 * the tabs and keeps the current column, and picking a column in the editor calls skipToCurrent to
 * rebuild and jump there. tabColumns stays index-aligned with the pager pages, which currentColumn
 * relies on.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d0403.R;
import net.dravator.main.common.TemplateLogic;
import net.dravator.main.imp.IColumnTopClickCallBack;
import net.dravator.main.view.NMColumnsView;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.bean.ShowLinkedModel;

/**
 * 新闻首页：mid栏目的子栏目作为标签页（默认栏目和用户加入的栏目），右侧按钮打开栏目编辑，关闭时重建标签页
 */
public class NewsHomeFragment extends BasePageFragment implements IColumnTopClickCallBack {

	private NMColumnsView columnsView;
	private ShowLinkedModelAction columnsAction;
	/** 当前标签页对应的栏目 */
	private ArrayList<Object> tabColumns = new ArrayList<Object>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		columnsView = (NMColumnsView) view.findViewById(R.id.nmColumnsView);
		columnsView.setColumnTopClickCallBack(this);
		view.findViewById(R.id.ibtnColumnMore).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (columnsView.getVisibility() == View.VISIBLE) {
					columnsView.close(true);
					showTabs(currentColumn());
				} else {
					// Passes the current column's index in the editor's list, or -1 when no tab is
					// shown yet.
					columnsView.open(columnsView.getTabColumns().indexOf(currentColumn()));
				}
			}
		});
		columnsAction = new ShowLinkedModelAction(getActivity());
		columnsAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				proloading.setVisibility(View.GONE);
				if (columnsAction.getData() != null) {
					// Copied into a new list so the editor does not hold the action's own list.
					columnsView.setAllData(new ArrayList<Object>((ArrayList<?>) columnsAction.getData()));
					showTabs(null);
				}
			}
		});
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "General/GetShowById");
		requestParams.put("id", getArguments().getString("mid"));
		columnsAction.setRequestParams(requestParams);
		columnsAction.execute(true);
		return view;
	}

	private Object currentColumn() {
		return tabColumns.isEmpty() ? null : tabColumns.get(currentPage());
	}

	/** 用"我的栏目"重建标签页（没有页面的栏目不显示），并停在current栏目上 */
	private void showTabs(Object current) {
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		tabColumns = new ArrayList<Object>();
		for (Object column : columnsView.getTabColumns()) {
			// Mode 2 never launches anything, and a null fragment means the column type has no
			// embeddable page.
			Fragment fragment = TemplateLogic.skipToTemplate(getActivity(), (ShowLinkedModel) column, 2);
			if (fragment != null) {
				fragments.add(fragment);
				tabColumns.add(column);
			}
		}
		addData(fragments, tabColumns);
		// A current column that is no longer among the tabs gives -1, which Math.max turns into
		// the first page.
		viewPager.setCurrentItem(Math.max(0, tabColumns.indexOf(current)));
	}

	@Override
	public void skipToCurrent(int position) {
		showTabs(columnsView.getTabColumns().get(position));
	}
}
