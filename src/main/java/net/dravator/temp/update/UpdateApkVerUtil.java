/*
 * Sends General/GetVersion through RequestAction with VersionReply as the target class; when the
 * task finishes, the listener reads the parsed result from the same action it was set on. A
 * download dialog appears only if the reply succeeded and its versionCode is higher than the
 * installed package's.
 */
package net.dravator.temp.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import net.dravator.d0403.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.common.PackageUtil;

/**
 * 版本检查（General/GetVersion）：服务器的versionCode比本应用新时，用对话框提示下载
 */
public class UpdateApkVerUtil {

	/**
	 * Shape the reply is parsed into: a status plus a Version object.
	 */
	private static class VersionReply {
		int status;
		Version data;
	}

	private static class Version {
		int versionCode;
		String versionName;
		String downloadUrl;
		String description;
	}

	public void autoUpdateVerCheck(final Context context) {
		final RequestAction action = new RequestAction(context);
		action.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Object object = action.getData();
				// Any other result type, a non-success status, or an equal or lower code shows
				// nothing; e.g. server 12 against installed 11 prompts, 11 against 11 does not.
				if (object instanceof VersionReply && ((VersionReply) object).status == BaseAction.SUCCESS
						&& ((VersionReply) object).data.versionCode > PackageUtil.getPackageInfo().versionCode) {
					offerDownload(context, ((VersionReply) object).data);
				}
			}
		});
		RequestpPara para = new RequestpPara();
		para.getPara().put("action", "General/GetVersion");
		para.setTargetClass(VersionReply.class);
		action.setRequestpPara(para);
		action.execute(true);
	}

	private static void offerDownload(final Context context, final Version version) {
		new AlertDialog.Builder(context).setTitle(context.getString(R.string.update_title, version.versionName))
				.setMessage(version.description)
				.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The positive button opens downloadUrl with ACTION_VIEW; the negative one
						// has no listener and only closes the dialog.
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.downloadUrl)));
					}
				}).setNegativeButton(R.string.update_later, null).show();
	}
}
