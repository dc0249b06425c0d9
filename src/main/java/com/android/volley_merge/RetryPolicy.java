/*
 * Reports timeout and retry count; retry takes a failure and may throw.
 */
package com.android.volley_merge;

public interface RetryPolicy {
	public int getCurrentTimeout();
	
	public int getCurrentRetryCount();
	
	public void retry(VolleyError error) throws VolleyError;
}
