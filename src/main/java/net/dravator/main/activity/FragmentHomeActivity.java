/*
 * Home screen with three bottom tabs whose fragments and labels come from a server request.
 * onCreate marks the app as open, initialises the Gexin SDK, starts location tracking and restores
 * a stored user into the application. It then wires the tab buttons, runs the update check and
 * requests the index style with caching; the response callback builds the tab fragments and shows
 * the news tab. Tab clicks hide the current fragment and show the chosen one. Back presses go
 * through an exit check, and on destroy a level-2 user's stored details are cleared.
 */
package net.dravator.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import java.util.ArrayList;

import net.dravator.d0403.R;
import net.dravator.main.entitiy.HomeMainEntity;
import net.dravator.main.entitiy.HomeMainItemEntity;
import net.dravator.main.fragment.HuoDongFragment;
import net.dravator.main.fragment.MineFragment;
import net.dravator.main.fragment.NewsHomeFragment;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.common.ExitAppEvent;
import net.dravator.temp.common.MyLocationUtil;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.push.GexinSdkInit;
import net.dravator.temp.update.UpdateApkVerUtil;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class FragmentHomeActivity extends BaseActivity implements View.OnClickListener {
	
	//底部的按钮
	private RadioButton rdbtnNews,rdbtnHuoDong,rdbtnMine;
	
	
	//三个切换市图
	private NewsHomeFragment newsHomeFragment;
	private Fragment huoDongFragment;
	private MineFragment mineFragment;

	
	//当前显示的Fragment
	private Fragment currentFragment;
	
	
	/**
	 * 版本更新
	 */
	private UpdateApkVerUtil updateApkVerUtil;
	
	/**
	 * Request whose response decides the tab labels and which tab fragments exist.
	 */
	private RequestAction initBottomAction;
	
	private MyLocationUtil locationUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UIApplication.application.setHasOpenApp(true);
		GexinSdkInit.geXinSdkinit(this);
		locationUtil = new MyLocationUtil(this);
		locationUtil.startLocation();
		setContentView(R.layout.activity_bottom_bar_home);
		String tempName = SharedPreferencesDao.getUserName(this);
		// A stored user name is taken as a saved login; the other fields are read from the same
		// preferences, and the user is also reported to analytics.
		if(!TextUtils.isEmpty(tempName)){
			UserModel userEntity = new UserModel();
			userEntity.setUserName(tempName);
			userEntity.setUserId(SharedPreferencesDao.getUserId(this));
			userEntity.setEmail(SharedPreferencesDao.getUserEmail(this));
			userEntity.setLevel(SharedPreferencesDao.getUserLevel(this));
			userEntity.setImgUrl(SharedPreferencesDao.getUserHead(this));
			UIApplication.application.setUserModel(userEntity);
			AnalyticsAgent.setUserId(this, SharedPreferencesDao.getUserId(this)+"");
			AnalyticsAgent.setUserName(this, tempName);
		}
		// The buttons are looked up here, before the request below is sent, because its callback
		// writes their labels.
		initView();
		updateApkVerUtil = new UpdateApkVerUtil();
		updateApkVerUtil.autoUpdateVerCheck(this);
		initBottomAction = new RequestAction(this);
		initBottomAction.setTaskListener(new BaseAction.TaskListener() {
			
			@Override
			public void onPreExecute() {
				
			}
			
			@Override
			public void onPostExecute() {
				//底部按钮请求数据回调
				Object object = initBottomAction.getData();
				// The first item's link list maps onto the tabs by position: 0 is news (its linked
				// id passed as "mid"), 1 is the HuoDong tab and 2 labels the mine tab. For
				// example, a list of two entries gives news and HuoDong fragments, keeps the mine
				// fragment created below and leaves the mine label unchanged.
				if (object!=null) {
					HomeMainEntity entitys = (HomeMainEntity) object;
					ArrayList<HomeMainItemEntity> item = entitys.getData();
					if (item!=null&&item.size()>0) {
						ArrayList<ShowLinkedModel> showlist = item.get(0).getData();
						if (showlist.size()>0) {
							newsHomeFragment = new NewsHomeFragment();
							Bundle bundle = new Bundle();
							bundle.putString("mid", showlist.get(0).getLinkedDataId()+"");
							newsHomeFragment.setArguments(bundle);
							rdbtnNews.setText(showlist.get(0).getTitle());
						}
						// The mine fragment is created whenever the response has any item, even if
						// its link list is short.
						mineFragment = new MineFragment();
						if (showlist.size()>1) {
							ShowLinkedModel moduleEntity = showlist.get(1);
							String moduleid = moduleEntity.getLinkedDataId()+"";
							rdbtnHuoDong.setText(moduleEntity.getTitle());
							huoDongFragment = HuoDongFragment.getInstance(moduleid,"General/GetShowById",moduleEntity.getTitle());
						}
						if (showlist.size()>2) {
							//我的模块
							rdbtnMine.setText(showlist.get(2).getTitle());
							Bundle bundle = new Bundle();
							mineFragment.setArguments(bundle);
							rdbtnMine.setText(showlist.get(2).getTitle());
						}
						
						// The news tab is shown first once the response arrives; with no entries no
						// tab is shown.
						currentFragment = newsHomeFragment;
						if (currentFragment != null) {
							FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
							ft.add(R.id.homeFrameLayout,currentFragment);
							ft.show(currentFragment);
							ft.commit();
						}
					}
				}
			}
		});
		RequestpPara pPara = new RequestpPara();
		pPara.getPara().put("action", "general/GetIndexStyle");
		pPara.setTargetClass(HomeMainEntity.class);
		pPara.isCache=true;
		pPara.setCacheKey("general/GetIndexStyle");
		initBottomAction.setRequestpPara(pPara);
		initBottomAction.execute(true);
	}

	@Override
	public View onCreateView(View parent, String name, Context context,
			AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}
	@Override
	public void initView() {
		rdbtnNews = (RadioButton) findViewById(R.id.rdbtnNews);
		rdbtnNews.setOnClickListener(this);
		rdbtnHuoDong = (RadioButton) findViewById(R.id.rdbtnHuoDong);
		rdbtnHuoDong.setOnClickListener(this);
		rdbtnMine = (RadioButton) findViewById(R.id.rdbtnMine);
		rdbtnMine.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// The previous tab is hidden, not removed, so each fragment is added once and keeps its
		// state while switching. A tab whose fragment doesn't exist (before the index-style
		// response, or missing from it) opens nothing.
		if (currentFragment != null)
			ft.hide(currentFragment);
		switch (v.getId()) {
		case R.id.rdbtnNews:
			if (newsHomeFragment == null)
				return;
			currentFragment = newsHomeFragment;
			rdbtnNews.setChecked(true);
			rdbtnHuoDong.setChecked(false);
			rdbtnMine.setChecked(false);
			break;
		case R.id.rdbtnHuoDong:
			if (huoDongFragment == null)
				return;
			currentFragment = huoDongFragment;
			rdbtnHuoDong.setChecked(true);
			rdbtnNews.setChecked(false);
			rdbtnMine.setChecked(false);
			break;
		case R.id.rdbtnMine:
			if (mineFragment == null)
				return;
			currentFragment = mineFragment;
			rdbtnMine.setChecked(true);
			rdbtnHuoDong.setChecked(false);
			rdbtnNews.setChecked(false);
			break;
		default:
			break;
		}
		// Fragments added earlier, such as the news tab from the response callback, skip this step
		// and are only shown again.
		if(!currentFragment.isAdded()){//如果没有被加载
	    	ft.add(R.id.homeFrameLayout, currentFragment);
	    	
		}
		ft.show(currentFragment).commit();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When ExitAppEvent.exit() returns false the press is consumed and the screen stays;
			// when it returns true the application is terminated and the activity finishes with a
			// shrink-and-fade animation before the normal back handling runs.
			if (ExitAppEvent.exit()) {
				UIApplication.application.onTerminate();
				finish();
				overridePendingTransition(0, R.anim.shrink_fade_out);
			}else {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onDestroy() {
		Log.v("DEG", "应用退出了");
		// Location updates started in onCreate are stopped here.
		locationUtil.stopListener();
		if(UIApplication.getInstance().getUserModel()!=null){
			UserModel userModel = UIApplication.getInstance().getUserModel();
			// A user with level 2 is not kept: every stored user field, including phone, is
			// removed and the in-memory user is cleared, so the next launch restores no one.
			if(userModel.getLevel() ==2){
				SharedPreferencesDao.removeUserName(this);
				SharedPreferencesDao.removeUserId(this);
				SharedPreferencesDao.removeUserEmail(this);
				SharedPreferencesDao.removeUserPhone(this);
				SharedPreferencesDao.removeUserLevel(this);
				SharedPreferencesDao.removeUserHead(this);
				UIApplication.getInstance().setUserModel(null);
			}
		}
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("requestCode:"+requestCode);
		System.out.println("resultCode:"+resultCode);
		// Results reach the mine fragment only when data is present and the result code equals
		// SelectPicActivity.REQULT_CODE; all others are ignored here.
		if(mineFragment!=null && data!=null)
			if(resultCode == SelectPicActivity.REQULT_CODE)
				mineFragment.onActivityResult(requestCode, resultCode, data);
	}
	
}
