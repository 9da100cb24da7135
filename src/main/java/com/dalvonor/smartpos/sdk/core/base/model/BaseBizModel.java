package com.dalvonor.smartpos.sdk.core.base.model;

/** Base of the data parts of business (trade) requests. */
public abstract class BaseBizModel implements BaseModel2 {
}
