/*
 * Adds a list of Desk entries to whatever BaseBean holds. Jackson ignores undeclared JSON fields
 * when filling it.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.base.BaseBean;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeskData extends BaseBean implements Serializable {

    /**
     * Stays null if the JSON lacks deskModelList; an empty array gives an empty list.
     */
    private List<Desk> deskModelList;

    public List<Desk> getDeskModelList() {
        return deskModelList;
    }

    public void setDeskModelList(List<Desk> deskModelList) {
        this.deskModelList = deskModelList;
    }
}
