/*
 * Manages card reading across magnetic stripe, contact IC and contactless slots through the remote
 * service. readCard validates the slot and mode combination, records the requested slots, and
 * starts a ReadCardAction whose callbacks are wrapped to reach the listener on the main thread.
 * stopRead discards that action and stops every recorded slot. setConfig is refused while a read
 * action exists and is not LISTENED. Each public method first requires a main action with status
 * LOGINED, and otherwise logs and throws SdkException.
 */
package com.dorsaza.upos.sdk.cardslot;

import android.os.Bundle;
import android.util.Log;

import com.dorsaza.upos.sdk.SDKInterface;
import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.action.cardslot.CheckIcCardInsertAction;
import com.dorsaza.upos.sdk.action.cardslot.ReadCardAction;
import com.dorsaza.upos.sdk.action.cardslot.SetConfigAction;
import com.dorsaza.upos.sdk.action.cardslot.StopReadAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 磁条卡、金融IC卡（接触式和非接触式）操作管理类
 */
public class CardSlotManager implements SDKInterface {

    private static final String TAG = "CardManager";
    /**
     * The most recent read started by readCard; it is null before any read and after stopRead,
     * which lets setConfig proceed.
     */
    private ReadCardAction mReadCardAction;
    /**
     * Union of the slots passed to readCard; it is added to there and not cleared in this class,
     * so stopRead covers every slot requested since construction.
     */
    private Set<CardSlotTypeEnum> slotType = new HashSet<CardSlotTypeEnum>();

    /**
     * 配置刷卡器参数
     *
     * @param options  刷卡器配置参数
     * @throws SdkException
     * @throws CallServiceException
     */
    public boolean setConfig(Map<CardSlotTypeEnum, Bundle> options) throws SdkException,
            CallServiceException {

        if (MainAction.getAction() != null && (MainAction.getAction()==null ||MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)) {
            if (options == null) {
                Log.e(TAG, "options is null");
                return true;
            }

            // Returns false rather than throwing, so a caller must check the result to notice that
            // the configuration was skipped.
            if (mReadCardAction != null && mReadCardAction.status != ReadCardAction.ReadCardStatus.LISTENED) {

                Log.e(TAG, "read card status is " + mReadCardAction.status);
                return false;

            }

            Action action = new SetConfigAction(options);
            action.execute(null);

            return (Boolean) action.getRet();

        } else {

            Log.e(TAG, "main action is " + MainAction.getAction() + " in setConfig");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();

        }
    }

    /**
     * 查找卡片
     *
     * @param cardSlots       查询通道的组合 详见 {@link CardSlotTypeEnum}
     * @param searchMode      查询方式的组合 详见 {@link CardTypeEnum}
     * @param timeout         查询超时时间
     * @param onCardInfoListener 刷卡卡信息回调
     * @param params          查找卡的其它信息
     * @throws SdkException
     * @throws CallServiceException
     */
    public Set<CardSlotTypeEnum> readCard(Set<CardSlotTypeEnum> cardSlots, Set<CardTypeEnum> searchMode, int timeout,
                                          OnCardInfoListener onCardInfoListener, Map<String, String> params) throws SdkException,
            CallServiceException {

        if (MainAction.getAction() != null && (MainAction.getAction()==null ||MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)) {
            // A null listener, a null or empty slot set, or a slot and mode combination rejected
            // by checkSearchCard throws before any service call.
            if (onCardInfoListener == null || cardSlots == null || cardSlots.size() <= 0 || !checkSearchCard(cardSlots, searchMode)) {
                throw new SdkException();
            }
            slotType.addAll(cardSlots);
            // Wrapping the listener moves each card callback onto the main looper; the returned
            // set is the action's own result, cast to slot types.
            mReadCardAction = new ReadCardAction(cardSlots, searchMode, timeout, new OnCardInfoListenerWrapper(onCardInfoListener), params);
            mReadCardAction.execute(null);
            return (Set<CardSlotTypeEnum>) mReadCardAction.getRet();

        } else {

            Log.e(TAG, "main action is " + MainAction.getAction() + " in readCard");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();

        }
    }

    /**
     * Decides whether the requested slots can serve the requested modes. With no modes, SWIPE must
     * be among the slots. Otherwise the first mode that is not MAG_CARD settles it: true if ICC1,
     * ICC2, ICC3 or RF is requested, false if not. If every mode is MAG_CARD, or the mode set is
     * empty, the slots must be exactly SWIPE. Example: modes {MAG_CARD} with slots {SWIPE, RF}
     * gives false because two slots are requested; with slots {SWIPE} it gives true.
     */
    private boolean checkSearchCard(Set<CardSlotTypeEnum> cardSlots, Set<CardTypeEnum> searchMode) {

        if (searchMode != null) {

            for (CardTypeEnum mode : searchMode) {

                // Magnetic mode alone says nothing about IC slots, so it is skipped and the
                // decision falls to another mode or to the final check.
                if (mode == CardTypeEnum.MAG_CARD) {
                    continue;
                }

                if (cardSlots.contains(CardSlotTypeEnum.ICC1)
                        || cardSlots.contains(CardSlotTypeEnum.ICC2)
                        || cardSlots.contains(CardSlotTypeEnum.ICC3)
                        || cardSlots.contains(CardSlotTypeEnum.RF)) {
                    return true;
                }

                return false;
            }

        } else {

            if (cardSlots.contains(CardSlotTypeEnum.SWIPE)) {
                return true;
            }

            return false;
        }

        if (cardSlots.size() <= 1 && cardSlots.contains(CardSlotTypeEnum.SWIPE)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 查找卡结束，此方法将终止readCard的状态
     * @throws SdkException
     * @throws CallServiceException
     */
    public void stopRead() throws SdkException, CallServiceException {

        if (MainAction.getAction() != null && (MainAction.getAction()==null ||MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)) {
            // The reference is cleared before the stop action runs, so setConfig is allowed again
            // even if that action throws.
            mReadCardAction = null;
            Action action = new StopReadAction(slotType);
            action.execute(null);

        } else {

            Log.e(TAG, "main action is " + MainAction.getAction() + " in stopRead");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();

        }
    }

    /**
     * 判断是否有插卡
     *
     * @throws SdkException
     * @throws CallServiceException
     */
    public boolean checkIcCardExist() throws SdkException, CallServiceException {

        if (MainAction.getAction() != null && (MainAction.getAction()==null ||MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)) {

            Action action = new CheckIcCardInsertAction();
            action.execute(null);

            return (Boolean) action.getRet();

        } else {

            Log.e(TAG, "main action is " + MainAction.getAction() + " in isIcCardInsert");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();

        }
    }

}
