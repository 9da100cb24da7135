package com.ixdenex.wangwang.response.bean1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Answer of order/orderPayStatus: status 0 = the order is paid.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryOrder implements Serializable {

    public int status;
}
