/*
 * Lets the signed-in user post text with an optional image through General/AddSaying. Tapping the
 * album entry starts the system picker through getSysMedia, the host activity's onActivityResult
 * hands the pick to getSysMedia.onActivityResult, and pickUpMedia stores and previews the
 * MediaEntity it returns. send checks login and that text or an image is present, then sends
 * userId, content and the Base64 image. A successful reply clears the form, a failed one shows the
 * server's message, and a reply that is not a StatusModel shows a network error.
 */
package net.dravator.temp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import net.dravator.d0403.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.activity.LoginActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.media.MediaEntity;

/**
 * 随手拍：文字加一张图片，以当前用户发表。选图由宿主Activity的onActivityResult交给getSysMedia
 */
public class SayingFragment extends Fragment {

	public GetSysMedia getSysMedia = new GetSysMedia();

	private EditText etContent;
	private ImageView ivPic;
	private MediaChoiceView mediaChoiceView;
	private MediaEntity media;
	private RequestAction sayingAction;

	/** 系统相册选图：启动选图，并把返回结果转为MediaEntity */
	public static class GetSysMedia {
		/**
		 * The picker result comes back with this request code; onActivityResult ignores results
		 * carrying any other code.
		 */
		private static final int REQUEST_IMAGE = 3;

		public void pickImage(Activity activity) {
			activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE);
		}

		/** 不是选图结果或未选图时返回null */
		public MediaEntity onActivityResult(int requestCode, int resultCode, Intent data) {
			// Another request, a cancelled pick or a result without a Uri gives null, which
			// pickUpMedia ignores.
			if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
				return null;
			}
			return new MediaEntity(data.getData());
		}
	}

	/** 选择图片来源的面板 */
	public static class MediaChoiceView {
		private final View view;

		MediaChoiceView(View view) {
			this.view = view;
		}

		public void show() {
			view.setVisibility(View.VISIBLE);
		}

		public void hiden() {
			view.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_saying, container, false);
		etContent = (EditText) root.findViewById(R.id.etContent);
		ivPic = (ImageView) root.findViewById(R.id.ivPic);
		// The panel is the album entry view itself, so show() and hiden() toggle just that one
		// view.
		mediaChoiceView = new MediaChoiceView(root.findViewById(R.id.tvAlbum));
		root.findViewById(R.id.btnAddPic).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyBord();
				mediaChoiceView.show();
			}
		});
		root.findViewById(R.id.tvAlbum).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSysMedia.pickImage(getActivity());
			}
		});
		root.findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		sayingAction = new RequestAction(getActivity());
		sayingAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Object object = sayingAction.getData();
				// Anything other than a StatusModel, null included, counts as a network error.
				if (!(object instanceof StatusModel)) {
					ToastView.showToast(getString(R.string.network_error));
				} else if (((StatusModel) object).getStatus() != BaseAction.SUCCESS) {
					ToastView.showToast(((StatusModel) object).getMsg());
				} else {
					// On success the server's data text is the message shown, then the text and
					// the chosen image are cleared so the next post starts empty.
					ToastView.showToast(((StatusModel) object).getData());
					etContent.setText("");
					media = null;
					ivPic.setVisibility(View.GONE);
				}
			}
		});
		return root;
	}

	/** 显示选中的图片；null（未选图）时保留原来的 */
	public void pickUpMedia(MediaEntity media) {
		if (media != null) {
			this.media = media;
			// The image is decoded with the activity context for the preview.
			ivPic.setImageBitmap(media.getBitmap(getActivity()));
			ivPic.setVisibility(View.VISIBLE);
		}
	}

	public MediaChoiceView getMediaChoiceView() {
		return mediaChoiceView;
	}

	public void hideKeyBord() {
		KeyboardManager.getStance().hidenSoftKeyboard(getActivity(), etContent.getWindowToken());
	}

	private void send() {
		UserModel user = UIApplication.application.getUserModel();
		String content = etContent.getText().toString().trim();
		if (user == null) {
			// Not signed in: a prompt is shown, the login screen opens and nothing is sent.
			ToastView.showToast("请先登录!");
			LoginActivity.launcher(getActivity());
		} else if (content.length() == 0 && media == null) {
			ToastView.showToast("请填写内容或选择图片");
		} else {
			hideKeyBord();
			RequestpPara para = new RequestpPara();
			para.getPara().put("action", "General/AddSaying");
			// userId goes out as a decimal string, so 42 becomes "42".
			para.getPara().put("userId", user.getUserId() + "");
			para.getPara().put("content", content);
			// Without an image an empty string is sent rather than leaving the field out.
			para.getPara().put("image", media != null ? media.getBase64(getActivity()) : "");
			// StatusModel is the class the reply is parsed into, which onPostExecute then checks
			// with instanceof.
			para.setTargetClass(StatusModel.class);
			sayingAction.setRequestpPara(para);
			sayingAction.execute(true);
		}
	}
}
