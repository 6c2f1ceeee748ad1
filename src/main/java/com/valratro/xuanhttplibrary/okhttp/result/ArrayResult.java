package com.valratro.xuanhttplibrary.okhttp.result;

import java.util.List;

/**
 * An answer whose data is a list.
 */
public class ArrayResult<T> extends ObjectResult<List<T>> {
    public ArrayResult(int resultCode, String resultMsg, List<T> data) {
        super(resultCode, resultMsg, data);
    }
}
