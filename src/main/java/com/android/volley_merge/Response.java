/*
 * Holds either a parsed result with its cache entry or a VolleyError, created only through the
 * success and error factories, plus the listener interfaces that receive each outcome.
 */
package com.android.volley_merge;

public class Response<T> {
    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(result, cacheEntry);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(error);
    }
    
    public final T result;
    
    public final Cache.Entry cacheEntry;
     
    public final VolleyError error;

    public boolean intermediate = false;
    
    /**
     * Success is judged only by a null error, so a success built with a null result still counts.
     */
    public boolean isSuccess() {
        return error == null;
    }

    private Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    private Response(VolleyError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }
    
    public static interface Listener<T> {
        public void onResponse(T response);
    }
    
    public static interface ErrorListener {
        public void onErrorResponse(VolleyError error);
    }
}
