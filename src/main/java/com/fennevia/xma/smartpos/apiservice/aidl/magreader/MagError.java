/*
 * Declares three integer error codes as constants on a subclass of BaseError, for use as result
 * values.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.magreader;

import com.fennevia.xma.smartpos.apiservice.aidl.BaseError;

public class MagError extends BaseError{
	public static final int ERROR_NEEDSTART = 3;
	public static final int ERROR_NODATA = 2;
	public static final int ERROR_INVALID = 65281;
}
