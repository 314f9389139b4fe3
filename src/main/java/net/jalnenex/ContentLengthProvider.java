package net.jalnenex;

import http.HttpException;
import http.HttpMessage;

/**
 * Computes the body length of a message and may throw HttpException.
 */
public interface ContentLengthProvider {

    long computeLength(HttpMessage content) throws HttpException;
}
