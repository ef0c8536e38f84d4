/*
 * Splash screen that waits three seconds and then sends the user to the first-run guide, a
 * full-screen start image, or the home screen. onCreate reads start image details cached by an
 * earlier launch and begins loading that image. It also requests the home grid items and, when
 * online, fetches fresh start image details to cache for the next launch. The image listener sets
 * startBitmap, and the delayed handler message reads it together with startImgModle, so the route
 * depends on whether the cached image finished loading within those three seconds.
 */
package net.dravator.main.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.List;

import net.dravator.d0403.R;
import net.dravator.main.common.Appconfig;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.action.StartImgAction;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.StartImgModel;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.file.SharedPreferencesBase;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class StartPageActivity extends BaseActivity{
	private ImageView ivStartImg;
	private ImageView ivIcon;
	private StartImgAction imgDownAction;
	private Bitmap startBitmap;
	/**
	 * Parsed from the cached JSON and set only when that JSON is non-empty, which is also the only
	 * case in which startBitmap can become non-null.
	 */
	private StartImgModel startImgModle;
	/**
	 * Shared-preferences key for the start image JSON, written by the download listener and read
	 * at the next onCreate.
	 */
	private final String key="startImg";
	private ShowLinkedModelAction homeItemAction;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.start_pager_activity);
		super.onCreate(savedInstanceState);
		ivStartImg=(ImageView) findViewById(R.id.ivStartImg);
		ivIcon = (ImageView) findViewById(R.id.ivStartIcon);
		ivIcon.setImageResource(R.drawable.start_img_icon);
		ivIcon.setVisibility(View.VISIBLE);
		ivStartImg.setBackgroundColor(Color.parseColor("#eeeeee"));
		findViewById(R.id.tvTips).setVisibility(View.VISIBLE);
		String json=SharedPreferencesBase.getInstance(this).getStrParams(key);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true).build();
		// An empty value means no image was cached, or the last download returned nothing and
		// cleared it, so the start image screen is skipped.
		if(!TextUtils.isEmpty(json)){
			startImgModle=GsonTools.getObject(json,StartImgModel.class);
			ImageLoader.getInstance().loadImage(startImgModle.getImgUrl(), options, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {}

				@Override
				public void onLoadingFailed(String imageUri, View view,FailReason failReason) {}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// Set from the loader's callback; the handler launches the start image screen
					// only if this is set before its three-second message arrives.
					startBitmap=loadedImage;
					UIApplication.application.setParam("startImg", loadedImage);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {}});
		}
		homeItemAction=new ShowLinkedModelAction(StartPageActivity.this);
		homeItemAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				Object item=homeItemAction.getData();
				if(item!=null){
					List items=(List)item;
					if(items!=null&&items.size()!=0){
						// An empty or null result leaves any earlier "homeItems" value untouched.
						UIApplication.application.setParam("homeItems", items);
					}
				}
			}
		});
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "General/GetShowByKey");
		requestParams.put("key", "Jiugongge");
		homeItemAction.setRequestParams(requestParams);
		homeItemAction.execute(true);
		// The routing decision runs after a fixed 3000 ms whether or not the two requests have
		// finished; msg.what is never checked, so the 0 carries no meaning.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 3000);
		// Without network the cached details stay as they are, so the same start image is tried
		// again on the next launch.
		if (UIApplication.application.isHasNetWork()){
		imgDownAction=new StartImgAction(this);
		imgDownAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {}

			@Override
			public void onPostExecute() {
				Object object=imgDownAction.getData();
				if(object!=null&&object instanceof StartImgModel){
					StartImgModel model=(StartImgModel) object;
					// Stored for the next launch, not shown now: this launch already chose its
					// image from the JSON read at the start of onCreate.
					SharedPreferencesBase.getInstance(StartPageActivity.this).saveParams(key, new Gson().toJson(model));
				}else{
					SharedPreferencesBase.getInstance(StartPageActivity.this).saveParams(key, "");
				}
			}
		});
		imgDownAction.startImageDownload();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart(this, this.getClass().getName());
		AnalyticsAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(this,  this.getClass().getName());
		AnalyticsAgent.onPause(this);
	}

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		return true;
	}
	Handler handler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// first is true while the "guid" flag is not stored as true; saving it below means the
			// guide appears on only one launch.
			boolean first=!SharedPreferencesBase.getInstance(StartPageActivity.this).getBooleanParams("guid");
			System.out.println("first:"+first);
			if(first){
				launcher(StartPageActivity.this, NoviceGuideActivity.class, null);
				SharedPreferencesBase.getInstance(StartPageActivity.this).saveParams("guid", true);
				finish();
			}else{
				if(startBitmap!=null){
					Bundle bundle=new Bundle();
					// Link extras are added only when isLink is exactly "1"; otherwise
					// StartImgActivity gets an empty bundle.
					if(startImgModle.getIsLink()!=null && startImgModle.getIsLink().equals("1")){
						bundle.putString("startImgLinkUrl", startImgModle.getLinkUrl());
						bundle.putString("title", startImgModle.getTitle());	
					}
					launcher(StartPageActivity.this, StartImgActivity.class, bundle);
					finishactivity(StartPageActivity.this);
				}else{
					// Every template ends up on FragmentHomeActivity.
					if(Appconfig.homeTemplate== Appconfig.AppHomeTemplate.TEMPLATELEFTRIGHT){
						FragmentHomeActivity.launcher(StartPageActivity.this, FragmentHomeActivity.class, null); 
					}else{
						FragmentHomeActivity.launcher(StartPageActivity.this, FragmentHomeActivity.class, null);  
					}
					finish();
				}
			}
			// Returning false lets the Handler's own handleMessage run too, which does nothing for
			// a plain Handler.
			return false;
		}
	});
}
