/*
 * Sends one text line to the external pin pad's display through the remote service; text and line
 * number are fixed at construction, so each execute draws the same line again.
 */
package com.dorsaza.upos.sdk.action.pinpad;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * Shows a line of text on the external pin pad's screen.
 */
public class PrintLineAction extends Action {

    private static final String TAG = "PrintLineAction";
    private String mText;
    private int mLineNo;

    public PrintLineAction(String text, int lineNo) {
        mText = text;
        mLineNo = lineNo;
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            // The call's result is not kept in mRet, so a caller sees a failure only as
            // CallServiceException.
            MainAction.getAction().getService().getPinPad().ppDispText(mText, mLineNo);
        } catch (RemoteException e) {
            Log.e(TAG, "PrintLine with remote exception", e);
            throw new CallServiceException();
        }
    }
}
