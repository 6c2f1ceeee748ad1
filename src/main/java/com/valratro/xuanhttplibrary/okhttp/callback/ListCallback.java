/*
 * Turns the answer text into an ArrayResult with fastjson. A missing resultCode reads as 0, and a
 * missing or null data gives null, not an empty list. A parse failure throws, and BaseCallback
 * sends it to onError.
 */
package com.valratro.xuanhttplibrary.okhttp.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valratro.xuanhttplibrary.okhttp.result.ArrayResult;

/**
 * Parses the answer {resultCode, resultMsg, data} with data as a list of T.
 */
public abstract class ListCallback<T> extends BaseCallback<ArrayResult<T>> {
    private final Class<T> clazz;

    public ListCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    protected ArrayResult<T> parse(String body) {
        JSONObject json = JSON.parseObject(body);
        JSONArray data = json.getJSONArray("data");
        return new ArrayResult<>(json.getIntValue("resultCode"), json.getString("resultMsg"), data == null ? null : data.toJavaList(clazz));
    }
}
