/*
 * Binds a list of LOCATION entries into side-drawer rows that show area, comment, temperature and
 * a weather icon. Row 0 is the device's current location: it has a tinted background, a pin
 * drawable and the label 当前位置, and its area text comes from GLOBAL_DATA rather than from the
 * entry. Every other row shows the entry's own city and comment on white. Icons follow
 * TimeUtil.isNight and fall back to weather00.
 */
package com.ixbevo.weather.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixbevo.weather.R;
import com.ixbevo.weather.api.data.GLOBAL_DATA;
import com.ixbevo.weather.api.data.LOCATION;
import com.ixbevo.weather.api.data.WEATHERICON;
import com.ixbevo.weather.utils.TimeUtil;

import java.util.ArrayList;

public class A04_LeftAdapter extends BeeBaseAdapter {

	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	public int parentWidth = 200;
	Handler parentHandler;

	public A04_LeftAdapter(Context c, ArrayList<LOCATION> dataList,
			Handler parentHandler) {
		super(c, dataList);
		this.parentHandler = parentHandler;
	}

	protected BeeCellHolder createCellHolder(View cellView) {
		ItemHolder holder = new ItemHolder();

		holder.layout_frame = (LinearLayout) cellView
				.findViewById(R.id.layout_frame);
		holder.text_area = (TextView) cellView.findViewById(R.id.text_area);
		holder.text_comment = (TextView) cellView
				.findViewById(R.id.text_comment);
		holder.text_temp = (TextView) cellView.findViewById(R.id.text_temp);
		holder.img_weather = (ImageView) cellView
				.findViewById(R.id.img_weather);

		return holder;
	}

	public int getViewTypeCount() {
		return 1;
	}

	public int getCount() {
		return dataList.size();
	}

	public int getItemVIewType(int position) {
		return 1;
	}

	protected View bindData(int position, View cellView, ViewGroup parent,
			BeeCellHolder h) {
		LOCATION location = (LOCATION) dataList.get(position);
		ItemHolder holder = (ItemHolder) h;

		// For row 0 an empty city leaves the area blank; otherwise the area shows the city
		// GLOBAL_DATA holds as located, not location.city.
		if (position == 0) {
			holder.layout_frame.setBackgroundResource(R.color.drawer_left_item_bg);
			holder.text_comment.setText("当前位置");
			if ("".equals(location.city)) {
				holder.text_area.setText("");
			} else {
				holder.text_area.setText(GLOBAL_DATA.getInstance(mContext)
						.getLocatedCity());
			}
			holder.text_area.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.pin, 0);
		} else {
			// Background and drawable are reset explicitly because a recycled cell may previously
			// have been row 0.
			holder.layout_frame.setBackgroundResource(R.color.white);
			holder.text_comment.setText(location.comment);
			holder.text_area.setText(location.city);
			holder.text_area.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		// The int cast drops the fraction toward zero: 23.7 shows as "23°" and -2.5 as "-2°".
		holder.text_temp.setText("" + ((int) location.temp) + "°");

		// A null icon or an unresolved drawable name leaves resIcon below 1, so the weather00
		// fallback applies.
		WEATHERICON icon = WEATHERICON.getWeatherIcon(location.wcode);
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

		return cellView;
	}

	/**
	 * Inflated without a parent, so the layout's root layout parameters are not applied until the
	 * list attaches the view.
	 */
	public View createCellView() {
		LinearLayout layout_frame = (LinearLayout) mInflater.inflate(
				R.layout.a04_left_item, null);
		return layout_frame;
	}

	protected class ItemHolder extends BeeCellHolder {
		public LinearLayout layout_frame;
		public TextView text_area;
		public TextView text_comment;
		public TextView text_temp;
		public ImageView img_weather;
	}
}
