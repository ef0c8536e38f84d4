/*
 * Shows column titles from ShowLinkedModel items as a grid of text cells, for either a top grid or
 * a bottom grid chosen at construction. setData replaces the whole list, setColumnsSelectNum moves
 * the highlight and delete switches delete mode; each one calls notifyDataSetChanged so getView
 * redraws every cell from this shared state. Each cell's text color depends on the highlight index
 * and its background on delete mode, the grid kind and an update time stored in SharedPreferences.
 * A tap passes the model, the grid kind and the position to the listener set through
 * setColumnsItemClickListener.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.d0403.R;
import net.dravator.main.imp.IColumnTopClickCallBack;
import net.dravator.main.imp.IColumnsItemClickListener;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.file.SharedPreferencesBase;
import net.dravator.temp.help.Utils;

public class NMGridAdapter extends BaseAdapter {
	private ArrayList<Object> allItems = new ArrayList<Object>();
	private ViewHolder holder;
	private LayoutInflater mInflater;
	/**
	 * Index of the highlighted cell; it has an effect only when isTop is true, and the default 0
	 * highlights the first cell.
	 */
	private int numIndex = 0;
	private boolean isDelete = false; 
	private boolean isTop = false;
	private Context context;
	private IColumnTopClickCallBack clickCallback;
	/**
	 * May stay null, in which case taps do nothing.
	 */
	IColumnsItemClickListener clickListener;
	

	public NMGridAdapter(Context context,boolean _isTop) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		isTop = _isTop;
		this.context = context;
	}

	public void setColumnsItemClickListener(IColumnsItemClickListener listener){
		clickListener = listener;
	}
	public void setData(ArrayList<Object> object) {
		allItems.clear();
		allItems.addAll(object);
		notifyDataSetChanged();
	}

	public void setColumnsSelectNum(int _numIndex) {
		numIndex = _numIndex;
		notifyDataSetChanged();
	}

	public void delete(boolean _isDelete) {
		isDelete = _isDelete;
		notifyDataSetChanged();
	}

	public int getCount() {
		return allItems != null ? allItems.size() : 0;
	}

	public Object getItem(int position) {
		return allItems.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.nm_grid_column_layout, null);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// setData accepts any Object, but every item must be a ShowLinkedModel or this cast
		// throws.
		final ShowLinkedModel model = (ShowLinkedModel) getItem(position);
		// Example: with isTop true and numIndex 2, only cell 2 takes the color for the current
		// UIApplication.skinIndex, and all other cells get the fixed color.
		if (position == numIndex&&isTop) {
			holder.tvTitle.setTextColor(mInflater.getContext().getResources().getColor(Utils.getHomeTitleTxtColor(UIApplication.skinIndex)));
		} else {
			holder.tvTitle.setTextColor(Color.parseColor("#333333"));
		}
		
		if (model.getIsDefault()==1) {
			holder.tvTitle.setEnabled(false);
		}else{
			holder.tvTitle.setEnabled(true);
		}

		if (isDelete) {		
			// In delete mode, items whose isDefault is 1 get the no-delete background and all
			// others get the delete background.
			if (model.getIsDefault()!=1) {			
				holder.tvTitle.setBackgroundResource(R.drawable.column_item_delet_default);
			}else{				
				holder.tvTitle.setBackgroundResource(R.drawable.column_item_no_delete_default);
			}			
		} else {
			// The key is the model id followed by "updateTime", and the value is 0 when nothing
			// has been stored.
			long updateTime=SharedPreferencesBase.getInstance(context).getLongParams(model.getId()+"updateTime", 0l);
			if(isTop){
				holder.tvTitle.setBackgroundResource( R.drawable.column_item_default);
			}else{
				// Example: with a stored 500, a model time of 400 gets the default background and
				// 600 gets the new background; a stored 0 always gets the new background.
				if(updateTime!=0&&model.getUpdateTime()<=updateTime){
					holder.tvTitle.setBackgroundResource(R.drawable.column_item_default);
				}else{
					holder.tvTitle.setBackgroundResource(R.drawable.column_item_new);
				}
				
			}
				
		}
		
		holder.tvTitle.setText(model.getTitle());
		// A new listener is bound on each call so that a recycled view reports its current model
		// and position.
		holder.tvTitle.setOnClickListener(new ItemClick(model,position));
        holder.tvTitle.setEnabled(true);   
		return convertView;
	}
	
	class ViewHolder{
		public TextView tvTitle;
	}
	
	class ItemClick implements View.OnClickListener{
		private ShowLinkedModel model;
		private int current;
		public ItemClick(ShowLinkedModel _model,int position){
			this.model=_model;
			this.current=position;
		}
		@Override
		public void onClick(View v) {
			if(clickListener!=null)clickListener.click(model, isTop, current);
		}
	}
}
