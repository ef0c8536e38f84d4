/*
 * Shows a swipeable first-run guide with one full-screen page per image in welcomeIcon, paged by a
 * ViewPager through GuideAdapter. onCreate copies the optional "skipTag" extra into skipTag, then
 * initData builds the pages and decodes each background with readDrawable. Tapping the last page
 * opens FragmentHomeActivity and finishes this screen, while skipTag only changes what onKeyBack
 * returns.
 */
package net.dravator.main.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.InputStream;
import java.util.ArrayList;

import net.dravator.d0403.R;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.adapter.GuideAdapter;

public class NoviceGuideActivity extends BaseActivity implements
		View.OnClickListener {

	private ViewPager guideViewPager;

	// 引导图资源
	private int[] welcomeIcon = new int[] { R.drawable.guid_one,
			R.drawable.guid_two };

	private ArrayList<View> alViews;

	/**
	 * Intent extras kept from onCreate; null when the activity was started without extras.
	 */
	private Bundle _mBundle;

	/**
	 * Starts empty and has the extra appended. With no extras it stays "", and a Bundle without
	 * the key gives "null"; only the exact text "skipTag" changes onKeyBack.
	 */
	private String skipTag = "";

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the page list handed to GuideAdapter once the screen is gone; initData runs
		// only from onCreate, so a resumed guide keeps its pages.
		if (alViews != null) {
			alViews.clear();
		}
		if (guideViewPager != null) {
			guideViewPager.removeAllViews();
			guideViewPager.destroyDrawingCache();
		}
	}

	/**
	 * 以省内存的方式（RGB_565）读取指定的图片资源
	 * 
	 * @param ctx
	 *            上下文
	 * @param resid
	 *            图片ID
	 * @return 图片，资源不存在时为null
	 */
	public Drawable readDrawable(Context ctx, int resid) {
		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves memory for
		// these full-screen backgrounds but drops alpha. The purgeable and shareable flags let the
		// system free and re-decode the pixel data.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = null;
		try {
			is = ctx.getResources().openRawResource(resid);

			Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);

			return new BitmapDrawable(bitmap);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached when the resource id is not found, so the page is given no background.
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_noviceguide);
		super.onCreate(savedInstanceState);
		_mBundle = getIntent().getExtras();
		if (_mBundle != null) {
			skipTag = skipTag + _mBundle.getString("skipTag");
		}
		initData();
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		guideViewPager = (ViewPager) findViewById(R.id.guideViewPager);

		alViews = new ArrayList<View>();
		alViews.clear();
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		int size = welcomeIcon.length;
		int imageId;
		RelativeLayout page;

		for (int i = 0; i < size; i++) {
			imageId = welcomeIcon[i];

			page = (RelativeLayout) layoutInflater.inflate(
					R.layout.item_guide_item, null);
			// The tag is the page index as text: "0", then "1" for the two images.
			page.setTag(i + "");
			page.setBackgroundDrawable(readDrawable(this, imageId));
			ImageView ivwelcome = (ImageView) page.findViewById(R.id.ivEnterApp);
			// The enter button stays hidden on every page; only the last one also gets this
			// activity as its click listener.
			if (i == size - 1) {
				ivwelcome.setOnClickListener(this);
				ivwelcome.setVisibility(View.GONE);
			} else {
				ivwelcome.setVisibility(View.GONE);
			}
			alViews.add(page);
			// With two images size is 2, so only page index 1 takes a whole-page click that opens
			// FragmentHomeActivity and then finishes the guide.
			if (i == size - 1) {
				page.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						launcher(NoviceGuideActivity.this,
								FragmentHomeActivity.class, null);
						finishactivity(NoviceGuideActivity.this);
					}
				});

			}
		}

		GuideAdapter myAdapter = new GuideAdapter(alViews);

		guideViewPager.setAdapter(myAdapter);
		myAdapter.notifyDataSetChanged();

		guideViewPager.setCurrentItem(0);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Both values of skipTag lead to finishactivity, so only the clicked id matters here.
		if (v.getId() == R.id.ivEnterApp) {

			if (skipTag.equals("skipTag")) {

				finishactivity(this);

			} else {

				finishactivity(this);
			}

		}
	}

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		// Returns true only when the extra was exactly "skipTag"; any other value, including "" or
		// "null", returns false.
		if (skipTag.equals("skipTag")) {
			return true;
		} else {
			return false;
		}
	}
}
