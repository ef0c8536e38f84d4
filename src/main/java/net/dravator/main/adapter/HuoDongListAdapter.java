/*
 * List adapter over ShowLinkedModel items built on PowerAdapter. Its constructor registers an
 * image callback that loads each path through ImageLoaderUtil, and a view binder that wires the
 * ibtnLvyou button. Tapping that button opens the row's linked model through
 * TemplateLogic.skipToTemplate with the value 1.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;
import com.chinainternetthings.utils.ImageLoaderUtil;

import net.dravator.d0403.R;
import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.bean.ShowLinkedModel;

public class HuoDongListAdapter extends PowerAdapter<ShowLinkedModel> {
	
	private Context _context;
	
	PowerAdapter.ViewBinder viewBinder = new PowerAdapter.ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView, int position) {

			if (itemView.getId() == R.id.ibtnLvyou)
			{
				// A fresh listener holding the model at this position is set on every bind, so a
				// recycled button opens its current row, not the row it was first made for.
				ShowLinkedModel showLinkedModel = getItem(position);
				itemView.setOnClickListener(new ItemClick(showLinkedModel));
			}

		}
	};
	
	PowerAdapter.IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new PowerAdapter.IAdapterLoadNetWorkImgCallBack() {

		@Override
		public void loadImgCallBack(String imagePath, ImageView imageView, int position) {
			ImageLoaderUtil.display(imageView, imagePath);
		}
	};

	public HuoDongListAdapter(Context context, int resource, int[] resId, Class<?> cla,
			String[] columnName) {
		super(context, resource, resId, cla, columnName);

		this._context = context;
		this.setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
		this.setViewBinder(viewBinder);
	}
	
	

	public class ItemClick implements View.OnClickListener {

		ShowLinkedModel showLinkedModel;

		public ItemClick(ShowLinkedModel showLinkedModel) {
			this.showLinkedModel = showLinkedModel;
		}

		@Override
		public void onClick(View v) {
			// Navigation uses the context given to the adapter, not the clicked view's context.
			TemplateLogic.skipToTemplate(_context, showLinkedModel, 1);
		}

	}


}
