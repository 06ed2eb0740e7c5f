/*
 * Chainable builder for a form-encoded POST body; each value becomes String.valueOf(value), so
 * null is sent as "null".
 */
package com.yc.basis.http;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class HttpBody {
    private final FormBody.Builder builder = new FormBody.Builder();

    public HttpBody add(String key, Object value) {
        builder.add(key, String.valueOf(value));
        return this;
    }

    public RequestBody build() {
        return builder.build();
    }
}
