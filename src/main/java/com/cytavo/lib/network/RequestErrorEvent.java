package com.cytavo.lib.network;

import com.android.volley.VolleyError;

/**
 * Lifecycle event of one request, posted by EventPoster: type 0 start, 1 success, 2 failure.
 * A failure carries the Volley error, or the code the server answered with.
 */
public class RequestErrorEvent {
    public int type;
    public RequestInfo requestInfo;
    public VolleyError error;
    public int serverCode;
}
