package com.ixbevo.weather.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

final class LruImageCache implements ImageLoader.ImageCache {
	@SuppressWarnings("FieldCanBeLocal")
	final ImageCacheManager owner;
	DiskBitmapCache diskCache;
	public LruCache<String, Bitmap> memoryCache;

	final Context context;

	/**
	 * Creates the memory cache and the disk cache in the package code path.
	 *
	 * @param owner
	 * @param context
	 */
	LruImageCache(ImageCacheManager owner, Context context) {
		this.owner = owner;
		this.context = context;
		
		diskCache = new DiskBitmapCache(context, context.getPackageCodePath(), ImageCacheManager.cacheSize, ImageCacheManager.compressFormat, ImageCacheManager.compressQuality);
		// LruCache's default sizeOf counts every entry as 1, so this holds at most 10 bitmaps
		// whatever their pixel size.
		memoryCache = new LruCache<String, Bitmap>(10);
	}

	/**
	 * Retrieves a bitmap from the cache.
	 *
	 * @param url
	 *            unique identifier, likely a url, for the requested image.
	 */
	@Override
	public Bitmap getBitmap(String url) {
		Bitmap cachedBitmap = memoryCache.get(url);
        // A disk hit is returned but not copied back into memoryCache.
        if (cachedBitmap == null) {
            //Not in memory cache, fall back to the file cache.
            cachedBitmap = diskCache.getBitmap(url.hashCode()+"-"+hashKey(url));
        }
        return cachedBitmap;
	}

	/**
	 * Adds a bitmap to both the memory and disk caches.
	 * @param key unique identifier, likely a url, for the requested image.
	 * @param bitmap The final bitmap that will be cached.
	 */
	@Override
	public void putBitmap(String key, Bitmap bitmap) {
		memoryCache.put(key, bitmap);
		// Disk key is "<String.hashCode>-<hashKey>". For "a" both parts are 97, giving "97-97".
		// Either part can be negative, adding a further '-'.
		diskCache.putBitmap(key.hashCode()+"-"+hashKey(key), bitmap);
	}
	
	/**
	 * Using keyHash as part of the disk cache key as the key can contain 
	 * special characters. 
	 */
	private static int hashKey(String key){
	    // Even and odd positions use different shifts, and odd positions are inverted, so the
	    // result can be negative.
	    int hash = 0;
	    for (int i = 0; i < key.length(); ++i) {
	        if ((i & 1) == 0) {
	            hash ^= ((hash << 7) ^ key.charAt(i) ^ (hash >> 3));
	        } else {
	            hash ^= (~((hash << 11) ^ key.charAt(i) ^ (hash >> 5)));
	        }
	    }
	    return hash;
	}
}
