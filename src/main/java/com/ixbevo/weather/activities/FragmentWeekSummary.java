/*
 * Shows a seven-day summary: for each day a morning and an evening icon, wind direction and class,
 * and a day label, plus temperature and air-quality trend charts. A list of WeekWeatherData is
 * either reused from weekData or fetched with the coordinates in Mlog.location, or with those from
 * a RefreshEvent. Volley listeners receive this fragment and the URL, and bindWeekData draws a
 * list into the views found in onCreateView.
 */
package com.ixbevo.weather.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbevo.weather.Mlog;
import com.ixbevo.weather.R;
import com.ixbevo.weather.event.RefreshEvent;
import com.ixbevo.weather.api.data.WeekWeatherData;
import com.android.volley.toolbox.StringRequest;
import com.ixbevo.weather.api.Config;
import com.ixbevo.weather.imaging.ImageCacheManager;
import com.ixbevo.weather.imaging.WeatherDrawables;
import com.ixbevo.weather.view.WeekAqiView;
import com.ixbevo.weather.view.WeekTempView;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 一周概览
 */
public class FragmentWeekSummary extends Fragment {
	/**
	 * Line chart of the week's temperatures, given the whole list in bindWeekData.
	 */
	private WeekTempView tempChart;
	private WeekAqiView aqiChart;
	/**
	 * Kept across view recreation so onCreateView can bind it without a fetch.
	 */
	List<WeekWeatherData> weekData;
	boolean logEnabled=false;
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final
	Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.swipfragment_week_summary,
				container, false);
		tempChart = (WeekTempView) view.findViewById(R.id.temp_trend);
		aqiChart = (WeekAqiView) view.findViewById(R.id.aqi_trend);

		findViewsById(view, dayLabels, new int[]{R.id.detail_botten_date0, R.id.detail_botten_date1, R.id
				.detail_botten_date2, R.id.detail_botten_date3, R.id.detail_botten_date4, R.id.detail_botten_date5,
				R.id.detail_botten_date6});
		for (int i = 0; i < dayLabels.length; i++) {
			dayLabels[i].setOnClickListener(new WeekSummaryDayClickListener(this, i));
		}
		view.findViewById(R.id.weather_day).setOnClickListener(new WeekSummaryPanelClickListener(this));
		findViewsById(view, amIcons, new int[]{R.id.cast_iv0, R.id.cast_iv1, R.id.cast_iv2,
				R.id.cast_iv3, R.id.cast_iv4, R.id.cast_iv5, R.id.cast_iv6});
		findViewsById(view, pmIcons, new int[]{R.id.cast_iv0_am, R.id.cast_iv1_am, R.id
				.cast_iv2_am, R.id.cast_iv3_am, R.id.cast_iv4_am, R.id.cast_iv5_am, R.id
				.cast_iv6_am});
		findViewsById(view, descLabels, new int[]{R.id.today_des, R.id.cast_iv1_des, R.id
				.cast_iv2_des, R.id.cast_iv3_des, R.id.cast_iv4_des, R.id.cast_iv5_des, R.id
				.cast_iv6_des});
		// The arrays must already be filled here, because bindWeekData writes into them by index.
		if (weekData != null) {
			bindWeekData(weekData);
		} else {
			if(Mlog.location!=null)
			handleLocation(Mlog.location.getLng(),Mlog.location.getLat());
		}
		// Registered after the views exist. Paired with the unregister in onDestroyView.
		Mlog.getBus().register(this);
		return view;
	}

	@Subscribe
	public void onRefresh(RefreshEvent event) {
		fetchWeekData(event.getLng(), event.getLat());
	}


	@Override
	public void onDestroyView() {
		Mlog.getBus().unregister(this);
		super.onDestroyView();
	}

	/**
	 * Each array slot i belongs to forecast item i; slot 0 is the day whose label is fixed to
	 * yesterday.
	 */
	private TextView[] dayLabels = new TextView[7];
	private ImageView[] amIcons = new ImageView[7];
	private ImageView[] pmIcons = new ImageView[7];
	private TextView[] descLabels = new TextView[7];

	/**
	 * Copies exactly seven views by id, unchecked-cast to T. Both arrays must hold at least seven
	 * entries.
	 */
	private static <T extends View> void findViewsById(View mainView, T[] container, int[] ids) {
		for (int i = 0; i < 7; i++) {
			container[i] = (T) mainView.findViewById(ids[i]);
		}
	}

	/**
	 * Coordinates arrive as strings, longitude first. A value that cannot be parsed, or a null,
	 * aborts without fetching.
	 */
	private void handleLocation(final String longitudeStr, final String latitudeStr) {
		final double longitude, latitude;
		try {
			latitude = Double.valueOf(latitudeStr);
			longitude = Double.valueOf(longitudeStr);
		} catch (Exception e) {
            if(logEnabled)Log.e("FragmentWeekSummary", "");
			return;
		}
		fetchWeekData(longitude, latitude);
	}

	private void fetchWeekData(final double longitude, final double latitude) {
		final String cityId = null;
		String url = null;
		if (!TextUtils.isEmpty(cityId)) {
			url = Config.getInstance().getWeekDayData(cityId);
		} else if (latitude != -1 || longitude != -1) {
			url = Config.getInstance().getWeekDayData(longitude, latitude);
		} else {
            Log.e("FragmentWeekSummary", "未传入位置信息");
			return;
		}
		StringRequest request = new StringRequest(url,
				new WeekSummaryWeatherListener(this, url), new WeekSummaryErrorListener(this));
		ImageCacheManager.getInstance(getActivity()).getRequestQueue().add(request);
	}

	/**
	 * An empty or null list changes nothing. More than seven items overrun the seven-slot arrays;
	 * fewer leave the remaining slots showing their previous content.
	 */
	final void bindWeekData( final List<WeekWeatherData> forecastData) {
		if (forecastData == null || forecastData.size() == 0) {
			return;
		}

		final int len = forecastData.size();
		for (int i = 0; i < len; i++) {
			WeekWeatherData item = forecastData.get(i);
			//对应的图标
			final int dayIconResId = WeatherDrawables.getWeatherIconResIdWithNight(getContext(),
					item.getWcode_am(), "", false);
			final int nightIconResId = WeatherDrawables.getWeatherIconResIdWithNight(getContext(),
					item.getWcode_pm(), "", true);
			amIcons[i].setImageResource(dayIconResId);
			pmIcons[i].setImageResource(nightIconResId);
			//风向风力
			descLabels[i].setText(item.getWdirdesc() + "\n" + item.getWclass());
			//昨天的图标半透明显示
			if (i == 0) {
				// Only slot 0 is dimmed, to about 24% opacity. The other slots keep their default
				// alpha.
				ViewCompat.setAlpha(amIcons[0], 0.23529412F);
				ViewCompat.setAlpha(pmIcons[0], 0.23529412F);
			}

			setDayLabel(i, item.getTime());
		}
		//点线图
		tempChart.setData(forecastData);
		aqiChart.setData(forecastData);
	}

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus 1. Calendar.SUNDAY is 1, so the first entry is Sunday.
	 */
	private String[] weekdayNames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);

	/**
	 * Slots 0 and 1 get fixed words. Other slots parse yyyyMMdd text; a date falling on a
	 * Wednesday gives DAY_OF_WEEK 4 and so weekdayNames[3]. If parsing fails, the label keeps its
	 * previous text.
	 */
	private void setDayLabel(final int i, final String time) {
		if (i == 0) {
			dayLabels[0].setText("昨天");
		} else if (i == 1) {
			dayLabels[1].setText("今天");
		} else {
			try {
				Date date = dateFormat.parse(time);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				final int day = calendar.get(Calendar.DAY_OF_WEEK);
				dayLabels[i].setText(weekdayNames[day - 1]);
			} catch (Exception e) {
                if(logEnabled)Log.e("FragmentWeekSummary", "日期格式不对！->" + time, e);
			}
		}
	}
}
