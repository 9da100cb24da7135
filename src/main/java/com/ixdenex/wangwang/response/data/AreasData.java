/*
 * Wraps a region mode number and a list of ExactAreasBean entries. Jackson fills it and drops any
 * JSON field not declared here.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.response.bean.ExactAreasBean;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AreasData implements Serializable {

    /**
     * regionModel : 2
     * regionVOList : [{"areaName":"A区","remark":"1554","id":23},{"areaName":"B区","remark":"101","id":24},{"areaName":"新零售","remark":"888","id":36},{"areaName":"新零售","remark":"701","id":34}]
     */

    private int regionModel;
    /**
     * Each JSON object in the array becomes one ExactAreasBean, in array order. The field stays
     * null if the key is absent.
     */
    private List<ExactAreasBean> regionVOList;

    /**
     * regionModel is primitive, so a missing key reads as 0, the same as an explicit 0.
     */
    public int getRegionModel() {
        return regionModel;
    }

    public void setRegionModel(int regionModel) {
        this.regionModel = regionModel;
    }

    public List<ExactAreasBean> getRegionVOList() {
        return regionVOList;
    }

    public void setRegionVOList(List<ExactAreasBean> regionVOList) {
        this.regionVOList = regionVOList;
    }
}
