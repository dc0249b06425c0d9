/*
 * Backs the side-drawer list of saved places, PoiInfo items held in the adapter's own list.
 * Current weather is kept in a separate map keyed by "w" plus each place's id and merged in at
 * bind time. Row 0 is the current location and shows a pin. selectPos decides which row gets the
 * tinted background. setMapData, updateData, resetData, addMore and setSelectPos each change state
 * and then call notifyDataSetChanged so the list redraws.
 */
package com.ixbevo.weather.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixbevo.weather.R;
import com.ixbevo.weather.api.data.CurrentWeather;
import com.ixbevo.weather.api.data.PoiInfo;
import com.ixbevo.weather.utils.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 侧边栏列表Adapter
 */
public class LeftAdapter extends BaseAdapter {

	private static final boolean DEBUG = false;
	private static final String TAG = "InviteAdapter";
	/**
	 * Keys are "w" followed by PoiInfo.get_id(); a place without an entry shows no weather.
	 */
	private HashMap<String, CurrentWeather> mMap;
	private ArrayList<PoiInfo> mData;
	private Context mContext;
	/**
	 * Defaults to 0. getCurrentInfo indexes mData with it directly, so it must lie within the
	 * current list.
	 */
	private int selectPos;

	/**
	 * Items are copied into a new list, so later changes to the caller's list do not alter the
	 * rows.
	 */
	public LeftAdapter(Context context, List<PoiInfo> data) {
		mData = new ArrayList<>();
		mMap = new HashMap<>();
		if (data != null) {
			mData.addAll(data);
		}
		mContext = context;
	}

	/**
	 * 
	 * @return the mData
	 */
	public ArrayList<PoiInfo> getData() {
		return mData;
	}

	public PoiInfo getCurrentInfo() {
		return mData.get(selectPos);
	}

	public void setSelectPos(int pos) {
		selectPos = pos;
		notifyDataSetChanged();
	}

	/**
	 * A null map is ignored and the previous weather stays. Otherwise the map's contents are
	 * replaced wholesale, not merged.
	 */
	public void setMapData(HashMap<String, CurrentWeather> map) {
		if (map != null) {
			mMap.clear();
			mMap.putAll(map);
			notifyDataSetChanged();
		}
	}

	/**
	 * isAdd true appends and false replaces. A null list changes nothing and does not redraw.
	 */
	public void updateData(List<PoiInfo> datas, boolean isAdd) {
		if (datas != null) {
			if (!isAdd) {
				mData.clear();
			}
			mData.addAll(datas);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	public void resetData(List<PoiInfo> data) {
		mData.clear();
		mData.addAll(data);
		notifyDataSetChanged();
	}

	public void addMore(ArrayList<PoiInfo> data) {
		mData.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.a04_left_item, parent, false);
		}

		PoiInfo info = mData.get(position);
		TextView text_area = ViewHolder.get(convertView, R.id.text_area);
		TextView text_comment = ViewHolder.get(convertView, R.id.text_comment);
		TextView text_temp = ViewHolder.get(convertView, R.id.text_temp);
		ImageView img_weather = ViewHolder.get(convertView, R.id.img_weather);
		LinearLayout poiparent = ViewHolder.get(convertView, R.id.layout_frame);

		PoiInfo p = mData.get(position);
		// Row 0 shows the place name, or its address when the name is empty.
		if (position == 0) {
			poiparent.setBackgroundResource(R.color.drawer_left_item_bg);
			text_comment.setText("当前位置");
			if (!TextUtils.isEmpty(info.getName())) {
				text_area.setText(info.getName());
			} else {
				text_area.setText(p.getAddress());
			}
			text_area.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.pin, 0);
		} else {
			poiparent.setBackgroundResource(R.color.white);
			text_comment.setText(info.getAddress());
			if (TextUtils.isEmpty(info.getComment())) {
				text_area.setText(info.getName());
			} else {
				// A name or comment longer than four characters is cut to three plus "...". For
				// example, a name of "ABCDEFG" with comment "XY" shows "ABC...(XY)"; a
				// four-character part is kept whole.
				StringBuilder sb = new StringBuilder();
				info.getName();
				if (info.getName().length() > 4) {
					sb.append(info.getName().substring(0, 3));
					sb.append("...");
				} else {
					sb.append(info.getName());
				}
				sb.append("(");
				if (info.getComment().length() > 4) {
					sb.append(info.getComment().substring(0, 3));
					sb.append("...");
				} else {
					sb.append(info.getComment());
				}
				sb.append(")");
				text_area.setText(sb);
			}

			text_area.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		// This overrides the background chosen above, so row 0 is tinted only while it is the
		// selected row.
		if (selectPos == position) {
			poiparent.setBackgroundResource(R.color.drawer_left_item_bg);
		} else {
			poiparent.setBackgroundResource(R.color.white);
		}
		if (mMap != null) {
			// Weather is looked up under "w" + id. A row without an entry shows no temperature
			// and no icon, whatever the recycled view showed.
			CurrentWeather c = mMap.get("w" + mData.get(position).get_id());
			if (c == null) {
				text_temp.setText("");
				img_weather.setImageDrawable(null);
			} else {
				// 去掉温度的小数部分
				int dot = c.getTemp().indexOf(".");
				text_temp.setText((dot >= 0 ? c.getTemp().substring(0, dot)
						: c.getTemp()) + "°");
				String wc = c.getWcode();
				int resIcon;
				String name = "weather";

				// At night "weather" + code + "nb" is tried first, then the "b" variant; by day
				// only the "b" variant is tried. For code "01" at night, weather01nb is tried
				// before weather01b, and an unresolved name falls back to weather00b.
				if (TimeUtil.isNight()) {
					resIcon = mContext.getResources().getIdentifier(
							name + wc + "nb", "drawable",
							mContext.getPackageName());
					if (resIcon < 1) {
						resIcon = mContext.getResources().getIdentifier(
								name + wc + "b", "drawable",
								mContext.getPackageName());
					}
				} else {
					resIcon = mContext.getResources().getIdentifier(
							name + wc + "b", "drawable",
							mContext.getPackageName());
				}
				if (resIcon <= 0) {
					resIcon = R.drawable.weather00b;
				}
				img_weather.setImageResource(resIcon);
			}
		}
		return convertView;
	}
}
