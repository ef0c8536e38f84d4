/*
 * Lists photo-set news items, each shown with a title and three thumbnails. addList appends to the
 * list, while clear empties it without notifying the view, so callers refresh afterwards, for
 * example through addList. getView first resets the three thumbnails to a placeholder, then
 * fillModelNewsAtlasView sizes them with ScreenImageSize and loads up to three URLs. A tap on the
 * row's button opens SubjectPhotoBrowserActivity, marks the item read and refreshes, so the next
 * getView restyles the title through UtilsMethod.hasRead.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.ArrayList;

import net.dravator.d0403.R;
import net.dravator.main.common.ScreenImageSize;
import net.dravator.main.entitiy.ImageSize;
import net.dravator.main.entitiy.NewsPicModel;
import net.dravator.temp.activity.SubjectPhotoBrowserActivity;
import net.dravator.temp.help.UtilsMethod;

public class NewsPicAdapter extends BaseAdapter {
	protected LayoutInflater mInflater;
	protected Context mContext;
	protected ArrayList<NewsPicModel> alObjects = new ArrayList<NewsPicModel>();
	/**
	 * Built from the context in the constructor and used to compute one common size for all three
	 * thumbnails.
	 */
	protected ScreenImageSize size;

	static class Holder {
		public TextView title;
		public ImageView one;
		public ImageView two;
		public ImageView three;
		public ImageButton btnClick;
	}

	public NewsPicAdapter(Context context) {
		this.mContext = context;
		size = new ScreenImageSize(context);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Appends to the current items; it never replaces them.
	 */
	public void addList(ArrayList<NewsPicModel> items) {
		alObjects.addAll(items);
		notifyDataSetChanged();
	}

	public ArrayList<NewsPicModel> getAlObjects() {
		return alObjects;
	}

	public void clear() {
		if (alObjects != null) {
			alObjects.clear();
		}
	}

	public int getCount() {
		return alObjects == null ? 0 : alObjects.size();
	}

	/**
	 * Returns the same value as getCount.
	 */
	public int getSize() {
		return alObjects == null ? 0 : alObjects.size();
	}

	public Object getItem(int position) {
		return alObjects == null ? null : alObjects.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.news_item_atlas_layout, null);
			holder.title = (TextView) convertView.findViewById(R.id.tvNewsAtlasTitle);
			holder.one = (ImageView) convertView.findViewById(R.id.ivNewsAtlasOne);
			holder.two = (ImageView) convertView.findViewById(R.id.ivNewsAtlasTwo);
			holder.three = (ImageView) convertView.findViewById(R.id.ivNewsAtlasThree);
			holder.btnClick = (ImageButton) convertView.findViewById(R.id.ibtnClickActivity);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The placeholder is reset before loading so that a recycled row does not show the
		// previous item's images.
		holder.one.setImageResource(R.drawable.news_default_bg);
		holder.two.setImageResource(R.drawable.news_default_bg);
		holder.three.setImageResource(R.drawable.news_default_bg);

		NewsPicModel item = alObjects.get(position);
		fillModelNewsAtlasView(item, holder);
		UtilsMethod.hasRead(holder.title, item.getNewsId());
		return convertView;
	}

	protected void fillModelNewsAtlasView(NewsPicModel item, Holder holder) {
		// One size is applied to all three image views. When it is null, the views keep the sizes
		// set in the layout.
		ImageSize imgSize = size.calculateListImageSize(10, 10, 3, 0.7);
		if (imgSize != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.one.getLayoutParams();
			params.width = imgSize.getWidth();
			params.height = imgSize.getHeight();
			holder.one.setLayoutParams(params);

			RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.two.getLayoutParams();
			params1.width = imgSize.getWidth();
			params1.height = imgSize.getHeight();
			holder.two.setLayoutParams(params1);

			RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.three.getLayoutParams();
			params2.width = imgSize.getWidth();
			params2.height = imgSize.getHeight();
			holder.three.setLayoutParams(params2);
		}

		// Example: a list of two URLs fills the first and second views, and the third is given no
		// URL, only the placeholder. An empty or null list loads nothing, so the placeholders set
		// in getView stay.
		if (item.getImgList() != null) {
			if (item.getImgList().size() > 2) {
				ImageLoaderUtil.displayImage(holder.one, item.getImgList().get(0), R.drawable.news_default_bg);
				ImageLoaderUtil.displayImage(holder.two, item.getImgList().get(1), R.drawable.news_default_bg);
				ImageLoaderUtil.displayImage(holder.three, item.getImgList().get(2), R.drawable.news_default_bg);
			} else if (item.getImgList().size() > 1) {
				ImageLoaderUtil.displayImage(holder.one, item.getImgList().get(0), R.drawable.news_default_bg);
				ImageLoaderUtil.displayImage(holder.two, item.getImgList().get(1), R.drawable.news_default_bg);
				ImageLoaderUtil.displayImage(holder.three, "", R.drawable.news_default_bg);
			} else if (item.getImgList().size() > 0) {
				ImageLoaderUtil.displayImage(holder.one, item.getImgList().get(0));
				ImageLoaderUtil.displayImage(holder.two, "", R.drawable.news_default_bg);
				ImageLoaderUtil.displayImage(holder.three, "", R.drawable.news_default_bg);
			}
		}
		holder.title.setText(item.getTitle());
		// Rebound on each fill so that the button opens the item currently shown in the row.
		holder.btnClick.setOnClickListener(new ItemClick(item));
	}

	public class ItemClick implements View.OnClickListener {
		NewsPicModel picModel;

		public ItemClick(NewsPicModel model) {
			this.picModel = model;
		}

		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			// Numeric values are turned into strings by concatenation, because the bundle carries
			// only strings here.
			bundle.putString("themeId", picModel.getNewsId() + "");
			bundle.putString("up", picModel.getUpNum() + "");
			bundle.putString("title", picModel.getTitle());
			SubjectPhotoBrowserActivity.launcher(v.getContext(), SubjectPhotoBrowserActivity.class, bundle);
			// The read mark is recorded before the refresh, so the title is redrawn in its read
			// style.
			UtilsMethod.read(picModel.getNewsId());
			notifyDataSetChanged();
		}
	}
}
