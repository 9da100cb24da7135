/*
 * Data-only SDK010 answer, reusing the InitParams type that the SDK001 initialisation answer also
 * carries.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.model.http.response;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;
import com.dalvonor.smartpos.sdk.core.payment.init.model.http.response.InitParams;

/** SDK010 answer: terminal parameters. */
public class ResUpdateParamsMsg implements BaseModel2 {
    public InitParams sPosParams;
}
