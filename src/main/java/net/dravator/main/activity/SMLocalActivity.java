/*
 * Builds the local page: a two-day weather panel above a three-column grid of linked entries for
 * page id "552". onCreate runs initWidget first, which creates the grid adapter and requestAction
 * with its listener; loadGridData then depends on that requestAction. Weather is fetched only when
 * the application reports a network, and the first two entries fill the panel while the whole list
 * is stored in the application under "weather". Tapping a grid entry passes its ShowLinkedModel to
 * skipToTemplate through Reflection.
 */
package net.dravator.main.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.d0403.R;
import net.dravator.main.adapter.SimpleGridAdapter;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.action.WeatherAction;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.ShowLinkedModelList;
import net.dravator.temp.bean.WeatherModel;
import net.dravator.temp.common.Reflection;

public class SMLocalActivity extends BaseActivity {

	private GridView gridView;

	private SimpleGridAdapter girdAdapter;

	private String id;// 关联的页面id

	private TextView tvTodayWeather;// 今天的天气
	private TextView tvTomorrowWeather;// 明天的天气
	private TextView tvWeek;// 星期几
	private TextView tvWeather;// 天气

	private ImageView ivWeatherImg;// 天气图片

	/**
	 * Keywords are matched with contains, in the order 多云, 雨, 雪, 阴, 晴 used by the two image
	 * methods, not in this declaration order.
	 */
	private static final String QING = "晴";
	private static final String YIN = "阴";
	private static final String YU = "雨";
	private static final String XUE = "雪";
	private static final String DUOYUN = "多云";
	private RequestpPara para;
	private RequestAction requestAction;
	private WeatherAction weatherAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sm_local);
		super.initView();
		showLeftButton("本地", R.xml.white_back_click);
		tvTitle.setTextColor(getResources().getColor(R.color.white));
		// Sent as the "id" parameter and used in the cache key in loadGridData.
		id = "552";
		initWidget();
		loadWeatherData();
		loadGridData();
	}

	public void initWidget() {
		gridView = (GridView) findViewById(R.id.girdview);
		// The two arrays pair by position: imgUrl goes with ivImg and title with tvTitle.
		girdAdapter = new SimpleGridAdapter(this, R.layout.local_grid_item_layout,
				new int[] { R.id.ivImg, R.id.tvTitle }, ShowLinkedModel.class,
				new String[] { "imgUrl", "title" });
		gridView.setNumColumns(3);
		gridView.setAdapter(girdAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ShowLinkedModel showModel = girdAdapter
						.getItem(position);
				// The target class and method are named by strings, so renaming them would not
				// cause a compile error. The tapped model and this activity are passed along.
				Reflection.callSkipToTemplate(
						"net.dravator.main.common.TemplateLogic",
						"skipToTemplate", SMLocalActivity.this, showModel, 1);
			}
		});

		tvTodayWeather = (TextView) findViewById(R.id.tvTodayWeather);
		tvTomorrowWeather = (TextView) findViewById(R.id.tvTomorrowWeather);
		tvWeek = (TextView) findViewById(R.id.tvWeek);
		tvWeather = (TextView) findViewById(R.id.tvWeather);
		ivWeatherImg = (ImageView) findViewById(R.id.ivWeatherImg);

		requestAction = new RequestAction(this);
		requestAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				Object object = requestAction.getData();
				if (null != object) {
					ShowLinkedModelList model = (ShowLinkedModelList) object;
					// Null or empty data leaves the grid as it is; otherwise existing items are
					// cleared first only when isRefresh is set.
					if (null != model.getData() && model.getData().size() > 0) {
						ArrayList<ShowLinkedModel> items = model
								.getData();
						if (isRefresh) {
							girdAdapter.clear();
						}
						girdAdapter.addAll(items,
								true);
					}
				}
			}
		});
	}

	public void loadWeatherData() {
		if (UIApplication.application.isHasNetWork()) {
			weatherAction = new WeatherAction(this);
			weatherAction.setTaskListener(new BaseAction.TaskListener() {

				@Override
				public void onPreExecute() {

				}

				@SuppressWarnings("unchecked")
				@Override
				public void onPostExecute() {
					Object obj = weatherAction.getData();
					if (null != obj) {

						ArrayList<WeatherModel> arrayList = (ArrayList<WeatherModel>) obj;
						// Needs at least two entries, with index 0 as today and index 1 as
						// tomorrow; a single entry changes nothing.
						if (null != arrayList && arrayList.size() > 1) {
							setWeather(arrayList.get(0), arrayList.get(1));
							UIApplication.application.setParam("weather",
									arrayList);
						}
					}
				}
			});
			weatherAction.execute(true);
		}
	}

	public void setWeather(WeatherModel todayModel, WeatherModel tomorrowModel) {

		// Both days get a small icon, and today's temperature gets the big icon; the week text has
		// no icon.
		setWeatherImg(todayModel.getWeather(), tvTodayWeather);
		setWeatherImg(tomorrowModel.getWeather(), tvTomorrowWeather);

		tvWeek.setText(todayModel.getWeek());
		tvWeather.setText(" / " + todayModel.getTemp());
		setWeatherBigImg(todayModel.getWeather(), tvWeather);

	}

	public void setWeatherImg(String Weather, TextView weatherImg) {
		Drawable drawable = null;
		// The check order decides mixed text: "多云转晴" gets the cloudy icon and "小雨转雪" the rain
		// icon. Text with none of the keywords leaves drawable null, which clears any earlier
		// icon.
		if (Weather.contains(DUOYUN)) {
			drawable = getResources().getDrawable(R.drawable.weather_duoyun);
		} else if (Weather.contains(YU)) {
			drawable = getResources().getDrawable(R.drawable.weather_dayu);
		} else if (Weather.contains(XUE)) {
			drawable = getResources().getDrawable(R.drawable.weather_xue);
		} else if (Weather.contains(YIN)) {
			drawable = getResources().getDrawable(R.drawable.weather_yin);
		} else if (Weather.contains(QING)) {
			drawable = getResources().getDrawable(R.drawable.weather_qing);
		}
		// setCompoundDrawables draws using the drawable's bounds, so without setBounds the icon
		// would have zero size.
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
		}
		weatherImg.setCompoundDrawables(drawable, null, null, null);
	}

	public void setWeatherBigImg(String Weather, TextView weatherImg) {
		Drawable drawable = null;
		if (Weather.contains(DUOYUN)) {
			drawable = getResources().getDrawable(R.drawable.duoyun_big);
		} else if (Weather.contains(YU)) {
			drawable = getResources().getDrawable(R.drawable.dayu_big);
		} else if (Weather.contains(XUE)) {
			drawable = getResources().getDrawable(R.drawable.xue_big);
		} else if (Weather.contains(YIN)) {
			drawable = getResources().getDrawable(R.drawable.yin_big);
		} else if (Weather.contains(QING)) {
			drawable = getResources().getDrawable(R.drawable.qing_big);
		}
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
		}
		weatherImg.setCompoundDrawables(drawable, null, null, null);
	}

	public void loadGridData() {
		para = new RequestpPara();
		para.getPara().put("action", "General/GetShowById");
		para.getPara().put("id", id);
		para.setTargetClass(ShowLinkedModelList.class);
		// The cache key "General/GetShowById552" joins the action and the id, so each page id is
		// cached separately.
		para.isCache = true;
		para.isPage = true;
		para.setCacheKey("General/GetShowById" + id);

		requestAction.setRequestpPara(para);
		requestAction.execute(true);
	}
}
