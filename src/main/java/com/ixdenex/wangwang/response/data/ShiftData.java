/*
 * Holds one staff member's shift start time, shift end time and name as read from a response, with
 * no logic of its own.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 员工上下班
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShiftData implements Serializable {

    /**
     * Both times are raw longs with no ordering check. An end earlier than the start, or 0 for a
     * missing value, passes through unchanged.
     */
    private long shiftBeginTime;//上班时间
    private long shiftEndTime;//下班时间
    private String restaurantStaffName;//员工名称
    public long getShiftBeginTime() {
        return shiftBeginTime;
    }

    public void setShiftBeginTime(long shiftBeginTime) {
        this.shiftBeginTime = shiftBeginTime;
    }

    public long getShiftEndTime() {
        return shiftEndTime;
    }

    public void setShiftEndTime(long shiftEndTime) {
        this.shiftEndTime = shiftEndTime;
    }

    public String getRestaurantStaffName() {
        return restaurantStaffName;
    }

    public void setRestaurantStaffName(String restaurantStaffName) {
        this.restaurantStaffName = restaurantStaffName;
    }
}
