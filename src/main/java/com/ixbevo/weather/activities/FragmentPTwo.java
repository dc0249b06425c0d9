/*
 * Shows a seven-day forecast as a row of day columns (weekday and date titles, day and night
 * weather icons, wind text) over two line charts, one for daily high and low temperatures and one
 * for the air-quality index. refreshData builds a URL from an area id or coordinates, fetches it
 * with Volley, parses the body with Gson into a list of WeekWeatherData, keeps it in mData and
 * hands it to showData, which fills the views and charts. While the view exists, a local
 * ACTION_LOCATION_CHANGED broadcast triggers refreshData again. onCreateView must bind the view
 * arrays and charts before showData can run, so a list that arrives without a view is kept in
 * mData and drawn on the next onCreateView. Taps on a weekday title go to the OnDateClick listener
 * with the column index.
 */
package com.ixbevo.weather.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley_merge.Response;
import com.android.volley_merge.VolleyError;
import com.android.volley_merge.toolbox.StringRequest;
import com.external.activeandroid.util.Log;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixbevo.weather.R;
import com.ixbevo.weather.api.Config;
import com.ixbevo.weather.api.data.WeekWeatherData;
import com.ixbevo.weather.utils.VolleySingleton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Fragment for the second page; all view fields below are reassigned on every onCreateView, while
 * mData and the listener survive view recreation.
 */
public class FragmentPTwo extends Fragment {
    private static final String TAG = "FragmentPTwo";

    public static final String PARAM_AREA_ID = "PARAM_AREA_ID";
    public static final String PARAM_LONGITUDE = "PARAM_LONGITUDE";
    public static final String PARAM_LATITUDE = "PARAM_LATITUDE";
    public static final String ACTION_LOCATION_CHANGED = "ACTION_LOCATION_CHANGED";
    /**
     * Gates the error logging in the request error handler, date parsing and icon lookup; when
     * false, those failures pass silently.
     */
    private boolean DEBUG = false;

    /**
     * The click handlers read mClickListener when a tap happens, so the listener can be set before
     * or after the view is created, or replaced at any time.
     */
    public void setOnDateClickListener(OnDateClick listener) {
        mClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_page_two, container, false);

        mMaxTempChart = (LineChart) rootView.findViewById(R.id.chart_max_temperature);
        mPollutionChart = (LineChart) rootView.findViewById(R.id.chart_pollution);

        // Seven title ids match the seven-slot view arrays; showData indexes these arrays by list
        // position, so a forecast list longer than seven entries does not fit them.
        int[] weekTitleResIds = new int[]{R.id.week_title_1, R.id.week_title_2,
                R.id.week_title_3, R.id.week_title_4, R.id.week_title_5,
                R.id.week_title_6, R.id.week_title_7};
        findViews(rootView, mWeekTitles, weekTitleResIds);

