/*
 * Declares a keyed store of Cache.Entry records, each holding response bytes, etag, server date,
 * header map and two expiry times that decide staleness.
 */
package com.android.volley_merge;

import java.util.Collections;
import java.util.Map;

public interface Cache {
    public Entry get(String key);
    public void put(String key, Entry entry);
    public void initialize();
    public void invalidate(String key, boolean fullExpire);
    public void remove(String key);
    public void clear();
    
    public static class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        public long ttl;
        /**
         * ttl and softTtl are absolute epoch milliseconds, not durations: with ttl 1000 and the
         * clock at 1500, isExpired returns true.
         */
        public long softTtl;
        public Map<String, String> responseHeaders = Collections.emptyMap();
        
        public boolean isExpired(){
        	return this.ttl < System.currentTimeMillis();
        }
        
        public boolean refreshNeeded(){
        	return this.softTtl < System.currentTimeMillis();
        }
    }
}
