/*
 * Base for list adapters over a raw ArrayList. Counting and item lookup are done here, while a
 * subclass creates the cell view and its holder and binds each position's data. BaseAdapter does
 * not define getView and neither does this class, so a subclass must supply it and decide how the
 * three abstract methods are called in it.
 */
package com.ixbevo.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over dataList whose cells are made and bound by the subclass.
 */
public abstract class BeeBaseAdapter extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Public and replaceable. After changing it, the caller must still call notifyDataSetChanged
     * for the list to redraw.
     */
    public ArrayList dataList;

    /** Holds a cell's views. */
    public static class BeeCellHolder {
        public int position;
    }

    public BeeBaseAdapter(Context context, ArrayList dataList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    protected abstract BeeCellHolder createCellHolder(View cellView);

    protected abstract View bindData(int position, View cellView, ViewGroup cellParent,
            BeeCellHolder cellHolder);

    public abstract View createCellView();

    @Override
    public int getCount() {
        // A null dataList counts as zero rows instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
