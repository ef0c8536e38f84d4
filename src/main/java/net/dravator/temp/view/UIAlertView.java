/*
 * A FrameLayout with a rounded dark box centered in it that holds an icon, a spinner and a
 * message; each show variant uses either the icon or the spinner. hideTask is the only timed step:
 * show posts it, and every entry point removes it first, so a pending hide from an earlier notice
 * cannot cut a new one short.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A short notice (icon + text) shown in the middle of the screen. show() hides itself after
 * 1.5 s and then tells the IAnimListener; showProgress() stays until hiden() or show().
 */
public class UIAlertView extends FrameLayout {

	public interface IAnimListener {
		void stopAnim();
	}

	/**
	 * How long show keeps the notice visible, in ms.
	 */
	private static final long SHOW_TIME = 1500;

	private ImageView ivIcon;
	private ProgressBar progressBar;
	private TextView tvMsg;
	private IAnimListener animListener;

	private final Runnable hideTask = new Runnable() {
		@Override
		public void run() {
			// Runs only from the timed hide, so the listener hears about that hide and never about
			// hiden().
			setVisibility(GONE);
			if (animListener != null) {
				animListener.stopAnim();
			}
		}
	};

	public UIAlertView(Context context) {
		super(context);
		init(context);
	}

	public UIAlertView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		float density = getResources().getDisplayMetrics().density;
		// 16 dp padding in pixels, e.g. 32 px at density 2; width and corners use the same density
		// factor.
		int padding = (int) (16 * density);
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setGravity(Gravity.CENTER);
		box.setPadding(padding, padding, padding, padding);
		box.setMinimumWidth((int) (120 * density));
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xCC000000);
		bg.setCornerRadius(8 * density);
		box.setBackgroundDrawable(bg);

		ivIcon = new ImageView(context);
		progressBar = new ProgressBar(context);
		tvMsg = new TextView(context);
		tvMsg.setTextColor(Color.WHITE);
		tvMsg.setGravity(Gravity.CENTER);
		tvMsg.setMaxWidth((int) (240 * density));
		tvMsg.setPadding(0, (int) (8 * density), 0, 0);
		box.addView(ivIcon);
		box.addView(progressBar);
		box.addView(tvMsg);
		addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		// Starts hidden; nothing shows until a show method runs.
		setVisibility(GONE);
	}

	public void setAnimListener(IAnimListener listener) {
		animListener = listener;
	}

	public void show(int drawable, int stringRes) {
		show(drawable, getResources().getString(stringRes));
	}

	public void show(int drawable, String msg) {
		removeCallbacks(hideTask);
		ivIcon.setImageResource(drawable);
		ivIcon.setVisibility(VISIBLE);
		progressBar.setVisibility(GONE);
		tvMsg.setText(msg);
		setVisibility(VISIBLE);
		// After 1.5 s hideTask hides the view and calls the listener.
		postDelayed(hideTask, SHOW_TIME);
	}

	public void showProgress(int stringRes) {
		removeCallbacks(hideTask);
		ivIcon.setVisibility(GONE);
		progressBar.setVisibility(VISIBLE);
		// setText(int) loads the string resource; no hide is posted, so the spinner stays until
		// hiden() or show().
		tvMsg.setText(stringRes);
		setVisibility(VISIBLE);
	}

	public void hiden() {
		// Cancels a pending timed hide, so the listener is not called after this.
		removeCallbacks(hideTask);
		setVisibility(GONE);
	}
}
