/*
 * Dispatches per-slot configuration Bundles: IC and contactless slots go to SetIccConfigAction,
 * the swipe slot goes to SetSwipeConfigAction, and other keys are ignored.
 */
package com.dorsaza.upos.sdk.action.cardslot;

import android.os.Bundle;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.cardslot.sub.SetIccConfigAction;
import com.dorsaza.upos.sdk.action.cardslot.sub.SetSwipeConfigAction;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.exception.CallServiceException;

import java.util.Map;

public class SetConfigAction extends Action {

    private Map<CardSlotTypeEnum, Bundle> mOptions;

    public SetConfigAction(Map<CardSlotTypeEnum, Bundle> options) {
        this.mOptions = options;
    }
    @Override
    public void execute(String invoker) throws CallServiceException {
        // mRet starts true and only IC sub-action failures can clear it; an empty map yields true.
        this.mRet = true;
        for (Map.Entry<CardSlotTypeEnum, Bundle> option : mOptions.entrySet()) {
            
            switch (option.getKey()) {
                case ICC1:
                case ICC2:
                case ICC3:
                case RF:
                    Action aicc = new SetIccConfigAction(option.getKey(), option.getValue());
                    aicc.execute(null);
                    // A failure only records false and the loop carries on. For example, ICC1
                    // false and RF true gives mRet false with RF still configured.
                    if ((Boolean) aicc.getRet() == false) {
                        this.mRet = false;
                    }
                    break;
                case SWIPE:
                    Action acts = new SetSwipeConfigAction(option.getValue());
                    // The swipe configuration result is not read, so it never changes mRet.
                    acts.execute(null);
                    break;
                default:
                    break;
            }
        }
    }

}
