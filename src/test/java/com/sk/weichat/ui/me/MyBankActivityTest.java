/*
 * Drives MyBankActivity and BankAddActivity against the server's banks array. The tests edit that
 * array to set up cases and read it back to check what the screens saved. They cover listing and
 * unbinding cards, the mode opened with the extra xuanzhe, in which a row opens QuXianActivity,
 * and adding a card while the list screen stays open and then reloads.
 */
package com.sk.weichat.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.sk.weichat.AppTestSupport;
import com.sk.weichat.R;
import com.sk.weichat.ScreenTest;
import com.sk.weichat.ui.me.redpacket.QuXianActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MyBankActivityTest extends ScreenTest {

    @Test
    public void listsCardsUnbindsOneAndOpensAdd() {
        // Adds two cards with an empty bank name: type 1 gets id "3" and card "6001", and type 2
        // gets id "4" and card "6002". With the two sample cards this makes four rows, and the
        // asserts show the empty names shown as 银行卡 for type 1 and 信用卡 for type 2.
        for (int type = 1; type <= 2; type++) {
            JSONObject unnamed = new JSONObject();
            unnamed.put("id", String.valueOf(2 + type));
            unnamed.put("bank", "");
            unnamed.put("idcard", "600" + type);
            unnamed.put("type", type);
            list("banks").add(unnamed);
        }
        MyBankActivity bank = open(MyBankActivity.class, null);
        AppTestSupport.waitUntil(() -> rows(bank) == 4);
        assertEquals("中国银行", text(row(bank, 0), R.id.tv_bankName));
        assertEquals("6217000010001234567", text(row(bank, 0), R.id.tv_kahao));
        assertEquals("银行卡", text(row(bank, 2), R.id.tv_bankName));
        assertEquals("信用卡", text(row(bank, 3), R.id.tv_bankName));

        // Unbinding goes through a confirm dialog. Its positive button sends the request, after
        // which the server's array drops to three entries and the list reloads with the second
        // sample card first.
        row(bank, 0).findViewById(R.id.iv_jiebang).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitUntil(() -> list("banks").size() == 3 && "解绑成功".equals(toast()));
        AppTestSupport.waitUntil(() -> rows(bank) == 3 && text(row(bank, 0), R.id.tv_bankName).equals("招商银行"));

        click(bank, R.id.ll_add_cart);
        assertEquals(BankAddActivity.class.getName(), started(bank).getComponent().getClassName());
    }

    @Test
    public void pickModeListsDebitCardsAndOpensWithdrawalWithTheCardId() {
        // In this mode the title changes, the add entry is hidden and only one of the two sample
        // cards is listed.
        MyBankActivity bank = open(MyBankActivity.class, new Intent().putExtra("xuanzhe", true));
        assertEquals("请选择银行卡", text(bank, R.id.tv_title_center));
        assertEquals(View.INVISIBLE, bank.findViewById(R.id.ll_add_cart).getVisibility());
        AppTestSupport.waitUntil(() -> rows(bank) == 1);

        // Tapping the row passes the card's id "1" to the next screen and finishes the list
        // screen.
        row(bank, 0).performClick();
        Intent intent = started(bank);
        assertEquals(QuXianActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("id"));
        assertTrue(bank.isFinishing());
    }

    @Test
    public void anAddedCardIsSavedAndTheListReloads() {
        MyBankActivity bank = open(MyBankActivity.class, null);
        AppTestSupport.waitUntil(() -> rows(bank) == 2);
        click(bank, R.id.ll_add_cart);
        // The add screen is opened with the intent the list started, so it gets whatever extras
        // the list put in.
        BankAddActivity add = open(BankAddActivity.class, started(bank));

        // An empty card number is refused by the screen itself, and the toast is there at once
        // without waiting.
        click(add, R.id.btn_add);
        assertEquals("请输入银行卡号", toast());

        type(add, R.id.et_idcard, "6222020000000001");
        type(add, R.id.et_bank, "工商银行");
        ((RadioButton) add.findViewById(R.id.rb_credit)).setChecked(true);
        click(add, R.id.btn_add);
        AppTestSupport.waitUntil(() -> rows(bank) == 3);
        assertTrue(add.isFinishing());
        JSONObject card = list("banks").getJSONObject(2);
        assertEquals("6222020000000001", card.getString("idcard"));
        assertEquals("工商银行", card.getString("bank"));
        assertEquals(2, card.getIntValue("type"));
    }
}
