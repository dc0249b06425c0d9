/*
 * Shows hour-by-hour detail: a HourStatusView timeline, seven day labels, and four tabs that each
 * show one dial (temperature, humidity, wind or air quality). Data comes from a cached
 * WeekHourStatus kept across view recreation, or is fetched with the coordinates in Mlog.location
 * or from a RefreshEvent. When the selected hour changes, HourStatusView calls onHourChange; this
 * updates the dial for the current show type and highlights the day label whose date offset from
 * baseTime matches the hour's date. Callers can preselect a day before the view exists through
 * setPendingDayIndex, and the choice is applied once cached data is bound.
 */
package com.ixbevo.weather.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixbevo.weather.Mlog;
import com.ixbevo.weather.R;
import com.ixbevo.weather.event.RefreshEvent;
import com.ixbevo.weather.data.W_24h;
import com.ixbevo.weather.data.WeekHourStatus;
import com.android.volley.toolbox.StringRequest;
import com.ixbevo.weather.api.Config;
import com.ixbevo.weather.imaging.DateUtils;
import com.ixbevo.weather.imaging.ImageCacheManager;
import com.ixbevo.weather.view.DialAqiView;
import com.ixbevo.weather.view.DialHumidityView;
import com.ixbevo.weather.view.DialTemperatureView;
import com.ixbevo.weather.view.DialWindView;
import com.ixbevo.weather.view.HourStatusView;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 概览详情
 */
public class FragmentWeekDetail extends Fragment implements View.OnClickListener, HourStatusView.OnHourChangeListener {
	/**
	 * Kept across view recreation so onCreateView can rebind without a network call.
	 * clearHourStatus drops it.
	 */
	WeekHourStatus hourStatus;
	/**
	 * The yyyyMMddHH time of the first 24-hour record. It anchors label 0 in fillDayLabels and the
	 * day offsets in onHourChange.
	 */
	String baseTime;
	private TextView tempTab, humTab, windTab, aqiTab;
	private DialTemperatureView temperatureDial;
	private DialHumidityView humidityDial;
	private DialWindView windDial;
	private DialAqiView aqiDial;
	/**
	 * Gates every log call in this class, so with false, parse and URL problems pass silently.
	 */
	boolean logEnabled=false;
	HourStatusView hourStatusView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Paired with the unregister in onDestroyView.
		Mlog.getBus().register(this);
		View rootView = inflater.inflate(R.layout.swipfragment_week_detail, container, false);

		// This fills dayLabels before the listener loop below reads it. findViewsById copies
		// exactly seven ids.
		findViewsById(rootView, dayLabels, new int[]{R.id.detail_botten_date0, R.id.detail_botten_date1, R.id.detail_botten_date2,
				R.id.detail_botten_date3, R.id.detail_botten_date4, R.id.detail_botten_date5, R.id.detail_botten_date6});

		for (int i = 0; i < 7; ++i) {
			dayLabels[i].setOnClickListener(new WeekDetailDayClickListener(this,i));
		}

		rootView.findViewById(R.id.detail_dates).setOnClickListener(new WeekDetailPanelClickListener(this));

		hourStatusView = (HourStatusView) rootView.findViewById(R.id.hour_status);
		aqiDial = (DialAqiView) rootView.findViewById(R.id.detail_aqi_dial);
		humidityDial = (DialHumidityView) rootView.findViewById(R.id.detail_hum_dial);
		temperatureDial = (DialTemperatureView) rootView.findViewById(R.id.detail_temp_dial);
		windDial = (DialWindView) rootView.findViewById(R.id.detail_wind_dial);

		humTab = (TextView) rootView.findViewById(R.id.detail_tab_hum);
		tempTab = (TextView) rootView.findViewById(R.id.detail_tab_temp);
		aqiTab = (TextView) rootView.findViewById(R.id.detail_tab_aqi);
		windTab = (TextView) rootView.findViewById(R.id.detail_tab_wind);
		humTab.setOnClickListener(this);
		tempTab.setOnClickListener(this);
		aqiTab.setOnClickListener(this);
		windTab.setOnClickListener(this);

