package com.dalvonor.smartpos.sdk.core.base.model;

/** Marker for the data part of a server request or response (the T of BLRequest/BLResponse). */
public interface BaseModel2 extends BaseModel {
}
