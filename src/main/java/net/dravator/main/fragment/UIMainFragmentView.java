/*
 * A frame view that inflates the main layout with a title bar and two side buttons, and keeps the
 * page fragment shown in mainFrameLayout. At construction it opens the first cached "homeItems"
 * entry whose module type is TemplateLogic.HOME, or the default home style when none is found. The
 * left button opens the main menu. The right button hides any open keyboard of the current page
 * and opens the secondary menu.
 */
package net.dravator.main.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.dravator.d0403.R;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.fragment.PublicOpinionFragment;
import net.dravator.temp.fragment.SayingFragment;

/**
 * 主页面
 */
public class UIMainFragmentView extends FrameLayout implements
		View.OnClickListener {
	private ImageButton btnBack;
	private ImageButton btnRight;
	private TextView tvTitle;
	private FragmentHomeActivity homeActivity;
	private RelativeLayout rlTitleLayout;
	/**
	 * Last text passed to setTitle.
	 */
	private String title;
	// 当前显示的视图
	private Fragment currentFragment;

	public UIMainFragmentView(Context context) {
		super(context);
		initView();
	}

	public UIMainFragmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * 初始化视图
	 */
	public void initView() {
		View view = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.main_layout, null);
		addView(view);
		// The view must be created inside a FragmentHomeActivity, since its context is cast to
		// one.
		homeActivity = (FragmentHomeActivity) getContext();
		tvTitle = (TextView) findViewById(R.id.homeTitle);
		// Needs tvTitle, found just above, before setTitle can write to it.
		setTitle(getResources().getString(R.string.app_name));
		rlTitleLayout = (RelativeLayout) findViewById(R.id.rlTitleLayout);
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setBackgroundResource(R.xml.more_column_click);
		btnRight = (ImageButton) findViewById(R.id.btnRight);
		btnRight.setBackgroundResource(R.xml.menu_user_click);
		btnRight.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				homeActivity.menu.setMode(2);
				homeActivity.menu
						.setTouchModeAbove(0);
				hideKeyBord();
				homeActivity.showMenu();
			}
		});

		btnRight.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				homeActivity.menu.setMode(2);
				homeActivity.menu
						.setTouchModeAbove(0);
				hideKeyBord();
				// A PublicOpinionFragment has its keyboard hidden through its search field's
				// window token; a SayingFragment hides its own.
				if (currentFragment instanceof PublicOpinionFragment) {
					PublicOpinionFragment publicOpinionFragment = (PublicOpinionFragment) currentFragment;
					KeyboardManager.getStance().hidenSoftKeyboard(
							getContext(),
							publicOpinionFragment.getEtSearch()
									.getWindowToken());
				} else if (currentFragment instanceof SayingFragment) {
					SayingFragment sayingFragment = (SayingFragment) currentFragment;
					sayingFragment.hideKeyBord();
				}
				homeActivity.showSecondaryMenu();
			}
		});

		// Assumes the cache holds only ShowLinkedModel entries; the loop stops at the first HOME
		// entry.
		List<ShowLinkedModel> items = (List<ShowLinkedModel>) UIApplication.application
				.getParam("homeItems");
		if (items != null && items.size() >0) {
			for (ShowLinkedModel model : items) {
				if (TemplateLogic.HOME.equals(model.getShowModuleType())) {
					changeFragment(model);
					break;
				}
			}
		}
		// Also covers a HOME entry for which skipToTemplate gave no fragment.
		if(currentFragment == null)
		{
			changeFragment(null);
		}
	}

	public void hideKeyBord() {
		if (currentFragment instanceof SayingFragment) {
			SayingFragment sayingFragment = (SayingFragment) currentFragment;
			sayingFragment.hideKeyBord();
		}

	}

	public String getHomeTitle() {
		return getResources().getString(R.string.app_name);
	}

	public void setTitle(String title) {
		this.title = title;
		tvTitle.setText(title);
	}

	public void setTitleFont(int resId) {
		tvTitle.setBackgroundResource(resId);
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 *            标题
	 */
	public void setPageTitle(String title) {
		setTitle(title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	/**
	 * A null model asks TemplateLogic.initHomeStyle for the default page; otherwise skipToTemplate
	 * builds one with the value 2, as HomeBottomFragment does.
	 */
	public void changeFragment(ShowLinkedModel itemModel) {
		if (itemModel == null)
		{
			
			currentFragment=TemplateLogic.initHomeStyle(null);
			
		}else
		{
			currentFragment=TemplateLogic.skipToTemplate(homeActivity, itemModel,2);
		}
		// Home-type pages reset the title to the app name. A NewsPageFragment does so only when
		// isHomeTemp is set, and other pages keep the current title.
		if (currentFragment instanceof HomeFragment
				|| currentFragment instanceof HomeAdvCarouselFragment
				|| currentFragment instanceof NewsPageFragment) {
			if (currentFragment instanceof NewsPageFragment) {
				NewsPageFragment newsPageFragment = (NewsPageFragment) currentFragment;
				if (newsPageFragment.isHomeTemp) {
					setTitle(getResources().getString(R.string.app_name));

				}
			} else {
				setTitle(getResources().getString(R.string.app_name));
			}

		}
		// A null page leaves the frame as it was, but currentFragment still becomes null.
		if(currentFragment != null){
			homeActivity.getSupportFragmentManager().beginTransaction()
			.replace(R.id.mainFrameLayout, currentFragment).commit();
		}
	}

	public Fragment getCurrentFragment() {
		return currentFragment;
	}

}
