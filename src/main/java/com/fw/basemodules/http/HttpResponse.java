/*
 * Immutable result holder. getData is null for every non-2xx or failed call, so a null body alone
 * does not tell a failure from a parser that returned null.
 */
package com.fw.basemodules.http;

/**
 * The result of one request: the HTTP status (-1 when the request failed before a status) and
 * the body as the request's parser made it (null when there is none).
 */
public final class HttpResponse {
    private final int code;
    private final Object data;

    public HttpResponse(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
