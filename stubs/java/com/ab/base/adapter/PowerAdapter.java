// Stand-in for the list adapter library's PowerAdapter: a BaseAdapter that fills each row from
// named bean fields (text views get the value as text, image views go through the image callback),
// then hands every mapped view to the ViewBinder.
package com.ab.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PowerAdapter<T> extends BaseAdapter {

	/** Called for every id of resId after the row is filled; parentView is the row. */
	public interface ViewBinder {
		void binderViewValue(View parentView, View itemView, int position);
	}

	/** Called for every image view mapped to a bean field, with that field's value. */
	public interface IAdapterLoadNetWorkImgCallBack {
		void loadImgCallBack(String imagePath, ImageView imageView, int position);
	}

	private final LayoutInflater mInflater;
	private final int mLayoutRes;
	private final int[] mResId;
	private final String[] mColumnName;
	private final ArrayList<T> mItems = new ArrayList<T>();
	private ViewBinder mViewBinder;
	private IAdapterLoadNetWorkImgCallBack mImgCallBack;

	/** beanClass names the row type; values are read from each item's own class. */
	public PowerAdapter(Context context, int layoutRes, int[] resId, Class<?> beanClass, String[] columnName) {
		mInflater = LayoutInflater.from(context);
		mLayoutRes = layoutRes;
		mResId = resId;
		mColumnName = columnName;
	}

	public void setViewBinder(ViewBinder viewBinder) {
		mViewBinder = viewBinder;
	}

	public void setAdapterLoadNetWorkImgCallBack(IAdapterLoadNetWorkImgCallBack callBack) {
		mImgCallBack = callBack;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public T getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void clear() {
		mItems.clear();
		notifyDataSetChanged();
	}

	public void addAll(List<? extends T> items, boolean notify) {
		mItems.addAll(items);
		if (notify)
			notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = mInflater.inflate(mLayoutRes, parent, false);
		T item = getItem(position);
		for (int i = 0; i < mResId.length && i < mColumnName.length; i++) {
			View view = row.findViewById(mResId[i]);
			if (view == null)
				continue;
			Object value = readValue(item, mColumnName[i]);
			if (view instanceof ImageView) {
				if (mImgCallBack != null)
					mImgCallBack.loadImgCallBack(value == null ? null : value.toString(), (ImageView) view, position);
			} else if (view instanceof TextView) {
				((TextView) view).setText(value == null ? "" : value.toString());
			}
		}
		if (mViewBinder != null) {
			for (int id : mResId) {
				View view = row.findViewById(id);
				if (view != null)
					mViewBinder.binderViewValue(row, view, position);
			}
		}
		return row;
	}

	/** Reads the named property of the bean through its getter. */
	private Object readValue(Object bean, String name) {
		try {
			return bean.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1)).invoke(bean);
		} catch (Exception e) {
			throw new IllegalArgumentException("no property " + name + " in " + bean.getClass().getName(), e);
		}
	}
}
