/*
 * Puts the params in a form-encoded body instead of the query string. The URL is used exactly as
 * given, and with no params the POST still carries an empty form body.
 */
package com.valratro.xuanhttplibrary.okhttp.builder;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Builds a POST request: the params go in a form body.
 */
public class PostBuilder extends GetBuilder {
    @Override
    protected Request.Builder withParams(Request.Builder builder) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                body.add(param.getKey(), param.getValue());
            }
        }
        return builder.url(path).post(body.build());
    }
}
