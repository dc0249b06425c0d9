/*
 * Stand-in for the SlidingMenu library (no registry serves it): a view that holds an activity's
 * content with a menu on its left; showing the menu slides the content aside. There is no
 * secondary menu, and one listener hears both opening and closing.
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

    public void setOnMenuStateListener(OnMenuStateListener listener) {
        this.listener = listener;
    }

    public void showMenu() {
        move(true);
    }

    public void showContent() {
        move(false);
    }

    public boolean isMenuShowing() {
        return menu.getVisibility() == VISIBLE;
    }

    public boolean isSecondaryMenuShowing() {
        return false;
    }

    private void move(boolean open) {
        if (open == isMenuShowing()) {
            return;
        }
        menu.setVisibility(open ? VISIBLE : GONE);
        content.setTranslationX(open ? menu.getLayoutParams().width : 0);
        if (listener != null) {
            listener.onMenuStateChanged(open);
        }
    }
}
