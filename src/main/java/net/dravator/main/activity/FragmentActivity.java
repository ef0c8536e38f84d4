/*
 * Hosts one fragment chosen from the launch extras and offers sharing when that fragment is a web
 * page. A serialized link under "data" wins and is turned into a fragment by the template logic.
 * Otherwise a non-empty "startImgLinkUrl" opens in a WapFragment, and with neither an empty
 * fragment is shown. The share button stores the news id in the WXData singleton before sharing,
 * so the share-response activity can log it.
 */
package net.dravator.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import net.dravator.d0403.R;
import net.dravator.d0403.wxapi.WXData;
import net.dravator.main.common.Appconfig;
import net.dravator.main.common.TemplateLogic;
import net.dravator.main.fragment.WapFragment;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.bean.NewsDetailModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.fragment.ListWithAdvFragment;
import net.dravator.temp.fragment.SayingFragment;
import net.dravator.temp.help.ShareUtil;
import net.dravator.temp.media.MediaEntity;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class FragmentActivity extends BaseActivity {
	ShowLinkedModel info =null;
	private Fragment fragment;
	private Bundle bundle;
	private String title;
	//首页图片链接
	private String startImgLinkUrl;
	//title 如果有
	private String startImgLinkTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.theme_shoot_detail_layout);
		super.onCreate(savedInstanceState);
		super.initView();
		// Extras may be absent, in which case every source stays null and the empty-fragment
		// branch runs.
		bundle = getIntent().getExtras();
		if(bundle != null){
			info = (ShowLinkedModel)bundle.getSerializable("data");
			startImgLinkUrl = bundle.getString("startImgLinkUrl");
			startImgLinkTitle = bundle.getString("title");
		}
		if(info != null){
			showLeftButton(info.getTitle(),R.xml.white_back_click);
			fragment = createFragment(info);
			title = info.getTitle();
		}else if(!TextUtils.isEmpty(startImgLinkUrl)){
			fragment = new WapFragment(startImgLinkUrl, false,1);
			title = startImgLinkTitle;
		}else{
			fragment = new Fragment();
			title = getString(R.string.app_name);
		}
		// A template result also gets the share button when it happens to be a WapFragment.
		if(fragment instanceof WapFragment){
			showAllButton(title, R.xml.white_back_click, R.drawable.share_white);
			btnRight.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NewsDetailModel entity = new NewsDetailModel();
					// The shared fields come from the same source that chose the fragment: the
					// link's title, image and outer link, or the start-image title and URL.
					if(info != null){
						entity.setTitle(info.getTitle());
						entity.setImgUrl(info.getImgUrl());
						entity.setShortUrl(info.getOutLink());
					}else if(!TextUtils.isEmpty(startImgLinkUrl)){
						entity.setTitle(startImgLinkTitle);
						entity.setShortUrl(startImgLinkUrl);
					}
					// The id is written before shareNews starts because the WeChat response is
					// handled later by another activity that reads it from this singleton.
					WXData.getInstance().setNewsId(entity.getId()+"");
					ShareUtil.getStance(FragmentActivity.this).shareNews(entity, entity.getId()+"");
				}
			});
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.left_menu_frame, fragment).commit();
	}

	@Override
	public void finish() {
		// Arriving from a start-image link means no home screen sits beneath this one, so
		// finishing opens the bottom-bar home, whatever the configured template.
		if(!TextUtils.isEmpty(startImgLinkUrl)){
			if (Appconfig.homeTemplate ==Appconfig.AppHomeTemplate.TEMPLATELEFTRIGHT) {
				FragmentHomeActivity.launcher(this, FragmentHomeActivity.class,null);
			}else {
				FragmentHomeActivity.launcher(this, FragmentHomeActivity.class,null);
			}
		}
		super.finish();
	}
	
	public Fragment createFragment(ShowLinkedModel link) {
		// Delegates to the template logic with the fixed argument 2; the returned fragment's type
		// decides whether sharing is offered.
		return TemplateLogic.skipToTemplate(this, link, 2);
	}
	
	

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onResume(this);
	     // Only a ListWithAdvFragment gets these extra resume and pause calls, and the analytics
	     // resume and pause calls are paired around them.
	     if(fragment!=null && fragment instanceof ListWithAdvFragment)
	    	 fragment.onResume();
	}
	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
	    
		
		if(fragment!=null && fragment instanceof SayingFragment){ 
			    // When a media picker exists, the result becomes a media entity, which is added to
			    // the fragment before the choice view is hidden.
			    if(((SayingFragment) fragment).getSysMedia!=null)
			    {
			    	MediaEntity media =((SayingFragment) fragment).getSysMedia.onActivityResult(requestCode,responseCode, intent);
			    	  ((SayingFragment) fragment).pickUpMedia(media);
			    	    ((SayingFragment) fragment).getMediaChoiceView().hiden();
			    }
			
		}
		 
		
	}
	@Override
	protected void onPause() { 
		super.onPause();
	    if(fragment!=null && fragment instanceof ListWithAdvFragment)
	    	 fragment.onPause();
	    AnalyticsAgent.onPause(this);
	    
	}
}
