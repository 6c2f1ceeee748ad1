package com.sk.weichat.xmpp;

import android.os.Handler;
import android.os.Looper;

import com.sk.weichat.xmpp.listener.ChatMessageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the chat message listeners and tells them, on the main thread, what the IM connection
 * reports.
 */
public class ListenerManager {
    private static ListenerManager instance;

    private final List<ChatMessageListener> chatMessageListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ListenerManager getInstance() {
        if (instance == null) {
            instance = new ListenerManager();
        }
        return instance;
    }

    public void addChatMessageListener(ChatMessageListener listener) {
        chatMessageListeners.add(listener);
    }

    public void removeChatMessageListener(ChatMessageListener listener) {
        chatMessageListeners.remove(listener);
    }

    /**
     * Called from any thread; type 1 means the message was sent.
     */
    public void notifyMessageSendStateChange(int type, String packetId) {
        handler.post(() -> {
            // A copy, so a listener may remove itself while being told.
            for (ChatMessageListener listener : new ArrayList<>(chatMessageListeners)) {
                listener.onMessageSendStateChange(type, packetId);
            }
        });
    }
}
