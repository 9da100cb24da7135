package com.dalvonor.smartpos.sdk.core.base.model.http;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;

/** Data part of a request that carries none. */
public class BLNoData implements BaseModel2 {
}
