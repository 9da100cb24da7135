/*
 * Pushes a configuration Bundle to one IC or contactless reader chosen by slot type, and stores in
 * mRet whether the reader accepted it. ICC1, ICC2, ICC3 and RF map to reader indices 1, 2, 3 and
 * 7, the same mapping ReadIccCardAction uses.
 */
package com.dorsaza.upos.sdk.action.cardslot.sub;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.reader.icc.IccCardReader;

/**
 * @ClassName: SetIccConfigAction
 * @Description: 设置IC卡与非接卡读卡器的配置
 */
public class SetIccConfigAction extends Action {
    private Bundle mOption;
    private CardSlotTypeEnum mCardType;
    private static final String TAG = "SetIccConfigAction";

    public SetIccConfigAction(CardSlotTypeEnum cardType, Bundle option) {
        mOption = option;
        mCardType = cardType;
    }

    @Override
    public void execute(String action) throws CallServiceException {
        try {
            IccCardReader reader = null;
            // mRet starts as false and stays false when the service has no reader for the slot or
            // the slot type is not handled. False therefore covers refusal, a missing reader and
            // an unhandled slot alike.
            mRet = false;
            switch(mCardType) {
            case ICC1:
                reader = MainAction.getAction().getService().getIccCardReader(1);
                if (reader != null) {
                    // The reader's own boolean answer becomes the result, and the Bundle is passed
                    // to it unchanged.
                    mRet = reader.setupReaderConfig(mOption);
                }
                break;
            case ICC2:
                reader = MainAction.getAction().getService().getIccCardReader(2);
                if (reader != null) {
                    mRet = reader.setupReaderConfig(mOption);
                }
                break;
            case ICC3:
                reader = MainAction.getAction().getService().getIccCardReader(3);
                if (reader != null) {
                    mRet = reader.setupReaderConfig(mOption);
                }
                break;
            case RF:
                reader = MainAction.getAction().getService().getIccCardReader(7);
                if (reader != null) {
                    mRet = reader.setupReaderConfig(mOption);
                }
                break;
            default:
                Log.e(TAG, "error card type in set ic config : " + mCardType);
                break;
            }
        } catch (RemoteException e) {
            // Remote failures are logged and rethrown as CallServiceException instead of returning
            // false.
            Log.e(TAG, "ic setconfig with remote exception", e);
            throw new CallServiceException();
        }
    }
}
