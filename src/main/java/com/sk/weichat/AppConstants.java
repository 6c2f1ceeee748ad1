/*
 * Keeps one full URL per server endpoint in public String fields that callers read directly. Each
 * field starts as a relative path, and the constructor rewrites every public field in place as
 * base URL plus path. A built instance therefore needs no further setup.
 */
package com.sk.weichat;

import java.lang.reflect.Field;

/**
 * The server's endpoints. Each field holds its path here; the constructor puts the API base URL
 * (no trailing slash) in front of every one, so each field is a full URL.
 */
public class AppConstants {
    public String categoryListUrl = "/shop/category/list";
    public String goodsListUrl = "/shop/goods/list";
    public String goodsDetailsUrl = "/shop/goods/details";
    public String orderCreateUrl = "/shop/order/create";
    public String payOrderUrl = "/shop/order/pay";
    public String cancelOrderUrl = "/shop/order/cancel";
    public String confirmReceiptUrl = "/shop/order/confirm";
    public String orderListUrl = "/shop/order/list";
    public String orderDetailsUrl = "/shop/order/details";
    public String addressListUrl = "/shop/address/list";
    public String addressSaveUrl = "/shop/address/save";
    public String addressUpdateUrl = "/shop/address/update";
    public String addressDeleteUrl = "/shop/address/delete";
    public String bankCardListUrl = "/user/bank/list";
    /**
     * Despite its constant-style name this is an ordinary instance field, so the constructor
     * prefixes it like the rest.
     */
    public String BANK_DELETE = "/user/bank/delete";
    public String bankAddUrl = "/user/bank/add";
    public String balanceUrl = "/user/balance";
    public String withdrawUrl = "/user/withdraw";
    public String updatePayPasswordUrl = "/user/payPassword/update";
    public String rechargeUrl = "/user/recharge";
    public String consumeRecordUrl = "/user/consume/list";
    public String redSendListUrl = "/redPacket/send/list";
    public String redReceiveListUrl = "/redPacket/receive/list";
    public String redDetailUrl = "/redPacket/details";
    public String collectionListUrl = "/user/collection/list";

    // endpoints that RequestBuilder signs in their own way (requests to them take that branch)
    public String noSignatureUrl = "/sign/none";
    public String nestedSecretFirstUrl = "/sign/nested/1";
    public String nestedSecretSecondUrl = "/sign/nested/2";
    public String nestedSecretThirdUrl = "/sign/nested/3";
    public String timeSecretFirstUrl = "/sign/time/1";
    public String timeSecretSecondUrl = "/sign/time/2";
    public String timeSecretThirdUrl = "/sign/time/3";
    public String timeSecretFourthUrl = "/sign/time/4";
    public String timeSecretFifthUrl = "/sign/time/5";
    public String timeSecretSixthUrl = "/sign/time/6";
    public String timeSecretSeventhUrl = "/sign/time/7";
    public String timeSecretEighthUrl = "/sign/time/8";
    public String timeSecretNinthUrl = "/sign/time/9";
    public String timeSecretTenthUrl = "/sign/time/10";
    public String phoneSecretFirstUrl = "/sign/phone/1";
    public String phoneSecretSecondUrl = "/sign/phone/2";
    public String plainParamSecretUrl = "/sign/param/plain";
    public String hashedParamSecretUrl = "/sign/param/hashed";
    public String userFirstSecretUrl = "/sign/user/first";

    /**
     * A null baseUrl is not rejected; string concatenation turns it into "null" followed by each
     * path.
     */
    public AppConstants(String baseUrl) {
        try {
            // getFields gives no fixed order, so no field may be built from another. Any new
            // public field must be a non-static String: a static one is prefixed again on every
            // construction, and a non-String one makes set throw.
            for (Field field : AppConstants.class.getFields()) {
                // Initializers have run before this body, so get returns the bare path; for a base
                // "B", goodsListUrl becomes "B/shop/goods/list".
                field.set(this, baseUrl + field.get(this));
            }
        } catch (IllegalAccessException e) {
            // Reached if a public field is final, since set refuses to change it; the checked
            // exception is wrapped so callers need not catch it.
            throw new IllegalStateException(e);
        }
    }
}
