/*
 * Expandable list adapter whose groups are LocalItemEntity areas, each drawn with a name and an
 * open or closed icon. The children of a group are the LocalAppEntity entries in its app list,
 * drawn by name. Data comes in through addAll, which can replace or append, and leaves through
 * clear. Both call notifyDataSetChanged, so the list redraws at once. Group and child rows are
 * recycled, with small holder classes kept in each view's tag.
 */
package net.dravator.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.d0403.R;
import net.dravator.main.entitiy.LocalAppEntity;
import net.dravator.main.entitiy.LocalItemEntity;

public class LocalAdapter extends BaseExpandableListAdapter {

	/**
	 * Starts empty, so the list shows no groups until addAll is called.
	 */
	private ArrayList<LocalItemEntity> itemList = new ArrayList<LocalItemEntity>();
	private Activity context;
	/**
	 * These hold the holder of the view being bound and are overwritten on every getGroupView and
	 * getChildView call.
	 */
	LocalAreaHolder areaHolder;
	LocalAppHolder appHolder;

	public LocalAdapter(Activity context) {
		this.context = context;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void clear() {
		itemList.clear();
		notifyDataSetChanged();
	}

	/*
	 * 添加数据，如果要清空原来数据，请把clearFirst设为true
	 */
	public void addAll(ArrayList<LocalItemEntity> _items, boolean clearFirst) {

		if (clearFirst)
			itemList.clear();

		// A null _items throws here; an empty list leaves the data as it is, apart from any
		// clearing.
		itemList.addAll(_items);
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return itemList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// A group with no app list has zero children. Only the upper bound of the index is
		// checked, so a negative position throws from ArrayList.get.
		if (itemList != null && groupPosition < itemList.size() && itemList.get(groupPosition).getAppList() != null)
			return itemList.get(groupPosition).getAppList().size();
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (itemList != null && groupPosition < itemList.size()) {
			return itemList.get(groupPosition);
		}
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		// Returns null when the group or child index is past the end, or when the app list is
		// missing.
		if (itemList != null && groupPosition < itemList.size() && itemList.get(groupPosition).getAppList() != null
				&& itemList.get(groupPosition).getAppList().size() > childPosition) {
			return itemList.get(groupPosition).getAppList().get(childPosition);
		}
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// All ids are 0 and hasStableIds returns false, so the list does not use ids to track
		// rows.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	private LayoutInflater mInflater;

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		if (convertView == null) {
			areaHolder = new LocalAreaHolder();
			convertView = this.mInflater.inflate(R.layout.local_parent_item, null);
			areaHolder.areaName = (TextView) convertView.findViewById(R.id.tvLocalAreaName);
			areaHolder.icon = (ImageView) convertView.findViewById(R.id.ivLocalAreaIcon);
			convertView.setTag(areaHolder);

		} else {
			areaHolder = (LocalAreaHolder) convertView.getTag();

		}

		LocalItemEntity entity = (LocalItemEntity) getGroup(groupPosition);
		areaHolder.areaName.setText(entity.getAreaName());
		// The icon follows the expanded state the list passes in each time the group is drawn.
		if (isExpanded)
			areaHolder.icon.setImageResource(R.drawable.local_item_open);
		else
			areaHolder.icon.setImageResource(R.drawable.local_item_close);

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent)

	{

		if (convertView == null) {
			appHolder = new LocalAppHolder();
			convertView = this.mInflater.inflate(R.layout.local_child_item_layout, null);
			appHolder.appName = (TextView) convertView.findViewById(R.id.tvLocalAppName);
			convertView.setTag(appHolder);
		} else {
			appHolder = (LocalAppHolder) convertView.getTag();
		}
		LocalAppEntity app = (LocalAppEntity) getChild(groupPosition, childPosition);
		appHolder.appName.setText(app.getAppName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class LocalAreaHolder {
		public TextView areaName;
		public ImageView icon;

	}

	class LocalAppHolder {

		public TextView appName;
	}

}
