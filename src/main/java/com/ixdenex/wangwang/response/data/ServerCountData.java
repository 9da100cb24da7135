/*
 * Wraps one total service count from a response. Because the field is a primitive int, a response
 * without serverCount leaves it at 0.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 订单、退单、优免单 总服务数量统计
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServerCountData implements Serializable {

    private int serverCount;//总服务数

    public int getServerCount() {
        return serverCount;
    }

    public void setServerCount(int serverCount) {
        this.serverCount = serverCount;
    }
}
