/*
 * Pairs one condition's key with its value. Both are fixed once the constructor has set them.
 */
package com.obnetor.anjuwang.bean;

/**
 * One condition of a paged query.
 */
public class Query {

    private String key;
    private String value;

    public Query(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
