/*
 * VolleyError subtype with only a no-argument constructor.
 */
package com.android.volley_merge;

public class TimeoutError extends VolleyError {
	public TimeoutError(){
		
	}
}
