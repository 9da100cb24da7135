/*
 * Adds algorithm-specific result codes on top of the inherited BaseError ones.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.algorithm;

import com.fennevia.xma.smartpos.apiservice.aidl.BaseError;

public class AlgError extends BaseError {
    public final static int ERROR_PARAM = 139;
    public final static int ERROR = 1;
}
