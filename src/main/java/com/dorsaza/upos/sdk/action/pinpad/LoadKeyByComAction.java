/*
 * Starts a master key load over a serial port through the remote pin pad service; the port number
 * and key type code chosen at construction are passed straight through.
 */
package com.dorsaza.upos.sdk.action.pinpad;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.pinpad.MainKeyTypeEnum;

/**
 * Loads a master key sent by a key loader over a serial port; mRet holds the result code.
 */
public class LoadKeyByComAction extends Action {

    private static final String TAG = "LoadKeyByComAction";
    private int mPortNo;
    private MainKeyTypeEnum mType;

    public LoadKeyByComAction(int portNo, MainKeyTypeEnum type) {
        mPortNo = portNo;
        // Both are stored as given: portNo is not range-checked here, and type must be non-null
        // because execute calls toInt() on it.
        mType = type;
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            mRet = MainAction.getAction().getService().getPinPad().loadKeyByCom(mPortNo, mType.toInt());
        } catch (RemoteException e) {
            Log.e(TAG, "LoadKeyByCom with remote exception", e);
            throw new CallServiceException();
        }
    }
}
