/*
 * A thrown exception makes HttpRequest.execute return code -1 instead of the data.
 */
package com.fw.basemodules.http;

/**
 * Turns a response body into the object a request hands back.
 */
public interface ResponseParser {
    Object parse(String body) throws Exception;
}
