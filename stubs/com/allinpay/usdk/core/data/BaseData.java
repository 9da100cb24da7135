/*
 * Stand-in for the Allinpay USDK data classes (vendor SDK, not on Maven Central): a serializable
 * string map that travels in the Intent to and from the payment app.
 */
package com.allinpay.usdk.core.data;

import java.io.Serializable;
import java.util.HashMap;

public class BaseData implements Serializable {
    private final HashMap<String, String> values = new HashMap<>();

    public void putValue(String key, String value) {
        values.put(key, value);
    }

    public String getValue(String key) {
        return values.get(key);
    }
}
