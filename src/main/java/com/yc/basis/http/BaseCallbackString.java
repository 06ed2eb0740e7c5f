/*
 * Result of OkhttpManager.post, delivered on the main thread; a JSONException thrown from success
 * is reported as failure "-2".
 */
package com.yc.basis.http;

import org.json.JSONException;

public interface BaseCallbackString {
    void success(String result) throws JSONException;

    void failure(String code, String message);
}
