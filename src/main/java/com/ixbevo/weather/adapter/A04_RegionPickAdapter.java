/*
 * Feeds a ListView with AREA regions, one platform simple_list_item_1 text row each, and reuses
 * recycled rows. The shown name falls back from county to city to province. Because AREA leaves
 * unused levels as empty strings, the same adapter serves province, city and county lists alike.
 */
package com.ixbevo.weather.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixbevo.weather.api.data.AREA;

import java.util.List;

/**
 * Regions of one level, each row showing its deepest name: county, else city, else province.
 */
public class A04_RegionPickAdapter extends BaseAdapter {
    private final Context context;
    private final List<AREA> data;

    public A04_RegionPickAdapter(Context context, List<AREA> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself; passing parent still
            // lets the row's layout params resolve.
            convertView = LayoutInflater.from(context).inflate(
                    android.R.layout.simple_list_item_1, parent, false);
        }
        AREA area = data.get(position);
        ((TextView) convertView).setText(!TextUtils.isEmpty(area.county) ? area.county
                : !TextUtils.isEmpty(area.city) ? area.city : area.province);
        return convertView;
    }
}
