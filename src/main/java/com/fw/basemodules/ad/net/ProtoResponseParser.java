/*
 * Turns a body string into an org.json JSONObject; malformed or non-object JSON throws
 * JSONException to the caller.
 */
package com.fw.basemodules.ad.net;

import com.fw.basemodules.http.ResponseParser;

import org.json.JSONObject;

/**
 * Reads the response body as a JSON object.
 */
public final class ProtoResponseParser implements ResponseParser {
    @Override
    public Object parse(String body) throws Exception {
        return new JSONObject(body);
    }
}