        for (int i = 0; i < weekTitleResIds.length; ++i) {
            // Copies the loop index into a final local so each anonymous listener captures its own
            // column, 0 to 6.
            final int pos = i;
            mWeekTitles[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onDateClicked(pos);
                    }
                }
            });
        }

        findViews(rootView, mDayTempImages,
                new int[]{R.id.week_day_weather_1, R.id.week_day_weather_2, R.id.week_day_weather_3,
                        R.id.week_day_weather_4, R.id.week_day_weather_5, R.id.week_day_weather_6, R.id.week_day_weather_7});

        findViews(rootView, mNightTempImages,
                new int[]{R.id.week_night_weather_1, R.id.week_night_weather_2, R.id.week_night_weather_3,
                        R.id.week_night_weather_4, R.id.week_night_weather_5, R.id.week_night_weather_6, R.id.week_night_weather_7});

        findViews(rootView, mDateTitles, new int[]{
                R.id.week_date_title_1, R.id.week_date_title_2, R.id.week_date_title_3,
                R.id.week_date_title_4, R.id.week_date_title_5, R.id.week_date_title_6, R.id.week_date_title_7});

        findViews(rootView, mWindTitles, new int[]{
                R.id.week_wind_title_1, R.id.week_wind_title_2, R.id.week_wind_title_3,
                R.id.week_wind_title_4, R.id.week_wind_title_5, R.id.week_wind_title_6, R.id.week_wind_title_7
        });

        // Must follow the two findViewById calls above, since initChart styles whatever the chart
        // fields hold.
        initChart();

        // Paired with the unregister in onDestroyView, so broadcasts only refresh while views
        // exist.
        registerLocationChange();

        // mData outlives the view, so a list fetched earlier (or while the view was gone) is
        // redrawn straight into the new views.
        if (mData != null) {
            showData(mData);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        unRegisterLocationChange();
        super.onDestroyView();
    }

    private void registerLocationChange() {
        // Any failure is swallowed; the fragment then simply gets no location updates instead of
        // failing view creation.
        try {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mLocChangeReceiver,
                    new IntentFilter(ACTION_LOCATION_CHANGED));
        } catch (Exception ignore) {
        }
    }

    private void unRegisterLocationChange() {
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mLocChangeReceiver);
        } catch (Exception ignore) {
        }
    }

    /**
     * The cast to T is erased, so the real type check happens when storing into the array: a view
     * of the wrong class throws ArrayStoreException. toViews must hold at least resIds.length
     * slots.
     */
    private <T extends View> void findViews(View parent, T[] toViews, int[] resIds) {
        for (int i = 0; i < resIds.length; ++i) {
            toViews[i] = (T) parent.findViewById(resIds[i]);
        }
    }

    private void initChart() {
        LineChart[] lcs = new LineChart[]{mMaxTempChart, mPollutionChart};
        for (LineChart lc : lcs) {
            // An empty description hides the chart's description text.
            lc.setDescription("");

            // disable touch gestures
            lc.setTouchEnabled(false);

            // disable pinch zoom
            lc.setPinchZoom(false);

            lc.setDrawGridBackground(false);

            // With all axes, the grid background and the legend hidden, only the curves and their
            // value labels are visible.
            lc.getXAxis().setEnabled(false);
            lc.getAxisLeft().setEnabled(false);
            lc.getAxisRight().setEnabled(false);

            // Lets the left axis range follow the limits set from the data instead of always
            // including zero.
            lc.getAxisLeft().setStartAtZero(false);
        }
    }

    /**
     * Draws both the high and the low curve on mMaxTempChart; entry x indexes line up with xVal,
     * which showData fills with "1" to "n".
     */
    private void setTempData(ArrayList<Entry> maxData, ArrayList<Entry> minData, ArrayList<String> xVal) {
        LineDataSet ldsMax = new LineDataSet(maxData, "maxTemp");

        ldsMax.setDrawCubic(true);
        ldsMax.setDrawFilled(false);
        ldsMax.setCubicIntensity(0.2f);
        ldsMax.setDrawCircles(false);
        ldsMax.setLineWidth(2);
        // Sets the chart's upper axis limit from the high temperatures and gives this set a
        // positive circle size; the low set below gets the opposite-signed size.
        setTempOffset(true, maxData, ldsMax);
        ldsMax.setColor(0xFFFFE900);
        ldsMax.setValueTextColor(0xFFFFE900);
        ldsMax.setValueTextSize(10f);
        ldsMax.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                // The int cast truncates toward zero, so 25.9 shows as "25°" and -3.7 as "-3°".
                int tem = (int) v;
                return tem + "°";
            }
        });

        LineDataSet ldsMin = new LineDataSet(minData, "minTemp");

        ldsMin.setDrawCubic(true);
        ldsMin.setDrawFilled(false);
        ldsMin.setCubicIntensity(0.2f);
        ldsMin.setDrawCircles(false);
        ldsMin.setLineWidth(2);
        setTempOffset(false, minData, ldsMin);
        ldsMin.setColor(0xFF70EBD8);
        ldsMin.setValueTextColor(0xFF70EBD8);
        ldsMin.setValueTextSize(10f);
        ldsMin.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                int tem = (int) v;
                return tem + "°";
            }
        });

        ArrayList<LineDataSet> sets = new ArrayList<>(2);
        sets.add(ldsMax);
        sets.add(ldsMin);

        LineData oneDayTempLineData = new LineData(xVal, sets);
        mMaxTempChart.setData(oneDayTempLineData);
        mMaxTempChart.getLegend().setEnabled(false);
    }

    /**
     * Works out one axis limit from a single curve: the top limit from the highs or the bottom
     * limit from the lows. showData never passes an empty list, so min and max always end up as
     * real values.
     */
    private void setTempOffset(boolean isMaxTemp, ArrayList<Entry> data, LineDataSet lds) {
        float max = -Float.MAX_VALUE, min = Float.MAX_VALUE;
        for (Entry e : data) {
            float val = e.getVal();
            if (val < min) min = val;
            if (val > max) max = val;
        }

        if (isMaxTemp) {
            // Example: highs from 20 to 30 give 10 / 33.3 * 26.7 + 30 + 1, about 39.0, as the axis
            // maximum, leaving room above the top curve.
            float minOffset = ((max - min) / 33.3f * 26.7f) + max + 1;
            mMaxTempChart.getAxisLeft().setAxisMaxValue(minOffset);
            lds.setCircleSize(19.085714f);
        } else {
            // Example: lows from 10 to 18 give 10 - 8 / 2 - 1 = 5 as the axis minimum, leaving
            // room below the bottom curve.
            float maxOffset = min - (max - min) / 2f - 1;
            mMaxTempChart.getAxisLeft().setAxisMinValue(maxOffset);
            lds.setCircleSize(-19.085714f - 10f);
        }
    }

    /**
     * Both data sets draw the same entries with the same color, so they appear as one curve with
     * two labels per point: the up set's label is the AQI description found by value in aqiDesc
     * (null when the value has no key), the down set's label is the integer AQI.
     */
    private void setPollutionData(ArrayList<Entry> data, ArrayList<String> xVal, final Map<Float, String> aqiDesc) {
        LineDataSet ldsUp = new LineDataSet(data, "up");

        ldsUp.setDrawCubic(true);
        ldsUp.setDrawFilled(false);
        ldsUp.setCubicIntensity(0.2f);
        ldsUp.setDrawCircles(false);
        ldsUp.setLineWidth(2);
        ldsUp.setColor(0xFFF8ED83);
        ldsUp.setValueTextColor(0xFFF8ED83);
        ldsUp.setValueTextSize(10f);
        ldsUp.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                return aqiDesc.get(v);
            }
        });

        LineDataSet ldsDown = new LineDataSet(data, "down");

        ldsDown.setDrawCubic(true);
        ldsDown.setDrawFilled(false);
        ldsDown.setCubicIntensity(0.2f);
        ldsDown.setDrawCircles(false);
        ldsDown.setLineWidth(2);
        ldsDown.setColor(0xFFF8ED83);
        ldsDown.setValueTextColor(0xFFF8ED83);
        ldsDown.setValueTextSize(10f);
        ldsDown.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                return String.valueOf((int) v);
            }
        });

        setPollutionOffset(data, ldsUp, ldsDown);

        ArrayList<LineDataSet> sets = new ArrayList<>(2);
        sets.add(ldsUp);
        sets.add(ldsDown);

        LineData oneDayTempLineData = new LineData(xVal, sets);
        mPollutionChart.setData(oneDayTempLineData);
        mPollutionChart.getLegend().setEnabled(false);
    }

    private void setPollutionOffset(ArrayList<Entry> data, LineDataSet ldsUp, LineDataSet ldsDown) {
        // Float.MIN_VALUE is the smallest positive float, so max starts just above zero rather
        // than at the most negative value as in setTempOffset.
        float max = Float.MIN_VALUE, min = Float.MAX_VALUE;
        for (Entry e : data) {
            float val = e.getVal();
            if (val < min) min = val;
            if (val > max) max = val;
        }

        // Example: AQI values from 50 to 150 give an axis maximum of 100 / 33.3 * 18.3 + 151,
        // about 206.0, and an axis minimum of 50 - 50 - 1 = -1.
        float maxOffset = ((max - min) / 33.3f * 18.3f) + max + 1;
        float minOffset = min - (max - min) / 2f - 1;

        // Same opposite-sign pattern as the temperature sets, with a smaller magnitude.
        ldsUp.setCircleSize(9.485715f);
        ldsDown.setCircleSize(-9.485715f - 10f);

        mPollutionChart.getAxisLeft().setAxisMaxValue(maxOffset);
        mPollutionChart.getAxisLeft().setAxisMinValue(minOffset);
    }

    /**
     * 刷新数据
     */
    public void refreshData(String areaId, double longitude, double latitude) {
        // An area id takes priority; otherwise -1 in both coordinates means no location, matching
        // the default the broadcast receiver uses for missing extras.
        String url;
        if (!TextUtils.isEmpty(areaId)) {
            url = Config.getInstance().getWeekDayData(areaId);
        } else {
            // The request goes ahead if either coordinate is not -1.
            if (latitude != -1 || longitude != -1) {
                url = Config.getInstance().getWeekDayData(longitude, latitude);
            } else {
                Log.e(TAG, "未传入位置信息");
                return;
            }
        }

        // This constructor issues a GET; Volley delivers both callbacks on the main thread, so
        // they may touch views directly.
        StringRequest req = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                List<WeekWeatherData> data;
                try {
                    data = gson.fromJson(response,
                            new TypeToken<List<WeekWeatherData>>() {
                            }.getType());
                } catch (JsonSyntaxException e) {
                    // a body that is not the summary JSON is dropped like a failed request
                    return;
                }
                // Stored even when the fragment is detached so the next onCreateView can draw it;
                // Gson returns null for an empty body, which showData ignores.
                mData = data;
                if (getActivity() != null) {
                    showData(data);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failed requests leave the previously shown data on screen.
                if (DEBUG) {
                    Log.e(TAG, "请求粗错", error);
                }
            }
        });

        VolleySingleton.getInstance(getActivity()).getRequestQueue().add(req);
    }

    private void showData(List<WeekWeatherData> data) {
        // Null or empty input leaves the current views and charts unchanged.
        if (data == null || data.size() == 0) return;

        int size = data.size();

        ArrayList<Entry> maxTemp = new ArrayList<>(size);
        ArrayList<Entry> minTemp = new ArrayList<>(size);
        ArrayList<Entry> pollution = new ArrayList<>(size);
        ArrayList<String> xVals = new ArrayList<>(size);
        Map<Float, String> aqiDesc = new HashMap<>(size);

        // Each list position is both the chart x index and the column index, so entry i lands in
        // column i.
        for (int i = 0; i < size; ++i) {
            WeekWeatherData wd = data.get(i);
            maxTemp.add(new Entry(wd.getTmax(), i));
            minTemp.add(new Entry(wd.getTmin(), i));
            pollution.add(new Entry(wd.getAqi(), i));
            // Keys are float AQI values: two days with the same AQI share one key, and the later
            // day's description replaces the earlier one.
            aqiDesc.put(wd.getAqi(), wd.getTip_aqi());
            xVals.add(i + 1 + "");

            // The day icon uses the morning code, the night icon the afternoon code with the
            // night-variant lookup.
            mDayTempImages[i].setImageResource(getWeatherResourceByCode(wd.getWcode_am(), false));
            mNightTempImages[i].setImageResource(getWeatherResourceByCode(wd.getWcode_pm(), true));

            mWindTitles[i].setText(wd.getWdirdesc() + "\n" + wd.getWclass());

            setWeekAndDateName(i, wd.getTime());
        }

        setTempData(maxTemp, minTemp, xVals);

        setPollutionData(pollution, xVals, aqiDesc);
    }

    /**
     * Columns 0 and 1 get fixed labels for yesterday and today without parsing the date; later
     * columns parse the yyyyMMdd string into a weekday name and a month/day title.
     */
    private void setWeekAndDateName(int pos, String date) {
        if (pos == 0) {
            mWeekTitles[0].setText("昨天");
            mDateTitles[0].setText("昨天");
        } else if (pos == 1) {
            mWeekTitles[1].setText("今天");
            mDateTitles[1].setText("今天");
        } else {
            // A date that fails to parse leaves that column's titles as they were.
            try {
                Date d = sdf.parse(date);
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
                // weekStr, which starts at Sunday.
                mWeekTitles[pos].setText(weekStr[c.get(Calendar.DAY_OF_WEEK) - 1]);
                mDateTitles[pos].setText(sdfTo.format(d));
            } catch (Exception e) {
                if (DEBUG) {
                    Log.e(TAG, "日期格式不对！->" + date, e);
                }
            }
        }
    }

    /**
     * Builds a drawable name from the code; for night icons "weather" + code + "n" is tried first,
     * falling back to the plain name, and 0 is returned when neither exists.
     */
    private int getWeatherResourceByCode(String code, boolean isNight) {
        String name = "weather" + code;
        int res = 0;
        if (isNight) {
            res = getResources().getIdentifier(name + "n", "drawable", getActivity().getPackageName());
        }
        if (res == 0) {
            res = getResources().getIdentifier(name, "drawable", getActivity().getPackageName());
        }
        if (res == 0 && DEBUG) {
            Log.e(TAG, "找不到指定天气图片->" + name + ".png");
        }
        return res;
    }

    /**
     * Maps a wind level to a label: 1.5 gives "<2级", 2.7 gives "2 级", and 4.6 truncates to 4 and
     * gives "4-5级".
     */
    private String getWindSpeed(float speed) {
        String s;
        if (speed < 2) {
            s = "<2级";
        } else if (speed < 3) {
            s = "2 级";
        } else {
            int speedInt = (int) speed;
            s = speedInt + "-" + (speedInt + 1) + "级";
        }
        return s;
    }

    /**
     * Reads the area id and coordinates from the broadcast, defaulting missing coordinates to -1
     * so refreshData treats them as absent; it skips the refresh when the fragment has no
     * activity.
     */
    private BroadcastReceiver mLocChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() != null) {
                String charCode = intent.getStringExtra(PARAM_AREA_ID);
                double longitude = intent.getDoubleExtra(PARAM_LONGITUDE, -1);
                double latitude = intent.getDoubleExtra(PARAM_LATITUDE, -1);

                refreshData(charCode, longitude, latitude);
            }
        }
    };

    /**
     * Seven slots per column row, filled by findViews in onCreateView and indexed by forecast
     * position in showData.
     */
    private TextView[] mWeekTitles = new TextView[7];
    private ImageView[] mDayTempImages = new ImageView[7];
    private ImageView[] mNightTempImages = new ImageView[7];
    private TextView[] mDateTitles = new TextView[7];
    private TextView[] mWindTitles = new TextView[7];

    private LineChart mMaxTempChart, mPollutionChart;

    /**
     * The last successfully parsed forecast, redrawn whenever the view is recreated.
     */
    private List<WeekWeatherData> mData;
    private OnDateClick mClickListener;

    /**
     * sdf reads the yyyyMMdd date strings from the data; sdfTo writes month without padding and a
     * two-digit day.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    private SimpleDateFormat sdfTo = new SimpleDateFormat("M/dd", Locale.CHINA);
    private String[] weekStr = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Called from a weekday title's click handler, only when a listener has been set.
     */
    public interface OnDateClick {
        /**
         * 触发了指定日期的点击
         *
         * @param position 日期的位置，由0（昨天）开始到6（第七天）
         */
        void onDateClicked(int position);
    }

}
