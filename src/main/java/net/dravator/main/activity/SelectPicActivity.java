/*
 * Opens the system content picker for images once. When the picker returns an image, its Uri is
 * passed back to the caller with result code REQULT_CODE, and the screen finishes whatever the
 * outcome.
 */
package net.dravator.main.activity;

import android.content.Intent;
import android.os.Bundle;

import net.dravator.temp.activity.BaseActivity;

/**
 * 从系统相册选一张图片，以REQULT_CODE返回（data为图片的Uri）
 */
public class SelectPicActivity extends BaseActivity {

	public static int REQULT_CODE = 1001;

	private static final int PICK = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skipped on recreation so a restored activity does not open a second picker.
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
			setResult(REQULT_CODE, new Intent().setData(data.getData()));
		}
		finish();
	}
}
