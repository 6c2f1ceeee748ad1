/*
 * Converts the answer with fastjson into an ObjectResult. A missing resultCode reads as 0, and
 * data is bound to clazz, or null when it is absent. A throw while parsing reaches onError through
 * BaseCallback.
 */
package com.valratro.xuanhttplibrary.okhttp.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valratro.xuanhttplibrary.okhttp.result.ObjectResult;

/**
 * Parses the answer {resultCode, resultMsg, data} with data as one T.
 */
public abstract class ObjectCallback<T> extends BaseCallback<ObjectResult<T>> {
    private final Class<T> clazz;

    public ObjectCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    protected ObjectResult<T> parse(String body) {
        JSONObject json = JSON.parseObject(body);
        return new ObjectResult<>(json.getIntValue("resultCode"), json.getString("resultMsg"), json.getObject("data", clazz));
    }
}
