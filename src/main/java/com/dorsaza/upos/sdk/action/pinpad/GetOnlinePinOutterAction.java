package com.dorsaza.upos.sdk.action.pinpad;

import android.os.RemoteException;

import com.dorsaza.upos.sdk.pinpad.OnInputPinListener;
import com.dorsaza.upos.sdk.pinpad.PinEntity;
import com.dorsaza.upos.sdk.pinpad.WorkKeyEntity;
import com.dorsaza.upos.uapi.device.pinpad.OnPinPadInputListener;

/**
 * Online PIN entry on the external pin pad. The pad's key presses and its result (the
 * encrypted PIN block) are passed on to the caller's listener.
 */
public class GetOnlinePinOutterAction extends GetOnlinePinBaseAction {

    public GetOnlinePinOutterAction(WorkKeyEntity wke, PinEntity pe, final OnInputPinListener listener) {
        super(wke, pe, listener);
        mInnerListener = new OnPinPadInputListener.Stub() {
            @Override
            public void onInputResult(int retCode, byte[] data) throws RemoteException {
                listener.onPinResult(retCode, data);
            }

            @Override
            public void onSendKey(byte keyCode) throws RemoteException {
                listener.onInputKey(keyCode);
            }
        };
    }
}
