/*
 * Starts an EMV card transaction on the remote service. execute first prepares the PIN pad when
 * needed, then packs the transaction entity into a keyed Bundle and hands it to the EMV handler
 * together with an inner binder stub. The service calls that stub back for each step of the card
 * flow: app selection, card number confirmation, PIN entry, certificate checks, online processing,
 * AID and CA key requests, risk management and the final result. The stub turns Bundles and
 * integer codes into SDK types before passing them to the caller's listener. On finish it sets the
 * shared EmvManager status to END.
 */
package com.dorsaza.upos.sdk.action.emv;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.emv.EMVOnlineRequestEntity;
import com.dorsaza.upos.sdk.emv.EmvAlgorithmTypeEnum;
import com.dorsaza.upos.sdk.emv.EmvManager;
import com.dorsaza.upos.sdk.emv.EmvProcessResultEntity;
import com.dorsaza.upos.sdk.emv.EmvTransDataEntity;
import com.dorsaza.upos.sdk.emv.OnEmvProcListener;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.pinpad.PinPad;
import com.dorsaza.upos.uapi.emv.EmvHandler;
import com.dorsaza.upos.uapi.emv.OnEmvProcessListener;

import java.util.List;

public class EmvProcessAction extends Action {
    private static final String TAG = "EmvProcessAction";

    private EmvTransDataEntity mEntity;

    private OnEmvProcListener mListener;
    private EmvManager mManager;

    public EmvProcessAction(EmvTransDataEntity entity,OnEmvProcListener listener, EmvManager manager){
        mEntity = entity;
        mListener = listener;
        mManager = manager;
    }

    @Override
    public void execute(String action) throws CallServiceException {
        try {
            // A null array of supported PIN lengths leaves the PIN pad untouched; otherwise the
            // pad is first initialised for the configured pad type.
            int[] supportLen = mEntity.getSupportPinLen();
            if(supportLen != null) {
                PinPad pinpadService = MainAction.getAction().getService().getPinPad();
                int ret = pinpadService.initPinPad(mEntity.getPinpadType().toInt());
                // The lengths are applied only when initialisation returns 0. Any other return
                // code is ignored without error, and the transaction still starts.
                if(ret == 0){
                    pinpadService.setSupportPinLen(supportLen);
                }
            }
            EmvHandler emvHandler = MainAction.getAction().getService().getEmvHandler();

            // The key strings must match the names the remote handler reads, since values travel
            // only by these keys.
            Bundle data = new Bundle();
            data.putInt("procType", mEntity.getProcType().toInt());
            data.putString("posSer", mEntity.getPosSer());
            data.putString("transAmt", mEntity.getTransAmt());
            data.putString("cashbackAmt", mEntity.getCashbackAmt());
            data.putString("transDate", mEntity.getTransDate());
            data.putString("transTime", mEntity.getTransTime());
            data.putString("merName", mEntity.getMerName());
            data.putString("merId", mEntity.getMerId());
            data.putString("termId", mEntity.getTermId());
            // 9C goes in as a single byte, unlike the amounts, dates and identifiers above, which
            // are strings.
            data.putByte("9C", mEntity.getB9C());
            data.putBoolean("isSupportEC", mEntity.isSupportEC());
            data.putInt("channelType", mEntity.getChannelType().toInt());
            Log.d(TAG, "main key index is " + mEntity.getmKeyIdx());
            data.putInt("MKeyIdx", mEntity.getmKeyIdx());
            Log.d(TAG, "emvprocess PINPADTYPE:" + mEntity.getPinpadType().toInt());
            data.putInt("pinPadType", mEntity.getPinpadType().toInt());

            Log.d(TAG, "isQpbocForceLine is "+mEntity.isQpbocForceLine());
            data.putBoolean("isQpbocForceLine",mEntity.isQpbocForceLine());
            Log.d(TAG, "isNeedPan is "+mEntity.isNeedPan());
            data.putBoolean("isNeedPan",mEntity.isNeedPan());
            // A new stub is made on every execute and bound to this action's listener; the service
            // calls it over binder while the flow runs.
            OnEmvProcessListener listener = new OnEmvProcessListenerImpl(mListener);

            emvHandler.emvProcess(data, listener);
        } catch (RemoteException e) {
            Log.e(TAG, "emvprocess with remote exception", e);
            throw new CallServiceException();
        }
    }

