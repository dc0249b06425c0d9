/*
 * Contract for fetching an auth token, failing with AuthFailureError, and invalidating one.
 */
package com.android.volley_merge.toolbox;

import com.android.volley_merge.AuthFailureError;

public interface Authenticator {
	public String getAuthToken() throws AuthFailureError;
	
	public void invalidateAuthToken(String authToken);
}
