package com.dalvonor.smartpos.sdk.core.base.model;

import java.io.Serializable;

/** Marker for objects that travel as JSON between the SDK and its server. */
public interface BaseModel extends Serializable {
}
