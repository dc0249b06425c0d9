/*
 * Shows a detail page for one coordinate, whose city, address, position, day and background are
 * packed into the intent by getStartIntent. onCreate inflates the layout, looks up the title views
 * and the embedded FragmentPThree, then reads the extras. It passes the coordinates to that
 * fragment and starts a self-reposting clock runnable. The background is a blurred image: the
 * default drawable first, then the network image once it loads. Between onStart and onStop a
 * second runnable refreshes the update-time label. Sharing captures the root view as a bitmap and
 * hands it to ShareController.
 */
package com.ixbevo.weather.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.external.activeandroid.util.Log;
import com.ixbevo.weather.BaseActivity;
import com.ixbevo.weather.Mlog;
import com.ixbevo.weather.R;
import com.ixbevo.weather.utils.ShareController;
import com.ixbevo.weather.imaging.NightModeUtils;
import com.ixbevo.weather.utils.Utils;
import com.ixbevo.weather.imaging.ImageCacheManager;
import com.ixbevo.weather.view.SharePopView;

import java.util.Calendar;

public class HourStatusActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "HourStatusActivity";
	private static final String PARAM_CITY = "PARAM_CITY";
	private static final String PARAM_LOCATION = "PARAM_LOCATION";
	private static final String PARAM_LAT = "PARAM_LAT";
	private static final String PARAM_LNG = "PARAM_LNG";
	private static final String PARAM_DAY_POS = "PARAM_DAY_POS";
	private static final String PARAM_BG_URL = "PARAM_BG_URL";
	private static final String PARAM_DEF_BG = "PARAM_DEF_BG";
	/** 更新时间间隔，单位毫秒 */
	private static final int UPDATE_TIME_DELTA = 5 * 1000;

	private boolean DEBUG = false;

	private TextView mTitleCity;
	private TextView mTitleLocation;
	private TextView mTitleTime;
	private TextView mTitleUpdateTime;

	private FragmentPThree mFragmentP3;
	private ShareController mShareController;
	private View mRootView;

	/**
	 * Re-posts itself on mTitleTime after UPDATE_TIME_DELTA, so the clock keeps ticking on the UI
	 * thread until onDestroy removes it.
	 */
	private Runnable mChangeTimeRun = new Runnable() {

		@Override
		public void run() {
			Calendar cal = Calendar.getInstance();
			mTitleTime.setText(NightModeUtils.formatClock(
					cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));
			mTitleTime.postDelayed(this, UPDATE_TIME_DELTA);
		}
	};

	/**
	 * lat and lng are read back with a default of -1, so a caller must supply both, and a real
	 * coordinate of exactly -1 is treated as missing.
	 */
	public static Intent getStartIntent(Context ctx, String city,
			String location, double lng, double lat, int pos, String bgUrl,
			int defBg) {
		Intent it = new Intent(ctx, HourStatusActivity.class);
		it.putExtra(PARAM_CITY, city);
		it.putExtra(PARAM_LOCATION, location);
		it.putExtra(PARAM_LAT, lat);
		it.putExtra(PARAM_LNG, lng);
		it.putExtra(PARAM_DAY_POS, pos);
		it.putExtra(PARAM_BG_URL, bgUrl);
		it.putExtra(PARAM_DEF_BG, defBg);
		return it;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPendingTransition(R.anim.scale_fade_in, R.anim.hold, R.anim.hold,
				R.anim.scale_fade_out);
		setContentView(R.layout.activity_hour_status);
		mShareController = new ShareController(this);
		// initView must run before dealIntent, because dealIntent writes into the views and
		// fragment that initView looks up.
		initView();
		dealIntent();
		mTitleTime.post(mChangeTimeRun);
	}

	private void initView() {
		mRootView = findViewById(R.id.rootView);
		findViewById(R.id.pageone_top_left).setOnClickListener(this);
		findViewById(R.id.pageone_top_right).setOnClickListener(this);
		mTitleCity = (TextView) findViewById(R.id.pageone_top_mid_one);
		mTitleLocation = (TextView) findViewById(R.id.pageone_top_mid_two);
		mTitleTime = (TextView) findViewById(R.id.pageone_top_mid_three);
		mTitleUpdateTime = (TextView) findViewById(R.id.pageone_top_update_time);
		// The fragment is declared in the layout, so it can be found only after setContentView.
		mFragmentP3 = (FragmentPThree) getSupportFragmentManager()
				.findFragmentById(R.id.fragmentP3);

	}

	private void dealIntent() {
		Intent it = getIntent();
		mTitleCity.setText(it.getStringExtra(PARAM_CITY));
		mTitleLocation.setText(it.getStringExtra(PARAM_LOCATION));

		// -1 marks an absent extra; either value at -1 closes the page before the fragment or
		// background is touched.
		final double mLat = it.getDoubleExtra(PARAM_LAT, -1);
		final double mLng = it.getDoubleExtra(PARAM_LNG, -1);

		if (mLat == -1 || mLng == -1) {
			Log.e(TAG, "未传入经纬度！");
			finish();
		} else {
			mFragmentP3.refreshData(null, mLng, mLat);
			// With no PARAM_DAY_POS extra, day position 1 is selected.
			final int pos = it.getIntExtra(PARAM_DAY_POS, 1);
			// changeDate is posted so that it runs on a later pass of the main-thread loop, after
			// onCreate has returned.
			mTitleCity.post(new Runnable() {

				@Override
				public void run() {
					mFragmentP3.changeDate(pos);
				}
			});

			// A missing PARAM_DEF_BG arrives as 0, which setupBg replaces with R.drawable.bg00.
			setupBg(it.getStringExtra(PARAM_BG_URL),
					it.getIntExtra(PARAM_DEF_BG, 0));
		}
	}

	/**
	 * With an empty URL nothing is set and the layout's own background stays. A URL cached at
	 * screen size is blurred at once. Otherwise the default drawable is blurred first (defBg 0 or
	 * below becomes bg00) and the download starts on a later post.
	 */
	private void setupBg(final String bgUrl, int defBg) {
		if (!TextUtils.isEmpty(bgUrl)) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			ImageLoader imageLoader = ImageCacheManager.getInstance(this)
					.getImageLoader();
			if (!TextUtils.isEmpty(bgUrl)
					&& imageLoader.isCached(bgUrl, dm.widthPixels,
							dm.heightPixels)) {
				loadImage(bgUrl);
			} else {
				// 先设置默认图片进行模糊
				blurBackground(BitmapFactory.decodeResource(getResources(),
						defBg <= 0 ? R.drawable.bg00 : defBg));

				// 加载网络图片
				mRootView.post(new Runnable() {

					@Override
					public void run() {
						loadImage(bgUrl);
					}
				});
			}
		}
	}

	/**
	 * Requests the image at the screen's pixel size, so it matches the cache check in setupBg.
	 * Volley can call onResponse with a null bitmap before the download finishes, and the null
	 * check skips that call. Errors are only logged, and the blurred default stays.
	 */
	private void loadImage(final String bgUrl) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		ImageLoader imageLoader = ImageCacheManager.getInstance(this)
				.getImageLoader();
		imageLoader.get(bgUrl, new ImageLoader.ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				android.util.Log.e(TAG, error.toString());
			}

			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				if (response != null && response.getBitmap() != null) {
					blurBackground(response.getBitmap());
				}
			}
		}, dm.widthPixels, dm.heightPixels);
	}

	/**
	 * The bitmap is copied as mutable ARGB_8888 because a Canvas needs a mutable target. It is
	 * blurred with 5, then washed with grey at alpha 0x4C (76 of 255, about 30%). The result is
	 * applied through a post on mRootView, and only if the activity is not finishing.
	 */
	private void blurBackground(Bitmap bitmap) {
		final Bitmap result = WeatherMainActivity.fastBlur(
				bitmap.copy(Bitmap.Config.ARGB_8888, true), 5);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(0x4C7F7F7F);
		if (!isFinishing()) {
			mRootView.post(new Runnable() {

				@Override
				public void run() {
					mRootView.setBackgroundDrawable(new BitmapDrawable(
							getResources(), result));
				}
			});
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		mShareController.onStart();
		// The update-time loop runs only while the page is visible, and onStop removes it; the
		// clock loop in mChangeTimeRun lives until onDestroy.
		mTitleUpdateTime.post(mRefreshUpdateTimeRun);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mShareController.onStop();
		mTitleUpdateTime.removeCallbacks(mRefreshUpdateTimeRun);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mTitleTime.removeCallbacks(mChangeTimeRun);
		mShareController.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results so that ShareController can complete flows it started with another
		// activity.
		mShareController.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pageone_top_left:
			finish();
			break;
		case R.id.pageone_top_right:
			mShareController.showShare(v, mShareClick);
			break;
		default:
			break;
		}
	}

	/**
	 * The update label, and the second address line when the userInfo flag SP_HIDE_SECOND_ADDRESS
	 * is set, are hidden only for the capture.
	 */
	private SharePopView.MenuSelectedCallbak mShareClick = new SharePopView.MenuSelectedCallbak() {

		@Override
		public void onMenuSelected(final int pos, View view) {

			// 是否隐藏二级地址信息
			final boolean hideAddress = getSharedPreferences("userInfo", MODE_PRIVATE)
					.getBoolean("SP_HIDE_SECOND_ADDRESS", false);

			if (hideAddress) {
				mTitleLocation.setVisibility(View.GONE);
			}
			mTitleUpdateTime.setVisibility(View.GONE);
			// The capture is posted so that the GONE changes are laid out before getViewBitmap
			// draws mRootView; the views are restored right after drawing.
			mTitleLocation.post(new Runnable() {

				@Override
				public void run() {
					Bitmap bp = mShareController.getViewBitmap(mRootView);
					if (hideAddress) {
						mTitleLocation.setVisibility(View.VISIBLE);
					}
					mTitleUpdateTime.setVisibility(View.VISIBLE);
					share(bp, pos);
				}
			});
		}

		// Menu positions 0 to 4 pick the target; any other position, or a null bitmap, shares
		// nothing. A local save is named "weather" plus the current milliseconds plus ".jpg".
		private void share(Bitmap bp, int pos) {
			if (bp != null) {
				switch (pos) {
				case 0: // 微信好友
					mShareController.shareToWeixin(bp, Mlog.mCurrentCity);
					break;
				case 1: // 微信朋友圈
					mShareController.shareToWeixinGroup(bp, Mlog.mCurrentCity);
					break;
				case 2: // 微博
					mShareController.shareToXinLangWeibo(bp, Mlog.mCurrentCity);
					break;
				case 3: // 保存本地
					mShareController.saveScreenLocal(bp, "weather"
							+ System.currentTimeMillis() + ".jpg");
					break;
				case 4: // 更多
					mShareController.shareMore(bp);
					break;
				}
			}

		}
	};

	private static final int UPDATE_REFRESH_DELTA = 3 * 1000;
	private Runnable mRefreshUpdateTimeRun = new Runnable() {

		@Override
		public void run() {
			updateRefreshTime();
			mTitleUpdateTime.postDelayed(this, UPDATE_REFRESH_DELTA);
		}
	};

	/**
	 * Formats the fragment's last update time; the refresh runnable calls this every
	 * UPDATE_REFRESH_DELTA (3 s).
	 */
	public void updateRefreshTime() {
		String t = Utils.formatUpdateTime(mFragmentP3.getLastUpdateTime());
		mTitleUpdateTime.setText(t);
	}
}
