/*
 * List adapter that shows tab titles as centred, padded TextViews. addTab replaces the contents
 * and refreshes the list. Each entry is shown by its ShowLinkedModel title, or as String.valueOf
 * for anything else.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.temp.bean.ShowLinkedModel;

/**
 * Tab titles (Strings or ShowLinkedModel columns) as a list of text items.
 */
public class TvItemTabAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Owned by the adapter. addTab copies the caller's items, so later changes to the caller's
	 * list do not show here.
	 */
	private final ArrayList<Object> tabs = new ArrayList<Object>();

	public TvItemTabAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Replaces the tabs with the given titles.
	 */
	public void addTab(ArrayList<Object> titles) {
		// The old tabs are cleared first. A null list leaves no tabs.
		tabs.clear();
		if (titles != null) {
			tabs.addAll(titles);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public Object getItem(int position) {
		return tabs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is assumed to be one of this adapter's TextViews.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			// 10 dp is converted to pixels; for example, at density 2.0 the padding is 20 px on
			// each side.
			int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
			textView.setPadding(padding, padding, padding, padding);
		}
		Object tab = tabs.get(position);
		// A null entry shows as "null".
		textView.setText(tab instanceof ShowLinkedModel ? ((ShowLinkedModel) tab).getTitle() : String.valueOf(tab));
		return textView;
	}
}
