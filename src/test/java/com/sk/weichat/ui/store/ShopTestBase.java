package com.sk.weichat.ui.store;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.sk.weichat.R;
import com.sk.weichat.ScreenTest;
import com.sk.weichat.util.CacheUtils;

import org.junit.Before;

/** The shop tests' shared part: no address cached, and the list of the page the user sees. */
public abstract class ShopTestBase extends ScreenTest {

    @Before
    public void forgetAddress() {
        CacheUtils.put("address", null);
    }

    protected JSONObject order(String id) {
        for (int i = 0; i < list("orders").size(); i++) {
            if (id.equals(list("orders").getJSONObject(i).getString("id"))) {
                return list("orders").getJSONObject(i);
            }
        }
        return null;
    }

    /** The RecyclerView of the page the user sees (a fragment's page, or else the screen's). */
    @Override
    protected RecyclerView list(Activity screen) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null && f.getView().findViewById(R.id.recyclerview) != null) {
                return f.getView().findViewById(R.id.recyclerview);
            }
        }
        return screen.findViewById(R.id.recyclerview);
    }
}
