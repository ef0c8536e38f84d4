/*
 * Builds WeChat web-page share requests through the Tencent SDK. Each public share method first
 * sets the news id in the shared WXData singleton (the given id for news, null for anything else),
 * then passes title, text, link and optional thumbnail to send. The three methods differ only in
 * that id and in the scene: shareNews and shareWeiXin target a chat session, shareWeiXinCircle the
 * timeline.
 */
package net.dravator.temp.help;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.dravator.d0403.wxapi.WXData;
import net.dravator.temp.bean.NewsDetailModel;
import net.dravator.temp.data.TempHttpParams;

/**
 * 分享到微信好友与朋友圈，结果由wxapi.WXEntryActivity接收
 */
public class ShareUtil {

	/**
	 * Created and registered in the constructor, with the value at index 5 of
	 * TempHttpParams.appConfing as the app id for both calls.
	 */
	private final IWXAPI api;

	private ShareUtil(Context context) {
		api = WXAPIFactory.createWXAPI(context, TempHttpParams.appConfing[5], false);
		api.registerApp(TempHttpParams.appConfing[5]);
	}

	/**
	 * Each call builds a new instance, so every share creates and registers its own IWXAPI.
	 */
	public static ShareUtil getStance(Context context) {
		return new ShareUtil(context);
	}

	/** 分享新闻给微信好友；记下新闻id，分享成功后提交分享记录 */
	public void shareNews(NewsDetailModel model, String newsId) {
		WXData.getInstance().setNewsId(newsId);
		// A news item with no content falls back to its title; HTML content is turned into plain
		// text and trimmed.
		String content = model.getContent() != null ? Html.fromHtml(model.getContent()).toString().trim() : model.getTitle();
		send(model.getTitle(), content, model.getShortUrl(), null, SendMessageToWX.Req.WXSceneSession);
	}

	public void shareWeiXin(String title, String content, String url, Bitmap thumb) {
		// Clears any news id a previous shareNews left in the shared WXData state.
		WXData.getInstance().setNewsId(null);
		send(title, content, url, thumb, SendMessageToWX.Req.WXSceneSession);
	}

	public void shareWeiXinCircle(String title, String content, String url, Bitmap thumb) {
		WXData.getInstance().setNewsId(null);
		send(title, content, url, thumb, SendMessageToWX.Req.WXSceneTimeline);
	}

	/** 以网页消息发送 */
	private void send(String title, String content, String url, Bitmap thumb, int scene) {
		// The link becomes a web page object; title and description are shown with it.
		WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
		message.title = title;
		message.description = content;
		if (thumb != null) {
			message.setThumbImage(thumb);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in ms gives each request its own transaction tag.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = message;
		req.scene = scene;
		api.sendReq(req);
	}
}
