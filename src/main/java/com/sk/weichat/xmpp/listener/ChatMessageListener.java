package com.sk.weichat.xmpp.listener;

import com.sk.weichat.bean.message.ChatMessage;

/**
 * Told by ListenerManager, on the main thread, how sent messages fare and what arrives.
 */
public interface ChatMessageListener {
    /**
     * type 1: the message with this packet id was sent.
     */
    void onMessageSendStateChange(int type, String packetId);

    boolean onNewMessage(String packetId, ChatMessage message, boolean isGroup);
}
