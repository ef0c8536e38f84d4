/*
 * Binds NewsModel rows through the PowerAdapter base class, which receives the row layout, the
 * view ids, the model class and the column names. The constructor registers two callbacks that the
 * base class calls while it fills a row. viewBinder adjusts the play icon, the summary and the
 * title layout for specific view ids. The image callback hides or loads each network image.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;
import com.chinainternetthings.utils.ImageLoaderUtil;

import net.dravator.d0403.R;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.help.UtilsMethod;

public class NMNewsModleAdapter extends PowerAdapter<NewsModel> {

	PowerAdapter.ViewBinder viewBinder = new PowerAdapter.ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView, int position) {
			// Each bound view arrives here separately, so the branch is chosen by the id of the
			// view.
			if (itemView.getId() == R.id.videoPlay) {
				NewsModel model = getItem(position);
				ImageView videoPlay = (ImageView) itemView.findViewById(R.id.videoPlay);
				// The play icon is shown only for these two type codes, and only when the item has
				// an image URL.
				if (model.getNewsType() == 100002 || model.getNewsType() == 100004) {
					if (TextUtils.isEmpty(model.getImgUrl())) {
						videoPlay.setVisibility(View.GONE);
					} else {
						videoPlay.setVisibility(View.VISIBLE);
					}
				} else {
					videoPlay.setVisibility(View.GONE);
				}
			} else if (itemView.getId() == R.id.tvNewssummary) {
				NewsModel item = getItem(position);
				TextView description = (TextView) itemView.findViewById(R.id.tvNewssummary);
				TextView textTitle = (TextView) parentView.findViewById(R.id.tvNewsTxt);
				TextView tvNewsTag = (TextView) parentView.findViewById(R.id.tvNewsTag);
				// Lets UtilsMethod style the title according to the read state of the item id.
				UtilsMethod.hasRead(textTitle, item.getId());
				// Rows are recycled, so both branches set the title's line mode. With a summary,
				// the title is one line; without one, the title may wrap to two lines and is cut
				// at the end.
				if (!TextUtils.isEmpty(item.getDescription())) {
					description.setVisibility(View.VISIBLE);
					textTitle.setSingleLine(true);
					description.setText(item.getDescription());
				} else {
					description.setVisibility(View.GONE);
					textTitle.setSingleLine(false);
					textTitle.setMaxLines(2);
					textTitle.setEllipsize(TextUtils.TruncateAt.END);
				}

				if (!TextUtils.isEmpty(item.getNewsTag())) {
					tvNewsTag.setText(item.getNewsTag());
					tvNewsTag.setVisibility(View.GONE);
				} else {
					tvNewsTag.setVisibility(View.GONE);
				}
			}

		}
	};

	PowerAdapter.IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new PowerAdapter.IAdapterLoadNetWorkImgCallBack() {

		@Override
		public void loadImgCallBack(String imagePath, ImageView imageView, int position) {
			// Visibility is set in both branches so that a recycled row does not keep the previous
			// row's state.
			if (TextUtils.isEmpty(imagePath)) {
				imageView.setVisibility(View.GONE);
			} else {
				imageView.setVisibility(View.VISIBLE);
				ImageLoaderUtil.display(imageView, imagePath);
			}

		}
	};
	private Context context;

	public NMNewsModleAdapter(Context context, int resource, int[] resId, Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);
		this.context = context;
		setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
		setViewBinder(viewBinder);

	}

}
