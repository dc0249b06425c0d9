/*
 * Shows a week of hourly weather: an HourStatusView scrubs through the hours, four dials (AQI,
 * humidity, wind, temperature) show one value at a time, four status labels pick which dial is
 * visible, and seven day titles jump between days. refreshData fetches JSON through a Volley
 * queue, parses it with Gson into WeekHourStatus, labels the day titles from the first hourly
 * entry, hands the data to the hour view and records the outcome in lastUpdateTime for a hosting
 * HourStatusActivity. Each hour the view reports comes back through onHourChange, which fills the
 * visible dial and status texts and highlights the matching day. mData and mPos outlive the view,
 * so onCreateView and showData can replay them.
 */
package com.ixbevo.weather.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.external.activeandroid.util.Log;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixbevo.weather.R;
import com.ixbevo.weather.api.Config;
import com.ixbevo.weather.data.W_24h;
import com.ixbevo.weather.data.WeekHourStatus;
import com.ixbevo.weather.imaging.DateUtils;
import com.ixbevo.weather.imaging.ImageCacheManager;
import com.ixbevo.weather.view.DialAqiView;
import com.ixbevo.weather.view.DialHumidityView;
import com.ixbevo.weather.view.DialTemperatureView;
import com.ixbevo.weather.view.DialWindView;
import com.ixbevo.weather.view.HourStatusView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 按时展示的天气状态Fragment
 */
public class FragmentPThree extends Fragment implements View.OnClickListener, HourStatusView.OnHourChangeListener {

    private static final String TAG = "FragmentPThree";
    /**
     * Gates all logging in this class; with false nothing is logged.
     */
    private boolean DEBUG = false;

    /**
     * 圆盘控件
     */
    private DialAqiView mAqi;
    private DialHumidityView mHum;
    private DialWindView mWind;
    private DialTemperatureView mTemp;

    private HourStatusView mStatusView;

    /**
     * 状态文本控件
     */
    private TextView mStatusAqi, mStatusHum, mStatusTemp, mStatusWind;

    /**
     * Filled by findViews in onCreateView; setDateTitle labels index 0 yesterday, 1 today and the
     * rest with weekday names.
     */
    private TextView[] mWeekTitles = new TextView[7];
    /**
     * 上次更新时间
     * -1:正在加载
     * -2:加载失败
     */
    private long lastUpdateTime = -1;
    /**
     * 待展示数据
     */
    private WeekHourStatus mData;

    /**
     * Day index waiting to be applied after data arrives; -1 means none pending, and showData
     * resets it to -1 once applied.
     */
    private int mPos = -1;
    /**
     * Hourly entry times use yyyyMMddHH; sdfDay parses the same strings after their two hour
     * digits are cut off.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH", Locale.CHINA);
    private SimpleDateFormat sdfDay = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    /**
     * Time string of the first hourly entry, the base for day offsets in onHourChange; it stays
     * null until a response or mData has at least one entry.
     */
    private String firstDay;

