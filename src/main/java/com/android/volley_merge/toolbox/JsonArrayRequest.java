/*
 * A GET request with no body whose response bytes are decoded to a JSONArray, with cache metadata
 * taken from the response headers.
 */
package com.android.volley_merge.toolbox;

import com.android.volley_merge.NetworkResponse;
import com.android.volley_merge.ParseError;
import com.android.volley_merge.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayRequest extends JsonRequest<JSONArray> {

	public JsonArrayRequest(String url,
			Response.Listener<JSONArray> listener,
			Response.ErrorListener errorListener) {
		super(Method.GET, url, null, listener, errorListener);
	}

	@Override
	protected Response<JSONArray> parseNetworkResponse(
			NetworkResponse response) {
		try {
            // The charset comes from the response headers; an unknown charset raises
            // UnsupportedEncodingException and malformed JSON raises JSONException, and both
            // become a ParseError response instead of propagating.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONArray(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
	}

}
