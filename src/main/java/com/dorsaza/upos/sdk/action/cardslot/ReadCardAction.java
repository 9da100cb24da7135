/*
 * Starts card searches on several slots at once. Each requested slot type becomes a sub-action: IC
 * and contactless slots use ReadIccCardAction and the swipe slot uses ReadSwipeCardAction, all
 * sharing the listener and timeout, with this object as their parent. The sub-actions run one
 * after another under this object's lock, and mRet becomes the set of slots they reported as
 * missed. The public status field moves from LISTENED to START_ACTION on entry and to
 * START_LISTENER once every sub-action has run.
 */
package com.dorsaza.upos.sdk.action.cardslot;

import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.cardslot.sub.ReadIccCardAction;
import com.dorsaza.upos.sdk.action.cardslot.sub.ReadSwipeCardAction;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.cardslot.CardTypeEnum;
import com.dorsaza.upos.sdk.cardslot.OnCardInfoListener;
import com.dorsaza.upos.sdk.exception.CallServiceException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReadCardAction extends Action {

    public static enum ReadCardStatus {
        START_ACTION,START_LISTENER,LISTENED;
    }
    
    public ReadCardStatus status = ReadCardStatus.LISTENED;
    private static final String TAG = "ReadCardAction";

    private Set<CardSlotTypeEnum> mSlotTypes;

    private Set<CardTypeEnum> mCardTypes;

    private int mTimeout;

    private OnCardInfoListener mListener;

    private Map<String, String> mData;

    public ReadCardAction(Set<CardSlotTypeEnum> slotTypes, Set<CardTypeEnum> cardTypes, int timeout, OnCardInfoListener listener, Map<String, String> data) {
        this.mSlotTypes = slotTypes;

        this.mTimeout = timeout;
        this.mListener = listener;
        this.mCardTypes = cardTypes;
        this.mData = data;
    }

    @Override
    public void execute(String invoker) throws CallServiceException {
        status = ReadCardStatus.START_ACTION;
        List<Action> actionList = new ArrayList<Action>();

        for (CardSlotTypeEnum slotType : mSlotTypes) {
            switch (slotType) {
                case ICC1:
                case ICC2:
                case ICC3:
                case RF:
                    try {
                        // Removes MAG_CARD from the caller's own set, which every IC sub-action
                        // shares, so none of them asks for magnetic cards. An unmodifiable set
                        // throws here; the error is only logged and the set passes on unchanged.
                        mCardTypes.remove(CardTypeEnum.MAG_CARD);
                    } catch (UnsupportedOperationException e) {
                        Log.e(TAG, String.valueOf(e.getMessage()));
                    }
                    Action actIcc = new ReadIccCardAction(mTimeout, mListener, slotType, mCardTypes, this);
                    actionList.add(actIcc);
                    break;
                case SWIPE:
                    // 新建刷卡action
                    Action actSwipe = new ReadSwipeCardAction(mTimeout, mListener, this, mData);

                    actionList.add(actSwipe);
                    break;
                default:
                    break;
            }
        }

        synchronized(this) {
        
            Set<CardSlotTypeEnum> missSlots = new HashSet<CardSlotTypeEnum>();
            for (Action act : actionList) {
                act.execute(null);
                
                // Each sub-action's result must be a CardSlotTypeEnum or null, where null means
                // nothing to report. For example, slots {ICC1, SWIPE} where only the ICC1
                // sub-action returns ICC1 give mRet {ICC1}.
                CardSlotTypeEnum missSlot = (CardSlotTypeEnum) act.getRet();
                if (null != missSlot) {
                    missSlots.add(missSlot);
                }
            }
            this.mRet = missSlots;
            status = ReadCardStatus.START_LISTENER;
        }
        
    }

}
