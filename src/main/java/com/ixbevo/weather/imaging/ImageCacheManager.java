package com.ixbevo.weather.imaging;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Holds one request queue and one image loader for the whole process; both are created together on
 * first use.
 */
public final class ImageCacheManager {
    private static ImageCacheManager instance = null;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    /**
     * Passed to the disk cache as 50 * 1024 * 1024 = 52,428,800.
     */
    static int cacheSize = 50 * 1024 * 1024;//50M
    static int compressQuality = 100;
    static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;

    /**
     * Creates the request queue and an image loader backed by memory and disk caches.
     *
     * @param context
     */
    private ImageCacheManager(Context context) {
        // Uses the application context so the long-lived singleton does not keep the calling
        // Activity alive.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());

        imageLoader = new ImageLoader(requestQueue, new LruImageCache(this, context.getApplicationContext()));

    }

    /**
     * Retrieve an instance of {@link ImageCacheManager}
     *
     * @param context
     *
     * @return The single instance of the image cache manager.
     */
    public static ImageCacheManager getInstance(Context context) {
        // Only the first caller's context is used; later calls ignore their argument.
        if (instance == null) {
            instance = new ImageCacheManager(context);
        }
        return instance;
    }

    /**
     * @return The network request queue to be used for requesting images.
     */
    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * @return The imageLoader that will be used with network image views.
     */
    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
