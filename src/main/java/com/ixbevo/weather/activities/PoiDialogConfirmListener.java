/*
 * Click handler for a dialog's confirm button: it closes the dialog, then hands the callback a
 * result built from the stored context and POI info, passing null in the slot where
 * PoiInputConfirmListener passes the typed name.
 */
package com.ixbevo.weather.activities;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ixbevo.weather.api.data.PoiInfo;

final class PoiDialogConfirmListener implements View.OnClickListener {
    final Dialog dialog;
    final ActivityUtils.PoiChooseCallback listener;
    final Context context;
    final PoiInfo info;

    PoiDialogConfirmListener(Dialog dialog, ActivityUtils.PoiChooseCallback listener, Context context, PoiInfo info) {
        this.dialog = dialog;
        this.listener = listener;
        this.context = context;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before the callback runs, so the callback always sees it already
        // closed.
        dialog.dismiss();
        listener.onPoiConfirmed(ActivityUtils.createPoiResult(context, info, null));
    }
}
