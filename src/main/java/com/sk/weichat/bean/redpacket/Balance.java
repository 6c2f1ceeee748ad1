/*
 * Holds one wallet balance as a double, with a plain getter and setter.
 */
package com.sk.weichat.bean.redpacket;

/**
 * The user's wallet balance.
 */
public class Balance {

    private double balance;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
