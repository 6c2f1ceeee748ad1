package com.sk.weichat.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept in memory for the app's life.
 */
public class CacheUtils {
    private static final Map<String, Object> cache = new HashMap<>();

    public static synchronized void put(String key, Object value) {
        cache.put(key, value);
    }

    public static synchronized Object get(String key) {
        return cache.get(key);
    }
}
