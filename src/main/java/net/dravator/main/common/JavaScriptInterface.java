/*
 * A bridge whose @JavascriptInterface methods a WebView page can call to play video, open an image
 * viewer, dial a number, open a news detail or ask for login. The activity is used to launch
 * screens. The fragment and WebView come only from the three-argument constructor and are used by
 * userLogin and repalceVoteUrl. repalceVoteUrl rewrites a vote URL and reloads it on the WebView's
 * thread. When the fragment is a WapFragment, userLogin also registers a VoteListener so that the
 * same reload can run again later.
 */
package net.dravator.main.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;

import net.dravator.main.activity.NewsDetailActivity;
import net.dravator.main.application.UIMainApplication;
import net.dravator.main.fragment.WapFragment;
import net.dravator.temp.activity.LoginActivity;
import net.dravator.temp.activity.PhotoListActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.help.VideoPlayerHelper;
import net.dravator.temp.view.UICallPhoneView;

public class JavaScriptInterface {

	private Activity activity;
	private Fragment fragment;
	private WebView webView;

	/**
	 * This constructor leaves fragment and webView null, but userLogin reaches webView through
	 * repalceVoteUrl.
	 */
	public JavaScriptInterface(Activity activiy) {
		this.activity = activiy;
	}

	public JavaScriptInterface(Activity activiy, Fragment fragment,
			WebView webview) {
		this.activity = activiy;
		this.fragment = fragment;
		this.webView = webview;
	}

	/**
	 * @Title: startVideo
	 * @Description: 开始播放视频
	 * @param videoAddress
	 * @param title
	 */
	@JavascriptInterface
	public void startVideo(String videoAddress, String title) {
		VideoPlayerHelper.palyVideo(videoAddress, this.activity, null);
	}

	/**
	 * 打开自带图片浏览器
	 * 
	 * @param allImgs
	 *            图片链接
	 * @param position
	 *            当前点击的图片位置
	 */
	@JavascriptInterface
	public void imgBrows(String[] allImgs, int position) {
		// The JavaScript array is copied into a list for the viewer, and position is passed on
		// unchanged as the selected index.
		ArrayList<String> imgList = new ArrayList<>();
		for (int i = 0; i < allImgs.length; i++) {
			imgList.add(allImgs[i]);
		}
		PhotoListActivity.launcher(activity, "", imgList, position);
	}

	/**
	 * @Title: callPhone
	 * @Description: 打电话h5网页
	 * @param phoneNum
	 */
	@JavascriptInterface
	public void callPhone(String phoneNum) {
		UICallPhoneView.showCallPhoneDialog(activity, "确定拨打电话吗？", phoneNum);
	}

	/**
	 * @Title: userLogin
	 * @Description: 网页登录
	 * @param isFisrt
	 */
	@JavascriptInterface
	public void userLogin(int isFisrt, final String url, final int page) {
		// If isFisrt is 1 and no user is logged in, a toast is shown and login opens. Any other
		// value registers a listener on a WapFragment instead. In both cases the URL is reloaded
		// right after.
		if (isFisrt == 1) {
			if (UIApplication.application.getUserModel() == null) {
				ToastView.showToast("请先登录!");
				LoginActivity.launcher(activity);
			}
		} else {

			if (fragment != null && fragment instanceof WapFragment) {
				WapFragment wapFragment = (WapFragment) fragment;
				wapFragment.setVoteListener(new VoteListener() {

					@Override
					public void userVote() {
						// The captured url and page let the fragment repeat the same reload later.
						repalceVoteUrl(url, page);
					}
				});
			}

		}

		repalceVoteUrl(url, page);
	}

	/**
	 * @Title: repalceVoteUrl
	 * @Description: 更改vote链接指定参数，并刷新
	 * @param url
	 * @param page
	 */
	private void repalceVoteUrl(String url, int page) {
		// For example, url "h/vote?voteparam" with user 7 becomes "h/vote?userId=7&clientId=" plus
		// the stored client id, and page 2 then adds "&votePage=2". With no logged-in user, userId
		// is 0.
		if (url.endsWith("voteparam")) {
			String voteparam = "userId="
					+ (UIApplication.getInstance().getUserModel() != null ? UIApplication
							.getInstance().getUserModel().getUserId() + "" : "0")
					+ "&clientId="
					+ SharedPreferencesDao.getClientId(activity);
			url = url.replace("voteparam", voteparam);
		}
		url += "&votePage=" + page;
		final String urlString = url;
		// JavaScript bridge calls arrive off the UI thread, so loadUrl is posted to the WebView's
		// own thread.
		webView.post(new Runnable() {

			@Override
			public void run() {
				webView.loadUrl(urlString);
			}
		});
	}

	/**
	 * @Title: getNewsDetail
	 * @Description: 获取文章详情
	 * @param newsId
	 */
	@JavascriptInterface
	public void getNewsDetail(String newsId) {
		// The news id is passed to the detail screen with a fixed title and the action path of the
		// detail request.
		Bundle bundle = new Bundle();
		bundle.putString("title", "详情");
		bundle.putString("id", newsId);
		bundle.putString("action", "News/GetNewsDetail");
		NewsDetailActivity.launcher(activity, NewsDetailActivity.class, bundle);
		System.out.println(newsId);

	}
	
  @JavascriptInterface
public void GoLogin(){
	  // Login opens with request code 100, so the result returns to the activity's
	  // onActivityResult with that code. Nothing happens when a user is already logged in.
	  if (UIMainApplication.getInstance().getUserModel() == null) {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivityForResult(intent, 100);
		}
  }

	/**
	 * userLogin sets this callback on a WapFragment, and its userVote repeats the vote URL reload.
	 */
	public interface VoteListener {
		public void userVote();
	}
}
