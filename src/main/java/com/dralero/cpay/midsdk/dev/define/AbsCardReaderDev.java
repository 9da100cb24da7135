/*
 * Base for card-reader devices. Subclasses report reader events through the protected helpers, and
 * each helper posts a numbered message to a handler on the main looper. That handler plays a
 * success or failure sound when the toggle is on and then calls the matching CardReaderListener
 * method, so listener callbacks run on the main thread. The handler exists only if DeviceFactory
 * had a context at construction; otherwise it stays null and MessageSender drops every event. The
 * listener is read when a message is handled, not when it is posted.
 */
package com.dralero.cpay.midsdk.dev.define;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.dralero.cpay.midsdk.dev.DeviceFactory;
import com.dralero.cpay.midsdk.dev.common.utils.MessageSender;
import com.dralero.cpay.midsdk.dev.define.cardreader.CardInfo;
import com.dralero.cpay.midsdk.dev.define.cardreader.CardReaderListener;
import com.dralero.cpay.midsdk.dev.define.cardreader.EnumCardType;
import com.dralero.cpay.midsdk.dev.define.cardreader.EnumReadCardType;
import com.dralero.cpay.midsdk.dev.define.system.SoundEffectManager;

public abstract class AbsCardReaderDev implements ICardReaderDev {
    protected CardReaderListener listener;
    protected Handler handler;

    /**
     * Read inside handleMessage, so changing it also affects events that are already queued but
     * not yet handled.
     */
    protected boolean soundEffectToggle = true;
    protected SoundEffectManager soundManager;

    protected AbsCardReaderDev() {
        soundManager = SoundEffectManager.getInstance(DeviceFactory.getContext());

        initHandler();
    }

    private void initHandler() {
        // With no context the handler is never created, and every later helper call is silently
        // dropped by MessageSender.
        if (DeviceFactory.getContext() != null) {
            handler = new Handler(DeviceFactory.getContext().getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (listener != null) {
                        int what = msg.what;
                        Bundle data = msg.getData();
                        // A bundle without the key gives a null cardInfo; getInt then gives 0 and
                        // getString gives null, so errInfo can be null despite the "" fallback.
                        CardInfo cardInfo = data == null ? null : (CardInfo) data
                                .getSerializable(MessageSender.KEY_CARD_INFO);
                        int errCode = data == null ? 0 : data
                                .getInt(MessageSender.KEY_ERROR_CODE);
                        String errInfo = data == null ? "" : data
                                .getString(MessageSender.KEY_ERROR_INFO);

                        switch (what) {
                            // 256, 257 and 258 all count as a found card. The helpers in this
                            // class only post 256.
                            case 256:
                            case 257:
                            case 258:
                                if (soundEffectToggle) {
                                    soundManager.playSuccess();
                                }
                                listener.onSuccess(cardInfo);
                                break;
                            // 259 comes from timeout(), 260 from canceled(), 261 from
                            // swipeCardFail() and 262 from error() or remotionException(). Any
                            // other code is ignored and plays no sound.
                            case 259:
                                if (soundEffectToggle) {
                                    soundManager.playFailure();
                                }
                                listener.onTimeout();
                                break;
                            case 260:
                                if (soundEffectToggle) {
                                    soundManager.playFailure();
                                }
                                listener.onCanceled();
                                break;
                            case 261:
                                if (soundEffectToggle) {
                                    soundManager.playFailure();
                                }
                                listener.onFailure();
                                break;
                            case 262:
                                if (soundEffectToggle) {
                                    soundManager.playFailure();
                                }
                                listener.onError(errCode, errInfo);
                                break;
                            default:
                                break;
                        }
                    }
                }
            };
        }
    }

    /**
     * 开启或关闭声音提示（默认为开启）
     *
     * @param toggle
     */
    @Override
    public void toggleSoundEffect(boolean toggle) {
        this.soundEffectToggle = toggle;
    }

    /**
     * 判断是否打开声音提示音
     *
     * @return
     */
    public boolean isSoundEffectOn() {
        return this.soundEffectToggle;
    }

    /**
     * Returns flags in the order [swipe, insert, contactless]; for example SWIPE_SWING gives
     * [true, false, true]. A null readCardType throws NullPointerException at the switch.
     */
    protected Boolean[] cardSupport(EnumReadCardType readCardType) {
        Boolean[] support = new Boolean[3];
        switch (readCardType) {
            case SWIPE:
                support[0] = true;
                support[1] = false;
                support[2] = false;
                break;
            case INSERT:
                support[0] = false;
                support[1] = true;
                support[2] = false;
                break;
            case SWING:
                support[0] = false;
                support[1] = false;
                support[2] = true;
                break;
            case SWIPE_INSERT:
                support[0] = true;
                support[1] = true;
                support[2] = false;
                break;
            case SWIPE_SWING:
                support[0] = true;
                support[1] = false;
                support[2] = true;
                break;
            case INSERT_SWING:
                support[0] = false;
                support[1] = true;
                support[2] = true;
                break;
            case ALL:
                support[0] = true;
                support[1] = true;
                support[2] = true;
                break;
            // The array holds Boolean objects, so an unmatched value leaves all three entries
            // null, and unboxing them throws.
            default:
                break;
        }
        return support;
    }

    protected void swipeCardFail() {
        MessageSender.sendMessage(handler, 261);
        logger.warn(TAG, "刷磁条卡失败，可重新刷卡！");
    }

    /**
     * The posted CardInfo carries only the card type; it is sent with code 256, the same as
     * findRFCard.
     */
    protected void findIcCard() {
        CardInfo info = new CardInfo(EnumCardType.IC_CARD);
        MessageSender.sendMessage(handler, 256,
                MessageSender.KEY_CARD_INFO, info);
        logger.verbose(TAG, "检测到IC卡：" + info.toString());
    }

    protected void findRFCard() {
        CardInfo info = new CardInfo(EnumCardType.RF_CARD);
        MessageSender.sendMessage(handler, 256,
                MessageSender.KEY_CARD_INFO, info);
        logger.verbose(TAG, "检测到非接卡：" + info.toString());
    }

    protected void timeout() {
        MessageSender.sendMessage(handler, 259);
        logger.warn(TAG, "读卡超时！");
    }

    protected void canceled() {
        MessageSender.sendMessage(handler, 260);
        logger.warn(TAG, "取消读卡！");
    }

    /**
     * errType is only logged; the listener always receives -1 with a generic unknown-error text.
     */
    protected void error(int errType) {
        MessageSender.sendMessage(handler, 262, -1, "未知错误");
        logger.warn(TAG, "读卡错误，错误码：" + errType);
    }

    /**
     * The listener receives code 256 and a remote-service-error text; the exception detail goes
     * only to the log.
     */
    protected void remotionException(RemoteException e) {
        MessageSender.sendMessage(handler, 262, 256,
                "远程服务异常");
        logger.warn(TAG, "读卡异常，" + e.toString());
    }
}
