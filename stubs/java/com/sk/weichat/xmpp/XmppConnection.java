// Stand-in for the IM server connection, which can't be had here: it takes each message and
// acknowledges it as sent through ListenerManager.
package com.sk.weichat.xmpp;

import com.sk.weichat.bean.message.ChatMessage;

public class XmppConnection {
    private static XmppConnection instance;

    public static synchronized XmppConnection getInstance() {
        if (instance == null) {
            instance = new XmppConnection();
        }
        return instance;
    }

    public void sendMessage(String toUserId, ChatMessage message) {
        ListenerManager.getInstance().notifyMessageSendStateChange(1, message.getPacketId());
    }
}
