/*
 * A ViewPager filled by AdvAdapter with one ImageView per ShowLinkedModel, and a translucent title
 * strip over its bottom edge that follows the selected page. playTask advances one page and
 * reposts itself, so after startPlay it keeps cycling until executeStopPlay or detachment removes
 * it; the playing flag lets a reattached view resume. A tap on a page reports its position to the
 * callback set from outside.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import net.dravator.temp.adv.LargeSlideControl;
import net.dravator.temp.bean.ShowLinkedModel;

/**
 * Advert carousel: one page per advert image with its title below, turning every 3 s while
 * started (startPlay / executeStopPlay).
 */
public class HomeTravelView extends FrameLayout {

	private static final long PLAY_DELAY = 3000;

	private ViewPager viewPager;
	private TextView tvTitle;
	/**
	 * Typed as Object, but setData only adds ShowLinkedModel entries; showTitle and the adapter
	 * cast them back.
	 */
	private final List<Object> alAdvertinfos = new ArrayList<Object>();
	private LargeSlideControl.CallBackViewPagerOnclickListener onclickListener;
	private boolean playing;

	private final Runnable playTask = new Runnable() {
		@Override
		public void run() {
			int count = alAdvertinfos.size();
			if (count > 1) {
				// Wraps after the last page, e.g. with 4 pages item 3 goes to (3 + 1) % 4 = 0;
				// with one page or none nothing moves, but the task still reposts.
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
			}
			postDelayed(this, PLAY_DELAY);
		}
	};

	public HomeTravelView(Context context) {
		super(context);
		init(context);
	}

	public HomeTravelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		tvTitle = new TextView(context);
		// 6 dp base padding; the sides get twice that.
		int padding = (int) (6 * getResources().getDisplayMetrics().density);
		tvTitle.setPadding(padding * 2, padding, padding * 2, padding);
		// Half-transparent black behind white text keeps the title readable over any image.
		tvTitle.setBackgroundColor(0x88000000);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setSingleLine(true);
		tvTitle.setVisibility(GONE);
		addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		// Keeps the title in step with the page; calling setOnPageChangeListener again on the
		// pager from getViewPager would replace this listener.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle(position);
			}
		});
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public void setViewPagerOnclickListener(LargeSlideControl.CallBackViewPagerOnclickListener listener) {
		onclickListener = listener;
	}

	public void setData(ArrayList<ShowLinkedModel> list) {
		alAdvertinfos.clear();
		if (list != null) {
			alAdvertinfos.addAll(list);
		}
		// Drops the placeholder page added before any data came.
		viewPager.removeAllViews();
		// A new adapter starts the pager on page 0, which matches the title shown next; with an
		// empty list showTitle(0) hides the strip.
		viewPager.setAdapter(new AdvAdapter());
		showTitle(0);
	}

	/**
	 * Returns the backing list itself.
	 */
	public List<Object> getAlAdvertinfos() {
		return alAdvertinfos;
	}

	public void startPlay() {
		// Removing first keeps repeated calls from queuing several tasks, which would turn pages
		// faster than every 3 s.
		removeCallbacks(playTask);
		playing = true;
		postDelayed(playTask, PLAY_DELAY);
	}

	public void executeStopPlay() {
		playing = false;
		removeCallbacks(playTask);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes cycling after reattach if it was on; the 3 s delay starts over.
		if (playing) {
			startPlay();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the task but leaves playing set, so onAttachedToWindow can resume.
		removeCallbacks(playTask);
		super.onDetachedFromWindow();
	}

	private void showTitle(int position) {
		// A position past the end, e.g. 0 with an empty list, hides the strip.
		if (position < alAdvertinfos.size()) {
			tvTitle.setText(((ShowLinkedModel) alAdvertinfos.get(position)).getTitle());
			tvTitle.setVisibility(VISIBLE);
		} else {
			tvTitle.setVisibility(GONE);
		}
	}

	private class AdvAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return alAdvertinfos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(container.getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Each image is loaded when the pager creates its page, not in setData.
			ImageLoaderUtil.display(imageView, ((ShowLinkedModel) alAdvertinfos.get(position)).getImgUrl());
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onclickListener != null) {
						// position is fixed when the page is created and is the index into
						// alAdvertinfos.
						onclickListener.callback(position);
					}
				}
			});
			// The page view is added here, removed in destroyItem, and is itself the key object
			// checked by isViewFromObject.
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
