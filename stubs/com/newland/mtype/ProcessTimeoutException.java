/*
 * Stand-in for the Newland ME terminal SDK (com.newland.mtype, vendor SDK, not on Maven Central):
 * called members only.
 */
package com.newland.mtype;

/** A device operation that got no answer in time (no card presented, for example). */
public class ProcessTimeoutException extends RuntimeException {
    public ProcessTimeoutException(String msg) {
        super(msg);
    }
}
