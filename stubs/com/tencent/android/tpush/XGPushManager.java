/*
 * Stand-in for the Tencent XG push SDK (no push service here): registering answers, on the main
 * thread, with a token made on the device once and kept.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
        final String token;
        if (prefs.contains("token")) {
            token = prefs.getString("token", null);
        } else {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(token, 0));
    }
}
