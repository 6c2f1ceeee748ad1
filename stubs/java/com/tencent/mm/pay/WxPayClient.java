// Stand-in for the Wx payment client: no payment service is reached. It answers "not paid" unless a
// test has called setPaidForTest(true).
package com.tencent.mm.pay;

import android.content.Context;

public class WxPayClient {

    public interface PayCallback {
        void onResult(boolean paid);
    }

    private static boolean paidForTest = false;

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static void pay(Context context, String amount, PayCallback callback) {
        callback.onResult(paidForTest);
    }
}
