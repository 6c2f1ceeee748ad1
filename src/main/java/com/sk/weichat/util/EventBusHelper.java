package com.sk.weichat.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {
    /**
     * Registers once; a screen whose view is built again registers again without harm.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(EventMessage message) {
        EventBus.getDefault().post(message);
    }

    /**
     * An event named by its type, with optional items.
     */
    public static class EventMessage {
        private final String type;
        private final Object[] items;

        public EventMessage(String type, Object... items) {
            this.type = type;
            this.items = items;
        }

        public boolean isType(String type) {
            return this.type.equals(type);
        }

        public Object getItem(int index) {
            return items[index];
        }
    }
}
