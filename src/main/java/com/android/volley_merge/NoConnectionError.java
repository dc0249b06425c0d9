/*
 * A NetworkError subtype, built with or without an underlying cause.
 */
package com.android.volley_merge;

public class NoConnectionError extends NetworkError {
	public NoConnectionError(){
		
	}
	
	public NoConnectionError(Throwable reason){
		super(reason);
	}
}
