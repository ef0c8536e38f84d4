/*
 * Picture set screen built on PhotoListActivity. It shows the "up" count from the intent, posts
 * news/GetImageList with the "themeId" extra, and converts the reply to PhotoSet. On success, the
 * URLs and descriptions become the pages and captions starting at the first image; otherwise it
 * shows failureMsg.
 */
package net.dravator.temp.activity;

import java.util.ArrayList;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.dravator.d0403.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.dialog.ToastView;

/**
 * 图集：按"themeId"请求图集（news/GetImageList）左右滑动浏览，标题为"title"，显示"up"数
 */
public class SubjectPhotoBrowserActivity extends PhotoListActivity {

	/** 图集接口的回复 */
	static class PhotoSet {
		/**
		 * Filled by Gson from the reply's "data" member.
		 */
		ArrayList<Photo> data;
	}

	/**
	 * One picture: its address and its caption.
	 */
	static class Photo {
		String imgUrl;
		String description;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The parent's onCreate runs first. With no "imgs" extra it builds no pages, so the viewer
		// stays empty until the reply arrives.
		super.onCreate(savedInstanceState);
		TextView tvUp = (TextView) findViewById(R.id.tvUp);
		tvUp.setText("赞 " + getIntent().getStringExtra("up"));
		tvUp.setVisibility(View.VISIBLE);
		RequestpPara para = new RequestpPara();
		para.getPara().put("action", "news/GetImageList");
		para.getPara().put("themeId", getIntent().getStringExtra("themeId"));
		// The whole reply is converted to PhotoSet, not only its data member.
		para.setTargetClass(PhotoSet.class);
		final RequestAction requestAction = new RequestAction(this);
		requestAction.setRequestpPara(para);
		requestAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Object result = requestAction.getData();
				// 失败的回复（data为""）不符合PhotoSet，得到原始回复
				if (!(result instanceof PhotoSet) || ((PhotoSet) result).data == null) {
					// A raw reply string gives its msg; null gives the network error text.
					ToastView.showToast(RequestAction.failureMsg(result));
				} else {
					ArrayList<String> imgs = new ArrayList<String>();
					ArrayList<String> texts = new ArrayList<String>();
					// Captions are added in the same order as images, so showText can index both
					// lists by the same position.
					for (Photo photo : ((PhotoSet) result).data) {
						imgs.add(photo.imgUrl);
						texts.add(photo.description);
					}
					// Starts at the first picture.
					showPhotos(imgs, texts, 0);
				}
			}
		});
		requestAction.execute(true);
	}
}
