/*
 * Holds one dining area as Jackson maps it from JSON, its id and display name, with any other keys
 * the server sends ignored.
 */
package com.ixdenex.wangwang.response.bean1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * A dining area (desk/searchDeskArea).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeskArea implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
