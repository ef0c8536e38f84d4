/*
 * Runs one server request off the main thread and hands the result back through a TaskListener.
 * execute starts an AsyncTask on the thread pool, and its background step calls the subclass's
 * request. The value request returns is stored in data on the main thread just before the
 * listener's onPostExecute runs, so getData gives this request's result from that callback onward.
 * Subclasses build the request with post, which form-encodes the parameters and tracks the page
 * number. They turn the reply into objects with successData and parseData. pageIndex is state
 * shared across calls, and only a successful paged reply moves it forward.
 */
package net.dravator.temp.action;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.dravator.temp.data.TempHttpParams;

/**
 * 所有请求的基类：在后台线程请求接口，完成后在主线程回调TaskListener
 */
public abstract class BaseAction {

	public interface TaskListener {
		void onPreExecute();

		void onPostExecute();
	}

	/** 接口成功的状态码 */
	public static final int SUCCESS = 2002;
	/**
	 * Page size sent when the caller gives no pageSize; hasNextPage compares counts with this
	 * constant, not with any pageSize the caller sent.
	 */
	public static final int PAGE_SIZE = 15;

	protected Context context;
	private TaskListener taskListener;
	private Object data;
	/**
	 * Last page that loaded successfully. It starts at 1, so the first load-more request asks for
	 * page 2.
	 */
	private int pageIndex = 1;

	public BaseAction(Context context) {
		this.context = context;
	}

	public void setTaskListener(TaskListener taskListener) {
		this.taskListener = taskListener;
	}

	public Object getData() {
		return data;
	}

	/**
	 * A full page means more may follow: 15 or more items gives true, while 14 gives false and
	 * ends paging.
	 */
	public boolean hasNextPage(int pageItemCount) {
		return pageItemCount >= PAGE_SIZE;
	}

	/** isRefresh为true时从第一页请求，否则请求下一页 */
	public void execute(final boolean isRefresh) {
		// Each call builds a new AsyncTask. The thread-pool executor lets several actions run at
		// the same time instead of one after another.
		new AsyncTask<Void, Void, Object>() {
			@Override
			protected void onPreExecute() {
				if (taskListener != null) {
					taskListener.onPreExecute();
				}
			}

			@Override
			protected Object doInBackground(Void... params) {
				return request(isRefresh);
			}

			@Override
			protected void onPostExecute(Object result) {
				// Stored before the listener runs, so a listener that reads getData sees this
				// result, or null when the request failed.
				data = result;
				if (taskListener != null) {
					taskListener.onPostExecute();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/** 在后台线程执行，返回值即getData() */
	protected abstract Object request(boolean isRefresh);

	/** 以表单POST到 接口地址+action，分页时带上pageIndex和pageSize；失败返回null */
	protected String post(Map<String, ?> para, boolean isPage, boolean isRefresh) {
		// Parameters with null values are dropped; the others are turned into strings with
		// String.valueOf.
		Map<String, String> fields = new HashMap<String, String>();
		for (Map.Entry<String, ?> entry : para.entrySet()) {
			if (entry.getValue() != null) {
				fields.put(entry.getKey(), String.valueOf(entry.getValue()));
			}
		}
		// The "action" entry is not sent as a form field. It names the endpoint path that is
		// appended to the base address.
		String action = fields.remove("action");
		// A refresh always asks for page 1; otherwise it asks for the next page. For example, once
		// pages 1 and 2 have loaded, pageIndex is 2 and this asks for page 3.
		int page = isRefresh ? 1 : pageIndex + 1;
		if (isPage) {
			fields.put("pageIndex", String.valueOf(page));
			// A pageSize the caller supplies is kept.
			if (!fields.containsKey("pageSize")) {
				fields.put("pageSize", String.valueOf(PAGE_SIZE));
			}
		}
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> entry : fields.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
			// The endpoint is the first entry of TempHttpParams.appConfing followed by the action
			// path.
			HttpURLConnection conn = (HttpURLConnection) new URL(TempHttpParams.appConfing[0] + action).openConnection();
			// Timeouts are in milliseconds: 10 s to connect and 20 s to read.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200 gives null and leaves pageIndex unchanged.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] bytes = new byte[4096];
			int length;
			while ((length = in.read(bytes)) != -1) {
				buffer.write(bytes, 0, length);
			}
			in.close();
			// The page is recorded only after the whole body has been read, so a failed load-more
			// retries the same page next time.
			if (isPage) {
				pageIndex = page;
			}
			return buffer.toString("UTF-8");
		} catch (Exception e) {
			// Any exception, such as a timeout or a bad address, also gives null, so callers
			// cannot tell it apart from an HTTP failure.
			return null;
		}
	}

	/** 成功回复的data，失败回复或无法解析时返回null */
	public static JsonElement successData(String json) {
		// Parses the reply as a JSON object. Its data member is returned only when status equals
		// SUCCESS (2002). A malformed reply, a missing status or a non-object reply throws a
		// RuntimeException that is caught here and gives null.
		try {
			JsonObject reply = JsonParser.parseString(json).getAsJsonObject();
			return reply.get("status").getAsInt() == SUCCESS ? reply.get("data") : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** 取出成功回复里的data，转换为type；失败或格式不符时返回null */
	protected Object parseData(String json, Type type) {
		// A null reply from post passes through successData as null. Conversion errors from Gson
		// are caught and also give null.
		JsonElement data = successData(json);
		try {
			return data == null ? null : new Gson().fromJson(data, type);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
