/*
 * Shows the current conditions held in the shared Mlog.currentWeather: the weather animation,
 * temperature, condition text, wind, air quality, humidity and a summary, with wind, air quality
 * and summary switched to a highlight colour when they pass set levels. The fragment registers on
 * the Mlog bus in onCreateView and unregisters in onDestroyView. refreshViews redraws everything,
 * and it runs when the view is created, on a theme change and when the top offset changes while
 * visible. A RefreshEvent starts a Volley request whose listeners receive this fragment and the
 * URL.
 */
package com.ixbevo.weather.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbevo.weather.Mlog;
import com.ixbevo.weather.R;
import com.ixbevo.weather.adapter.ViewFinder;
import com.ixbevo.weather.anim.AnimFactory;
import com.ixbevo.weather.anim.WeatherAnimView;
import com.ixbevo.weather.event.RefreshEvent;
import com.ixbevo.weather.event.ThemeChangeEvent;
import com.ixbevo.weather.api.data.CurrentWeather;
import com.android.volley.toolbox.StringRequest;
import com.ixbevo.weather.api.Config;
import com.ixbevo.weather.imaging.DeviceUtils;
import com.ixbevo.weather.imaging.ImageCacheManager;
import com.squareup.otto.Subscribe;

/**
 * description: 展示实况气象数据
 */
