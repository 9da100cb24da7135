/*
 * Carries one question's numeric id and its title, filled from JSON through the setters;
 * undeclared JSON fields are skipped, and a missing id reads 0 because the field is a primitive
 * int.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * A help-centre question title.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IndexFaqData implements Serializable {

    private int id;
    private String title;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
