/*
 * Static Android helpers for the weather app: dp-to-px conversion, image share targets, home-text
 * styling, hiding the keyboard, a connectivity check, opening URLs, reading manifest meta-data and
 * relative update-time labels. The methods share no state beyond the log tag, and each works only
 * on the Context or views the caller passes in. The two URL launchers show a short toast instead
 * of throwing when no app can handle the link.
 */
package com.ixbevo.weather.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ixbevo.weather.api.data.HomeText;

import java.util.ArrayList;
import java.util.Date;

public final class Utils
{
	private static final String TAG = "Utils";
	
	/**
	 * dip 转换为 px
	 */
	public static int dip2px(Context context, float dpValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel; for
		// example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 获取分享列表
	 */
	public static ArrayList<ResolveInfo> getShareTargets(Context context) {
		ArrayList<ResolveInfo> mApps = new ArrayList<ResolveInfo>();
		Intent intent = new Intent(Intent.ACTION_SEND, null);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// 分享类型为图片
		intent.setType("image/*");
		PackageManager pManager = context.getPackageManager();
		// Only activities that accept a SEND intent with an image MIME type are returned, so an
		// empty list means nothing on the device can take a shared image.
		mApps.addAll(pManager.queryIntentActivities(intent, 0));
		return mApps;
	}
	
	/**
	 * 按颜色模式设置首页文字的字号、背景和颜色
	 */
	public static void setTextView(int colorMode, TextView tv,TextView text_temp, HomeText text) {
		// A null HomeText only clears the text; the size and colours from an earlier call stay as
		// they were.
		if (text == null) {
			tv.setText("");
		} else {
			tv.setText(text.getText());
			// Font codes other than M or L, including a null code, fall back to 24.
			if ("M".equals(text.getFont())) {
				tv.setTextSize(28);
			} else if ("L".equals(text.getFont())) {
				tv.setTextSize(32);
			} else {
				tv.setTextSize(24);
			}
			if (colorMode == 0) {
				// White text stands on a dark band, as mode 1's dark text stands on a white one.
				if ("Y".equals(text.getBg())) {
					// The 0x90 alpha gives about 56% opacity, so the band only partly covers what
					// lies behind it.
					tv.setBackgroundColor(0x90000000);
				} else {
					
					tv.setBackgroundColor(0x0000000);
                   
				}
				tv.setTextColor(0x90ffffff);
				if(text_temp!=null){
					text_temp.setTextColor(0x90e5edfc);
				}
				
			} else {
				if ("Y".equals(text.getBg())) {
					tv.setBackgroundColor(0x90ffffff);
				} else {
					tv.setBackgroundColor(0x00000000);
				}
				tv.setTextColor(0x90000000);
				if(text_temp!=null){
					text_temp.setTextColor(0x90000000);
				}
			}
		}
	}

	/**
	 * 隐藏软键盘
	 */
	public static boolean hideInputMethod(Context context, View hostView) {
		// Returns false without touching the keyboard service when either argument is missing.
		if (context == null || hostView == null) {
			return false;
		}

		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean hidden = false;
		if (imm != null) {
			hidden = imm.hideSoftInputFromWindow(hostView.getWindowToken(), 0);
		}

		return hidden;
	}

	public static boolean isNetworkConnected(Context context) {
		boolean result = false;
		if (context == null)
			return result;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getApplicationContext().getSystemService(
							Context.CONNECTIVITY_SERVICE);
			if (connectivityManager == null)
				return result;
			NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
			// True only when an active network exists and reports itself available; any exception
			// leaves the result false.
			result = netInfo != null && netInfo.isAvailable();
		} catch (Exception e) {
		}

		return result;
	}

	public static void doDownload(Context ctx, String url) {
		try {
			Uri uri = Uri.parse(url);
			Intent downloader = new Intent(Intent.ACTION_VIEW,uri);
			// NEW_TASK lets the intent start from a non-Activity context, such as the application
			// context.
			downloader.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(downloader);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(ctx, "抱歉未找到可以下载的应用", Toast.LENGTH_SHORT).show();
		}
	}
	
	public static String getMetaValue(Context ctx,String key){
		String result = null;
		try {
			PackageManager packageManager = ctx.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			result = applicationInfo.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.toString());
		}
		
		// Stays null when the package lookup fails.
		return result;
	}
	
	public static void openWebKit(Context context, String url) {
		try {
			Uri contentUrl = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, contentUrl);
			context.startActivity(it);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "抱歉，未找到浏览器", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(context, "抱歉，调用浏览器异常", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * -1 表示更新中，-2 表示更新失败，其余为上次更新的时间戳
	 */
	public static String formatUpdateTime(long lastUpdateTime) {
		String result="";
		if(lastUpdateTime==-1){
			result="更新中...";
			return result;
		}
		if(lastUpdateTime==-2){
			result="更新失败";
			return result;
		}
		
		Date now = new Date();
		long interval = now.getTime() - lastUpdateTime;
		// A future timestamp gives a negative interval and so shows "刚刚"; for example, 150000 ms
		// is 150 s, which shows "2分钟前更新".
		int second = (int) (interval / 1000);
		if (second < 60) {
            result = "刚刚";
		} else if (second < 60 * 60) {
			int minute = second / 60;
			result = minute+"分钟前更新";
		} else {
			// Any age of 3600 s or more shows this same label, however old the update is.
			result = "一小时前更新";
		}
		
		return result;
	}
}
