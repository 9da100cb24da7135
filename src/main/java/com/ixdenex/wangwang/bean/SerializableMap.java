/*
 * Holds a map reference so it can travel as a single extra. Writing it succeeds only if the map
 * and every value in it are serializable.
 */
package com.ixdenex.wangwang.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a map through a Bundle as one Serializable.
 */
public class SerializableMap implements Serializable {

    private Map<String, Object> map;

    public SerializableMap() {
    }

    public SerializableMap(Map<String, Object> map) {
        this.map = map;
    }

    public Map<String, Object> getMap() {
        return this.map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
