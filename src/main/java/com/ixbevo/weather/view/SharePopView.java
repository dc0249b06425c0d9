/*
 * Shows the five share choices as icon-and-name rows in a focusable popup with a white background.
 * Tapping a row closes the popup and then hands that row's position and view to the callback.
 * Positions follow the order of NAMES and ICONS.
 */
package com.ixbevo.weather.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixbevo.weather.R;
import com.ixbevo.weather.adapter.ShareListAdapter;

import java.util.ArrayList;

/**
 * The share menu: WeChat friend, WeChat moments, Weibo, save, more (positions 0 to 4).
 */
public class SharePopView extends PopupWindow {

    public interface MenuSelectedCallbak {
        void onMenuSelected(int pos, View view);
    }

    /**
     * NAMES and ICONS pair by index, so both must keep the same length and order.
     */
    private static final String[] NAMES = {"微信好友", "微信朋友圈", "新浪微博", "保存到本地", "更多"};
    private static final int[] ICONS = {R.drawable.share_weixin, R.drawable.share_moments,
            R.drawable.share_weibo, R.drawable.share_save, R.drawable.share_more};

    public SharePopView(Context context, final MenuSelectedCallbak callback) {
        super(context);
        ArrayList<Drawable> icons = new ArrayList<Drawable>();
        for (int icon : ICONS) {
            icons.add(context.getResources().getDrawable(icon));
        }
        ListView list = new ListView(context);
        list.setAdapter(new ShareListAdapter(context, icons, NAMES));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The popup is dismissed before the callback runs.
            dismiss();
            callback.onMenuSelected(position, view);
        });
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setFocusable(true);
    }
}
