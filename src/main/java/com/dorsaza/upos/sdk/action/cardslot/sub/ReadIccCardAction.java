/*
 * Starts an asynchronous card search on one IC or contactless reader and turns the reader's answer
 * into a CardInfoEntity for the caller's OnCardInfoListener. execute picks a reader index from the
 * slot type, starts the search with a wrapper callback and returns at once. The result arrives
 * later on the wrapper. The wrapper shares the ReadCardAction passed in: it first waits on that
 * object's monitor, goes on only while its status is START_LISTENER, and then sets it to LISTENED,
 * so a callback arriving after that is dropped.
 */
package com.dorsaza.upos.sdk.action.cardslot.sub;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.action.cardslot.ReadCardAction;
import com.dorsaza.upos.sdk.cardslot.CardInfoEntity;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.cardslot.CardTypeEnum;
import com.dorsaza.upos.sdk.cardslot.OnCardInfoListener;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.utils.common.ByteUtils;
import com.dorsaza.upos.uapi.device.reader.icc.IccCardReader;
import com.dorsaza.upos.uapi.device.reader.icc.OnSearchIccCardListener;

import java.util.Set;

/**
 * @ClassName: ReadIccCardAction
 * @Description: 读插入式IC卡
 */
public class ReadIccCardAction extends Action {
    private final String TAG = "ReadInsertCardAction";

    private OnCardInfoListener mListener;
    private CardSlotTypeEnum mSlotType;

    /**
     * Card types as strings, passed unchanged to every searchCard call.
     */
    private String[] mCardTypes;

    private int mTimeout;

    /**
     * Its monitor and its status field gate the callback in the wrapper below.
     */
    private ReadCardAction mAction;

    /**
     * Copies the set into an array in the set's iteration order. An empty set gives an empty
     * array, which is still sent to the reader.
     */
    public ReadIccCardAction(int timeout, OnCardInfoListener listener, CardSlotTypeEnum slotType, Set<CardTypeEnum> cardTypes, ReadCardAction action) {
        mTimeout = timeout;
        mListener = listener;
        mAction = action;
        mSlotType = slotType;
        mCardTypes = new String[cardTypes.size()];
        int index = 0;
        for(CardTypeEnum type : cardTypes) {
            mCardTypes[index] = type.toString();
            index++;
        }
    }

    /**
     * Looks up the reader for mSlotType and starts a search that reports through a new wrapper,
     * returning before any card is found. mRet is null when a search was started or the slot type
     * is unhandled. It holds the slot type itself when the service returned no reader. A
     * RemoteException from the service is logged and rethrown as CallServiceException.
     */
    @Override
    public void execute(String action) throws CallServiceException{
        try {
            mRet = null;
            IccCardReader reader = null;
            // Reader indices used are ICC1 to 1, ICC2 to 2, ICC3 to 3 and RF to 7. Each branch
            // otherwise takes the same steps.
            switch(mSlotType) {
            case ICC1:
                reader = MainAction.getAction().getService().getIccCardReader(1);
                if (reader != null) {
                    // Each wrapper keeps the reader and slot of this search, so the result reports
                    // those rather than later values of the outer fields.
                    OnSearchIccCardListener listenerWrapper = new OnSearchIccCardListenerWrapper(reader, mSlotType);
                    reader.searchCard(listenerWrapper, mTimeout, mCardTypes);
                } else {
                    mRet = mSlotType;
                }
                break;
            case ICC2:
                reader = MainAction.getAction().getService().getIccCardReader(2);
                if (reader != null) {
                    OnSearchIccCardListener listenerWrapper = new OnSearchIccCardListenerWrapper(reader, mSlotType);
                    reader.searchCard(listenerWrapper, mTimeout, mCardTypes);
                } else {
                    mRet = mSlotType;
                }
                break;
            case ICC3:
                reader = MainAction.getAction().getService().getIccCardReader(3);
                if (reader != null) {
                    OnSearchIccCardListener listenerWrapper = new OnSearchIccCardListenerWrapper(reader, mSlotType);
                    reader.searchCard(listenerWrapper, mTimeout, mCardTypes);
                } else {
                    mRet = mSlotType;
                }
                break;
            case RF:
                reader = MainAction.getAction().getService().getIccCardReader(7);
                if (reader != null) {
                    OnSearchIccCardListener listenerWrapper = new OnSearchIccCardListenerWrapper(reader, mSlotType);
                    reader.searchCard(listenerWrapper, mTimeout, mCardTypes);
                } else {
                    mRet = mSlotType;
                }
                break;
            // Any other slot type starts no search and leaves mRet null, the same value as a
            // started search.
            default:
                Log.e(TAG, "error ic slot type : " + mSlotType);
                break;
            }
        } catch (RemoteException e) {
            Log.d(TAG, "searchcard with remote exception", e);
            throw new CallServiceException();
        }
    }

