/*
 * Robolectric test that posts a saying with a picture end to end. It sets a user, opens the host
 * activity with a ShowLinkedModel in the "data" extra, and enters text. It then picks a picture
 * through the album option by feeding the picker result back by hand, sends, waits for the success
 * toast, and checks the text, user id and image bytes the server stored.
 */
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
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import net.dravator.AppTestCase;
import net.dravator.d0403.R;
import net.dravator.main.activity.FragmentActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.UserModel;

public class SayingFragmentTest extends AppTestCase {

	@Test
	public void sayingWithPictureReachesServer() throws Exception {
		UserModel user = new UserModel();
		user.setUserId(1);
		UIApplication.application.setUserModel(user);
		// Gson's fromJson parses leniently, which is why the unquoted keys and single quotes are
		// accepted here.
		Intent intent = new Intent().putExtra("data", new Gson().fromJson("{title:'随手拍',showModuleType:'700010'}", ShowLinkedModel.class));
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
		((EditText) host.findViewById(R.id.etContent)).setText("江边晨练的人");
		host.findViewById(R.id.btnAddPic).performClick();
		// The album option starts an image picker for a result, which the test then answers
		// itself.
		host.findViewById(R.id.tvAlbum).performClick();
		IntentForResult picker = shadowOf(host).getNextStartedActivityForResult();
		assertEquals("image/*", picker.intent.getType());
		File png = new File(host.getCacheDir(), "pic.png");
		// Writing a real 4x4 PNG gives the upload actual bytes to compare with what the server
		// stored.
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		// a later cancelled pick keeps the picture
		shadowOf(host).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
		// Once a picture is attached, the album option is hidden.
		assertEquals(View.GONE, host.findViewById(R.id.tvAlbum).getVisibility());
		host.findViewById(R.id.btnSend).performClick();
		waitFor(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
		// The first stored saying holds the text and userId "1", and the picture is stored as
		// saying_1.png with the same bytes.
		Map<String, String> stored = server.stored("saying").get(0);
		assertEquals("江边晨练的人", stored.get("content"));
		assertEquals("1", stored.get("userId"));
		assertArrayEquals(Files.readAllBytes(png.toPath()), server.storedImage("saying_1.png"));
	}
}
