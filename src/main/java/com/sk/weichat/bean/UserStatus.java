package com.sk.weichat.bean;

/**
 * The login's token, stored as JSON under the "self_status" setting.
 */
public class UserStatus {
    public String accessToken;
}
