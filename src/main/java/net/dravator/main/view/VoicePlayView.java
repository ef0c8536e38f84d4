/*
 * Plays one audio source from a URL with a play/pause button, a seek bar and an elapsed/total time
 * label. setVoiceUrl builds a MediaPlayer that prepares asynchronously. When prepared, it sets the
 * bar's range to the duration and starts a handler loop that refreshes the bar and label about
 * once a second. The host must forward onPause, onResume and onDestory. onPause saves the position
 * and stops the player, onResume prepares again, and the prepared callback resumes from the saved
 * position. Completion and onDestory stop the refresh loop.
 */
package net.dravator.main.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;

import net.dravator.d0403.R;
import net.dravator.temp.common.SimpleDate;

public class VoicePlayView extends LinearLayout
{
	private Context context;
	private LayoutInflater mInflater;
	private RelativeLayout llVioceLayout;
	private SeekBar seekBarVoice;
	private ImageButton ibtnPlayVoice;
	private TextView tvVoiceTime;
	private String voiceUrl;
	private MediaPlayer mPlayer;
	/**
	 * Playback position in milliseconds. Each refresh tick updates it, completion resets it to 0,
	 * and onPause saves it for resuming.
	 */
	private int progress = 0;
	/**
	 * Stays -1 until the player is prepared.
	 */
	private int totalLength = -1;
	private String totalTimeInfo = "00:00";
	/**
	 * Tracks the button's play/pause toggle. onPause and onResume read it to decide whether
	 * playback should be restored.
	 */
	private boolean isPlaying;
	/**
	 * Message 1 is a refresh tick that re-posts itself every 1000 ms. Only removeMessages(1) stops
	 * the loop.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == 1)
			{
				updateUi(true);
				handler.sendEmptyMessageDelayed(1, 1000);
			}
		}
	};

	public VoicePlayView(Context context)
	{
		super(context);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.initView();
	}

	public VoicePlayView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.initView();
	}

	private void initView()
	{
		addView(mInflater.inflate(R.layout.voice_play_view_layout, null));
		llVioceLayout = (RelativeLayout) findViewById(R.id.llVioceLayout);
		seekBarVoice = (SeekBar) findViewById(R.id.seekBarVoice);
		ibtnPlayVoice = (ImageButton) findViewById(R.id.ibtnPlayVoice);
		// The button ignores taps until the info listener enables it.
		ibtnPlayVoice.setClickable(false);
		tvVoiceTime = (TextView) findViewById(R.id.tvVoiceTime);
		ibtnPlayVoice.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{

				// Requires setVoiceUrl to have run first, because mPlayer is used without a null
				// check.
				if (mPlayer.isPlaying())
				{
					mPlayer.pause();
					ibtnPlayVoice.setImageResource(R.drawable.voice_play_click);
				}
				else
				{
					mPlayer.start();
					ibtnPlayVoice.setImageResource(R.drawable.pause_normal);
					// Restarts the refresh loop, which completion stops.
					handler.removeMessages(1);
					handler.sendEmptyMessage(1);
				}
				// Flips the flag to mirror the pause or start just done.
				isPlaying = !isPlaying;
			}
		});
		seekBarVoice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// Checking fromUser means only drags seek. Without it, the setProgress calls from
				// updateUi would make the player seek to its own position on every tick.
				if (mPlayer != null && fromUser)
					mPlayer.seekTo(progress);
			}
		});

	}

	public void setVoiceUrl(String voiceUrl)
	{
		this.voiceUrl = voiceUrl;
		this.initMediaPlayer();
	}

	public void initMediaPlayer()
	{
		try
		{
			if (mPlayer != null)
			{
				// The old player is released before being replaced, so only one player holds
				// resources at a time.
				mPlayer.release();
				mPlayer = null;
				System.gc();
			}
			mPlayer = new MediaPlayer();
			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mPlayer.setDataSource(voiceUrl);
			mPlayer.prepareAsync();
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp)
				{
					isPlaying = false;
					handler.removeMessages(1);
					ibtnPlayVoice.setImageResource(R.drawable.voice_play_click);
					progress = 0;
					seekBarVoice.setProgress(progress);
					tvVoiceTime.setText(totalTimeInfo + "/" + totalTimeInfo);

				}
			});

			mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra)
				{
					mp.reset();
					// Returning false makes MediaPlayer also call the completion listener, which
					// puts the button and bar back into the stopped state.
					return false;
				}
			});
			mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {

				@Override
				public boolean onInfo(MediaPlayer mp, int what, int extra)
				{
					switch (what)
					{
						case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
						{
							ibtnPlayVoice.setClickable(true);
							llVioceLayout.setVisibility(View.VISIBLE);
						}
							break;
						default:
							break;
					}
					return true;
				}
			});
			mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp)
				{
					// The duration is known only once the player is prepared.
					totalLength = mPlayer.getDuration();
					totalTimeInfo = getDuration(totalLength);
					seekBarVoice.setMax(totalLength);
					tvVoiceTime.setText("00:00/" + totalTimeInfo);
					// Preparing again after onPause goes on from the saved position.
					if (progress > 0 && isPlaying)
					{
						mPlayer.start();
						mPlayer.seekTo(progress);
					}
					if (null != handler)
					{
						handler.removeMessages(1);
						// The first refresh comes 2000 ms after preparing, and ticks continue
						// every 1000 ms after that.
						handler.sendEmptyMessageDelayed(1, 2000);
					}
				}
			});

		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	public void onPause()
	{
		// After stop() the player must be prepared again before it can play, which is why onResume
		// resets it and calls prepareAsync.
		if (mPlayer != null && isPlaying)
		{
			progress = mPlayer.getCurrentPosition();
			handler.removeMessages(1);
			mPlayer.stop();
		}

	}

	public void onResume()
	{
		// Runs only if playback was interrupted by onPause, meaning a position was saved and the
		// play flag is still set.
		if (progress > 0 && isPlaying)
		{
			try
			{
				mPlayer.reset();
				mPlayer.setDataSource(voiceUrl);
				mPlayer.prepareAsync();

			}
			catch (IOException e)
			{
				e.printStackTrace();
			}

		}
	}

	public void onDestory()
	{
		handler.removeMessages(1);
		if (mPlayer != null)
		{
			mPlayer.release();
			mPlayer = null;
			System.gc();
		}

	}

	public void preparePlayer()
	{
		try
		{
			if (mPlayer != null)
			{
				// Blocks until the player is prepared. State and I/O errors are only printed.
				mPlayer.prepare();
			}
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The parameter hides the field. When it is false, the label shows "00:00" while the bar still
	 * moves. The handler always passes true.
	 */
	private void updateUi(boolean isPlaying)
	{
		String timeInfo = "00:00";
		progress = mPlayer.getCurrentPosition();
		if (isPlaying)
			timeInfo = SimpleDate.getTime(mPlayer.getCurrentPosition());
		seekBarVoice.setProgress(progress);
		tvVoiceTime.setText(timeInfo + "/" + totalTimeInfo);
	}

	private String getDuration(long duration)
	{
		// A negative length such as the initial -1 is shown as zero. The value is narrowed to int
		// for SimpleDate.
		if (duration < 0)
			duration = 0;
		return SimpleDate.getTime((int) duration);
	}
}
