package com.sk.weichat.bean;

/**
 * The envelope of every server reply: resultCode 1 means success, otherwise resultMsg says why.
 */
public class BaseEntity {
    private int resultCode;
    private String resultMsg;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
