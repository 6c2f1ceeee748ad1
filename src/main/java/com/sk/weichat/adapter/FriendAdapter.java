package com.sk.weichat.adapter;

import android.content.Context;

import com.sk.weichat.bean.Friend;
import com.sk.weichat.sortlist.SortAdapter;
import com.sk.weichat.sortlist.SortModel;

import java.util.List;

/**
 * The friends and groups of the share list, under their index letters.
 */
public class FriendAdapter extends SortAdapter<Friend> {

    public FriendAdapter(Context context, List<SortModel<Friend>> data) {
        this.data = data;
    }
}