    /**
     * Binder callback stub handed to the reader, so onSearchResult may run on a thread other than
     * the one that called execute.
     */
    private class OnSearchIccCardListenerWrapper extends OnSearchIccCardListener.Stub {
        private IccCardReader mReader;
        private CardSlotTypeEnum mSlotTypeInner;
        public OnSearchIccCardListenerWrapper(IccCardReader reader, CardSlotTypeEnum slotType) {
            mReader = reader;
            mSlotTypeInner = slotType;
        }
        @Override
        public void onSearchResult(int retCode, Bundle bundle) throws RemoteException {
            Log.d(TAG, "sync wait init done");
            // The empty synchronized block only waits until no other thread holds mAction's
            // monitor. A result is therefore not handled while the ReadCardAction is inside a
            // block locked on itself.
            synchronized(mAction) {
                Log.d(TAG, "sync init done");
            }
            // Only a callback that finds START_LISTENER reports. Once status has moved on, later
            // results are logged and dropped.
            if(mAction.status != ReadCardAction.ReadCardStatus.START_LISTENER) {
                Log.d(TAG, "callback not inited or called");
                return;
            }
            mAction.status = ReadCardAction.ReadCardStatus.LISTENED;
            // Hands the reader that produced this result to MainAction before the listener is
            // told.
            MainAction.getAction().updateIcReader(mReader);
            CardInfoEntity cardInfo = new CardInfoEntity();

            // Maps the bundle's CardType string by comparing it with each enum's toString. For
            // example, a value equal to CardTypeEnum.M1CARD.toString() yields M1CARD. An unmatched
            // string gives null, while a missing bundle or missing CardType gives FALL_BACK.
            CardTypeEnum mode = null;
            if (bundle != null && bundle.getString("CardType") != null) {
                if (bundle.getString("CardType").equals(CardTypeEnum.AT24CXX.toString())) {
                    mode = CardTypeEnum.AT24CXX;
                } else if (bundle.getString("CardType").equals(CardTypeEnum.AT88SC102.toString())) {
                    mode = CardTypeEnum.AT88SC102;
                } else if (bundle.getString("CardType").equals(CardTypeEnum.AT88SC1604.toString())) {
                    mode = CardTypeEnum.AT88SC1604;
                } else if (bundle.getString("CardType").equals(CardTypeEnum.AT88SC1608.toString())) {
                    mode = CardTypeEnum.AT88SC1608;
                } else if (bundle.getString("CardType").equals(CardTypeEnum.CPUCARD.toString())) {
                    mode = CardTypeEnum.CPUCARD;
                } else if (bundle.getString("CardType").equals(CardTypeEnum.FALL_BACK.toString())) {
                    mode = CardTypeEnum.FALL_BACK;
                } else if (bundle.getString("CardType").equals(CardTypeEnum.FELICA.toString())) {
                    mode = CardTypeEnum.FELICA;
                } else if (bundle.getString("CardType").equals(CardTypeEnum.M1CARD.toString())) {
                    mode = CardTypeEnum.M1CARD;
                } else if (bundle.getString("CardType").equals(CardTypeEnum.SLE44X2.toString())) {
                    mode = CardTypeEnum.SLE44X2;
                } else if (bundle.getString("CardType").equals(CardTypeEnum.SLE44X8.toString())) {
                    mode = CardTypeEnum.SLE44X8;
                } else {
                    mode = null;
                }
            } else {
                mode = CardTypeEnum.FALL_BACK;
            }

            // add m1卡信息
            if (bundle != null && bundle.getByteArray("m1_sn") != null) {
                // The serial is read as ASCII bytes and set as the card number whenever the bundle
                // holds m1_sn, whatever mode was mapped.
                String cardNo = ByteUtils.ascii2Str(bundle.getByteArray("m1_sn"));
                cardInfo.setCardNo(cardNo);
            }

            cardInfo.setActuralEnterType(mode);
            cardInfo.setmSlotType(mSlotTypeInner);
            // The listener gets the reader's retCode unchanged, so it is also called for failed
            // searches, with whatever type and card number were found.
            mListener.onCardInfo(retCode, cardInfo);
        }
    }
}
