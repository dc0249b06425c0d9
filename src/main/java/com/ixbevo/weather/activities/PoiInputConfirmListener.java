/*
 * Confirm handler for a dialog with a text field: on empty input it only shows a toast and leaves
 * the dialog open; otherwise it dismisses the dialog and passes a result built with the typed text
 * to the callback.
 */
package com.ixbevo.weather.activities;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixbevo.weather.api.data.PoiInfo;

final class PoiInputConfirmListener implements View.OnClickListener {
    final EditText input;
    final Context context;
    final Dialog dialog;
    final ActivityUtils.PoiChooseCallback listener;
    final PoiInfo info;

    PoiInputConfirmListener(EditText input, Context context, Dialog dialog, ActivityUtils.PoiChooseCallback listener, PoiInfo info) {
        this.input = input;
        this.context = context;
        this.dialog = dialog;
        this.listener = listener;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        String name = input.getText().toString();
        // TextUtils.isEmpty is true only for null or zero length, so whitespace such as " " counts
        // as input and is passed on.
        if (TextUtils.isEmpty(name)) {
            ActivityUtils.showToast(context, "您还未输入哦!");
        } else {
            dialog.dismiss();
            listener.onPoiConfirmed(ActivityUtils.createPoiResult(context, info, name));
        }
    }
}
