/*
 * Tests three list adapters on their own, outside their screens. Each one is fed models parsed
 * from JSON by Gson, and then the rows it builds are read: LocalAdapter's groups, children and
 * expand icon, NewsPicAdapter's thumbnail sizes and photo-set link, and HomeBottomAdapter's text
 * color for the current item.
 */
package net.dravator.main.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;

import net.dravator.AppTestCase;
import net.dravator.d0403.R;

public class ComponentAdaptersTest extends AppTestCase {

	/**
	 * JUnit makes a new instance for each test, so each test gets its own host activity and
	 * parent.
	 */
	private final Activity activity = Robolectric.setupActivity(Activity.class);
	private final FrameLayout parent = new FrameLayout(activity);

	/**
	 * Gson parses leniently by default, which lets the test JSON use unquoted keys and
	 * single-quoted strings.
	 */
	private static <T> T json(String json, TypeToken<T> type) {
		return new Gson().fromJson(json, type.getType());
	}

	private static TextView text(View row, int id) {
		return (TextView) row.findViewById(id);
	}

	private static int icon(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.ivLocalAreaIcon)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void localAdapterGroupsAreasWithTheirAppsAndIconFollowsExpansion() {
		LocalAdapter adapter = new LocalAdapter(activity);
		adapter.addAll(json("[{areaName:'城东',appList:[{appName:'社区'},{appName:'菜市'}]},{areaName:'江口'}]",
				new TypeToken<java.util.ArrayList<net.dravator.main.entitiy.LocalItemEntity>>() {}), true);
		assertEquals(2, adapter.getChildrenCount(0));
		assertEquals(0, adapter.getChildrenCount(1));
		View group = adapter.getGroupView(0, true, null, parent);
		assertEquals("城东", text(group, R.id.tvLocalAreaName).getText().toString());
		assertEquals(R.drawable.local_item_open, icon(group));
		// Passing the expanded row back as convertView with expanded false must swap its icon to
		// the closed one.
		assertEquals(R.drawable.local_item_close, icon(adapter.getGroupView(0, false, group, parent)));
		assertEquals("菜市", text(adapter.getChildView(0, 1, true, null, parent), R.id.tvLocalAppName).getText().toString());
	}

	@Test
	public void newsPicRowSizesThumbnailsFromScreenAndOpensPhotoSet() {
		NewsPicAdapter adapter = new NewsPicAdapter(activity);
		adapter.addList(json("[{newsId:7,title:'江景',imgList:['a.png','b.png'],upNum:3}]",
				new TypeToken<java.util.ArrayList<net.dravator.main.entitiy.NewsPicModel>>() {}));
		View row = adapter.getView(0, null, parent);
		android.util.DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// One third of the screen width after 40 dp is taken away. For example, at 320 px wide and
		// density 1 this is (320 − 40) / 3 = 93 px, and the height is (int)(93 × 0.7) = 65.
		int width = (int) ((dm.widthPixels - 40 * dm.density) / 3);
		View thumb = row.findViewById(R.id.ivNewsAtlasThree);
		assertEquals(width, thumb.getLayoutParams().width);
		assertEquals((int) (width * 0.7), thumb.getLayoutParams().height);
		// The click button must open the photo set, passing newsId 7 as the string extra
		// "themeId".
		row.findViewById(R.id.ibtnClickActivity).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("net.dravator.temp.activity.SubjectPhotoBrowserActivity", intent.getComponent().getClassName());
		assertEquals("7", intent.getStringExtra("themeId"));
	}

	@Test
	public void homeBottomAdapterDrawsCurrentItemRedOthersGrey() {
		HomeBottomAdapter adapter = new HomeBottomAdapter(activity);
		adapter.setData(json("[{title:'新闻'},{title:'活动'},{title:'我的'}]",
				new TypeToken<java.util.ArrayList<net.dravator.temp.bean.ShowLinkedModel>>() {}), true);
		adapter.setCurrentPosition(1);
		for (int i = 0; i < 3; i++)
			assertEquals(i == 1 ? 0xffff0000 : 0xff999999, text(adapter.getView(i, null, parent), R.id.tvTitle).getCurrentTextColor());
	}
}
