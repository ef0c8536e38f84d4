/*
 * A TextSwitcher whose two TextViews come from the factory in init; each setText slides the new
 * text up from below while the old one leaves at the top. rollTask steps index through the items
 * and reposts itself, so after startAnim it keeps rolling until stopAnim or detachment; running
 * lets a reattached view resume. index is shared by the roll and the click handler, so a tap
 * reports whichever item is shown.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * Headline ticker: shows the title (getTitle()) of one item at a time and rolls to the next
 * every 3 s while started. A tap reports the item shown.
 */
public class RollingTextView<T> extends TextSwitcher {

	public interface OnRollingItemClickListener {
		void onRollingItemClick(Object value);
	}

	private static final long ROLL_DELAY = 3000;

	/**
	 * After setData this is the caller's list itself, not a copy.
	 */
	private ArrayList<T> items = new ArrayList<T>();
	private int index;
	private boolean running;
	private OnRollingItemClickListener onRollingItemClickListener;

	private final Runnable rollTask = new Runnable() {
		@Override
		public void run() {
			if (items.size() > 1) {
				// Wraps around, e.g. with 3 items index goes 0, 1, 2, 0; with one item or none the
				// text stays and the task still reposts.
				index = (index + 1) % items.size();
				setText(titleOf(items.get(index)));
			}
			postDelayed(this, ROLL_DELAY);
		}
	};

	public RollingTextView(Context context) {
		super(context);
		init();
	}

	public RollingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				TextView textView = new TextView(getContext());
				textView.setSingleLine(true);
				textView.setEllipsize(TextUtils.TruncateAt.END);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				textView.setTextSize(15);
				textView.setTextColor(0xFF333333);
				textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
				return textView;
			}
		});
		// Y values are fractions of the view's own height: in from one height below, out to one
		// height above.
		setInAnimation(slide(1f, 0f));
		setOutAnimation(slide(0f, -1f));
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The size check covers the empty list, where index is still 0.
				if (onRollingItemClickListener != null && index < items.size()) {
					onRollingItemClickListener.onRollingItemClick(items.get(index));
				}
			}
		});
	}

	private static Animation slide(float fromY, float toY) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(400);
		return animation;
	}

	private static String titleOf(Object item) {
		try {
			// Looks up a public no-argument getTitle by reflection so any item type works; a null
			// title shows as empty text.
			Object title = item.getClass().getMethod("getTitle").invoke(item);
			return title == null ? "" : title.toString();
		} catch (Exception e) {
			// Items without such a method, or whose call fails, show their toString, and a null
			// item shows "null".
			return String.valueOf(item);
		}
	}

	public void setOnRollingItemClickListener(OnRollingItemClickListener listener) {
		onRollingItemClickListener = listener;
	}

	public void setData(ArrayList<T> data) {
		// A null list becomes an empty one, so the other methods never see null.
		items = data == null ? new ArrayList<T>() : data;
		index = 0;
		// setCurrentText shows the first title without the slide animation, and the roll restarts
		// from index 0.
		setCurrentText(items.isEmpty() ? "" : titleOf(items.get(0)));
	}

	public void startAnim() {
		// Clearing first keeps repeated calls from stacking tasks.
		removeCallbacks(rollTask);
		running = true;
		postDelayed(rollTask, ROLL_DELAY);
	}

	public void stopAnim() {
		running = false;
		removeCallbacks(rollTask);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (running) {
			startAnim();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Leaves running set, so onAttachedToWindow restarts the roll.
		removeCallbacks(rollTask);
		super.onDetachedFromWindow();
	}
}
