/*
 * Looks up a work order by its serial number and shows it as a header above an expandable list of
 * its handling history. onClick checks the input, shows the loading layout, starts the order
 * request on searAction and only stores the history request on historyAction. For any non-null
 * result, searAction's listener hides the loading layout, starts historyAction, and then fills or
 * removes the header. historyAction's listener hands the rows to SLSearchAdapter, and the
 * group-expand listener keeps at most one history group open.
 */
package net.dravator.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.d0403.R;
import net.dravator.main.adapter.SLSearchAdapter;
import net.dravator.main.common.HttpParams;
import net.dravator.main.entitiy.SLSearchHeadModel;
import net.dravator.main.entitiy.SLSearchHeadStatusModel;
import net.dravator.main.entitiy.SLSearchHistoryModel;
import net.dravator.main.entitiy.SLSearchHistoryStatusModel;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.dialog.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工单查询页
 * 
 */
public class SLSearchActivity extends BaseActivity implements View.OnClickListener {
	private EditText etSLSearch;// 工单编号
	private TextView tvSearch;// 查询

	/**
	 * Fetches the order head; its listener is what starts historyAction.
	 */
	private RequestAction searAction;
	/**
	 * Its request parameters are set in onClick, but it is executed only from searAction's
	 * listener.
	 */
	private RequestAction historyAction;
	private SLSearchAdapter adapter;
	/**
	 * Inflated once in initViews and reused; it is attached to eList only after a successful
	 * lookup.
	 */
	private View headView;
	private TextView tvOrderCode;// 工单编号
	private TextView tvProceedingName;// 环节
	private TextView tvTrueName;// 当前处理人
	private TextView tvStatusName;// 操作类型
	private TextView tvAppraisResult;// 评价结果
	private TextView tvRequestTime;// 申请日期
	private TextView tvActualFSinishTime;// 实际办结日期
	private ExpandableListView eList;
	/**
	 * Shown while the order request runs and hidden as soon as its listener fires, whatever the
	 * result.
	 */
	private View llLoadingLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_search);
		super.onCreate(savedInstanceState);
		super.initView();
		showLeftButton("办件查询", R.xml.white_back_click);
		initViews();

		searAction = new RequestAction(this);
		searAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				llLoadingLayout.setVisibility(View.GONE);
				Object object = searAction.getData();
				if (object != null) {
					// Runs for any non-null result, including a String error or a status other
					// than "2002", so the history list is refreshed even when the header is
					// removed. A null result skips it and leaves the old rows in place.
					historyAction.execute(true);
					eList.setVisibility(View.VISIBLE);
					// A String result is read as JSON and its "msg" is shown. If there is no
					// "msg", the JSONException is only logged and no toast appears.
					if (object instanceof String) {
						try {
							JSONObject obj = new JSONObject((String) object);
							String response = obj.getString("msg");
							ToastView.showToast("" + response);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						SLSearchHeadStatusModel status = (SLSearchHeadStatusModel) object;
						// Only status "2002" fills the header. Any other status shows the server's
						// msg and takes away the header of an earlier order.
						if (status.getStatus().equals("2002")) {// 成功
							SLSearchHeadModel model = status.getData();
							// Appending "" turns the getter's value into text, so a null finish
							// time shows as "null".
							tvActualFSinishTime.setText(model
									.getActualFSinishTime()
									+ "");
							tvAppraisResult.setText(model.getAppraiseResult());
							tvOrderCode.setText(model.getOrderCode());
							tvProceedingName.setText(model.getProceedingName());
							tvRequestTime.setText(model.getRequestTime());
							tvStatusName.setText(model.getStatusName());
							tvTrueName.setText(model.getTrueName());

							// 头部只添加一次，重复查询时复用
							if (eList.getHeaderViewsCount() == 0) {
								eList.addHeaderView(headView);
							}
						} else {
							eList.removeHeaderView(headView);
							ToastView.showToast(""
									+ status.getMsg());
						}
					}

				} else {
					ToastView.showToast("暂无相关信息");
				}

			}
		});
		historyAction = new RequestAction(this);
		historyAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				Object object = historyAction.getData();
				if (object != null) {
					// Handled like the String result of the order request: its "msg" is toasted,
					// or the JSONException is logged.
					if (object instanceof String) {
						try {
							JSONObject obj = new JSONObject((String) object);
							String response = obj.getString("msg");
							ToastView.showToast("" + response);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						SLSearchHistoryStatusModel status = (SLSearchHistoryStatusModel) object;
						ArrayList<SLSearchHistoryModel> models = status
								.getData();
						// A null or empty history list empties the rows of an earlier order.
						adapter.setData(models != null ? models : new ArrayList<SLSearchHistoryModel>());
					}

				} else {
					ToastView.showToast("暂无历史信息");
				}
			}
		});
	}

	private void initViews() {
		etSLSearch = (EditText) findViewById(R.id.etSLSearch);
		llLoadingLayout = findViewById(R.id.llLoadingLayout);
		llLoadingLayout.setVisibility(View.GONE);
		tvSearch = (TextView) findViewById(R.id.tvSearch);
		tvSearch.setOnClickListener(this);

		eList = (ExpandableListView) findViewById(R.id.eList);
		eList.setGroupIndicator(null);// 去除Indicator
		adapter = new SLSearchAdapter(this);
		eList.setAdapter(adapter);
		headView = getLayoutInflater().inflate(R.layout.sl_head_layout, null);
		tvOrderCode = (TextView) headView.findViewById(R.id.tvOrderCode);
		tvProceedingName = (TextView) headView
				.findViewById(R.id.tvProceedingName);
		tvTrueName = (TextView) headView.findViewById(R.id.tvTrueName);
		tvStatusName = (TextView) headView.findViewById(R.id.tvStatusName);
		tvAppraisResult = (TextView) headView.findViewById(R.id.tvAppraisResult);
		tvRequestTime = (TextView) headView.findViewById(R.id.tvRequestTime);
		tvActualFSinishTime = (TextView) headView
				.findViewById(R.id.tvActualFSinishTime);

		eList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Tells the adapter which group is open before the other groups collapse.
				adapter.setItemOpen(groupPosition);

				// Accordion behaviour: with three groups, expanding group 1 collapses groups 0 and
				// 2.
				int count = eList.getExpandableListAdapter().getGroupCount();
				for (int i = 0; i < count; i++) {
					if (groupPosition != i) {
						eList.collapseGroup(i);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tvSearch) {// 查询
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// Hides the keyboard using the search button's window token, which belongs to the same
			// window as the EditText.
			inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
			String value = etSLSearch.getText().toString().trim();
			// Input is trimmed first, so "  " counts as empty and no request is sent.
			if (TextUtils.isEmpty(value)) {
				ToastView.showToast("查询内容不能为空");
			} else {
				//开始请求
				llLoadingLayout.setVisibility(View.VISIBLE);
				// The serial number goes out under the key "serialnumber", and the response is
				// parsed into SLSearchHeadStatusModel, which the listener casts back.
				RequestpPara searchParam = new RequestpPara();
				searchParam.getPara().put("action", HttpParams.ACTION_SLBAN);
				searchParam.getPara().put("serialnumber", value);
				searchParam.setTargetClass(SLSearchHeadStatusModel.class);
				searAction.setRequestpPara(searchParam);
				searAction.execute(true);
				// 查询历史，在工单查询返回后执行
				RequestpPara historyParam = new RequestpPara();
				historyParam.getPara().put("action",
						HttpParams.ACTION_SLBANHISTORY);
				historyParam.getPara().put("serialnumber", value);
				historyParam.setTargetClass(SLSearchHistoryStatusModel.class);

				// Stored here so that searAction's listener can start the history lookup for the
				// same serial number.
				historyAction.setRequestpPara(historyParam);
			}
		}
	}
}
