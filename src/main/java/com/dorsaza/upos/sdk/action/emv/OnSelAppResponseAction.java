package com.dorsaza.upos.sdk.action.emv;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * Answers the kernel's application selection (onSelApp) with the chosen index.
 */
public class OnSelAppResponseAction extends Action {

    private static final String TAG = "OnSelAppResponseAction";
    private int mSelApp;

    public OnSelAppResponseAction(int selApp) {
        mSelApp = selApp;
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            MainAction.getAction().getService().getEmvHandler().onSelAppResponse(mSelApp);
        } catch (RemoteException e) {
            Log.e(TAG, "OnSelAppResponse with remote exception", e);
            throw new CallServiceException();
        }
    }
}
