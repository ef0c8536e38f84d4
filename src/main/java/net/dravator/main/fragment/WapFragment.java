/*
 * Web page fragment. The constructor stores url, isHide and hasComParam as arguments, and
 * onCreateView reads them back, enables JavaScript, exposes a JavaScriptInterface under JS_NAME
 * and loads getUrl. A progress bar follows the page's load progress unless isHide is set.
 * setVoteListener and onResume together let a page continue a vote after the user logs in
 * elsewhere.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import net.dravator.d0403.R;
import net.dravator.main.common.JavaScriptInterface;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.file.SharedPreferencesDao;

/**
 * 网页：url为地址，isHide隐藏加载进度条，hasComParam为1时地址带上userId与clientId
 */
public class WapFragment extends Fragment {

	/** 网页调用客户端方法时使用的对象名 */
	public static final String JS_NAME = "android";

	private String url;
	private boolean isHide;
	private int hasComParam;
	private WebView webView;
	private JavaScriptInterface.VoteListener voteListener;

	public WapFragment() {
	}

	public WapFragment(String url, boolean isHide, int hasComParam) {
		Bundle arguments = new Bundle();
		arguments.putString("url", url);
		arguments.putBoolean("isHide", isHide);
		arguments.putInt("hasComParam", hasComParam);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		url = getArguments().getString("url");
		isHide = getArguments().getBoolean("isHide");
		hasComParam = getArguments().getInt("hasComParam");
		View view = inflater.inflate(R.layout.wap_fragment_layout, container, false);
		final ProgressBar pbLoading = (ProgressBar) view.findViewById(R.id.pbLoading);
		pbLoading.setVisibility(isHide ? View.GONE : View.VISIBLE);
		webView = (WebView) view.findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JavaScriptInterface(getActivity(), this, webView), JS_NAME);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				pbLoading.setProgress(newProgress);
				pbLoading.setVisibility(isHide || newProgress == 100 ? View.GONE : View.VISIBLE);
			}
		});
		webView.loadUrl(getUrl());
		return view;
	}

	private String getUrl() {
		if (hasComParam != 1 || url == null) {
			return url;
		}
		UserModel user = UIApplication.application.getUserModel();
		// Example: "a.html?x=1" with user 7 becomes "a.html?x=1&userId=7" followed by &clientId=
		// and the stored client id; with no user, userId is 0.
		return url + (url.contains("?") ? "&" : "?") + "userId=" + (user != null ? user.getUserId() : 0)
				+ "&clientId=" + SharedPreferencesDao.getClientId(getActivity());
	}

	public void reload() {
		if (webView != null) {
			webView.reload();
		}
	}

	/** 网页发起登录时设置，未登录的用户登录返回后执行userVote */
	public void setVoteListener(JavaScriptInterface.VoteListener voteListener) {
		// When a user is already logged in the listener is not kept, so onResume never calls it.
		this.voteListener = UIApplication.application.getUserModel() == null ? voteListener : null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 登录页由网页从Activity打开，结果不经过本页；回到本页时已登录即视为登录返回
		JavaScriptInterface.VoteListener listener = voteListener;
		if (listener != null && UIApplication.application.getUserModel() != null) {
			voteListener = null;
			listener.userVote();
		}
	}
}
