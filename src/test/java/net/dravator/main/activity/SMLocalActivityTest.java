/*
 * Checks that SMLocalActivity shows the local grid and two days of weather. Each weather icon is
 * chosen by keywords found in the weather text.
 */
package net.dravator.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import net.dravator.AppTestCase;
import net.dravator.d0403.R;
import net.dravator.temp.bean.ShowLinkedModel;

public class SMLocalActivityTest extends AppTestCase {

	/**
	 * Returns the resource id of the view's left compound drawable, index 0 of
	 * getCompoundDrawables.
	 */
	private static int icon(TextView view) {
		return shadowOf(view.getCompoundDrawables()[0]).getCreatedFromResId();
	}

	@Test
	public void showsTwoDaysWeatherByKeywordAndTheGrid() {
		SMLocalActivity activity = Robolectric.setupActivity(SMLocalActivity.class);
		GridView grid = (GridView) activity.findViewById(R.id.girdview);
		TextView week = (TextView) activity.findViewById(R.id.tvWeek);
		// The grid must have three items and the weekday text must be filled; both come from
		// separate responses.
		waitFor(() -> grid.getCount() == 3 && week.length() > 0);
		assertEquals("本地", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals(3, grid.getNumColumns());
		assertEquals("公交查询", ((ShowLinkedModel) grid.getItemAtPosition(0)).getTitle());
		assertEquals("星期一", week.getText().toString());
		TextView weather = (TextView) activity.findViewById(R.id.tvWeather);
		// The range text starts with " / ", the separator that follows the other weather text.
		assertEquals(" / 12℃~21℃", weather.getText().toString());
		// "多云转晴" is cloudy (多云 is looked for before 晴), "小雨" is rain.
		assertEquals(R.drawable.duoyun_big, icon(weather));
		assertEquals(R.drawable.weather_duoyun, icon((TextView) activity.findViewById(R.id.tvTodayWeather)));
		assertEquals(R.drawable.weather_dayu, icon((TextView) activity.findViewById(R.id.tvTomorrowWeather)));
	}
}
