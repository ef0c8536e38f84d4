/*
 * Shows search history records as an expandable list. Each group row shows a record's status name
 * and start date with an open or close icon, and its single child shows the full details of the
 * same record. The icon follows openPosition, which callers set through setItemOpen, and not the
 * isExpanded argument, so callers must keep it in step with the list's expansion. setData replaces
 * the records and clears openPosition.
 */
package net.dravator.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.d0403.R;
import net.dravator.main.entitiy.SLSearchHistoryModel;

public class SLSearchAdapter extends BaseExpandableListAdapter {
	private ArrayList<SLSearchHistoryModel> models = new ArrayList<SLSearchHistoryModel>();

	private LayoutInflater mInflater;
	/**
	 * -1 matches no group position, so every group shows the open icon.
	 */
	private int openPosition = -1;
	GroupHolder groupHolder;
	ChildHolder childHolder;

	public SLSearchAdapter(Activity context) {
		mInflater = context.getLayoutInflater();
	}

	/**
	 * The open index is cleared first so that it cannot point at a row of the new list.
	 */
	public void setData(ArrayList<SLSearchHistoryModel> _models) {
		openPosition = -1;
		models.clear();
		notifyDataSetChanged();
		models.addAll(_models);
		notifyDataSetChanged();
	}

	public int getGroupCount() {
		return models.size();
	}

	public int getChildrenCount(int groupPosition) {
		// Each group has exactly one child, the detail view of its own record.
		return 1;
	}

	public Object getGroup(int groupPosition) {
		return null;
	}

	public Object getChild(int groupPosition, int childPosition) {
		// childPosition is ignored because a group has only one child.
		return models.get(groupPosition);
	}

	public long getGroupId(int groupPosition) {
		return 0;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	public boolean hasStableIds() {
		return true;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			groupHolder = new GroupHolder();
			convertView = mInflater.inflate(R.layout.sl_search_group_layout, null);
			groupHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			groupHolder.ivGroup = (ImageView) convertView.findViewById(R.id.ivGroup);
			groupHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}

		SLSearchHistoryModel model = models.get(groupPosition);
		groupHolder.tvTime.setText(model.getStartDate() + "");
		groupHolder.tvTitle.setText(model.getStatusName());
		
		// Example: after setItemOpen(3), group 3 shows the close icon and every other group shows
		// the open icon.
		if (groupPosition == openPosition) {
			groupHolder.ivGroup.setImageResource(R.drawable.sl_history_item_close);
		} else {
			groupHolder.ivGroup.setImageResource(R.drawable.sl_history_item_open);
		}
		return convertView;
	}
	/**
	 * Changes only which icon is drawn; it does not expand or collapse any group.
	 */
	public void setItemOpen(int position){
		openPosition = position;
		notifyDataSetChanged();
	}
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.sl_search_child_layout, null);
			childHolder = new ChildHolder();
			childHolder.tvMembername = (TextView) convertView.findViewById(R.id.tvMembername);
			childHolder.tvNotion = (TextView) convertView.findViewById(R.id.tvNotion);
			childHolder.tvOrganizationName = (TextView) convertView.findViewById(R.id.tvOrganizationName);
			childHolder.tvStartDate = (TextView) convertView.findViewById(R.id.tvStartDate);
			childHolder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
			childHolder.tvTypeName = (TextView) convertView.findViewById(R.id.tvTypeName);
			childHolder.tvWindowName = (TextView) convertView.findViewById(R.id.tvWindowName);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}

		// The child reads the same record as its group, selected by groupPosition alone.
		SLSearchHistoryModel model = models.get(groupPosition);
		childHolder.tvMembername.setText(model.getMembername() + "");
		childHolder.tvNotion.setText(model.getNotion() + "");
		childHolder.tvOrganizationName.setText(model.getOrganizationName());
		childHolder.tvStartDate.setText(model.getStartDate());
		childHolder.tvStatus.setText(model.getStatusName());
		childHolder.tvTypeName.setText(model.getTypename());
		childHolder.tvWindowName.setText(model.getWindowname());
		
		return convertView;
	}

	/**
	 * Returning true lets the list deliver clicks on the detail rows.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class GroupHolder {
		public TextView tvTitle;
		public TextView tvTime;
		public ImageView ivGroup;
	}

	class ChildHolder {
		public TextView tvMembername;
		public TextView tvNotion; //申报理由
		public TextView tvOrganizationName; //作用单位
		public TextView tvStartDate; // 发起时间
		public TextView tvStatus; //案件状态
		public TextView tvTypeName; //案件类型
		public TextView tvWindowName; //提交窗口
	}
}
