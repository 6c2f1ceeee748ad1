/*
 * Writes one chat message per call into chat_message through the shared SQLiteHelper.
 */
package com.sk.weichat.db.dao;

import android.content.ContentValues;

import com.sk.weichat.bean.message.ChatMessage;
import com.sk.weichat.db.SQLiteHelper;

public class ChatMessageDao {
    private static ChatMessageDao instance;

    /**
     * Lazy singleton; synchronized so that two threads calling at once still share one instance.
     */
    public static synchronized ChatMessageDao getInstance() {
        if (instance == null) {
            instance = new ChatMessageDao();
        }
        return instance;
    }

    /**
     * Stores the message in the owner's chat with friendId; false when it could not be stored.
     */
    public boolean saveMessage(String ownerId, String friendId, ChatMessage message) {
        ContentValues values = new ContentValues();
        values.put("ownerId", ownerId);
        values.put("friendId", friendId);
        values.put("packetId", message.getPacketId());
        values.put("type", message.getType());
        values.put("fromUserId", message.getFromUserId());
        values.put("fromUserName", message.getFromUserName());
        values.put("toUserId", message.getToUserId());
        values.put("objectId", message.getObjectId());
        // Stored in the REAL timeSend column, so fractions of a second are kept.
        values.put("timeSend", message.getDoubleTimeSend());
        // insert returns the new row id, or -1 on error. Since packetId is not unique in the
        // schema, saving the same message twice gives two rows.
        return SQLiteHelper.getInstance().getWritableDatabase().insert("chat_message", null, values) != -1;
    }
}
