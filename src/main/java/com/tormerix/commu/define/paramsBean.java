/*
 * An immutable pair of a parameter name and value, both fixed at construction; a null for either
 * is kept as given.
 */
package com.tormerix.commu.define;

/**
 * One request parameter: name and value.
 */
public class paramsBean {
    private final String key;
    private final String value;

    public paramsBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String GetKey() {
        return key;
    }

    public String GetValue() {
        return value;
    }
}
