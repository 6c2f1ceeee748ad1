/*
 * Sends a broadcast with no target package, so every receiver registered for ACTION_MSG_UPDATE
 * hears of changed messages.
 */
package com.sk.weichat.broadcast;

import android.content.Context;
import android.content.Intent;

public class MessageBroadcast {
    public static final String ACTION_MSG_UPDATE = "com.sk.weichat.action.msg_update";

    /**
     * Tells receivers that the message list changed.
     */
    public static void sendUpdate(Context context) {
        context.sendBroadcast(new Intent(ACTION_MSG_UPDATE));
    }
}
