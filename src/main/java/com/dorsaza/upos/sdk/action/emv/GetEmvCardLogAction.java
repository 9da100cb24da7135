/*
 * Reads the card's EMV transaction log over the given channel through the remote EMV handler and
 * returns it as SDK entities. execute sends the request with an inner binder stub. The stub
 * forwards application selection to the caller and ignores the other flow steps. On finish it
 * copies each parcelled log record field by field into a new entity list. Once the listener has
 * the list, the shared EmvManager status is set to START.
 */
package com.dorsaza.upos.sdk.action.emv;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.emv.EmvCardLogEntity;
import com.dorsaza.upos.sdk.emv.EmvChannelTypeEnum;
import com.dorsaza.upos.sdk.emv.EmvManager;
import com.dorsaza.upos.sdk.emv.OnGetEmvCardLogListener;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.emv.EmvCardLog;
import com.dorsaza.upos.uapi.emv.EmvHandler;
import com.dorsaza.upos.uapi.emv.OnEmvProcessListener;

import java.util.ArrayList;
import java.util.List;

public class GetEmvCardLogAction extends Action {
    private static final String TAG = "GetEmvCardLogAction";

    private OnGetEmvCardLogListener mListener;

    private EmvChannelTypeEnum mChannelType;
    private EmvManager mManager;

    public GetEmvCardLogAction(EmvChannelTypeEnum channelType,OnGetEmvCardLogListener listener, EmvManager manager){
        mChannelType = channelType;
        mListener = listener;
        mManager = manager;
    }

    @Override
    public void execute(String action) throws CallServiceException {
        try {
            EmvHandler emvHandler = MainAction.getAction().getService().getEmvHandler();

            OnEmvProcessListener listener = new OnEmvProcessListenerImpl(mListener);
            // Here the channel comes first, the reverse of the argument order in the balance
            // request.
            emvHandler.getEmvCardLog(mChannelType.toInt(), listener);
        } catch (RemoteException e) {
            Log.e(TAG, "getemvcardlog with remote exception", e);
            throw new CallServiceException();
        }
    }

    private class OnEmvProcessListenerImpl extends OnEmvProcessListener.Stub{
        private OnGetEmvCardLogListener mListenerInner;

        public OnEmvProcessListenerImpl(OnGetEmvCardLogListener listener) {
            mListenerInner = listener;
        }

        /**
         * Apart from finish, this is the only flow step passed to the caller, with its arguments
         * unchanged.
         */
        @Override
        public void onSelApp(List<String> appNameList, boolean isFirstSelect)throws RemoteException {
            mListenerInner.onSelApp(appNameList, isFirstSelect);
        }

        /**
         * This step and the ones below are ignored and reach no listener.
         */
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
            // The class loader must be set before getParcelableArrayList so the service's log
            // records can be unparcelled into this process's classes.
            data.setClassLoader(getClass().getClassLoader());
            List<EmvCardLog> logs = data.getParcelableArrayList("emvLog");
            // The output keeps the service's record order, one entity per record; an empty log
            // gives an empty list.
            List<EmvCardLogEntity> logsSdk = new ArrayList<EmvCardLogEntity>();
            // The variable is reused, but each pass assigns a new entity, so no two list entries
            // share an object.
            EmvCardLogEntity logSdk = null;
            for(EmvCardLog log : logs){
                logSdk = new EmvCardLogEntity();
                // Values and their existence flags are copied with one setter each and no
                // conversion. The date, time and 9C flags are copied even where no matching value
                // setter is called.
                logSdk.setAmt(log.getAmt());
                logSdk.setAmtExist(log.isAmtExist());
                logSdk.setAtc(log.getAtc());
                logSdk.setAtcExist(log.isAtcExist());
                logSdk.setCntCode(log.getCntCode());
                logSdk.setCntCodeExist(log.isCntCodeExist());
                logSdk.setCurCode(log.getCurCode());
                logSdk.setCurExist(log.isCurExist());
                logSdk.setDateExist(log.isDateExist());
                logSdk.setIs9Cexist(log.isIs9Cexist());
                logSdk.setMerName(log.getMerName());
                logSdk.setMerNameExist(log.isMerNameExist());
                logSdk.setOtherAmt(log.getOtherAmt());
                logSdk.setOtherAmtExist(log.isOtherAmtExist());
                logSdk.setServeType(log.getServeType());
                logSdk.setTimeExist(log.isTimeExist());
                logSdk.setTlv(log.getTlv());
                logSdk.setTlvLen(log.getTlvLen());
                logSdk.setTransDate(log.getTransDate());
                logSdk.setTransTime(log.getTransTime());
                logsSdk.add(logSdk);
            }
            // The listener gets the return code and the converted list before the status is reset.
            mListenerInner.onCardLog(retCode,logsSdk);
            // The status returns to START, the same as after a balance query.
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
