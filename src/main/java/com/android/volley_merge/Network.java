/*
 * Contract for turning a Request into a NetworkResponse, failing with VolleyError.
 */
package com.android.volley_merge;

public interface Network {
    public NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
