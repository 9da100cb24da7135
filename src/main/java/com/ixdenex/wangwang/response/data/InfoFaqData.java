/*
 * Carries a question's title and its content as two plain strings filled from JSON; nothing here
 * formats or checks the content, undeclared JSON fields are skipped, and an absent field stays
 * null.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * A help-centre answer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InfoFaqData implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
