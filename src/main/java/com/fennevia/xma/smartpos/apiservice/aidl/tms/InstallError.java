/*
 * Declares an empty interface with no methods or constants.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.tms;

public interface InstallError {
}
