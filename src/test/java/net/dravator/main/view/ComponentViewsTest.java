/*
 * Robolectric tests of two app views: the voice player and the message dialog. The player test
 * registers a 65-second clip and makes the shadow media player fail on any call its state forbids.
 * It then drives play, seek, pause, completion, replay, and the view's pause, resume and destroy
 * hooks, advancing the main looper between steps and reading the time label and seek bar after
 * each.
 */
package net.dravator.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import net.dravator.AppTestCase;
import net.dravator.d0403.R;

public class ComponentViewsTest extends AppTestCase {

	/**
	 * JUnit creates a new test instance for each test, so each test gets a fresh activity.
	 */
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	@Test
	public void voicePlayViewPlaysPausesSeeksAndResetsOnCompletion() {
		// A call that the player's state doesn't allow fails, as on a device.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
		// A duration of 65000 ms is what makes the total read 01:05.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://voice/1.mp3"), new ShadowMediaPlayer.MediaInfo(65000, 0));
		VoicePlayView view = new VoicePlayView(activity);
		view.setVoiceUrl("http://voice/1.mp3");
		TextView time = (TextView) view.findViewById(R.id.tvVoiceTime);
		SeekBar seek = (SeekBar) view.findViewById(R.id.seekBarVoice);
		ImageButton play = (ImageButton) view.findViewById(R.id.ibtnPlayVoice);
		ShadowLooper.idleMainLooper();
		assertEquals("00:00/01:05", time.getText().toString());

		play.performClick();
		assertEquals(R.drawable.pause_normal, shadowOf(play.getDrawable()).getCreatedFromResId());
		// Seeking to 30000 ms and then pausing means 2 seconds of idle must leave the label at
		// 00:30.
		shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 30000, true);
		play.performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("00:30/01:05", time.getText().toString());
		assertEquals(30000, seek.getProgress());

		// Playing 40 s from 30 s runs past the 65 s end. Completion shows the full time, resets
		// the progress to 0 and restores the play icon.
		play.performClick();
		ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
		assertEquals("01:05/01:05", time.getText().toString());
		assertEquals(0, seek.getProgress());
		assertEquals(R.drawable.voice_play_click, shadowOf(play.getDrawable()).getCreatedFromResId());

		// Playing again starts from 0, so after 2 s the label reads 00:02.
		play.performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("00:02/01:05", time.getText().toString());
		// Pausing and resuming keeps the position, so 2 more seconds give 00:04.
		view.onPause();
		view.onResume();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("00:04/01:05", time.getText().toString());
		view.onDestory();
		// With ASSERT behavior, any player call made in an invalid state after destroy would fail
		// the test during this idle.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}

	@Test
	public void myAlertDialogShowsMessageInItsLayout() {
		new MyAlertDialog(activity).showDialog("保存成功");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("保存成功", ((TextView) dialog.getWindow().findViewById(R.id.textview)).getText().toString());
	}
}