public class FragmentTodayDetail extends Fragment {
    /**
     * Extra pixels added to the top margins of the scroll container and the weather icon; it stays
     * 0 until setTopOffset is called.
     */
    private int topOffset;
    boolean logEnabled=false;
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.swipfragment_today_detail, container, false);
        // Each registration here is paired with the unregister in onDestroyView, so the bus stops
        // calling this fragment once its view is gone.
        Mlog.getBus().register(this);
        ((TextView) ViewFinder.find(view, R.id.tempWeather)).setTypeface(
                Typeface.createFromAsset(getActivity().getAssets(), "numbers_mac.ttf"));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() is set from here on, so weather already loaded is drawn at once.
        refreshViews();
    }

    final void refreshViews() {
        // Bus events and setTopOffset can arrive before data is loaded or after the view is
        // destroyed, so both cases return without drawing.
        if (Mlog.currentWeather == null || getView() == null) {
            return;
        }
        CurrentWeather currentWeather = Mlog.currentWeather;
        View rootView = getView();

        View scrollContainer = ViewFinder.find(rootView, R.id.scrollView);
        ViewGroup.MarginLayoutParams scrollContainerContainerParams =
                (ViewGroup.MarginLayoutParams) scrollContainer.getLayoutParams();
        // The margin is the dimension plus topOffset; a 120px dimension with an offset of 48 gives
        // 168px. It is recomputed from the dimension each time, so repeated refreshes do not add
        // up.
        scrollContainerContainerParams.topMargin = (int) (
                getResources().getDimension(R.dimen.today_detail_scroll_offset) + topOffset);
        scrollContainer.setLayoutParams(scrollContainerContainerParams);
        TextView tempWeatherTextView = (TextView) ViewFinder.find(rootView, R.id.tempWeather);
        TextView weatherTextView = (TextView) ViewFinder.find(rootView, R.id.weather);
        TextView windTextView = (TextView) ViewFinder.find(rootView, R.id.wind);
        TextView aqiTextView = (TextView) ViewFinder.find(rootView, R.id.aqi);
        TextView humidityTextView = (TextView) ViewFinder.find(rootView, R.id.humidity);
        TextView suggestTextView = (TextView) ViewFinder.find(rootView, R.id.suggesttion);
        final ImageView shareIV = (ImageView) ViewFinder.find(rootView, R.id.share_iv);

        final int wcode;
        // An empty code falls back to 0. Text that is not a number makes Integer.valueOf throw,
        // and nothing here catches it.
        if (!TextUtils.isEmpty(currentWeather.getWcode())) {
            wcode = Integer.valueOf(currentWeather.getWcode());
        } else {
            wcode = 0;
        }
        // updateWeatherIcon looks up its view through getView(), so it must stay after the null
        // check above.
        updateWeatherIcon(wcode);
        float temp;
        if (!TextUtils.isEmpty(currentWeather.getTemp())) {
            temp = Float.valueOf(currentWeather.getTemp());
        } else {
            temp = 0.f;
        }

        // The cast truncates toward zero: "23.7" shows as 23 and "-3.9" as -3. The text is drawn
        // in the asset typeface set in onCreateView.
        tempWeatherTextView.setText(((int) temp) + "*");
        weatherTextView.setText(currentWeather.getWcn());
        // The direction is trimmed and every space is removed from the strength, so "3 级" is shown
        // as "3级".
        windTextView.setText(currentWeather.getWdirDesc().trim() + " " +
                currentWeather.getWind().replace(" ", ""));
        // The grade word is replaced by a phrase for the two best grades and is otherwise shown as
        // is, followed by the numeric index.
        aqiTextView.setText(mapAqiLevelText(currentWeather.getTip_aqi()) +
                " " + currentWeather.getAqi());
        humidityTextView.setText(currentWeather.getHum() + "% ");

        String summary = currentWeather.getTip_st();
        suggestTextView.setText(summary);
        // Each of the three checks chooses between the highlight colour and opaque white, so a
        // value that drops back below its level is reset to white on the next refresh.
        suggestTextView.setTextColor(isTemperatureExtreme(summary) ? 0xFFF6CC28 : 0xFFFFFFFF);
        aqiTextView.setTextColor(isPollutionLevelHigh(currentWeather.getTip_aqi()) ?
                0xFFF6CC28 : 0xFFFFFFFF);
        windTextView.setTextColor(isStrongWind(currentWeather.getWind()) ?
                0xFFF6CC28 : 0xFFFFFFFF);
        // A new listener is attached on every refresh and replaces the previous one.
        shareIV.setOnClickListener(new TodayIconClickListener(this));
    }

    /**
     * True when the grade text contains any one of the four listed level words. Null gives false.
     */
    private static boolean isPollutionLevelHigh(final String status) {
        return status != null && (status.contains("轻度") || status.contains("中度")
                || status.contains("重度") || status.contains("严重"));
    }

    private static boolean isTemperatureExtreme(final String tempSummary) {
        return tempSummary != null && (tempSummary.contains("偏热") || tempSummary.contains("很热")
                || tempSummary.contains("酷热") || tempSummary.contains("偏冷") ||
                tempSummary.contains("爆冷"));
    }

    /**
     * Spaces and the level character are removed and what remains must parse as a whole number of
     * at least 4. "4 级" becomes 4 and returns true; a range such as "3-4级" fails to parse and
     * returns false.
     */
    private static boolean isStrongWind(final String wind) {
        if (wind == null) {
            return false;
        }
        String afterRemoveLable = wind.replace(" ", "").replace("级", "");
        try {
            return !TextUtils.isEmpty(afterRemoveLable) && Integer.valueOf(afterRemoveLable) >= 4;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * While the fragment is hidden the offset is only stored. onViewCreated, or the next event
     * that triggers a refresh, applies it.
     */
    public final void setTopOffset(final int offSet) {
        topOffset = offSet;
        if (isVisible()) {
            refreshViews();
        }
    }

    /**
     * Only tab number 2 shows the share button; every other tab hides it. A null view, before
     * creation or after destruction, is ignored.
     */
    public final void updateShareButton(final int tabNo) {
        final View rootView = getView();
        if (rootView == null) {
            return;
        }
        final ImageView share = (ImageView) ViewFinder.find(rootView, R.id.share_iv);
        if (2 == tabNo) {
            share.setVisibility(View.VISIBLE);
            share.setClickable(true);
        } else {
            share.setVisibility(View.GONE);
        }
    }

    /**
     * Two grade words are mapped to phrases. Any other text, including null, is returned
     * unchanged.
     */
    private static String mapAqiLevelText(final String apqText) {

        String result = apqText;
        if ("优".equals(apqText)) {
            result = "空气清新";
        } else if ("良".equals(apqText)) {
            result = "空气良好";
        }
        return result;
    }


    /**
     * When DeviceUtils.getOrientation reports 0, the icon gets the dimension top margin plus
     * topOffset. Side margins are removed for codes that AnimFactory.isBackgroundType accepts and
     * kept for all other codes. In any other orientation, only topOffset is applied and there are
     * no side margins.
     */
    private void updateWeatherIcon(final int wCode) {
        WeatherAnimView weatherIV = (WeatherAnimView) ViewFinder.find(getView(), R.id.weatherIV);
        weatherIV.setImageDrawable(AnimFactory.create(getActivity(), wCode));
        ViewGroup.MarginLayoutParams weatherParam = (ViewGroup.MarginLayoutParams)
                weatherIV.getLayoutParams();
        if (DeviceUtils.getOrientation(getContext()) == 0) {
            final boolean needAnim = AnimFactory.isBackgroundType(wCode);
            final int defaultSize =
                    (int) getResources().getDimension(R.dimen.today_detail_icon_margin_size);
            weatherParam.topMargin =
                    (int) getResources().getDimension(R.dimen.today_detail_icon_top_margin) +
                            topOffset;
            weatherParam.leftMargin = needAnim ? 0 : defaultSize;
            weatherParam.rightMargin = needAnim ? 0 : defaultSize;
        } else {
            weatherParam.topMargin = topOffset;
            weatherParam.leftMargin = 0;
            weatherParam.rightMargin = 0;
        }
        weatherIV.setLayoutParams(weatherParam);
    }

    @Override
    public void onDestroyView() {
        Mlog.getBus().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onThemeChange(final ThemeChangeEvent event) {
        refreshViews();
    }

    @Subscribe
    public void onRefresh(final RefreshEvent event) {
        // The event's latitude and longitude are passed on. requestWeather reorders them to
        // longitude first for the URL.
        requestWeather(event.getLat(), event.getLng());
    }

    private void requestWeather(final double lat, final double lng) {
        if (getActivity() != null) {
            // Both coordinates become decimal text through string concatenation; for example 116.4
            // becomes "116.4".
            final String url = Config.getInstance().getHomeUrl("" + lng, "" + lat);
            StringRequest request = new StringRequest(url,
                    new TodayWeatherListener(this, url), new TodayErrorListener(this));
            // The request goes on the shared Volley queue held by ImageCacheManager. The request
            // is skipped when the fragment is not attached, because both the queue lookup and the
            // listeners need the activity.
            ImageCacheManager.getInstance(getActivity()).getRequestQueue().add(request);
        }
    }

}