    /**
     * Always stores pos so showData can replay it; with no activity attached only the store
     * happens.
     */
    public void changeDate(int pos) {
        mPos = pos;
        if (getActivity() != null) {
            Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            // Hour index on the view is day*24 plus the current time of day, so day 2 at 14:30
            // gives 48 + 14 + 0.5 = 62.5.
            mStatusView.setHour(pos * 24 + hour + minute / 60.0f);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_page_three, container, false);

        int[] weekTitleResIds = new int[]{R.id.week_title_1, R.id.week_title_2, R.id.week_title_3, R.id.week_title_4, R.id.week_title_5, R.id.week_title_6, R.id.week_title_7};
        // Titles are assigned in the order of weekTitleResIds, so index i is the i-th day.
        findViews(rootView, mWeekTitles, weekTitleResIds);
        for (int i = 0; i < weekTitleResIds.length; i++) {
            final int pos = i;
            // Each title jumps to the current time of day on its own day with the same formula as
            // changeDate, but stores no pending position.
            mWeekTitles[pos].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar c = Calendar.getInstance();
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);
                    mStatusView.setHour(pos*24+hour + minute/60.0f);
                }
            });
        }



        mStatusView = (HourStatusView) rootView.findViewById(R.id.hourStatus);

        mAqi = (DialAqiView) rootView.findViewById(R.id.aqi);
        mHum = (DialHumidityView) rootView.findViewById(R.id.hum);
        mTemp = (DialTemperatureView) rootView.findViewById(R.id.temp);
        mWind = (DialWindView) rootView.findViewById(R.id.wind);

        mStatusHum = (TextView) rootView.findViewById(R.id.status_hum);
        mStatusTemp = (TextView) rootView.findViewById(R.id.status_temp);
        mStatusAqi = (TextView) rootView.findViewById(R.id.status_aqi);
        mStatusWind = (TextView) rootView.findViewById(R.id.status_wind);

        mStatusHum.setOnClickListener(this);
        mStatusTemp.setOnClickListener(this);
        mStatusAqi.setOnClickListener(this);
        mStatusWind.setOnClickListener(this);

        mStatusView.setOnHourChangeListener(this);

        // Selects temperature as the initial show type, so only the temperature dial is visible
        // before any data.
        onClick(mStatusTemp);
        // When the view is recreated after a load, mData restores the titles and the hour view
        // without a new request.
        if (mData != null) {
            if (mData.getW_24h() != null && mData.getW_24h().size() > 0) {
                firstDay = mData.getW_24h().get(0).getTime();
                setDateTitle(firstDay);
            }
            showData(mData);
        }
        return rootView;
    }

    /**
     * Walks seven days from the parsed time, one per title; DAY_OF_WEEK runs from 1 for Sunday to
     * 7 for Saturday, so minus one indexes weekStr. A parse failure leaves every title as it was.
     */
    private void setDateTitle(String yesterday) {
        try {
            Date d = sdf.parse(yesterday);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            for (int i=0;i<mWeekTitles.length;i++){
                if (i == 0) {
                    mWeekTitles[0].setText("昨天");
                } else if (i == 1) {
                    mWeekTitles[1].setText("今天");
                } else {
                    mWeekTitles[i].setText(weekStr[c.get(Calendar.DAY_OF_WEEK)-1]);
                }
                c.add(Calendar.DAY_OF_MONTH,1);
            }
        } catch (ParseException e) {
            if (DEBUG) {
                Log.e("---", "parse date error->" + yesterday, e);
            }
        }
    }

    /**
     * A non-empty areaId wins; otherwise coordinates are used unless both are -1, which counts as
     * no location and returns before lastUpdateTime or any request is touched.
     */
    public void refreshData(String areaId, double lng, double lat) {
        String url;
        if (!TextUtils.isEmpty(areaId)) {
            url = Config.getInstance().getWeekHourData(areaId);
        } else if (lat != -1 || lng != -1) {
            url = Config.getInstance().getWeekHourData(lng, lat);
        } else {
            return;
        }
        if (DEBUG) {
            Log.d(TAG, "url=" + url);
        }
        // -1 marks loading. It becomes a real timestamp only when the response has at least one
        // hourly entry; otherwise it stays -1, and -2 marks a failed request or an unreadable body.
        lastUpdateTime = -1;
        StringRequest req = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(DEBUG) {
                    Log.e(TAG, "response:" + response);
                }
                Gson gson = new Gson();
                WeekHourStatus data;
                try {
                    data = gson.fromJson(response, WeekHourStatus.class);
                } catch (JsonSyntaxException e) {
                    // a body that is not the hourly JSON is a failed load
                    lastUpdateTime = -2;
                    if (getActivity() instanceof HourStatusActivity) {
                        ((HourStatusActivity) getActivity()).updateRefreshTime();
                    }
                    return;
                }
                // Kept even when the fragment has no activity, so onCreateView can show it later.
                mData = data;
                if (getActivity() == null) {
                    return;
                }
                if (data != null && data.getW_24h() != null && data.getW_24h().size() > 0) {
                    firstDay = data.getW_24h().get(0).getTime();
                    setDateTitle(firstDay);
                    showData(data);
                    lastUpdateTime = new Date().getTime();
                    if (getActivity() instanceof HourStatusActivity) {
                        ((HourStatusActivity) getActivity()).updateRefreshTime();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (DEBUG) {
                    Log.e(TAG, "请求出错" + error.toString());
                }
                lastUpdateTime = -2;
                if (getActivity() instanceof HourStatusActivity) {
                    ((HourStatusActivity) getActivity()).updateRefreshTime();
                }
            }
        });
        // The queue is taken from ImageCacheManager using the current activity.
        ImageCacheManager.getInstance(getActivity()).getRequestQueue().add(req);
    }
    /**
     * Epoch milliseconds of the last load that had hourly entries, or -1 or -2 as the field
     * comment gives.
     */
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Pushes data to the hour view first, then applies a pending day exactly once.
     */
    private void showData(WeekHourStatus data) {
        mData = data;
        mStatusView.setData(data);
        if (mPos != -1) {
            changeDate(mPos);
            mPos = -1;
        }
    }

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, Sunday first.
     */
    private String[] weekStr = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    @Override
    public void onHourChange(int pos, W_24h w24h) {
        // Only the dial of the current show type is updated here; hidden dials keep their older
        // values.
        HourStatusView.SHOW_TYPE showType = mStatusView.getShowType();
        switch (showType) {
            case TEMP:
                mTemp.setTemperature(w24h.getSt());
                break;
            case AQI:
                float aqi = w24h.getAqi();
                // AQI at or below 100 takes ico_aqi01 and above it ico_aqi02, so 100 gives aqi01
                // and 101 gives aqi02.
                mAqi.setProgress(aqi, aqi <= 100 ? R.drawable.ico_aqi01 : R.drawable.ico_aqi02);
                break;
            case HUM:
                mHum.setProgress(w24h.getHum());
                break;
            case WIND:
                mWind.setProgress(w24h.getWdir(), w24h.getWdirdesc(), w24h.getWs());
                break;
        }
        // The AQI label uses the same 100 threshold whether selected or not; when selected it gets
        // the pressed icon and the selection background.
        if (showType == HourStatusView.SHOW_TYPE.AQI) {
            changeStatusTextBg(mStatusAqi, w24h.getAqi() <= 100 ? R.drawable.ico_aqi01_p : R.drawable.ico_aqi02_p, true);
        } else {
            mStatusAqi.setBackgroundColor(0);
            changeStatusTextBg(mStatusAqi, w24h.getAqi() <= 100 ? R.drawable.ico_aqi01 : R.drawable.ico_aqi02, false);
        }
        mStatusAqi.setText(w24h.getTip_aqi());
        mStatusHum.setText(w24h.getTip_hum());
        mStatusWind.setText(w24h.getTip_wind());
        mStatusTemp.setText(w24h.getTip_st());

        // Tip code 0 gives white text; any other code gives the opaque colour 0xFFF9EE84.
        mStatusAqi.setTextColor(w24h.getTip_aqi_code() == 0 ? Color.WHITE : 0xFFF9EE84);
        mStatusHum.setTextColor(w24h.getTip_hum_code() == 0 ? Color.WHITE : 0xFFF9EE84);
        mStatusWind.setTextColor(w24h.getTip_wind_code() == 0 ? Color.WHITE : 0xFFF9EE84);
        mStatusTemp.setTextColor(w24h.getTip_st_code() == 0 ? Color.WHITE : 0xFFF9EE84);

        // Both times are cut to yyyyMMdd and their day difference picks the title to highlight; a
        // null firstDay or a parse failure leaves dayIdx at 0, highlighting the first title.
        int dayIdx = 0;
        try {
            dayIdx = DateUtils.daysBetween(firstDay.substring(0,firstDay.length()-2), w24h.getTime().substring(0,w24h.getTime().length()-2),sdfDay);
        } catch (Exception e) {
            if(DEBUG) {
                Log.e(TAG, "parse date failed!");
            }
        }
        for (int i=0;i<mWeekTitles.length;i++){
            // The current day is opaque white and the others alpha 0x80, about half transparent.
            mWeekTitles[i].setTextColor(i==dayIdx?0xFFFFFFFF:0x80FFFFFF);
        }
    }


    @Override
    public void onClick(View v) {
        // Views with other ids do nothing.
        switch (v.getId()) {
            case R.id.status_aqi:
                setShowType(HourStatusView.SHOW_TYPE.AQI);
                break;
            case R.id.status_hum:
                setShowType(HourStatusView.SHOW_TYPE.HUM);
                break;
            case R.id.status_temp:
                setShowType(HourStatusView.SHOW_TYPE.TEMP);
                break;
            case R.id.status_wind:
                setShowType(HourStatusView.SHOW_TYPE.WIND);
                break;
        }
    }

    /**
     * idx is a position in the four parallel arrays below, all ordered AQI, HUM, WIND, TEMP, so
     * they must keep the same order; the chosen dial is shown and the rest set GONE. The AQI label
     * here always gets ico_aqi02 until onHourChange sets it by value.
     */
    private void setShowType(HourStatusView.SHOW_TYPE st) {
        int idx;
        switch (st) {
            case AQI:
                idx = 0;
                break;
            case HUM:
                idx = 1;
                break;
            case WIND:
                idx = 2;
                break;
            case TEMP:
                idx = 3;
                break;
            default:
                return;
        }
        TextView[] status = new TextView[]{mStatusAqi, mStatusHum, mStatusWind, mStatusTemp};
        int[] resNor = new int[]{R.drawable.ico_aqi02, R.drawable.ico_humidity, R.drawable.ico_wind, R.drawable.ico_temp};
        int[] resPre = new int[]{R.drawable.ico_aqi02_p, R.drawable.ico_humidity_p, R.drawable.ico_wind_p, R.drawable.ico_temp_p};
        View[] dials = new View[]{mAqi, mHum, mWind, mTemp};
        for (int i = 0; i < status.length; i++) {
            if (i == idx) {
                dials[i].setVisibility(View.VISIBLE);
                changeStatusTextBg(status[i], resPre[i], true);
            } else {
                dials[i].setVisibility(View.GONE);
                changeStatusTextBg(status[i], resNor[i], false);
            }
        }
        mStatusView.setShowType(st);
    }

    /**
     * res becomes the left compound drawable; background 0 clears any selection background.
     */
    private void changeStatusTextBg(TextView statusView, int res, boolean isSelected) {
        statusView.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        statusView.setBackgroundResource(isSelected ? R.drawable.ico_parameter_bg : 0);
    }


    /**
     * toViews must be at least as long as resIds; the cast is unchecked, so a wrong view type only
     * fails when an element is used as T.
     */
    private <T extends View> void findViews(View parent, T[] toViews, int[] resIds) {
        for (int i = 0; i < resIds.length; i++) {
            toViews[i] = (T) parent.findViewById(resIds[i]);
        }
    }


}
