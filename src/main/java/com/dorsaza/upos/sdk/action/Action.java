package com.dorsaza.upos.sdk.action;

import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * One call into the device service. A manager builds the action with its arguments, runs
 * execute, then reads the result with getRet.
 */
public abstract class Action {

    /**
     * Result of the last execute; the subclass sets it.
     */
    protected Object mRet;

    public abstract void execute(String key) throws CallServiceException;

    public Object getRet() {
        return mRet;
    }
}
