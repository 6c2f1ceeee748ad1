package com.valratro.xuanhttplibrary.okhttp.callback;

/**
 * Hands over the answer's text as it is.
 */
public abstract class StringCallback extends BaseCallback<String> {
    @Override
    protected String parse(String body) {
        return body;
    }
}
