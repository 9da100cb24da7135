/*
 * Carries only the fenBiStatus int, defaulting to 0 when absent, and ignores every other JSON
 * property in the response.
 */
package com.ixdenex.wangwang.response.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.base.BaseBean;

/**
 * @desc 分笔的状态
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FenBiStatus extends BaseBean {

    private int fenBiStatus;

    public int getFenBiStatus() {
        return fenBiStatus;
    }

    public void setFenBiStatus(int fenBiStatus) {
        this.fenBiStatus = fenBiStatus;
    }
}
