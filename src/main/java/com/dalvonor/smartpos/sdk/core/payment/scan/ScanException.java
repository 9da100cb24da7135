/*
 * Unchecked exception for scan errors. Since it extends IllegalArgumentException, existing catches
 * of that type also catch it.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan;

public class ScanException extends IllegalArgumentException {

    private static final long serialVersionUID = 1L;

    public ScanException() {
        super();
    }

    public ScanException(String message) {
        super(message);
    }

}
