/*
 * Reads the friend table through the shared SQLiteHelper and turns each row into a Friend.
 */
package com.sk.weichat.db.dao;

import android.database.Cursor;

import com.sk.weichat.bean.Friend;
import com.sk.weichat.db.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

public class FriendDao {
    private static FriendDao instance;

    public static synchronized FriendDao getInstance() {
        if (instance == null) {
            instance = new FriendDao();
        }
        return instance;
    }

    /**
     * The friends and groups of the given user, in the order they were stored.
     */
    public List<Friend> getFriends(String ownerUserId) {
        List<Friend> friends = new ArrayList<>();
        // try-with-resources closes the cursor even when reading a row throws.
        try (Cursor cursor = SQLiteHelper.getInstance().getReadableDatabase().rawQuery(
                "SELECT userId, nickName, remarkName, roomFlag, roomTalkTime, groupStatus FROM friend"
                        + " WHERE ownerId = ?", new String[]{ownerUserId})) {
            while (cursor.moveToNext()) {
                Friend friend = new Friend();
                friend.setUserId(cursor.getString(0));
                friend.setNickName(cursor.getString(1));
                friend.setRemarkName(cursor.getString(2));
                friend.setRoomFlag(cursor.getInt(3));
                // Read as a long. A NULL column comes back as 0 here, and as null from getString
                // for the text columns.
                friend.setRoomTalkTime(cursor.getLong(4));
                friend.setGroupStatus(cursor.getInt(5));
                friends.add(friend);
            }
        }
        return friends;
    }
}
