/*
 * Tests MyWalletActivity: the balance text built from the user's balance, each menu entry starting
 * its screen, and withdrawal going to MyBankActivity in one of two ways depending on whether a
 * debit card exists. It also checks the reload on the "success" event-bus message and the balance
 * format under a locale that writes a decimal comma.
 */
package com.sk.weichat.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sk.weichat.AppTestSupport;
import com.sk.weichat.R;
import com.sk.weichat.ScreenTest;
import com.sk.weichat.ui.base.LoginUserHelper;
import com.sk.weichat.ui.me.redpacket.ChangePayPasswordActivity;
import com.sk.weichat.ui.me.redpacket.MyConsumeRecord;
import com.sk.weichat.ui.me.redpacket.WxPayAdd;
import com.sk.weichat.util.EventBusHelper;

import org.junit.Test;

import java.util.Locale;

public class MyWalletActivityTest extends ScreenTest {

    @Test
    public void showsTheBalanceOpensEachItemAndReloadsOnSuccess() {
        MyWalletActivity wallet = open(MyWalletActivity.class, null);
        AppTestSupport.waitUntil(() -> text(wallet, R.id.myblance).equals("￥1000.00"));

        // items and screens are parallel arrays: a click on items[i] must start screens[i], and
        // started waits for each screen in turn.
        int[] items = {R.id.tv_hongbao, R.id.tv_wdyhk, R.id.tv_zfgl, R.id.tv_congzhi, R.id.tv_lqmx};
        Class<?>[] screens = {RedDetailActivity.class, MyBankActivity.class, ChangePayPasswordActivity.class,
                WxPayAdd.class, MyConsumeRecord.class};
        for (int i = 0; i < items.length; i++) {
            click(wallet, items[i]);
            assertEquals(screens[i].getName(), started(wallet).getComponent().getClassName());
        }

        // the sample user has a debit card: withdrawal first picks one
        click(wallet, R.id.tv_tixian);
        Intent pick = started(wallet);
        assertEquals(MyBankActivity.class.getName(), pick.getComponent().getClassName());
        // With a card present, withdrawal opens the card list with xuanzhe set to true.
        assertTrue(pick.getBooleanExtra("xuanzhe", false));

        // Changing the server's balance alone changes nothing on screen. The "success" message
        // makes the wallet reload, which shows 876.5 as ￥876.50 and also updates the stored self
        // user.
        user().put("balance", 876.5);
        EventBusHelper.post(new EventBusHelper.EventMessage("success"));
        AppTestSupport.waitUntil(() -> text(wallet, R.id.myblance).equals("￥876.50"));
        assertEquals(876.5, LoginUserHelper.getSelf(wallet).getBalance(), 0);
    }

    @Test
    public void theBalanceShowsADecimalPointInALanguageThatWritesAComma() {
        Locale locale = Locale.getDefault();
        // German formatting would write 1000,00, but the screen must still show ￥1000.00. The
        // default is restored in finally, so a failed wait does not leave the locale changed for
        // other tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            MyWalletActivity wallet = open(MyWalletActivity.class, null);
            AppTestSupport.waitUntil(() -> text(wallet, R.id.myblance).equals("￥1000.00"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void withdrawalWithoutADebitCardAsksToAddOne() {
        // Removing the first bank entry leaves the user without a debit card. Withdrawal then
        // opens the card list without xuanzhe and shows a toast asking to add a card.
        list("banks").remove(0);
        MyWalletActivity wallet = open(MyWalletActivity.class, null);
        click(wallet, R.id.tv_tixian);
        Intent intent = started(wallet);
        assertEquals(MyBankActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("xuanzhe", false));
        assertEquals("请先添加银行卡", toast());
    }
}
