/*
 * Grid adapter over ShowLinkedModel items that leaves row filling to PowerAdapter. The constructor
 * gives PowerAdapter two hooks: an image-load callback that hands each image path to
 * ImageLoaderUtil, and a view binder. For the ivIcon and ivActivityTxt views, the binder applies
 * the two show flags and the skin text color. Both flags start false, so the icon and the text
 * stay hidden until isShowImgOrText is called. The flags are read at bind time, so a change shows
 * only when rows are next bound.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;
import com.chinainternetthings.utils.ImageLoaderUtil;

import net.dravator.d0403.R;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.help.Utils;

public class ConventGridAdapter extends PowerAdapter<ShowLinkedModel> {

	private Context context;
	
	PowerAdapter.ViewBinder viewBinder = new PowerAdapter.ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView, int position) {

			if (itemView.getId() == R.id.ivIcon)
			{
				if(isShowImg)
					itemView.setVisibility(View.VISIBLE);
				else
					itemView.setVisibility(View.GONE);
				
				
			}
			else if (itemView.getId() == R.id.ivActivityTxt) {
				TextView tvView = (TextView) itemView;
				// The text color is looked up from the current UIApplication.skinIndex on every
				// bind, so a skin change takes effect once rows are rebound.
				tvView.setTextColor(context.getResources().getColor(Utils.getRegTxtColor(UIApplication.skinIndex)));
				if(isShowTv)
					itemView.setVisibility(View.VISIBLE);
				else
					itemView.setVisibility(View.GONE);
			}

		}
	};
	
	
	PowerAdapter.IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new PowerAdapter.IAdapterLoadNetWorkImgCallBack() {

		@Override
		public void loadImgCallBack(String imagePath, ImageView imageView, int position) {
			ImageLoaderUtil.display(imageView, imagePath);
		}
	};
	
	private boolean isShowImg;
	private boolean isShowTv;

	public ConventGridAdapter(Context context, int resource, int[] resId, Class<?> cla,
			String[] columnName) {
		super(context, resource, resId, cla, columnName);

		this.context = context;
		this.setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
		this.setViewBinder(viewBinder);			
	}

	
	/**
	 * 是否显示下面的图片与文字
	 * @param _isShowImg
	 * @param _isShowTv
	 */
	public void isShowImgOrText(boolean _isShowImg,boolean _isShowTv)
	{
		isShowImg = _isShowImg;
		isShowTv = _isShowTv;
	}

	public class ItemClick implements View.OnClickListener {

		ShowLinkedModel showModel;
		

		public ItemClick(ShowLinkedModel showModel) {
			this.showModel = showModel;
		}

		@Override
		public void onClick(View v) {
			// Opens the linked model through a reflective call to skipToTemplate, passing the
			// clicked view's own context and the value 1.
			Reflection.callSkipToTemplate("net.dravator.main.common.TemplateLogic", "skipToTemplate", v.getContext(), showModel,1);
		}

	}

}
