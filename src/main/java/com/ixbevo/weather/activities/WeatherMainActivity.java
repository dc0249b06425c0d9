/*
 * Main weather screen. It shows a today section above a week area that swaps between a summary
 * fragment and a detail fragment, plus a sliding location drawer, a warning icon and a background
 * that depends on the weather code. requestWeatherData fetches the home feed for the drawer's
 * current POI, or for the stored location when none is chosen, while a RefreshEvent on the shared
 * Otto bus carries the same coordinates to other subscribers. The activity stays on the bus from
 * onCreate to onDestroy and reacts through @Subscribe methods to position, week-type,
 * refresh-complete, background, theme and animation events. Lifecycle hooks drive the
 * WeatherLoader and analytics, replay a position change that arrived while paused, and release the
 * receiver and the location listener. Static helpers filter duplicate alarms and box-blur bitmaps.
 */
package com.ixbevo.weather.activities;

import android.Manifest;
import android.arch.lifecycle.Lifecycle;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.ixbevo.listener.LocationWatcher;
import com.ixbevo.weather.BaseActivity;
import com.ixbevo.weather.Mlog;
import com.ixbevo.weather.R;
import com.ixbevo.weather.adapter.ViewFinder;
import com.ixbevo.weather.anim.AnimFactory;
import com.ixbevo.weather.api.data.GLOBAL_DATA;
import com.ixbevo.weather.data.NowAlarm;
import com.ixbevo.weather.api.data.PoiInfo;
import com.ixbevo.weather.event.AnimStateEvent;
import com.ixbevo.weather.event.PositionEvent;
import com.ixbevo.weather.event.RefreshBgEvent;
import com.ixbevo.weather.event.RefreshCompleteEvent;
import com.ixbevo.weather.event.RefreshEvent;
import com.ixbevo.weather.event.ThemeChangeEvent;
import com.ixbevo.weather.event.WeekTypeEvent;
import com.android.volley.toolbox.StringRequest;
import com.ixbevo.weather.api.Config;
import com.ixbevo.weather.imaging.DeviceUtils;
import com.ixbevo.weather.imaging.ImageCacheManager;
import com.ixbevo.weather.imaging.NightModeUtils;
import com.ixbevo.weather.imaging.WeatherDrawables;
import com.ixbevo.weather.imaging.WeatherLoader;
import com.ixbevo.weather.view.DrawerView;
import com.ixbevo.weather.view.WeatherMainHeaderBgView;
import com.squareup.otto.Subscribe;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class WeatherMainActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Static, so it is shared across instances. onResume and updateLocationState compare it
     * against a two-minute (120000 ms) window. onDestroy resets it to -1, which always falls
     * outside that window.
     */
    public static long lastRefreshTime = -1L;

    private FragmentTodayDetail todayFragment;
    private FragmentWeekDetail weekDetailFragment;
    private FragmentWeekSummary weekSummaryFragment;
    /**
     * Created in onCreate right after initViews, started in onStart and stopped in onStop. It also
     * receives activity results and back presses while it is showing.
     */
    private WeatherLoader weatherLoader;
    private LocationWatcher locationListener;
    /**
     * Holds the latest PositionEvent that arrived while the screen was away, until onResume
     * replays its refresh; then it is cleared.
     */
    private PositionEvent pendingPosition;
    /**
     * Set when a PositionEvent arrives and cleared by its replay. onResume replays pendingPosition
     * only when this is set.
     */
    private boolean positionChanged;
    /**
     * A null from its getCurrentInfo() makes every location lookup here fall back to GLOBAL_DATA's
     * stored location.
     */
    DrawerView drawerView;
    SlidingMenu slidingMenu;
    View rootView;
    List<NowAlarm.WEntity> warningEntities;
    /*
     * 最后数据更新起始时间
     */
    long lastUpdateTime = -1;
    /**
     * Time of the last accepted week-type switch. It starts at 0, so the first switch is never
     * throttled.
     */
    long lastWeekChangeTime;
    /**
     * Latest progress from AnimStateEvent, which updateBackgroundAnim applies to the header
     * animation.
     */
    long animProgress;

    /**
     * Created on the first back press and reused afterwards. While its view has a parent, the exit
     * hint is still on screen.
     */
    private Toast toast;
    /**
     * Counts RefreshCompleteEvents since the last resetRefreshCount; the third one stops the
     * spinner.
     */
    private int refreshCount = 0;

    /**
     * 是否大于七天的展开状态
     */
    boolean weekDetailMode = false;

    /**
     * Picks the target scroll after a refresh or a switch to detail mode; -1 from it means no
     * scroll.
     */
    ScrollHelper scrollHelper;

    /**
     * Built with the instance, registered in onCreate for two actions and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver locationRefreshReceiver = new LocationRefreshReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mlog.getBus().register(this);
        setContentView(R.layout.activity_user_main);
        requestLocationPermission();
        // initViews must run before anything that looks up rootView, drawerView or the fragments.
        initViews();
        // controllerListener is already set at this point, because field initializers run before
        // onCreate.
        weatherLoader = new WeatherLoader(this, controllerListener);
        MobclickAgent.updateOnlineConfig(this);
        // 添加广播动作Action
        IntentFilter filter = new IntentFilter("LOCATION_REFRESH_ACTION");
        filter.addAction("ACTION_REFRESH");
        // The location-refresh action and the refresh action both reach the same receiver.
        registerReceiver(locationRefreshReceiver, filter);
        registerPush();
        initLocationListener();
    }

    /**
     * Starts locating and then attaches the address callback. updateLocationState later toggles
     * locating with setLocateEnabled.
     */
    private void initLocationListener() {
        locationListener = new LocationWatcher(this);
        locationListener.start();// 启动定位
        locationListener.setListener(new LocationAddressCallback(this));
    }

    @Override
    protected void onStart() {
        // The loader runs only while the screen is visible: it starts here and stops in onStop.
        weatherLoader.start();
        super.onStart();
    }

    @Override
    protected void onStop() {
        weatherLoader.stop();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Replays a position change that arrived while the screen was not resumed. It returns to
        // the summary page, clears the detail page's hour state and posts the refresh with the
        // saved coordinates, then clears both fields so the replay happens only once.
        if (positionChanged && pendingPosition != null) {
            // 保证切换到第一页
            onChangeWeekType(new WeekTypeEvent(0));
            weekDetailFragment.clearHourStatus();
            Mlog.getBus().post(new RefreshEvent(pendingPosition.getLat(), pendingPosition
                    .getLng()));
            pendingPosition = null;
            positionChanged = false;
        }
        // Within two minutes of the last locate, for example 60 s earlier, the share button gets
        // state 3 and locating is turned off. A value of -1 never falls inside the window.
        if (System.currentTimeMillis() - lastRefreshTime < 120000) {
            todayFragment.updateShareButton(3);
            locationListener.setLocateEnabled(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The drawer view and loader are released and the bus registration dropped, then the
        // static time is reset so that a new instance starts without a recent locate.
        drawerView.destroyView();
        weatherLoader.destroy();
        Mlog.getBus().unregister(this);
        lastRefreshTime = -1;
        // Exceptions from stopping the listener or unregistering the receiver are ignored, so
        // super.onDestroy still runs.
        try {
            locationListener.stop();
            unregisterReceiver(locationRefreshReceiver);
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The loader sees every activity result first, whatever the request code.
        weatherLoader.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initViews() {
        // The today fragment comes from the layout, while the two week fragments are created here
        // and swapped into week_container.
        todayFragment = (FragmentTodayDetail) getSupportFragmentManager().findFragmentById(
                R.id.fragment_today);
        weekSummaryFragment = new FragmentWeekSummary();
        // Both week fragments must exist before the first switch below. That switch runs while
        // drawerView is still null, so its updateLocationState call changes nothing.
        weekDetailFragment = new FragmentWeekDetail();
        // 默认显示 7 天概览
        onChangeWeekType(new WeekTypeEvent(0));
        rootView = findViewById(R.id.root_view);
        ViewFinder.find(rootView, R.id.title_view).setOnClickListener(this);
        ViewFinder.find(rootView, R.id.weather_anim_view).setOnClickListener(this);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewFinder.find(rootView,
                R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(0xFF00B3A1, 0xFF071F3B, 0xFF7F7F7F);
        // Pull-to-refresh is handled by MainRefreshListener.
        refreshLayout.setOnRefreshListener(new MainRefreshListener(this));

        drawerView = new DrawerView(this);
        // slidingMenu must be set before handleRefreshComplete, onClick or onBackPressed use it.
        slidingMenu = drawerView.initSlidingMenu();

        // Posted tasks run later on the UI thread, after the views are laid out, and they run in
        // posting order.
        rootView.post(initLayoutTask);

        rootView.post(new RootViewSetupTask(this));
        WeatherMainHeaderBgView bgView = (WeatherMainHeaderBgView) ViewFinder.find(
                rootView, R.id.main_header);
        scrollHelper = new ScrollHelper(this);
        NestedScrollView scrollView = (NestedScrollView) ViewFinder.find(rootView,
                R.id.scroll_view);
        // Scroll changes go to MainScrollChangeListener, which holds both the scroll view and the
        // header background.
        scrollView.setOnScrollChangeListener(new MainScrollChangeListener(this, scrollView, bgView));

        ImageView warningIcon = (ImageView) ViewFinder.find(rootView, R.id.warning_icon);
        warningIcon.setOnClickListener(this);

        slidingMenu.setOnMenuStateListener(new MenuStateListener(this, scrollView));
    }

    private void registerPush() {
        // Push debug logging is turned off before registering with the application context.
        XGPushConfig.enableDebug(this, false);
        /*
         * 注册推送
         */
        XGPushManager.registerPush(getApplicationContext(), new PushRegisterCallback(this));
    }

    /**
     * 刷新抽屉中的位置并按当前位置重新请求天气数据
     */
    final void refreshLocation() {
        drawerView.requestData();
        // A null value means no drawer POI is chosen, so the stored GLOBAL_DATA location is used
        // instead.
        PoiInfo currentInfo = drawerView.getCurrentInfo();
        try {
            double lat;
            double lng;
            if (currentInfo == null) {
                GLOBAL_DATA map = GLOBAL_DATA.getInstance(WeatherMainActivity.this);
                lat = map.getLat();
                lng = map.getLng();
            } else {
                // The POI keeps its coordinates as strings. A null or non-numeric value throws and
                // ends up in the catch below.
                lat = Double.valueOf(currentInfo.getLat());
                lng = Double.valueOf(currentInfo.getLng());
            }

            // The counter is reset before the request, so the spinner stops on the third
            // completion that follows this refresh.
            resetRefreshCount();
            requestWeatherData();
            // Other subscribers get the coordinates through the bus, while the home request above
            // does its own location lookup.
            Mlog.getBus().post(new RefreshEvent(lat, lng));
        } catch (Exception e) {
            // On any failure it broadcasts ACTION_LOC_OPEN within this package only, shows a
            // please-wait toast and stops the spinner.
            Intent intent = new Intent("com.ixbevo.weather.ACTION_LOC_OPEN");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            showToast("请稍等,未获取到位置信息");
            ((SwipeRefreshLayout) ViewFinder.find(rootView, R.id.refresh_layout)).setRefreshing(false);
        }
    }

    private void resetRefreshCount() {
        refreshCount = 0;
    }

    /**
     * Each RefreshCompleteEvent ends up here. After a reset, calls 1 and 2 only count. Call 3
     * records lastUpdateTime, stops the spinner and may scroll, and any later call repeats those
     * steps.
     */
    private void handleRefreshComplete() {
        if (++refreshCount >= 3) {
            lastUpdateTime = System.currentTimeMillis();
            ((SwipeRefreshLayout) ViewFinder.find(rootView, R.id.refresh_layout)).setRefreshing(false);
            NestedScrollView scrollView = (NestedScrollView) ViewFinder.find(rootView,
                    R.id.scroll_view);
            // ScrollHelper picks the target from the menu state, the current scroll and detail
            // mode; -1 means stay put.
            int scrollY = scrollHelper
                    .getTargetScrollY(slidingMenu.isMenuShowing(), scrollView.getScrollY(), weekDetailMode);
            if (scrollY != -1) {
                scrollView.smoothScrollTo(0, scrollY);
            }
        }
    }

    final void adjustLayout() {
        View headerView = ViewFinder.find(rootView, R.id.main_header);
        // Sizes views from the header and decor heights, so it needs a finished layout. For
        // example, a 1920 decor and a 600 header give a today view 1920 tall with a top offset of
        // 600, a week container of 1320, and a spinner that travels from 600 to 1200.
        int headerHeight = headerView.getHeight(), rootHeight = getWindow().getDecorView()
                .getHeight();
        int todayHeight = rootHeight - headerHeight;
        // The fragment's view is null until its view has been created, and then the today part is
        // skipped.
        if (todayFragment.getView() != null) {
            ViewGroup.LayoutParams params = todayFragment.getView().getLayoutParams();
            params.height = rootHeight;
            todayFragment.getView().setLayoutParams(params);
            todayFragment.setTopOffset(headerHeight);
        }
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewFinder.find(rootView,
                R.id.refresh_layout);
        refreshLayout.setProgressViewOffset(false, headerHeight, headerHeight * 2);
        View holder = ViewFinder.find(rootView, R.id.week_container);
        ViewGroup.LayoutParams params = holder.getLayoutParams();
        params.height = todayHeight;
        holder.setLayoutParams(params);

        // A further task runs after the new heights have been applied.
        rootView.post(new LayoutAdjustTask(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_view:
                // Tapping the title toggles the drawer menu.
                if (slidingMenu.isMenuShowing()) {
                    slidingMenu.showContent();
                } else {
                    slidingMenu.showMenu();
                }
                break;
            case R.id.weather_anim_view:
                // Both views play the rotation animation while the loader refreshes.
                ViewFinder.find(rootView, R.id.title_view).startAnimation(
                        AnimationUtils.loadAnimation(this, R.anim.animate_rotation));
                ViewFinder.find(rootView, R.id.weather_anim_view).startAnimation(
                        AnimationUtils.loadAnimation(this, R.anim.animate_rotation));
                weatherLoader.refresh();
                break;
            case R.id.warning_icon:
                // Opens WarningActivity with the current warnings passed as an array extra.
                Intent intent = new Intent(this, WarningActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("PARAMS_WARNING_ENTITY",
                        warningEntities.toArray(new NowAlarm.WEntity[1]));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes either drawer menu, then hides the loader's view, and only after that
        // handles exit.
        if (slidingMenu.isMenuShowing() || slidingMenu.isSecondaryMenuShowing()) {
            slidingMenu.showContent();
        } else if (weatherLoader.isShowing()) {
            weatherLoader.hide();
        } else {
            if (toast == null) {
                toast = Toast.makeText(this, getString(R.string.press_exit), Toast.LENGTH_SHORT);
            }
            // The toast's view has a parent only while it is on screen. The first press shows the
            // hint, and a second press while it is still showing calls exitApp.
            if (toast.getView().getParent() == null) {
                toast.show();
            } else {
                exitApp();
            }
        }
    }

    /**
     * Updates the header text, scrolls to the top, returns to the summary page and requests data
     * for the new position. An event that arrives while the screen is away is kept for replay in
     * onResume.
     */
    @Subscribe
    public void onPositionChanged(PositionEvent event) {
        drawerView.updateData();
        drawerView.requestData();
        // isAtLeast(RESUMED) holds only while the screen is resumed, so the event is saved only if
        // it arrives while the screen is away. An arrival while resumed clears any older saved
        // event.
        pendingPosition = getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)
                ? null : event;
        TextView textLocateCity = (TextView) ViewFinder.find(rootView, R.id.text_locate_city);
        TextView textLocateAddr = (TextView) ViewFinder.find(rootView, R.id.text_locate_addr);
        TextView textCurrTime = (TextView) ViewFinder.find(rootView, R.id.text_curr_date_time);
        textLocateCity.setText(event.getCity());
        textLocateAddr.setText(event.getAddress());
        Calendar calendar = Calendar.getInstance();
        textCurrTime.setText(NightModeUtils.formatClock(calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE)));
        ((NestedScrollView) ViewFinder.find(rootView, R.id.scroll_view)).scrollTo(0, 0);
        // 保证切换到第一页; a summary out of view misses the refresh and loads anew when shown
        weekSummaryFragment.weekData = null;
        // This switch is dropped if another switch happened less than 600 ms earlier.
        onChangeWeekType(new WeekTypeEvent(0));
        weekDetailFragment.clearHourStatus();
        Mlog.getBus().post(new RefreshEvent(event.getLat(), event.getLng()));
        // Set after the refresh is posted. onResume replays only if pendingPosition was also kept.
        positionChanged = true;
        requestWeatherData();
    }

    /**
     * 根据所选位置和最近定位时间（两分钟内）更新分享按钮和定位状态
     */
    final void updateLocationState() {
        // drawerView is null during initViews' first week switch, so nothing changes then.
        if (drawerView != null) {
            // A drawer selPosition other than 0 gives share state 1 and turns locating off.
            // Otherwise a locate older than two minutes, or none at all (lastRefreshTime -1),
            // gives state 2 and turns locating on, and a recent locate gives state 3 and turns
            // locating off.
            if (drawerView.selPosition != 0) {
                todayFragment.updateShareButton(1);
                locationListener.setLocateEnabled(false);
            } else if (System.currentTimeMillis() - lastRefreshTime > 120000) {
                todayFragment.updateShareButton(2);
                locationListener.setLocateEnabled(true);
            } else {
                todayFragment.updateShareButton(3);
                locationListener.setLocateEnabled(false);
            }
        }
    }

    @Subscribe
    public void onChangeWeekType(WeekTypeEvent event) {
        // 防止过度切换，600 毫秒内只处理一次
        if (System.currentTimeMillis() - lastWeekChangeTime < 600) {
            return;
        }
        // The time is stored before switching. So switches at 0 ms and 400 ms keep only the first,
        // while one at 700 ms goes through.
        lastWeekChangeTime = System.currentTimeMillis();
        updateLocationState();
        Fragment fragment;
        // Type 1 selects the detail fragment and sets weekDetailMode; any other value selects the
        // summary.
        if (event.getType() == 1) {
            weekDetailMode = true;
            fragment = weekDetailFragment;
            // A day index of -1 leaves the detail page's pending day unchanged.
            if (event.getDayIndex() != -1) {
                weekDetailFragment.setPendingDayIndex(event.getDayIndex());
            }
        } else {
            weekDetailMode = false;
            fragment = weekSummaryFragment;
        }
        // commitAllowingStateLoss lets the swap happen even after the state was saved, for example
        // when onPositionChanged runs while paused. Such a swap is not kept in the saved state.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.week_container, fragment)
                .commitAllowingStateLoss();
        // 切换过程中如果有滑动请求，直接执行滑动过程
        if (event.getType() == 1
                && scrollHelper.hasPendingScroll() && lastUpdateTime != -1) {
            // Reached only after some refresh has completed, since lastUpdateTime stays -1 until
            // handleRefreshComplete sets it.
            NestedScrollView scrollView = (NestedScrollView) ViewFinder.find(rootView,
                    R.id.scroll_view);
            int scrollY = scrollHelper
                    .getTargetScrollY(slidingMenu.isMenuShowing(), scrollView.getScrollY(), true);
            if (scrollY != -1) {
                // Posted, so the smooth scroll starts on a later pass of the UI thread, after the
                // current event has finished.
                scrollView.post(new SmoothScrollTask(this, scrollView, scrollY));
            }
        }
    }

    @Subscribe
    public void onRefreshComplete(RefreshCompleteEvent event) {
        handleRefreshComplete();
    }

    @Subscribe
    public void onRefreshBg(RefreshBgEvent event) {
        // Background events and theme events rebuild the background in the same way.
        updateBackground();
    }

    @Subscribe
    public void onThemeChange(ThemeChangeEvent event) {
        updateBackground();
    }

    /**
     * 更新定位，如果抽屉无定位，则以缓存地址显示
     */
    final void updateLocationText() {
        TextView textLocateCity = (TextView) ViewFinder.find(rootView, R.id.text_locate_city);
        TextView textLocateAddr = (TextView) ViewFinder.find(rootView, R.id.text_locate_addr);
        PoiInfo locPoi = drawerView.getCurrentInfo();
        if (locPoi == null) {
            GLOBAL_DATA locHelper = GLOBAL_DATA.getInstance(this);
            textLocateCity.setText(locHelper.getLocatedCity());
            textLocateAddr.setText(locHelper.getLocatedAddr());
        } else {
            // A POI without a city shows its name in the city slot.
            textLocateCity.setText(TextUtils.isEmpty(locPoi.getCity()) ? locPoi.getName()
                    : locPoi.getCity());
            textLocateAddr.setText(locPoi.getAddress());
        }
    }

    /**
     * 更新时间显示，服务器更新时间串优先，如果服务器未返回数据，采用本地时间串
     */
    final void updateTimeText() {
        String updateTime = null;
        if (Mlog.weatherData != null)
            updateTime = NightModeUtils.formatUpTime(Mlog.weatherData.getUpTime());
        if (TextUtils.isEmpty(updateTime)) {
            // The fallback formats the local time of the last completed refresh, which is -1 if
            // none has completed yet.
            updateTime = DeviceUtils.formatTime(lastUpdateTime);
        }
        Calendar calendar = Calendar.getInstance();
        String currTimeStr = NightModeUtils.formatClock(calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
        ((TextView) ViewFinder.find(rootView, R.id.text_update_time)).setText(updateTime);
        ((TextView) ViewFinder.find(rootView, R.id.text_curr_date_time)).setText(currTimeStr);
        // Every time update also rechecks the two-minute locate window.
        updateLocationState();
    }

    final void updateBackground() {
        // No weather data gives "-1" and an empty code gives -1; a code of "7", for example,
        // becomes 7.
        String wcodeStr = Mlog.weatherData == null ? "-1" : Mlog.weatherData
                .getWcode();
        int wcode = TextUtils.isEmpty(wcodeStr) ? -1 : Integer.valueOf(wcodeStr);
        // 等级为 0 时只使用静态背景，不创建动画背景
        Drawable drawable;
        Drawable animDrawable;
        if (DeviceUtils.getPerformanceLevel(this) == 0) {
            // A negative code is clamped to 0 for the static background.
            drawable = WeatherDrawables.createBackground(this, wcode < 0 ? 0 : wcode);
            animDrawable = null;
        } else {
            // Animated backgrounds are sized to the screen height minus the status bar, for
            // example 1920 - 72 = 1848 px.
            int height = getResources().getDisplayMetrics().heightPixels
                    - getResources().getDimensionPixelSize(R.dimen.status_bar_height);
            drawable = WeatherDrawables.createAnimatedBackground(this, wcode, height, false);
            // Foreground-type codes get a second animated drawable for the header, while other
            // codes share the main one.
            if (AnimFactory.isForegroundType(wcode)) {
                animDrawable = WeatherDrawables.createAnimatedBackground(this, wcode, height,
                        true);
            } else {
                animDrawable = null;
            }
        }
        Drawable viewDrawable = animDrawable == null ? drawable : animDrawable;
        View bgView = ViewFinder.find(rootView, R.id.main_bg);
        // main_bg always gets the base drawable, and the header gets the foreground one when it
        // exists.
        bgView.setBackgroundDrawable(drawable);

        WeatherMainHeaderBgView headerBgView = (WeatherMainHeaderBgView) ViewFinder.find(
                rootView, R.id.main_header);
        headerBgView.setBackground(viewDrawable);
        // BackgroundAnimTask runs after the new backgrounds are attached.
        bgView.post(new BackgroundAnimTask(this));
    }

    @Subscribe
    public void onWeatherAnimStart(AnimStateEvent event) {
        animProgress = event.getProgress();
        updateBackgroundAnim();
    }

    final void updateBackgroundAnim() {
        WeatherMainHeaderBgView headerBgView = (WeatherMainHeaderBgView) ViewFinder
                .find(rootView, R.id.main_header);
        Drawable viewDrawable = headerBgView.getBackground();
        // Only a TimedAnimation header drawable is advanced; any other background is left as is.
        if (viewDrawable instanceof WeatherDrawables.TimedAnimation) {
            View weekView = ViewFinder.find(rootView, R.id.main_bg);
            Drawable weekDrawable = weekView.getBackground();
            // Copying main_bg's drawable bounds keeps the header animation aligned with the full
            // background before it advances to animProgress.
            viewDrawable.setBounds(weekDrawable.getBounds());
            ((WeatherDrawables.TimedAnimation) viewDrawable).advance(animProgress);
        }
    }

    final Bitmap captureHeaderBitmap() {
        WeatherMainHeaderBgView headerBgView = (WeatherMainHeaderBgView) ViewFinder
                .find(rootView, R.id.main_header);
        View weekView = ViewFinder.find(rootView, R.id.main_bg);
        // Width comes from the header and height from main_bg. Both need a laid-out, non-zero
        // size, because createBitmap rejects zero dimensions.
        Bitmap bitmap = Bitmap.createBitmap(headerBgView.getWidth(), weekView.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // main_bg is drawn first, and the header is drawn over it.
        weekView.draw(canvas);
        // 绘制时暂时清除滚动偏移，绘制后恢复
        int scrollOffset = headerBgView.getScrollOffset();
        headerBgView.setScrollOffset(0);
        headerBgView.draw(canvas);
        headerBgView.setScrollOffset(scrollOffset);
        return bitmap;
    }

    final void updateWarningIcon(List<NowAlarm.WEntity> warnings) {
        ImageView view = (ImageView) ViewFinder.find(rootView, R.id.warning_icon);
        // A null list hides the icon. Exactly one entry shows that warning's own drawable, and any
        // other size, empty included, shows the multi-warning drawable.
        if (warnings != null) {
            view.setVisibility(View.VISIBLE);
            if (warnings.size() == 1) {
                NowAlarm.WEntity entity = warnings.get(0);
                String code = WeatherDrawables.buildWarningName(entity.getW4(),
                        entity.getW6());
                // getIdentifier returns 0 when no drawable has the built name, and then the
                // unknown-alert image is used.
                int id = getResources().getIdentifier(code, "drawable", getPackageName());
                if (id != 0) {
                    view.setImageResource(id);
                } else {
                    view.setImageResource(R.drawable.alert_unknown);
                }
            } else {
                view.setImageResource(R.drawable.mul_alert);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void requestWeatherData() {
        String lng, lat;
        // Uses the same source choice as refreshLocation. The coordinates stay strings here, so
        // nothing is parsed.
        PoiInfo selPoi = drawerView.getCurrentInfo();
        if (selPoi == null) {
            GLOBAL_DATA locationHelper = GLOBAL_DATA.getInstance(this);
            lng = "" + locationHelper.getLng();
            lat = "" + locationHelper.getLat();
        } else {
            lng = selPoi.getLng();
            lat = selPoi.getLat();
        }

        String url = Config.getInstance().getHomeUrl(lng, lat);

        // A Volley StringRequest built this way uses GET. The response listener also receives the
        // url, and errors go to WeatherErrorListener.
        StringRequest nowRequest = new StringRequest(
                url, new WeatherResponseListener(this, url),
                new WeatherErrorListener(this));
        // The request joins the shared queue held by ImageCacheManager.
        ImageCacheManager.getInstance(this).getRequestQueue().add(nowRequest);
    }

    /**
     * 过滤预警列表：同一预警类型出现多次时，去掉其中没有内容的条目
     */
    static List<NowAlarm.WEntity> removeDuplicateAlarms(List<NowAlarm.WEntity> warnings) {
        // Null or single-entry lists come back untouched.
        if (warnings != null && warnings.size() > 1) {
            // Counts entries per W4 type; a null type is counted under a null key.
            Map<String, Integer> warnTypes = new HashMap<String, Integer>(warnings.size());
            for (NowAlarm.WEntity alarm : warnings) {
                // 预警类型
                String warnType = alarm.getW4();
                if (warnTypes.get(warnType) != null) {
                    warnTypes.put(warnType, warnTypes.get(warnType) + 1);
                } else {
                    warnTypes.put(warnType, 1);
                }
            }
            // Equal sizes mean every type is unique, so nothing is removed. For example, types A,
            // A, B with W2 "x", "", "" count as A=2 and B=1; only the empty-W2 A entry is removed,
            // and B stays even though its W2 is empty.
            if (warnTypes.size() != warnings.size()) {
                // Removal through the iterator edits the caller's list in place, and the same list
                // is returned. If every entry of a repeated type lacks W2, all of them are
                // removed.
                for (Iterator<NowAlarm.WEntity> itr = warnings.iterator(); itr.hasNext(); ) {
                    NowAlarm.WEntity alarm = itr.next();
                    if (warnTypes.get(alarm.getW4()) > 1) {
                        if (TextUtils.isEmpty(alarm.getW2())) {
                            itr.remove();
                        }
                    }
                }
            }
        }
        return warnings;
    }

    private void requestLocationPermission() {
        // Runtime permission checks apply from API 23 onwards; older versions skip the request.
        if (Build.VERSION.SDK_INT > 22) {
            int hasPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                if (hasPermission == PackageManager.PERMISSION_DENIED) {
                    // Fine and coarse location are requested together under request code 100.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},
                            100);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            default:
                return;
        }
    }

    /**
     * Blurs the bitmap in place (a box blur of the given radius, across then down) and returns
     * it, so the bitmap must be mutable.
     */
    static Bitmap fastBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The first pass treats each row as a line (n = w, step 1, next row at +w). The second
        // treats each column as a line (n = h, step w, next column at +1). Pixel (x, y) sits at
        // index y*w + x.
        boxBlur(pixels, w, h, radius, 1, w);
        boxBlur(pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Averages each pixel with its neighbours along lines of length n, stepping by step. */
    private static void boxBlur(int[] pixels, int n, int lines, int radius, int step, int lineStep) {
        // Each line is copied first, so the averages read unblurred values rather than ones
        // already written in this pass.
        int[] line = new int[n];
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < n; i++) {
                line[i] = pixels[start + i * step];
            }
            for (int i = 0; i < n; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at both ends. With radius 2, i = 0 averages k = 0..2
                // (count 3), while interior pixels average 5 values; radius 0 leaves the pixels
                // unchanged.
                for (int k = Math.max(0, i - radius); k <= Math.min(n - 1, i + radius); k++) {
                    int c = line[k];
                    // The unsigned shift keeps alpha in 0..255, even though ARGB ints with a high
                    // alpha are negative.
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    count++;
                }
                // Channels are averaged separately with truncating integer division; for example,
                // red values 10, 20 and 40 give 70 / 3 = 23.
                pixels[start + i * step] = (a / count) << 24 | (r / count) << 16
                        | (g / count) << 8 | b / count;
            }
        }
    }

    /**
     * Field initializers run before onCreate, so this task and controllerListener are both set by
     * the time initViews posts it and onCreate builds the WeatherLoader.
     */
    private Runnable initLayoutTask = new LayoutInitTask(this);

    private WeatherLoader.OnImageLoadListener controllerListener = new ImageLoadCallback(this);
}
