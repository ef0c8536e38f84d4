/*
 * A subclass supplies the layout, adapter, request parameters and request call and receives
 * replies in BindData, while this class wires the shared RequestAction and the pull view between
 * them. After every reply both refresh indicators are stopped, whatever the result, and a null
 * result skips BindData. The grid, pull view and alert view are looked up by id, and the pull
 * listeners are only attached when the layout has a pull view.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.d0403.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.view.AbPullToRefreshView;
import net.dravator.temp.view.UIAlertView;

/**
 * Grid or list screen inside an AbPullToRefreshView, loaded by one RequestAction. On creation it
 * runs setContentView, initView, initAdapter, onloadData (sets para) and requestData; each reply
 * goes to BindData. Pulling down refreshes (isRefresh = true), the footer loads the next page
 * (isRefresh = false).
 */
public abstract class PullViewFragment extends Fragment {

	/**
	 * Starts as true, so the first request made in onCreateView counts as a refresh.
	 */
	protected boolean isRefresh = true;
	protected PowerAdapter<ShowLinkedModel> baseAdapter;
	protected GridView gridView;
	protected AbPullToRefreshView abPullToRefreshView;
	protected RequestAction requestAction;
	protected RequestpPara para;
	protected String mid;
	protected UIAlertView alertView;

	public PullViewFragment() {
	}

	public PullViewFragment(String mid) {
		setArguments(BaseFragment.midArguments(mid));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Built with the no-argument constructor and no arguments, mid stays null.
		if (getArguments() != null) {
			mid = getArguments().getString("mid");
		}
		View root = setContentView(inflater);
		gridView = (GridView) root.findViewById(R.id.gridView);
		abPullToRefreshView = (AbPullToRefreshView) root.findViewById(R.id.abPullToRefreshView);
		alertView = (UIAlertView) root.findViewById(R.id.alertView);
		requestAction = new RequestAction(getActivity());
		requestAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// Both header and footer indicators are stopped, whichever of them started the
				// request.
				stopRefresh();
				Object data = requestAction.getData();
				if (data != null) {
					BindData(data);
				}
			}
		});
		if (abPullToRefreshView != null) {
			abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
				@Override
				public void onHeaderRefresh(AbPullToRefreshView view) {
					// The flag is set before requestData runs, so requestData sees which kind of
					// load this is.
					isRefresh = true;
					requestData();
				}
			});
			abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
				@Override
				public void onFooterLoad(AbPullToRefreshView view) {
					isRefresh = false;
					requestData();
				}
			});
		}
		// Order matters: initAdapter runs after initView so the views exist, and onloadData must
		// fill para before requestData sends the first request.
		initView(root);
		initAdapter();
		onloadData();
		requestData();
		return root;
	}

	public abstract View setContentView(LayoutInflater inflater);

	public void initView(View root) {
	}

	protected abstract void initAdapter();

	protected abstract void BindData(Object result);

	protected abstract void requestData();

	protected abstract void onloadData();

	/**
	 * Does nothing when the layout has no pull view.
	 */
	public void stopRefresh() {
		if (abPullToRefreshView != null) {
			abPullToRefreshView.onHeaderRefreshFinish();
			abPullToRefreshView.onFooterLoadFinish();
		}
	}
}
