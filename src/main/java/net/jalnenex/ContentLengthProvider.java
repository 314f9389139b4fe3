/*
 * Single-method contract that computes a length for an HTTP message and may throw HttpException.
 */
package net.jalnenex;

import org.apache.http.HttpException;
import org.apache.http.HttpMessage;

public interface ContentLengthProvider {

    long computeLength(HttpMessage content) throws HttpException;
}
