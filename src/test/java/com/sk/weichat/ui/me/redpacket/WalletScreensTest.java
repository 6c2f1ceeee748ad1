/*
 * Tests the wallet's money screens against the server's user and records arrays: withdrawal in
 * QuXianActivity with its pay password dialog, ChangePayPasswordActivity, top-up in WxPayAdd
 * through WxPayClient's test switch, and MyConsumeRecord's list. When MyWalletActivity is open,
 * its balance text changing shows that a finished operation made it reload. The paid switch is
 * static, so it is reset after each test to keep one test's payment from carrying into the next.
 */
package com.sk.weichat.ui.me.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sk.weichat.AppTestSupport;
import com.sk.weichat.R;
import com.sk.weichat.ScreenTest;
import com.sk.weichat.ui.me.MyWalletActivity;
import com.sk.weichat.util.EncryptUtils;
import com.tencent.mm.pay.WxPayClient;

import org.junit.After;
import org.junit.Test;

public class WalletScreensTest extends ScreenTest {

    @After
    public void unpaid() {
        WxPayClient.setPaidForTest(false);
    }

    private MyWalletActivity openWallet() {
        MyWalletActivity wallet = open(MyWalletActivity.class, null);
        AppTestSupport.waitUntil(() -> text(wallet, R.id.myblance).equals("￥1000.00"));
        return wallet;
    }

    /**
     * Opens the withdrawal screen for card "1", enters the amount and opens the password dialog.
     * Nothing is clicked after the password is typed, yet the tests see the request's outcome, so
     * filling the field submits it.
     */
    private QuXianActivity withdraw(String amount, String password) {
        QuXianActivity quXian = open(QuXianActivity.class, new Intent().putExtra("id", "1"));
        type(quXian, R.id.et_amount, amount);
        click(quXian, R.id.btn_withdraw);
        type(root(dialog()), R.id.et_password, password);
        return quXian;
    }

    @Test
    public void withdrawalTakesTheAmountAndTheWalletReloads() {
        MyWalletActivity wallet = openWallet();
        QuXianActivity quXian = withdraw("100", "123456");
        // 1000 minus the 100 withdrawn leaves ￥900.00 after the wallet reloads.
        AppTestSupport.waitUntil(() -> text(wallet, R.id.myblance).equals("￥900.00"));
        assertTrue(quXian.isFinishing());
        // Index 5 is the record added after the five sample ones. Its text joins the bank name
        // with the last four digits 4567 of card 6217000010001234567.
        assertEquals("提现到中国银行 4567", list("records").getJSONObject(5).getString("desc"));
    }

    @Test
    public void aRefusedWithdrawalShowsTheServersMessage() {
        // The wrong password is refused by the server, the screen stays open and the balance stays
        // 1000.
        QuXianActivity quXian = withdraw("100", "000000");
        AppTestSupport.waitUntil(() -> "支付密码错误".equals(toast()));
        assertFalse(quXian.isFinishing());
        assertEquals(1000.0, user().getDoubleValue("balance"), 0);
    }

    @Test
    public void changesThePayPassword() {
        ChangePayPasswordActivity change = open(ChangePayPasswordActivity.class, null);
        type(change, R.id.et_old_password, "123456");
        type(change, R.id.et_new_password, "654321");
        click(change, R.id.btn_confirm);
        AppTestSupport.waitUntil(() -> "支付密码已设置".equals(toast()));
        // The server stores the MD5 of the new password.
        assertEquals(EncryptUtils.md5("654321"), user().getString("payPassword"));
        assertTrue(change.isFinishing());
    }

    @Test
    public void payPasswordNeedsSixDigitsAndTheRightOldOneWhenSet() {
        ChangePayPasswordActivity change = open(ChangePayPasswordActivity.class, null);
        // A three-digit password fails the six-digit check on the screen itself, and the toast is
        // there at once.
        type(change, R.id.et_new_password, "123");
        click(change, R.id.btn_confirm);
        assertEquals("请输入6位数字支付密码", toast());

        // An old password that does not match is refused by the server, and the screen stays open.
        type(change, R.id.et_old_password, "111111");
        type(change, R.id.et_new_password, "654321");
        click(change, R.id.btn_confirm);
        AppTestSupport.waitUntil(() -> "原支付密码错误".equals(toast()));
        assertFalse(change.isFinishing());

        // none set yet: the old one is left empty
        user().put("payPassword", "");
        // With no password stored, an empty old field is accepted.
        type(change, R.id.et_old_password, "");
        click(change, R.id.btn_confirm);
        AppTestSupport.waitUntil(() -> "支付密码已设置".equals(toast()));
        assertEquals(EncryptUtils.md5("654321"), user().getString("payPassword"));
    }

    @Test
    public void topUpIsCreditedOnlyWhenPaid() {
        MyWalletActivity wallet = openWallet();
        WxPayAdd topUp = open(WxPayAdd.class, null);
        type(topUp, R.id.et_amount, "50");
        click(topUp, R.id.btn_pay);
        // With the switch off, the click shows 支付未完成 at once and no record is added, so five
        // remain.
        assertEquals("支付未完成", toast());
        assertEquals(5, list("records").size());

        WxPayClient.setPaidForTest(true);
        click(topUp, R.id.btn_pay);
        // With the switch on, 1000 plus 50 reloads the wallet as ￥1050.00 and the top-up screen
        // finishes.
        AppTestSupport.waitUntil(() -> text(wallet, R.id.myblance).equals("￥1050.00"));
        assertTrue(topUp.isFinishing());
    }

    @Test
    public void recordsAreListedNewestFirst() {
        MyConsumeRecord records = open(MyConsumeRecord.class, null);
        // Newest first: the withdrawal record is at the top and 充值 is the fifth and last row.
        AppTestSupport.waitUntil(() -> rows(records) == 5);
        assertEquals("提现到中国银行 4567", text(row(records, 0), R.id.tv_desc));
        assertEquals("充值", text(row(records, 4), R.id.tv_desc));
    }
}
