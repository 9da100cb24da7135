package com.ixdenex.wangwang.response.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FoodPackageInfoEntity implements Serializable {
}
