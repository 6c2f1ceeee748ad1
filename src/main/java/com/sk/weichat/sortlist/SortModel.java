package com.sk.weichat.sortlist;

/**
 * A row of a letter-indexed list: the bean, the name it shows and the index letter of that name.
 */
public class SortModel<T> {
    private final T bean;
    private final String name;
    private final String firstLetter;

    public SortModel(T bean, String name, String firstLetter) {
        this.bean = bean;
        this.name = name;
        this.firstLetter = firstLetter;
    }

    public T getBean() {
        return bean;
    }

    public String getName() {
        return name;
    }

    public String getFirstLetter() {
        return firstLetter;
    }
}
