/*
 * Shows share targets as rows of an app icon with a short name drawn from the same index. getView
 * is overridden directly, so the three BeeBaseAdapter hooks return null. The icon comes from
 * getItem on the list held by the base class, and the label comes from the items array.
 */
package com.ixbevo.weather.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbevo.weather.R;

import java.util.ArrayList;

public class ShareListAdapter extends BeeBaseAdapter {

	/**
	 * Parallel to the icon list, so it needs at least one entry per icon; a shorter array makes
	 * items[position] throw.
	 */
	String[] items;

	/**
	 * Rows get no labels, so each title shows empty.
	 */
	public ShareListAdapter(Context c, ArrayList dataList) {
		super(c, dataList);

	}

	public ShareListAdapter(Context c, ArrayList<Drawable> iconlists, String[] apps_shortname) {

		super(c, iconlists);

		this.items = apps_shortname;
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		return null;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup cellParent, BeeCellHolder cellHolder) {
		return null;
	}

	@Override
	public View createCellView() {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			// With a null root, attributes on the XML root's layout params are dropped; the list
			// supplies the params when it attaches the row.
			convertView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.a01_shareapps_item, null);
		}

		ImageView img = (ImageView) convertView.findViewById(R.id.img_app_icon);
		// The cast holds when the list holds Drawables, as the three-argument constructor
		// supplies.
		img.setImageDrawable((Drawable) getItem(position));

		TextView txtView = (TextView) convertView.findViewById(R.id.text_app_title);
		txtView.setText(items == null ? null : items[position]);

		return convertView;
	}

}
