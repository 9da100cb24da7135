/*
 * A serializable holder for one region entry: its parent id, name, coordinates, level and
 * position, each with a plain accessor pair. Unknown JSON properties are skipped during parsing.
 */
package com.ixdenex.wangwang.response.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.base.BaseBean;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExactAreasBean extends BaseBean  implements Serializable {
    private String parentId;

    public String getParentId() { return parentId; }

    public void setParentId(String parentId) { this.parentId = parentId; }

    /**
     * Latitude and longitude are kept as Strings, so callers must parse them before doing any
     * arithmetic.
     */
    public String getRegionLat() { return regionLat; }

    public void setRegionLat(String regionLat) { this.regionLat = regionLat; }

    /**
     * regionLevel and regionPosition are primitive ints and default to 0 when absent.
     */
    public int getRegionLevel() { return regionLevel; }

    public void setRegionLevel(int regionLevel) { this.regionLevel = regionLevel; }

    public String getRegionLng() { return regionLng; }

    public void setRegionLng(String regionLng) { this.regionLng = regionLng; }

    public String getRegionName() { return regionName; }

    public void setRegionName(String regionName) { this.regionName = regionName; }

    public int getRegionPosition() { return regionPosition; }

    public void setRegionPosition(int regionPosition) { this.regionPosition = regionPosition; }

    /**
     * The fields are declared after their accessors, which does not change behaviour.
     */
    private String regionLat;
    private int regionLevel;
    private String regionLng;
    private String regionName;
    private int regionPosition;
}
