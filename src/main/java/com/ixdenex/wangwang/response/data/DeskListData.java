/*
 * Wraps a list of DeskTypeBean entries, filled by Jackson with unknown fields skipped. Unlike most
 * neighbouring classes, it does not implement Serializable.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.response.bean.DeskTypeBean;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeskListData {

    /**
     * deskTypeModelList : []
     */

    private List<DeskTypeBean> deskTypeModelList;

    /**
     * Returns null when the key was absent and an empty list when it was sent as [].
     */
    public List<DeskTypeBean> getDeskTypeModelList() {
        return deskTypeModelList;
    }

    public void setDeskTypeModelList(List<DeskTypeBean> deskTypeModelList) {
        this.deskTypeModelList = deskTypeModelList;
    }

}
