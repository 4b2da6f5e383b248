/*
 * Holds one event property as a key and a value, both set once in the constructor and read through
 * getters.
 */
package com.ixdanix.set.client.json;

/**
 * POJO representation of one event property.
 * 
 */
public class JsonEventParams {
    private String key;
    private String value;

    public JsonEventParams(final String key, final String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
