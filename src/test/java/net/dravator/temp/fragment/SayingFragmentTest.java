package net.dravator.temp.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import net.dravator.AppTestCase;
import net.dravator.d0403.R;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.media.MediaEntity;

public class SayingFragmentTest extends AppTestCase {

	@Test
	public void sayingWithPictureReachesServer() throws Exception {
		UserModel user = new UserModel();
		user.setUserId(1);
		UIApplication.application.setUserModel(user);
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		SayingFragment saying = new SayingFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, saying).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		View root = saying.getView();
		((EditText) root.findViewById(R.id.etContent)).setText("江边晨练的人");
		root.findViewById(R.id.btnAddPic).performClick();
		root.findViewById(R.id.tvAlbum).performClick();
		IntentForResult picker = shadowOf(host).getNextStartedActivityForResult();
		assertEquals("image/*", picker.intent.getType());
		File png = new File(host.getCacheDir(), "pic.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// what the host FragmentActivity does with every result; a later cancelled pick keeps the picture
		for (Intent data : new Intent[] { new Intent().setData(Uri.fromFile(png)), null }) {
			MediaEntity media = saying.getSysMedia.onActivityResult(picker.requestCode, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
			saying.pickUpMedia(media);
			saying.getMediaChoiceView().hiden();
		}
		assertEquals(View.GONE, root.findViewById(R.id.tvAlbum).getVisibility());
		root.findViewById(R.id.btnSend).performClick();
		waitFor(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, String> stored = server.stored("saying").get(0);
		assertEquals("江边晨练的人", stored.get("content"));
		assertEquals("1", stored.get("userId"));
		assertArrayEquals(Files.readAllBytes(png.toPath()), server.storedImage("saying_1.png"));
	}
}
