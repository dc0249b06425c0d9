/*
 * Makes a NestedScrollView that, while attached to a window, subscribes to the Otto bus from Mlog
 * and, on each RequestScrollEvent, uses reflection to set the superclass's private mIsBeingDragged
 * flag to true. The field is looked up once per construction, and the subscription lasts from
 * attach to detach.
 */
package com.ixbevo.weather.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.util.Log;

import com.ixbevo.weather.Mlog;
import com.ixbevo.weather.event.RequestScrollEvent;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Field;

public class InterceptScrollView extends NestedScrollView{

    public InterceptScrollView(Context context) {
        super(context);
        init();
    }

    public InterceptScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InterceptScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    Field mIsBeingDraggedField;
    void  init(){
        try {
            // If the superclass has no such field, the error is logged and the field stays null,
            // so later events change nothing.
            mIsBeingDraggedField = NestedScrollView.class.getDeclaredField("mIsBeingDragged");
            // The field is private, so without this the set call in the event handler would throw
            // IllegalAccessException.
            mIsBeingDraggedField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            Log.e("InterceptScrollView","field mIsBeingDragged not found! please update code!",e);
        }
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister call on detach, so the bus delivers events only while the
        // view is in a window.
        Mlog.getBus().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Mlog.getBus().unregister(this);
    }

    @Subscribe
    public void onRequestScrollEvent(RequestScrollEvent event){
        try {
            // Mark the parent's private drag flag so this view keeps intercepting touch events
            if (mIsBeingDraggedField!= null) {
                mIsBeingDraggedField.set(this,true);
            }
        } catch (IllegalAccessException e) {
        }
    }
}
