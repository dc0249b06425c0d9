/*
 * VolleyError subtype, built empty or from the failing NetworkResponse.
 */
package com.android.volley_merge;

public class ServerError extends VolleyError {
		
	public ServerError(NetworkResponse response){
		super(response);
	}
	
	public ServerError(){
		
	}
}
