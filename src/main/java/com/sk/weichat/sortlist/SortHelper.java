package com.sk.weichat.sortlist;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SortHelper {

    public interface NameGetter<T> {
        String getName(T t);
    }

    /**
     * Wraps each item with its index letter and sorts them A-Z, "#" last; items under the same
     * letter keep their order. existMap gets true for every letter that has rows.
     */
    public static <T> List<SortModel<T>> buildSortList(List<T> items, Map<String, Boolean> existMap, NameGetter<T> nameGetter) {
        List<SortModel<T>> list = new ArrayList<>();
        for (T item : items) {
            String name = nameGetter.getName(item);
            String letter = getFirstLetter(name);
            existMap.put(letter, true);
            list.add(new SortModel<>(item, name, letter));
        }
        Collections.sort(list, (a, b) -> {
            if (a.getFirstLetter().equals(b.getFirstLetter())) {
                return 0;
            }
            if (a.getFirstLetter().equals("#")) {
                return 1;
            }
            if (b.getFirstLetter().equals("#")) {
                return -1;
            }
            return a.getFirstLetter().compareTo(b.getFirstLetter());
        });
        return list;
    }

    /**
     * A-Z: a Chinese character gives the first letter of its pinyin, a Latin letter itself in upper
     * case; anything else, or no name, gives "#".
     */
    private static String getFirstLetter(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = name.charAt(0);
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyin != null && pinyin.length > 0) {
            c = pinyin[0].charAt(0);
        }
        c = Character.toUpperCase(c);
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
