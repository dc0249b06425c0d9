/*
 * Contract for posting a request's response, optionally with a Runnable, or its VolleyError.
 */
package com.android.volley_merge;

public interface ResponseDelivery {
	public void postResponse(Request<?> request, Response<?> response);
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable);
    public void postError(Request<?> request, VolleyError error);
}
