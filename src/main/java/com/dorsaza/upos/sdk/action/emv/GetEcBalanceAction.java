/*
 * Requests the EC balance over the given channel from the remote EMV handler and reports it
 * through a listener. execute sends the request with an inner binder stub. Of that stub's
 * callbacks, only onFinish acts: it reads the balance bytes from the result Bundle, passes them on
 * with the return code, and then sets the shared EmvManager status to START.
 */
package com.dorsaza.upos.sdk.action.emv;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.emv.EmvChannelTypeEnum;
import com.dorsaza.upos.sdk.emv.EmvManager;
import com.dorsaza.upos.sdk.emv.OnGetEcBalanceListener;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.emv.EmvHandler;
import com.dorsaza.upos.uapi.emv.OnEmvProcessListener;

import java.util.List;

public class GetEcBalanceAction extends Action {
    private static final String TAG = "GetEcBalanceAction";

    private OnGetEcBalanceListener mListener;

    private EmvChannelTypeEnum mChannelType;
    private EmvManager mManager;

    public GetEcBalanceAction(OnGetEcBalanceListener listener, EmvChannelTypeEnum channelType, EmvManager manager){
        mListener = listener;
        mChannelType = channelType;
        mManager = manager;
    }

    @Override
    public void execute(String action) throws CallServiceException {
        try {
            EmvHandler emvHandler = MainAction.getAction().getService().getEmvHandler();

            // The stub wraps the caller's listener and updates this action's EmvManager through
            // the enclosing instance.
            OnEmvProcessListener listener = new OnEmvProcessListenerImpl(mListener);
            emvHandler.emvGetEcBalance(listener, mChannelType.toInt());
        } catch (RemoteException e) {
            Log.e(TAG, "emvgetecbalance with remote exception", e);
            throw new CallServiceException();
        }
    }

    private class OnEmvProcessListenerImpl extends OnEmvProcessListener.Stub{
        private OnGetEcBalanceListener mListenerInner;

        public OnEmvProcessListenerImpl(OnGetEcBalanceListener listener) {
            mListenerInner = listener;
        }

        /**
         * The card flow steps from here on do nothing, so none of them reach the balance listener.
         */
        @Override
        public void onSelApp(List<String> appNameList, boolean isFirstSelect)throws RemoteException {
        }

        @Override
        public void onConfirmCardNo(String cardNo) throws RemoteException {
        }

        @Override
        public void onCardHolderInputPin(boolean isOnlinePin, int leftTimes) throws RemoteException {
        }

        @Override
        public void onPinPress(byte keyCode) throws RemoteException {
        }

        @Override
        public void onCertVerify(String certName, String certInfo) throws RemoteException {
        }

        @Override
        public void onOnlineProc(Bundle data) throws RemoteException {
            
        }

        @Override
        public void onFinish(int retCode, Bundle data) throws RemoteException {
            // The class loader is set before the first read so the Bundle can unparcel its values
            // with this SDK's classes.
            data.setClassLoader(getClass().getClassLoader());
            // A missing key gives a null array, which is passed on as is together with the return
            // code.
            byte[] balance = data.getByteArray("ecBalance");
            mListenerInner.onGetBalance(retCode,balance);
            // The status returns to START after the listener has run, whereas the full transaction
            // flow ends at END.
            mManager.mStatus = EmvManager.EmvStatus.START;
        }

        @Override
        public void onSetAIDParameter(String aid) throws RemoteException {
            
        }

        @Override
        public void onSetCAPubkey(String rid, int index,int algMode)
                throws RemoteException {
            
        }

		@Override
		public void onTRiskManage(String pan, String panSn) throws RemoteException {
			
		}
    }
}
