/*
 * Holds a parsed answer, with every field set once in the constructor. Nothing here interprets
 * resultCode, so each caller decides which codes count as success.
 */
package com.valratro.xuanhttplibrary.okhttp.result;

/**
 * The server's answer {resultCode, resultMsg, data}.
 */
public class ObjectResult<T> {
    private final int resultCode;
    private final String resultMsg;
    private final T data;

    public ObjectResult(int resultCode, String resultMsg, T data) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public T getData() {
        return data;
    }
}
