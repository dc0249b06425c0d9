/*
 * Shares a view's picture. getViewBitmap draws the view into a bitmap, and write stores it as a
 * quality-90 JPEG. Shared images go to share.jpg in the external cache, while saveScreenLocal
 * writes a named file in the external pictures folder. The sharing paths hand a file Uri in an
 * ACTION_SEND intent to a fixed WeChat or Weibo target or to the system chooser. The pop-up from
 * showShare is kept so onStop can dismiss it, and onDestroy deletes share.jpg.
 */
package com.ixbevo.weather.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.ixbevo.weather.view.SharePopView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares a screen's picture: to WeChat (friend or moments) and Weibo through their share
 * screens, to a JPEG under the app's pictures directory, or to any app through a chooser.
 */
public class ShareController {
    private final Activity activity;
    /**
     * Only the latest menu is kept, because showShare replaces it each time.
     */
    private SharePopView menu;

    public ShareController(Activity activity) {
        this.activity = activity;
    }

    /** Nothing to resume: each share starts afresh. */
    public void onStart() {
    }

    public void onStop() {
        if (menu != null) {
            menu.dismiss();
        }
    }

    public void onDestroy() {
        onStop();
        // Every share overwrites the same share.jpg, so this one delete clears it.
        new File(activity.getExternalCacheDir(), "share.jpg").delete();
    }

    /** The share screens of other apps answer nothing back. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void showShare(View anchor, SharePopView.MenuSelectedCallbak callback) {
        menu = new SharePopView(activity, callback);
        menu.showAsDropDown(anchor);
    }

    public Bitmap getViewBitmap(View view) {
        // A view not yet laid out has zero size, and createBitmap throws on a zero width or
        // height, so null is returned instead.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        // The view draws in its own coordinates, so its position on screen does not matter.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public void shareToWeixin(Bitmap bitmap, String title) {
        // Targets WeChat's friend share screen by explicit class name. The last argument names the
        // app in the not-installed toast.
        shareTo(bitmap, title, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", "微信");
    }

    public void shareToWeixinGroup(Bitmap bitmap, String title) {
        shareTo(bitmap, title, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", "微信");
    }

    public void shareToXinLangWeibo(Bitmap bitmap, String title) {
        // With no screen named, setPackage lets the system pick Weibo's activity for the send
        // intent.
        shareTo(bitmap, title, "com.sina.weibo", null, "微博");
    }

    /** Writes the JPEG under the app's pictures directory; null when it could not. */
    public File saveScreenLocal(Bitmap bitmap, String fileName) {
        // getExternalFilesDir can return null when external storage is unavailable. write then
        // gives null and the failure toast shows.
        File file = write(bitmap, activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                fileName);
        Toast.makeText(activity, file == null ? "保存失败" : "已保存到" + file.getPath(),
                Toast.LENGTH_SHORT).show();
        return file;
    }

    public void shareMore(Bitmap bitmap) {
        Intent send = imageIntent(bitmap, null);
        if (send != null) {
            activity.startActivity(Intent.createChooser(send, "分享到"));
        }
    }

    private void shareTo(Bitmap bitmap, String title, String pkg, String screen, String app) {
        Intent send = imageIntent(bitmap, title);
        if (send == null) {
            return;
        }
        // A class name makes the intent explicit, while a package alone lets Android resolve among
        // that app's send targets. Either way a missing app raises ActivityNotFoundException,
        // which is caught below.
        if (screen == null) {
            send.setPackage(pkg);
        } else {
            send.setClassName(pkg, screen);
        }
        try {
            activity.startActivity(send);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未安装" + app, Toast.LENGTH_SHORT).show();
        }
    }

    private Intent imageIntent(Bitmap bitmap, String title) {
        File file = write(bitmap, activity.getExternalCacheDir(), "share.jpg");
        if (file == null) {
            return null;
        }
        // EXTRA_TEXT is never null, because a missing title becomes an empty string.
        return new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
                .putExtra(Intent.EXTRA_TEXT, title == null ? "" : title);
    }

    private static File write(Bitmap bitmap, File dir, String name) {
        if (dir == null) {
            return null;
        }
        // The mkdirs result is not checked. If the folder cannot be made, opening the stream
        // throws and null is returned.
        dir.mkdirs();
        File file = new File(dir, name);
        // try-with-resources closes the stream on both the success and failure paths.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
