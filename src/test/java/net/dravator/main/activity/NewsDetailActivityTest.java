/*
 * Opens NewsDetailActivity for a given id and checks its loaded title and content, and the toast
 * for an unknown id. It also checks how WeChat share answers are handled. shareAnswered sets the
 * answer, taps share and runs the WXEntryActivity that receives it. The tests then compare the
 * server's stored "share" records before and after.
 */
package net.dravator.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.atomic.AtomicInteger;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import net.dravator.AppTestCase;
import net.dravator.d0403.R;
import net.dravator.d0403.wxapi.WXEntryActivity;

public class NewsDetailActivityTest extends AppTestCase {

	/**
	 * The id, title and action extras form the intent the detail screen reads; the action names
	 * the server call for the detail.
	 */
	private NewsDetailActivity open(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
		intent.putExtra("id", id).putExtra("title", "详情").putExtra("action", "News/GetNewsDetail");
		return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
	}

	/** Loads news 5001, taps share and lets WeChat's answer (set by answer) arrive at WXEntryActivity. */
	private WXEntryActivity shareAnswered(int answer) {
		// The answer is set before the share is tapped, so the entry activity built below receives
		// it.
		WXAPIFactory.setNextAnswer(answer);
		NewsDetailActivity detail = open("5001");
		TextView title = (TextView) detail.findViewById(R.id.tvNewsTitle);
		// Share is tapped only after the title has text, which means the detail response has been
		// applied.
		waitFor(() -> title.getText().length() > 0);
		detail.findViewById(R.id.btnRight).performClick();
		// The WeChat entry intent is recorded on the application, not on the detail activity, so
		// it is read from the application's shadow.
		Intent answered = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), answered.getComponent().getClassName());
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answered).setup().get();
		// The entry activity must finish itself as soon as it has handled the answer.
		assertTrue(entry.isFinishing());
		return entry;
	}

	/**
	 * Resets the answer after each test so a cancel or denial set here does not carry over into
	 * the next test.
	 */
	@After
	public void answerOk() {
		WXAPIFactory.setNextAnswer(BaseResp.ErrCode.ERR_OK);
	}

	@Test
	public void detailLoadsAndItsSuccessfulShareIsLoggedOnce() {
		int before = server.stored("share").size();
		WXEntryActivity entry = shareAnswered(BaseResp.ErrCode.ERR_OK);
		waitFor(() -> server.stored("share").size() == before + 1);
		assertEquals("5001", server.stored("share").get(before).get("newsId"));
		assertEquals("WEIXIN", server.stored("share").get(before).get("platform"));
		// counts every request the app hands to the pool from here until it has run
		AtomicInteger running = new AtomicInteger();
		// From here on, every task the app submits runs on the real pool wrapped in a counter, so
		// reaching zero means all of them have finished.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			running.incrementAndGet();
			AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> { task.run(); running.decrementAndGet(); });
		});
		// A second answer delivered to the same entry must not add a second share record; the
		// count stays at before + 1.
		entry.onResp(new BaseResp());
		waitFor(() -> running.get() == 0);
		assertEquals(before + 1, server.stored("share").size());
	}

	@Test
	public void cancelAndDenialToastAndLogNothing() {
		int before = server.stored("share").size();
		// Both refusals toast a message and store nothing on the server.
		shareAnswered(BaseResp.ErrCode.ERR_USER_CANCEL);
		assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
		shareAnswered(BaseResp.ErrCode.ERR_AUTH_DENIED);
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		assertEquals(before, server.stored("share").size());
	}

	@Test
	public void detailContentAndUnknownId() {
		NewsDetailActivity detail = open("5001");
		TextView content = (TextView) detail.findViewById(R.id.tvNewsContent);
		waitFor(() -> content.getText().length() > 0);
		assertEquals("临江区召开2024年重点项目推进会", ((TextView) detail.findViewById(R.id.tvNewsTitle)).getText().toString());
		assertTrue(content.getText().toString().contains("重点项目86个"));
		// The unknown id 999 is expected to produce the server's "not found" toast rather than an
		// empty screen.
		open("999");
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("新闻不存在", ShadowToast.getTextOfLatestToast());
	}
}
