/*
 * Identity parser: gives the same result as a request with no parser set.
 */
package com.fw.basemodules.http;

/**
 * Keeps the response body as text.
 */
public final class DefaultResponseHandler implements ResponseParser {
    @Override
    public Object parse(String body) {
        return body;
    }
}
