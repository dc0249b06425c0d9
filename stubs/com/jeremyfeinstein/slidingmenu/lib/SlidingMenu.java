/*
 * Stand-in for the SlidingMenu library (its obfuscated build is not served): a view that holds
 * an activity's content with a menu on its left; showing the menu slides the content aside.
 * d shows the menu, f the content, g tells whether the menu shows, h whether a second menu
 * shows (there is none), a sets the open/close listener.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public interface OnMenuStateListener {
        void onMenuStateChanged(boolean open);
    }

    private final View menu;
    private View content;
    private OnMenuStateListener listener;

    /** Moves the activity's content into this view, beside the menu. */
    public SlidingMenu(Activity activity, View menu) {
        super(activity);
        this.menu = menu;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup root = (ViewGroup) decor.findViewById(android.R.id.content);
        content = root.getChildAt(0);
        root.removeView(content);
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f);
        addView(menu, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        menu.setVisibility(GONE);
    }

    public void a(OnMenuStateListener listener) {
        this.listener = listener;
    }

    public void d() {
        move(true);
    }

    public void f() {
        move(false);
    }

    public boolean g() {
        return menu.getVisibility() == VISIBLE;
    }

    public boolean h() {
        return false;
    }

    private void move(boolean open) {
        if (open == g()) {
            return;
        }
        menu.setVisibility(open ? VISIBLE : GONE);
        content.setTranslationX(open ? menu.getLayoutParams().width : 0);
        if (listener != null) {
            listener.onMenuStateChanged(open);
        }
    }
}
