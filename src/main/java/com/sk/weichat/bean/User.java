/*
 * Holds the logged-in user's id, nick name and wallet balance with plain getters and setters; a
 * balance missing from the stored JSON reads as 0.
 */
package com.sk.weichat.bean;

/**
 * The logged-in user, stored as JSON under the "self" setting.
 */
public class User {
    private String userId;
    private String nickName;
    private double balance;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
