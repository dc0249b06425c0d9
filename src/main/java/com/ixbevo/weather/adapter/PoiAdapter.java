/*
 * Backs a list of points of interest in which one row is marked as selected. The adapter keeps its
 * own copy of the PoiInfo items in mData. The constructor, updateData, resetData and addMore
 * change that list, and all but the constructor ask the view to redraw. setSelectPos records the
 * chosen row and redraws. getView then shows the state image and the highlight background only on
 * that row, and getCurrentInfo hands back the item at that position.
 */
package com.ixbevo.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixbevo.weather.R;
import com.ixbevo.weather.api.data.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiAdapter extends BaseAdapter {

	private final static boolean DEBUG = false;

	private static final String TAG = "InviteAdapter";

	private ArrayList<PoiInfo> mData = new ArrayList<>();
	
	private Context mContext;
	
	/**
	 * Starts at 0, so the first row is highlighted until setSelectPos is called; the value is
	 * never checked against the list size.
	 */
	private int mSelectPos;

	public PoiAdapter(Context c, List<PoiInfo> list) {

		if (list != null) {

			mData.addAll(list);
		}
		mContext = c;
	}
	
	public ArrayList<PoiInfo> getData() {
		
		return mData;
	}
	
	/**
	 * Returns null when the selection lies at or past the end of the list, e.g. mSelectPos 3 with
	 * 3 items; otherwise it returns the item at mSelectPos.
	 */
	public PoiInfo getCurrentInfo() {
		
		if (mData == null || mData.size() <= mSelectPos) {
			
			return null;
		}
		
		return mData.size() == 0 ? null : mData.get(mSelectPos);
	}
	
	public void setSelectPos(int pos) {
		
		this.mSelectPos = pos;
		
		notifyDataSetChanged();
	}

	/**
	 * With isAdd true the items are appended, and with false they replace the current ones; a null
	 * list changes nothing and sends no redraw.
	 */
	public void updateData(List<PoiInfo> list, boolean isAdd) {

		if (list != null) {

			if (!isAdd) {
				
				mData.clear();
			}

			mData.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	/**
	 * Unlike updateData, a null list here still empties the data and notifies the view.
	 */
	public void resetData(List<PoiInfo> list) {

		mData.clear();

		if (list != null) {

			mData.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * ds must not be null, since ArrayList.addAll throws on a null collection.
	 */
	public void addMore(ArrayList<PoiInfo> ds) {

		mData.addAll(ds);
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
			
			// Passing parent with false lets the row take layout params from the list while the
			// list itself attaches it.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.poi_item, parent, false);
		}
		
		TextView poiTitle = ViewHolder.get(convertView, R.id.poi_titile);
		TextView poiDesc = ViewHolder.get(convertView, R.id.poi_desc);
		ImageView imageView = ViewHolder.get(convertView, R.id.poi_state);
		RelativeLayout poilayout = ViewHolder.get(convertView, R.id.poi_parent);
		
		PoiInfo poi = mData.get(position);
		
		poiTitle.setText(poi.getName());
		poiDesc.setText(poi.getAddress());
		
		// A recycled row may last have been the selected one, so both branches set the visibility
		// and background explicitly.
		if (mSelectPos == position) {
			
			imageView.setVisibility(View.VISIBLE);
			poilayout.setBackgroundResource(R.color.drawer_left_item_bg);
		} else {
			
			imageView.setVisibility(View.GONE);
			poilayout.setBackgroundResource(R.color.white);
		}

		return convertView;
	}
}
