/*
 * Contract for executing a Request with extra header pairs and returning an Apache HttpResponse,
 * failing with IOException or AuthFailureError.
 */
package com.android.volley_merge.toolbox;

import com.android.volley_merge.AuthFailureError;
import com.android.volley_merge.Request;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

public interface HttpStack {
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError;

}
