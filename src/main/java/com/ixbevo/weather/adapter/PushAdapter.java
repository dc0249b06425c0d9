/*
 * Lists push messages, each shown as a title, a description and how long ago it arrived. The
 * constructor copies the given list, and nothing changes it afterwards. getView fills a push_item
 * row for each message, and getTime turns the stored millisecond timestamp into a relative Chinese
 * label.
 */
package com.ixbevo.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixbevo.weather.R;
import com.ixbevo.weather.data.PushData;

import java.util.ArrayList;

public class PushAdapter extends BaseAdapter{

	private static final boolean DEBUG = false;
	
	private static final String TAG = "PushAdapter";
	/**
	 * Units are milliseconds, so DAY is 86,400,000.
	 */
	private final static long HOUR = 60*60*1000;
	private final static long MIN = 60*1000;
	private final static long DAY = 24*HOUR;
	
	private ArrayList<PushData> mData= new ArrayList<PushData>();
	
	private Context mContext;

	public PushAdapter(Context c, ArrayList<PushData> data) {
		
		mContext = c;
		if(data != null) {
			
			mData.addAll(data);
		}
	}
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		// An empty list yields null, but any other position outside the list still throws.
		return mData.size() == 0 ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			
			convertView = LayoutInflater.from(mContext).inflate(R.layout.push_item, parent, false);
		}
		
		TextView title = ViewHolder.get(convertView, R.id.push_title);
		TextView desc = ViewHolder.get(convertView, R.id.push_desc);
		TextView time = ViewHolder.get(convertView, R.id.push_time);
		
		PushData data = mData.get(position);
		title.setText(data.getTitle());
		desc.setText(data.getDesc());
		time.setText(getTime(data.getTime()));
		return convertView;
	}
	
	/**
	 * Age is now minus date in ms. For example, 12,000,000 ms is over an HOUR but under a DAY, so
	 * 12,000,000/3,600,000 = 3 gives "3小时前"; division truncates. An age of exactly 60,000 ms
	 * passes none of the strict tests and gives "". Any age under a minute, including a future
	 * timestamp, gives "刚刚".
	 */
	private String getTime(long date) {
		
		long time = System.currentTimeMillis() - date;
		
		return time > DAY ? (time/(DAY))+"天前" : 
			time > HOUR ? (time/(HOUR))+"小时前" : 
			time > MIN ? (time/(MIN))+"分钟前" :
			time < MIN ? "刚刚" : "";
	}

}
