/*
 * Fills a horizontal strip of day cells from a list of SUMMARY entries. Each cell shows a date
 * label, a weekday and a day or night weather icon. A tap sends a message with what 3 and arg1 set
 * to the cell position to the parent Handler. Each cell is given a fixed width of parentWidth
 * divided by the cell count.
 */
package com.ixbevo.weather.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixbevo.weather.R;
import com.ixbevo.weather.api.data.SUMMARY;
import com.ixbevo.weather.api.data.WEATHERICON;
import com.ixbevo.weather.utils.TimeUtil;

import java.util.ArrayList;

public class A02_MainDayAdapter extends BeeBaseAdapter {

	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	public int parentWidth = 200;
	private Handler parentHandler;

	public A02_MainDayAdapter(Context c, ArrayList<SUMMARY> dataList,
			Handler parentHandler) {
		super(c, dataList);
		this.parentHandler = parentHandler;
	}

	protected BeeCellHolder createCellHolder(View cellView) {
		ItemHolder holder = new ItemHolder();
		holder.layout_frame = (LinearLayout) cellView
				.findViewById(R.id.layout_frame);
		holder.text_week = (TextView) cellView.findViewById(R.id.text_week);
		holder.img_weather = (ImageView) cellView
				.findViewById(R.id.img_weather);
		holder.text_date = (TextView) cellView.findViewById(R.id.text_date);
		return holder;
	}

	public int getViewTypeCount() {
		return 1;
	}

	public int getCount() {
		// Caps the strip at seven cells, so a list of ten entries shows only its first seven.
		return dataList.size() <= 7 ? dataList.size() : 7;
	}

	public int getItemVIewType(int position) {
		return 1;
	}

	protected View bindData(final int position, View cellView,
			ViewGroup parent, BeeCellHolder h) {

		SUMMARY summary = (SUMMARY) dataList.get(position);
		ItemHolder holder = (ItemHolder) h;

		// Position 1, not 0, is labelled 今天. The weekday comes from TimeUtil.getWeek with position
		// - 1, so position 0 passes -1.
		if (position == 1) {
			holder.text_date.setText("今天");
		} else {
			holder.text_date.setText(TimeUtil.getShortDate(summary.date));
		}
		holder.text_week.setText(TimeUtil.getWeek(position - 1));

		// The icon's day or night name is resolved by getIdentifier in the app package. An unknown
		// code or unresolved name gives 0, which falls back to weather00.
		WEATHERICON icon = WEATHERICON.getWeatherIcon(summary.wcode);
		int resIcon = 0;
		
		if (icon != null) {
			if (TimeUtil.isNight()) {
				resIcon = mContext.getResources().getIdentifier(icon.night,
						"drawable", "com.ixbevo.weather");
		
			} else {
				resIcon = mContext.getResources().getIdentifier(icon.day,
						"drawable", "com.ixbevo.weather");
			}
		}
		
		if (resIcon < 1) {
			resIcon = R.drawable.weather00;
		}
		
		
		
		holder.img_weather.setImageResource(resIcon);

		holder.layout_frame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The receiving handler must treat what 3 as a day tap, with the tapped index in
				// arg1.
				Message msg = new Message();
				msg.what = 3;
				msg.arg1 = position;
				parentHandler.sendMessage(msg);
			}
		});

		return cellView;
	}

	protected class ItemHolder extends BeeCellHolder {
		public LinearLayout layout_frame;
		public TextView text_week;
		public TextView text_date;
		public ImageView img_weather;
	}

	/**
	 * Width uses integer division, so with the default parentWidth of 200 and seven cells each
	 * cell is 28 px. parentWidth must therefore be set before any cell is created.
	 */
	public View createCellView() {
		LinearLayout layout_frame = (LinearLayout) mInflater.inflate(
				R.layout.a02_mainday_cell, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(parentWidth
				/ getCount(), ViewGroup.LayoutParams.MATCH_PARENT);
		layout_frame.setLayoutParams(params);
		return layout_frame;
	}
}
