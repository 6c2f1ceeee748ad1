/*
 * Checks MainActivity's shop and home tabs against ShopTestBase's sample data. It covers the shop
 * fragment's category tabs and goods list, the same fragment after its view is torn down and
 * rebuilt, and the home tab's WebView, whose URL and title come from MyApplication.homeUrl.
 * Screens come from open, so each is destroyed after its test.
 */
package com.sk.weichat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.sk.weichat.AppTestSupport;
import com.sk.weichat.MyApplication;
import com.sk.weichat.R;
import com.sk.weichat.ui.store.ShopTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class MainActivityTest extends ShopTestBase {

    @Test
    public void theShopPageShowsTheCategoriesAsTabs() {
        MainActivity main = open(MainActivity.class, null);
        TabLayout shopTabs = main.findViewById(R.id.tablayout);
        // Tabs and rows appear only after the server's replies are handled, hence waitUntil
        // instead of direct asserts.
        AppTestSupport.waitUntil(() -> shopTabs.getTabCount() == 3);
        assertEquals("服饰", shopTabs.getTabAt(1).getText());
        AppTestSupport.waitUntil(() -> rows(main) == 3);
    }

    @Test
    public void theShopPageRebuiltInPlaceShowsItsGoodsAgain() {
        MainActivity main = open(MainActivity.class, null);
        AppTestSupport.waitUntil(() -> rows(main) == 3);
        FragmentManager pages = main.getSupportFragmentManager();
        Fragment shop = pages.getFragments().get(0);
        // Detach and attach with commitNow destroy and recreate the fragment's view at once, so
        // the check below looks the list up through shop.getView() each time instead of reusing a
        // view found earlier.
        pages.beginTransaction().detach(shop).commitNow();
        pages.beginTransaction().attach(shop).commitNow();
        AppTestSupport.waitUntil(() -> {
            RecyclerView goods = shop.getView().findViewById(R.id.recyclerview);
            return goods != null && goods.getAdapter() != null && goods.getAdapter().getItemCount() == 3;
        });
    }

    @Test
    public void theHomePageLoadsTheHomeUrlKeepsWebLinksAndHandsOnOthers() {
        MyApplication.homeUrl = "主页|http://127.0.0.1:1/home";
        MainActivity main = open(MainActivity.class, null);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(1).select();
        // Idling runs the tab switch and the page load it starts.
        AppTestSupport.idle();
        WebView web = main.findViewById(R.id.mWebView);
        ShadowWebView page = shadowOf(web);
        assertEquals("http://127.0.0.1:1/home", page.getLastLoadedUrl());
        assertEquals("主页", text(main, R.id.tv_title_right));

        // With no history, the back icon does not call goBack.
        click(root(main), R.id.iv_title_left);
        assertEquals(0, page.getGoBackInvocations());
        // An https link returns true and is loaded in the same WebView.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, "https://127.0.0.1:1/next"));
        assertEquals("https://127.0.0.1:1/next", page.getLastLoadedUrl());
        // Once the shadow reports history, the same click goes back once, and the title button
        // reloads the home URL.
        page.setCanGoBack(true);
        click(root(main), R.id.iv_title_left);
        assertEquals(1, page.getGoBackInvocations());
        click(root(main), R.id.tv_title_right);
        assertEquals("http://127.0.0.1:1/home", page.getLastLoadedUrl());

        // A link of another scheme is handed on as an ACTION_VIEW intent that carries the link as
        // its data.
        page.getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086");
        Intent other = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("tel:10086", other.getDataString());
    }

    @Test
    public void aHomeUrlWithoutATitleIsLoadedWhole() {
        // Without a bar, the whole string is taken as the URL.
        MyApplication.homeUrl = "http://127.0.0.1:1/home";
        MainActivity main = open(MainActivity.class, null);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(1).select();
        AppTestSupport.idle();
        assertEquals("http://127.0.0.1:1/home", shadowOf((WebView) main.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }
}
