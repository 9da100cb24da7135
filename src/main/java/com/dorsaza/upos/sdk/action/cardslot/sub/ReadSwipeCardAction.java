/*
 * Starts an asynchronous magnetic-stripe search and converts the reader's result into a
 * CardInfoEntity for the caller's listener. execute uses the extended search, which forwards three
 * values from mData in a Bundle, or the plain search when mData is null or empty. The callback
 * first waits on the shared ReadCardAction's monitor and reports only while its status is
 * START_LISTENER. It then sets the status to LISTENED, so later results are dropped.
 */
package com.dorsaza.upos.sdk.action.cardslot.sub;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.action.cardslot.ReadCardAction;
import com.dorsaza.upos.sdk.cardslot.CardInfoEntity;
import com.dorsaza.upos.sdk.cardslot.CardTypeEnum;
import com.dorsaza.upos.sdk.cardslot.LrcEnum;
import com.dorsaza.upos.sdk.cardslot.OnCardInfoListener;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.reader.mag.MagCardInfoEntity;
import com.dorsaza.upos.uapi.device.reader.mag.MagCardReader;
import com.dorsaza.upos.uapi.device.reader.mag.OnSearchMagCardListener;

import java.util.Map;

/**
 * @ClassName: ReadSwipeCardAction
 */
public class ReadSwipeCardAction extends Action {
    private final String TAG = "ReadSwipeCardAction";

    private OnCardInfoListener mListener;
    private int mTimeout;
    private ReadCardAction mAction;
    /**
     * Extra search parameters. Only the rnd_Val, order_no and mkey_idx keys are read.
     */
    private Map<String, String> mData;
    public ReadSwipeCardAction(int timeout, OnCardInfoListener listener, ReadCardAction action, Map<String, String> data) {
        mTimeout = timeout;
        mListener = listener;
        mAction = action;
        mData = data;
    }

    @Override
    public void execute(String action) throws CallServiceException{
        MagCardReader reader;
        try {
            reader = MainAction.getAction().getService().getMagCardReader();
            OnSearchMagCardListener listenerWrapper
                = new OnSearchMagCardListenerWrapper();
            // A non-empty map selects searchCardEx. rnd_Val and order_no are copied as strings
            // (null if absent) and mkey_idx as an int.
            if(mData != null && mData.size() > 0) {
                Bundle bundle = new Bundle();
                Log.d(TAG, "RANDOMVAL:" + mData.get("rnd_Val"));
                bundle.putString("rnd_Val", mData.get("rnd_Val"));
                Log.d(TAG, "ORDERNO:" + mData.get("order_no"));
                bundle.putString("order_no", mData.get("order_no"));
                // Integer.parseInt turns "3" into 3, but a missing or non-numeric mkey_idx throws
                // NumberFormatException. The RemoteException handler below does not catch it.
                Log.d(TAG, "MKEYIDX:" + mData.get("mkey_idx") + " toint:" + Integer.parseInt(mData.get("mkey_idx")));
                bundle.putInt("mkey_idx", Integer.parseInt(mData.get("mkey_idx")));
                Log.d(TAG, "mTimeout:" + mTimeout + " listenerWrapper：" + listenerWrapper + " bundle：" + bundle + " reader:" + reader);
                reader.searchCardEx(listenerWrapper, mTimeout, bundle);
            } else {
                reader.searchCard(listenerWrapper, mTimeout);
            }
            // mRet is cleared only after the search call returns. The card data itself goes to
            // mListener, not through mRet.
            mRet = null;
        } catch (RemoteException e) {
            // A failed binder call is logged and surfaced as CallServiceException.
            Log.d(TAG, "search swipe card with remote exception", e);
            throw new CallServiceException();
        }
    }
    /**
     * @ClassName: OnSearchMagCardListenerWrapper
     * @Description: 刷卡监听
     */
    private class OnSearchMagCardListenerWrapper extends OnSearchMagCardListener.Stub {
        @Override
        public void onSearchResult(int retCode, MagCardInfoEntity mcie)
                throws RemoteException {
            Log.d(TAG, "sync wait init done");
            synchronized(mAction) {
                Log.d(TAG, "sync init done");
            }
            Log.d(TAG, "status is " + mAction.status);
            if(mAction.status != ReadCardAction.ReadCardStatus.START_LISTENER) {
                Log.d(TAG, "callback not inited or called");
                return;
            }
            // Claims the result for this read before building it, so any later callback sees
            // LISTENED and returns.
            mAction.status = ReadCardAction.ReadCardStatus.LISTENED;
            CardInfoEntity cardInfo = new CardInfoEntity();
            cardInfo.setActuralEnterType(CardTypeEnum.MAG_CARD);
            // Track data and their check results are copied only on retCode 0. For other codes the
            // listener still gets an entity carrying just the MAG_CARD enter type.
            if(retCode == 0) {
                cardInfo.setTk1(mcie.getTk1());

                cardInfo.setTk1ValidResult(getLrc(mcie.getTk1ValidResult()));
                cardInfo.setTk2(mcie.getTk2());

                cardInfo.setTk2ValidResult(getLrc(mcie.getTk2ValidResult()));
                cardInfo.setTk3(mcie.getTk3());

                cardInfo.setTk3ValidResult(getLrc(mcie.getTk3ValidResult()));
            }
            mListener.onCardInfo(retCode, cardInfo);
        }
        /**
         * Maps the reader's check code: 0 to PASS, 1 to NOT_PASS and 2 to NOT_VERIFY. Any other
         * value, for example 5, gives null.
         */
        private LrcEnum getLrc(int lrc) {
            LrcEnum lrcEnum = null;
            switch(lrc) {
            case 0:
                lrcEnum = LrcEnum.PASS;
                break;
            case 1:
                lrcEnum = LrcEnum.NOT_PASS;
                break;
            case 2:
                lrcEnum = LrcEnum.NOT_VERIFY;
                break;
            default:
                break;
            }
            return lrcEnum;
        }
    }

}
