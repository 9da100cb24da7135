/*
 * Reports whether a card is present in the IC reader currently held by MainAction. mRet is false
 * when no reader is held, and otherwise holds the reader's isCardExists answer; remote failures
 * become CallServiceException.
 */
package com.dorsaza.upos.sdk.action.cardslot;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.reader.icc.IccCardReader;

public class CheckIcCardInsertAction extends Action {

    private static final String TAG = "CheckIcCardInsertAction";

    @Override
    public void execute(String invoker) throws CallServiceException {

        // 判断检测对象是否为空
        if (MainAction.getAction().getReader() == null) {
            // With no reader held the answer is false rather than an exception, so callers cannot
            // tell "no reader" apart from "no card".
            this.mRet = false;
        } else {
            try {
                IccCardReader icCardReader = MainAction.getAction().getReader();
                this.mRet = icCardReader.isCardExists();
            } catch (RemoteException e) {
                Log.e(TAG, "iccardexists with remote exception", e);
                throw new CallServiceException();
            }
        }
    }

}
