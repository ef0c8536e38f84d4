/*
 * Shows one news item. onCreate builds a request from the intent extras "id" and "action" (falling
 * back to News/GetNewsDetail) and sends it through RequestAction. When the reply parses as
 * DetailStatus with non-null data, the listener fills the title and the HTML body. The parsed
 * model is kept in detail for the right-hand share button, which does nothing until a successful
 * reply arrives.
 */
package net.dravator.main.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import net.dravator.d0403.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.bean.NewsDetailModel;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.help.ShareUtil;

/**
 * 新闻详情：按"id"请求详情（"action"，默认News/GetNewsDetail），显示标题与正文，可分享
 */
public class NewsDetailActivity extends BaseActivity {

	/** 详情接口的回复 */
	static class DetailStatus {
		NewsDetailModel data;
	}

	private String newsId;
	private NewsDetailModel detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail_layout);
		initView();
		Bundle bundle = getIntent().getExtras();
		// getExtras returns null when the intent has no extras, so callers must always pass a
		// bundle, at least with "id".
		newsId = bundle.getString("id");
		showAllButton(bundle.getString("title"), R.xml.white_back_click, R.drawable.share_white);
		String action = bundle.getString("action");
		RequestpPara para = new RequestpPara();
		para.getPara().put("action", action != null ? action : "News/GetNewsDetail");
		para.getPara().put("id", newsId);
		para.setTargetClass(DetailStatus.class);
		final RequestAction requestAction = new RequestAction(this);
		requestAction.setRequestpPara(para);
		requestAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Object result = requestAction.getData();
				// 失败的回复（data为""）不符合DetailStatus，得到原始回复
				if (!(result instanceof DetailStatus) || ((DetailStatus) result).data == null) {
					ToastView.showToast(RequestAction.failureMsg(result));
				} else {
					// Stored only on success, so a failed reply leaves detail null and sharing
					// stays off.
					detail = ((DetailStatus) result).data;
					((TextView) findViewById(R.id.tvNewsTitle)).setText(detail.getTitle());
					((TextView) findViewById(R.id.tvNewsContent)).setText(Html.fromHtml(detail.getContent() + ""));
				}
			}
		});
		requestAction.execute(true);
	}

	@Override
	public void onClickRight() {
		if (detail != null) {
			ShareUtil.getStance(this).shareNews(detail, newsId);
		}
	}
}
