/*
 * The "mine" tab. onResume shows the logged-in user's name and avatar, or a login prompt, and
 * clicks go to feedback, to login when no user is stored, or to image picking for the avatar. The
 * picked image comes back through onActivityResult, is shown at once, and is sent as Base64 under
 * HttpParams.USERHEADACTION through the single avatarAction built in onCreateView. Its listener
 * reports network or server errors by toast and, on success, stores the returned image address on
 * the user model and saves it to preferences.
 */
package net.dravator.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import net.dravator.d0403.R;
import net.dravator.main.common.HttpParams;
import net.dravator.main.activity.SelectPicActivity;
import net.dravator.main.activity.SuggessActivity;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.activity.LoginActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.media.MediaEntity;

/**
 * 我的：用户名或登录入口、头像（选图后上传）、意见反馈
 */
public class MineFragment extends Fragment implements View.OnClickListener {

	/**
	 * Request code for the picker. The result is matched on SelectPicActivity.REQULT_CODE, not on
	 * this value.
	 */
	private static final int SELECT_HEAD = 2;

	private ImageView ivHead;
	private TextView tvUserName;
	private RequestAction avatarAction;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_mine, container, false);
		ivHead = (ImageView) root.findViewById(R.id.ivHead);
		tvUserName = (TextView) root.findViewById(R.id.tvUserName);
		ivHead.setOnClickListener(this);
		tvUserName.setOnClickListener(this);
		root.findViewById(R.id.tvSuggess).setOnClickListener(this);
		avatarAction = new RequestAction(getActivity());
		avatarAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Object object = avatarAction.getData();
				// The user is read again here, so a logout during the upload leaves preferences
				// unchanged.
				UserModel user = UIApplication.application.getUserModel();
				if (!(object instanceof StatusModel)) {
					ToastView.showToast(getString(R.string.network_error));
				} else if (((StatusModel) object).getStatus() != BaseAction.SUCCESS) {
					ToastView.showToast(((StatusModel) object).getMsg());
				} else if (user != null) {
					user.setImgUrl(((StatusModel) object).getData());
					SharedPreferencesDao.saveUser(getActivity(), user);
					ToastView.showToast("头像修改成功");
				}
			}
		});
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		UserModel user = UIApplication.application.getUserModel();
		// Refreshed on every resume so a login or logout on another screen shows on return.
		tvUserName.setText(user != null ? user.getUserName() : "点击登录");
		if (user != null) {
			ImageLoaderUtil.display(ivHead, user.getImgUrl());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tvSuggess) {
			SuggessActivity.launcher(getActivity());
		} else if (UIApplication.application.getUserModel() == null) {
			LoginActivity.launcher(getActivity());
		} else if (v.getId() == R.id.ivHead) {
			// 由宿主Activity收到选图结果后转给onActivityResult
			getActivity().startActivityForResult(new Intent(getActivity(), SelectPicActivity.class), SELECT_HEAD);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		UserModel user = UIApplication.application.getUserModel();
		if (resultCode != SelectPicActivity.REQULT_CODE || data == null || data.getData() == null || user == null) {
			return;
		}
		MediaEntity media = new MediaEntity(data.getData());
		// The preview is set before the upload, so after a failed upload the new image stays shown
		// until the next resume reloads the saved address.
		ivHead.setImageBitmap(media.getBitmap(getActivity()));
		RequestpPara para = new RequestpPara();
		para.getPara().put("action", HttpParams.USERHEADACTION);
		para.getPara().put("userId", user.getUserId() + "");
		para.getPara().put("avatar", media.getBase64(getActivity()));
		para.setTargetClass(StatusModel.class);
		avatarAction.setRequestpPara(para);
		avatarAction.execute(true);
	}
}
