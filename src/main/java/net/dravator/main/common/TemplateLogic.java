/*
 * Maps a column's showModuleType code to a screen. skipToTemplate first tries the codes that are
 * whole activities (LOCAL, XIANCHANG, ZGWS), which mode 1 launches directly. Otherwise pageFor
 * builds the matching fragment: mode 1 hosts it in FragmentActivity, and any other mode returns it
 * to the caller for embedding. skipToDetail sends a news item either to the photo browser or to
 * NewsDetailActivity, depending on its news type.
 */
package net.dravator.main.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import net.dravator.main.activity.FragmentActivity;
import net.dravator.main.activity.NewsDetailActivity;
import net.dravator.main.activity.SMLocalActivity;
import net.dravator.main.activity.XwxcOrZgwsActivity;
import net.dravator.main.fragment.ConventGridFragment;
import net.dravator.main.fragment.ConventPicFragment;
import net.dravator.main.fragment.GirdNoTitleFragment;
import net.dravator.main.fragment.HomeAdvCarouselFragment;
import net.dravator.main.fragment.HomeFragment;
import net.dravator.main.fragment.HuoDongFragment;
import net.dravator.main.fragment.NewsPageFragment;
import net.dravator.main.fragment.WapFragment;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.activity.SubjectPhotoBrowserActivity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.fragment.ListWithAdvFragment;
import net.dravator.temp.fragment.NewsConvenienceFragment;
import net.dravator.temp.fragment.SayingFragment;

/**
 * 模板路由：按栏目的showModuleType打开或返回对应页面
 */
public class TemplateLogic {

	public static final String HOME = "700001";
	public static final String NEWS_COLUMN = "700002";
	public static final String WEB_PAGE = "700003";
	public static final String CONVENT_GRID = "700004";
	public static final String CONVENT_PIC = "700005";
	public static final String GRID_NO_TITLE = "700006";
	public static final String HUODONG = "700007";
	public static final String NEWS_CONVENIENCE = "700008";
	public static final String LIST_WITH_ADV = "700009";
	public static final String SAYING = "700010";
	public static final String LOCAL = "700011";
	public static final String XIANCHANG = "700012";
	public static final String ZGWS = "700013";

	/** 图集新闻 */
	public static final int NEWS_TYPE_ATLAS = 100005;

	/**
	 * mode 2: 返回可嵌入的Fragment（没有对应页面时为null）；mode 1: 打开该栏目（Fragment放在
	 * FragmentActivity里，key "data"），返回null
	 */
	public static Fragment skipToTemplate(Context context, ShowLinkedModel model, int mode) {
		// In any mode other than 1 the activity-only codes are never launched, and pageFor has no
		// case for them, so they yield null.
		if (mode == 1 && openScreen(context, model)) {
			return null;
		}
		Fragment page = pageFor(model);
		if (mode == 1 && page != null) {
			Bundle bundle = new Bundle();
			// The whole model goes under "data", which requires ShowLinkedModel to implement
			// Serializable.
			bundle.putSerializable("data", model);
			BaseActivity.launcher(context, FragmentActivity.class, bundle);
			return null;
		}
		return page;
	}

	/** 打开自身是Activity的栏目，不是这类栏目时返回false */
	private static boolean openScreen(Context context, ShowLinkedModel model) {
		switch (type(model)) {
		case LOCAL:
			BaseActivity.launcher(context, SMLocalActivity.class, null);
			return true;
		case XIANCHANG:
			XwxcOrZgwsActivity.launcher(context, "0");
			return true;
		case ZGWS:
			XwxcOrZgwsActivity.launcher(context, "1");
			return true;
		default:
			return false;
		}
	}

	private static Fragment pageFor(ShowLinkedModel model) {
		String mid = model.getLinkedDataId();
		switch (type(model)) {
		case HOME:
			// The home page class depends on the global Appconfig.homeStyle at the time of the
			// call, not on the model.
			return Appconfig.homeStyle == Appconfig.HomeStyle.ADVROTATION ? new HomeAdvCarouselFragment() : new HomeFragment();
		case NEWS_COLUMN:
			return new NewsPageFragment(mid);
		case WEB_PAGE:
			// hasComParam 1 makes WapFragment append userId and clientId to the out link.
			return new WapFragment(model.getOutLink(), false, 1);
		case CONVENT_GRID:
			return new ConventGridFragment(mid);
		case CONVENT_PIC:
			return new ConventPicFragment(mid);
		case GRID_NO_TITLE:
			return new GirdNoTitleFragment(mid);
		case HUODONG:
			return HuoDongFragment.getInstance(mid, "General/GetShowById", null);
		case NEWS_CONVENIENCE:
			return new NewsConvenienceFragment(mid);
		case LIST_WITH_ADV:
			return new ListWithAdvFragment(mid);
		case SAYING:
			return new SayingFragment();
		default:
			return null;
		}
	}

	private static String type(ShowLinkedModel model) {
		// Switching on a null String throws NullPointerException, so null is mapped to "", which
		// matches no case and yields false or null.
		return model.getShowModuleType() == null ? "" : model.getShowModuleType();
	}

	/** 新闻详情：图集打开图集浏览，其他打开新闻详情 */
	public static void skipToDetail(Context context, NewsModel model) {
		Bundle bundle = new Bundle();
		bundle.putString("title", model.getTitle());
		// NEWS_TYPE_ATLAS items go to the photo browser with themeId and the up count. Every other
		// type passes the id with an explicit News/GetNewsDetail action.
		if (model.getNewsType() == NEWS_TYPE_ATLAS) {
			bundle.putString("themeId", model.getId() + "");
			bundle.putString("up", model.getUpNum() + "");
			BaseActivity.launcher(context, SubjectPhotoBrowserActivity.class, bundle);
		} else {
			bundle.putString("id", model.getId() + "");
			bundle.putString("action", "News/GetNewsDetail");
			BaseActivity.launcher(context, NewsDetailActivity.class, bundle);
		}
	}
}