    /**
     * Adapts the service's binder callbacks to the SDK listener. Most methods forward their
     * arguments unchanged; only online processing, finish and the CA key request translate data
     * first.
     */
    private class OnEmvProcessListenerImpl extends OnEmvProcessListener.Stub{
        private OnEmvProcListener mListenerInner;

        public OnEmvProcessListenerImpl(OnEmvProcListener listener) {
            mListenerInner = listener;
        }

        @Override
        public void onSelApp(List<String> appNameList, boolean isFirstSelect)throws RemoteException {
            mListenerInner.onSelApp(appNameList, isFirstSelect);
        }

        @Override
        public void onConfirmCardNo(String cardNo) throws RemoteException {
            mListenerInner.onConfirmCardNo(cardNo);
        }

        @Override
        public void onCardHolderInputPin(boolean isOnlinePin, int leftTimes) throws RemoteException {
            mListenerInner.onCardHolderInputPin(isOnlinePin, leftTimes);
        }

        @Override
        public void onPinPress(byte keyCode) throws RemoteException {
            mListenerInner.onPinPress(keyCode);
        }

        @Override
        public void onCertVerify(String certName, String certInfo) throws RemoteException {
            mListenerInner.onCertVerify(certName, certInfo);
        }

        @Override
        public void onOnlineProc(Bundle data) throws RemoteException {
            // Only the PIN and the card sequence number are taken from the Bundle. A null Bundle
            // or a missing key leaves that entity field unset.
            EMVOnlineRequestEntity entity = new EMVOnlineRequestEntity();

            if(data != null && data.containsKey("pin"))
                entity.setPin(data.getByteArray("pin"));
            if(data != null && data.containsKey("cardSN"))
                entity.setCardSn(data.getByteArray("cardSN"));
            mListenerInner.onOnlineProc(entity);
        }

        @Override
        public void onFinish(int retCode, Bundle data) throws RemoteException {
            // Only the script result is copied; a null Bundle yields an entity without one.
            EmvProcessResultEntity entity = new EmvProcessResultEntity();
            if(data != null && data.containsKey("scriptResult"))
                entity.setScriptResult(data.getByteArray("scriptResult"));
            mListenerInner.onFinish(retCode,entity);
            // The status changes after the listener returns, so a listener that reads the status
            // during the callback still sees the earlier value.
            mManager.mStatus = EmvManager.EmvStatus.END;
        }

        @Override
        public void onSetAIDParameter(String aid) throws RemoteException {
            mListenerInner.onSetAIDParameter(aid);
        }

        @Override
        public void onSetCAPubkey(String rid, int index, int algMode)
                throws RemoteException {
        	// Maps the service's integer algorithm code to the SDK enum: 0 is RSA, 1 and 2 are the
        	// two backup types, 3 is SM2. Any other code leaves the value null, and the listener
        	// receives null.
        	EmvAlgorithmTypeEnum algModeEnum = null;
        	switch(algMode){
        		case 0:
        			algModeEnum =  EmvAlgorithmTypeEnum.RSA;
        			break;
        		case 1:
        			algModeEnum =  EmvAlgorithmTypeEnum.EMV_BAK1;
        			break;
        		case 2:
        			algModeEnum =  EmvAlgorithmTypeEnum.EMV_BAK2;
        			break;
        		case 3:
        			algModeEnum =  EmvAlgorithmTypeEnum.SM2;
        			break;
        		default:
        			break;
        	}
            mListenerInner.onSetCAPubkey(rid, index,algModeEnum);
        }

		@Override
		public void onTRiskManage(String pan, String panSn) throws RemoteException {
			mListenerInner.onTRiskManage(pan,panSn);
		}
    }
}
