/*
 * Parsed result or error message from the HttpCommon and HttpVip requests.
 */
package com.yc.basis.http;

public interface BaseHttpListener {
    void success(Object result);

    void error(String msg);
}
