/*
 * Wraps a context and hands it to LoginUserHelper to get the current user, status and config,
 * while sending goes through the shared XmppConnection.
 */
package com.sk.weichat.ui.base;

import android.content.Context;

import com.sk.weichat.AppConstants;
import com.sk.weichat.bean.User;
import com.sk.weichat.bean.UserStatus;
import com.sk.weichat.bean.message.ChatMessage;
import com.sk.weichat.xmpp.XmppConnection;

/**
 * The logged-in session as the screens see it.
 */
public class CoreManager {
    private final Context context;

    public CoreManager(Context context) {
        this.context = context;
    }

    public User getSelf() {
        return LoginUserHelper.getSelf(context);
    }

    public UserStatus getSelfStatus() {
        return LoginUserHelper.getSelfStatus(context);
    }

    public AppConstants getConfig() {
        return LoginUserHelper.getConfig(context);
    }

    public void sendChatMessage(String toUserId, ChatMessage message) {
        // Only sends. Storing the message is a separate call to ChatMessageDao.saveMessage.
        XmppConnection.getInstance().sendMessage(toUserId, message);
    }
}
