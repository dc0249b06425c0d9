package com.ixbevo.weather.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Bitmaps stored as files under the app's cache directory, one file a key; the least recently
 * used files go once the folder passes maxBytes.
 */
final class DiskBitmapCache {
    private final File dir;
    private final int maxBytes;
    private final Bitmap.CompressFormat format;
    private final int quality;

    /**
     * @param name only its last path segment is used, as the folder's name in the cache directory
     */
    DiskBitmapCache(Context context, String name, int maxBytes, Bitmap.CompressFormat format,
            int quality) {
        this.dir = new File(context.getCacheDir(), new File(name).getName() + ".images");
        this.maxBytes = maxBytes;
        this.format = format;
        this.quality = quality;
    }

    /** Null on a miss. */
    synchronized Bitmap getBitmap(String key) {
        File file = new File(dir, key);
        if (!file.isFile()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return BitmapFactory.decodeFile(file.getPath());
    }

    synchronized void putBitmap(String key, Bitmap bitmap) {
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, key))) {
            bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return;
        }
        trim();
    }

    private void trim() {
        File[] files = dir.listFiles();
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; size > maxBytes && i < files.length; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }
}
