/*
 * Picture viewer: one page per image URL in a ViewPager, with a counter and optional captions.
 * showPhotos builds the pages and jumps to a position. The page-change listener and showPhotos
 * both call showText, which writes "n/total" plus the caption of that page. Subclasses may skip
 * the "imgs" extra and call showPhotos later.
 */
package net.dravator.temp.activity;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import net.dravator.d0403.R;
import net.dravator.temp.adapter.GuideAdapter;

/**
 * 图片浏览：左右滑动查看图片，从指定位置开始
 */
public class PhotoListActivity extends BaseActivity {

	protected ViewPager vpPhotos;
	private TextView tvPhotoText;
	private ArrayList<String> imgs;
	private ArrayList<String> texts;

	/**
	 * The extras written here (title, imgs, position) are read back in onCreate.
	 */
	public static void launcher(Activity activity, String title, ArrayList<String> imgs, int position) {
		Intent intent = new Intent(activity, PhotoListActivity.class);
		intent.putExtra("title", title);
		intent.putStringArrayListExtra("imgs", imgs);
		intent.putExtra("position", position);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_browser_layout);
		initView();
		showLeftButton(getIntent().getStringExtra("title"), R.xml.white_back_click);
		tvPhotoText = (TextView) findViewById(R.id.tvPhotoText);
		vpPhotos = (ViewPager) findViewById(R.id.vpPhotos);
		// Each page change rewrites the counter and caption.
		vpPhotos.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showText(position);
			}
		});
		// Without the "imgs" extra no pages are built, leaving showPhotos to a subclass.
		if (getIntent().hasExtra("imgs")) {
			showPhotos(getIntent().getStringArrayListExtra("imgs"), null, getIntent().getIntExtra("position", 0));
		}
	}

	/** 显示图片及各自的说明（可为null），从position开始 */
	protected void showPhotos(ArrayList<String> imgs, ArrayList<String> texts, int position) {
		// imgs must not be null. texts may be null; when given, it should line up with imgs index
		// by index.
		this.imgs = imgs;
		this.texts = texts;
		ArrayList<View> views = new ArrayList<View>();
		// Every page's ImageView is created up front, and each starts loading its image at once.
		for (String img : imgs) {
			ImageView imageView = new ImageView(this);
			ImageLoaderUtil.display(imageView, img);
			views.add(imageView);
		}
		vpPhotos.setAdapter(new GuideAdapter(views));
		// showText is called directly, so the counter is set without relying on a page-change
		// callback.
		vpPhotos.setCurrentItem(position);
		showText(position);
	}

	/**
	 * Example: position 2 of 5 images with captions shows "3/5  " followed by the third caption.
	 */
	private void showText(int position) {
		// A position outside the image list leaves the text unchanged.
		if (position < imgs.size())
			tvPhotoText.setText((position + 1) + "/" + imgs.size() + (texts != null ? "  " + texts.get(position) : ""));
	}
}