		hourStatusView.setOnHourChangeListener(this);
		// Selects the temperature tab by default. It must run after all four tabs and dials are
		// found, because switchShowType changes every one of them.
		onClick(tempTab);
		// Cached data is bound at once. Otherwise a fetch starts only if Mlog.location is set;
		// with no location the panel stays empty until a RefreshEvent arrives.
		if (hourStatus != null) {
			if (hourStatus.getW_24h() != null && hourStatus.getW_24h().size() > 0) {
				//记录第一条数据的时间
				baseTime = hourStatus.getW_24h().get(0).getTime();
				fillDayLabels(baseTime);
			}
			applyHourStatus(hourStatus);
			if (pendingDayIndex != -1) {
				//载入Fragment之前已确定选中某天
				dayLabels[pendingDayIndex].performClick();
				pendingDayIndex = -1;
			} else {
				// With no preselection, label 1, the one fixed to today, is clicked.
				dayLabels[1].performClick();
			}
		} else {
			if(Mlog.location!=null){
				handleLocation(Mlog.location.getLng(),Mlog.location.getLat());
			}
		}

		return rootView;
	}

	/**
	 * After this, the next onCreateView fetches fresh data instead of rebinding the old data.
	 */
	public final void clearHourStatus() {
		hourStatus = null;
	}


	@Override
	public void onDestroyView() {
		Mlog.getBus().unregister(this);
		super.onDestroyView();
	}

	@Subscribe
	public void onRefresh(RefreshEvent event) {
		fetchWeatherData(event.getLng(), event.getLat());
	}

	/**
	 * Index 0 is the label fixed to yesterday and index 1 the one fixed to today. The rest follow
	 * day by day.
	 */
	TextView[] dayLabels = new TextView[7];

	/**
	 * hourDateFormat用于解析时间
	 */
	private SimpleDateFormat hourDateFormat = new SimpleDateFormat("yyyyMMddHH", Locale.CHINA);
	/**
	 * Short month/day text such as "3/07" for labels 2 through 6.
	 */
	private SimpleDateFormat shortDateFormat = new SimpleDateFormat("M/dd", Locale.CHINA);

	/**
	 * Label i shows the parsed date plus i days, because the loop's increment step advances the
	 * calendar one day per index; label 4 therefore shows base plus 4 days. Labels 0 and 1 keep
	 * their fixed words. If parsing fails, the labels keep their previous text.
	 */
	void fillDayLabels(final String hourDate) {
		try {
			Date timestamp = hourDateFormat.parse(hourDate);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(timestamp);
			for (int i = 0; i < dayLabels.length; i++, calendar.add(Calendar.DATE, 1)) {
				if (i == 0) {
					dayLabels[0].setText("昨天");
				} else if (i == 1) {
					dayLabels[1].setText("今天");
				} else {
					dayLabels[i].setText(shortDateFormat.format(calendar.getTime()));
				}
			}
		} catch (ParseException e) {
            if(logEnabled)Log.e("---", "parse date error->" + hourDate, e);
		}
	}


	/**
	 * Coordinates arrive as strings, longitude first. A value that cannot be parsed, or a null,
	 * aborts without fetching.
	 */
	private void handleLocation(final String longitudeStr, final String latitudeStr) {
		final double latitude, longitude;
		try {
			latitude = Double.valueOf(latitudeStr);
			longitude = Double.valueOf(longitudeStr);
		} catch (Exception e) {
            if(logEnabled)Log.e("FragmentWeekDetail", "");
			return;
		}
		fetchWeatherData(longitude, latitude);
	}

	private void fetchWeatherData(final double longitude, final double latitude) {

		final String cityId = null;

		String url = null;
		if (!TextUtils.isEmpty(cityId)) {
			url = Config.getInstance().getWeekHourData(cityId);
		} else if (latitude != -1 || longitude != -1) {
			url = Config.getInstance().getWeekHourData(longitude, latitude);
		} else {
			return;
		}
        if(logEnabled)Log.d("FragmentWeekDetail", "url=" + url);
		StringRequest request =
				new StringRequest(url, new WeekDetailWeatherListener(this),
						new WeekDetailErrorListener(this));
		ImageCacheManager.getInstance(getActivity()).getRequestQueue().add(request);
	}

	/**
	 * Stores the data so it survives view recreation, hands it to the timeline, then moves the
	 * marker to the current time.
	 */
	void applyHourStatus(WeekHourStatus status) {
		this.hourStatus = status;
		this.hourStatusView.setData(status);
		updateCurrentHour();
	}

	private void updateCurrentHour() {
		if (this.getActivity() == null) { return; }
		Calendar calendar = Calendar.getInstance();
		int hour24 = calendar.get(Calendar.HOUR_OF_DAY);
		int minutes = calendar.get(Calendar.MINUTE);
		// The position is 24 plus the hour plus the fraction of an hour; 14:30 gives 24 + 14 + 0.5
		// = 38.5. It returns early when the fragment is detached.
		hourStatusView.setHour(24 + hour24 + (float) minutes / 60f);
	}

	/**
	 * 小时变化。回调时显示对应的控件
	 */
	@Override
	public void onHourChange(int hour, W_24h item) {
		// Only the dial for the tab currently shown receives the new hour's values.
		HourStatusView.SHOW_TYPE type = hourStatusView.getShowType();
		switch (type) {
			case AQI:
				float aqi = item.getAqi();
				aqiDial.setProgress(aqi, item.getTip_aqi());
				break;
			case HUM:
				humidityDial.setProgress(item.getHum(), item.getTip_hum());
				break;
			case TEMP:
				temperatureDial.setTemperature(item.getSt(), item.getTip_st());
				break;
			case WIND:
				windDial.setProgress(item.getWdir(), item.getWs(), item.getTip_wind());
				break;
		}

		// The last two hour digits are cut from both times, leaving yyyyMMdd text for daysBetween.
		// If baseTime is null or parsing fails, the offset stays 0 and label 0 is highlighted.
		int offset = 0;
		try {
			offset = DateUtils.daysBetween(baseTime.substring(0, baseTime.length() - 2),
					item.getTime().substring(0, item.getTime().length() - 2), compactDateFormat);
		} catch (Exception e) {
            if(logEnabled)Log.e("FragmentWeekDetail", "parse date failed!");
		}

		// The matching label gets the dot background and opaque white text; the others lose the
		// background and turn translucent. An offset outside 0..6 highlights no label.
		for (int i = 0; i < dayLabels.length; i++) {
			final boolean isSelected = i == offset;
			dayLabels[i].setBackgroundResource(isSelected ? R.drawable.ic_dots : 0);
			dayLabels[i].setTextColor(isSelected ? 0xFFFFFFFF : 0x80FFFFFF);
		}
	}

	private SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);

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
	 * -1 means no day has been preselected.
	 */
	int pendingDayIndex = -1;

	public final void setPendingDayIndex(final int pendingDayIndex) {
		this.pendingDayIndex = pendingDayIndex;
	}

	@Override
	public void onClick(final View view) {
		// Only the four tab ids are handled; any other view returns without change.
		final HourStatusView.SHOW_TYPE showType;
		switch (view.getId()) {
			case R.id.detail_tab_hum:
				showType = HourStatusView.SHOW_TYPE.HUM;
				break;
			case R.id.detail_tab_temp:
				showType = HourStatusView.SHOW_TYPE.TEMP;
				break;
			case R.id.detail_tab_wind:
				showType = HourStatusView.SHOW_TYPE.WIND;
				break;
			case R.id.detail_tab_aqi:
				showType = HourStatusView.SHOW_TYPE.AQI;
				break;
			default:
				return;
		}
		switchShowType(showType);
	}

	/**
	 * The index follows the array order below (air quality, humidity, wind, temperature), so the
	 * tab and dial at the same position belong together.
	 */
	private void switchShowType(final HourStatusView.SHOW_TYPE type) {
		final int index;
		switch (type) {
			case AQI:
				index = 0;
				break;
			case HUM:
				index = 1;
				break;
			case WIND:
				index = 2;
				break;
			case TEMP:
				index = 3;
				break;
			default:
				return;
		}

		final TextView[] tabs = {aqiTab, humTab, windTab, tempTab};
		final View[] dials = {aqiDial, humidityDial, windDial, temperatureDial};
		// The chosen tab's dial is shown and its text set to opaque white. The other dials are
		// removed from layout and their tabs dimmed.
		for (int i = 0; i < 4; ++i) {
			if (i == index) {
				dials[i].setVisibility(View.VISIBLE);
				tabs[i].setTextColor(0xFFFFFFFF);
			} else {
				dials[i].setVisibility(View.GONE);
				tabs[i].setTextColor(0x4CFFFFFF);
			}
		}

		// The timeline is switched last, after the matching dial is visible.
		hourStatusView.setShowType(type);
	}
}
