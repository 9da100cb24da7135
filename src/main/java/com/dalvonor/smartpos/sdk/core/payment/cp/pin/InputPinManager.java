/*
 * Decides whether a card transaction needs a PIN and, when it does, asks the device for one and
 * reports the outcome. inputPin is the only public entry point. isPinFreeTxn weighs the
 * transaction type, the card interface, the fast-pay settings and the card class (debit cards are
 * checked against a resource BIN table). A pin-free result goes straight to onPinInput(null).
 * Otherwise requestPin starts device PIN entry with a listener whose four callbacks each log and
 * route to one handler. That handler notifies the UI listener first and then calls onPinInput,
 * respondFailCode or onError3 on the callback.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.pin;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dalvonor.smartpos.porting.CardInfo;
import com.dalvonor.smartpos.porting.CardType;
import com.dalvonor.smartpos.porting.InputPinListener;
import com.dalvonor.smartpos.porting.PBOCCardType;
import com.dalvonor.smartpos.porting.PinInfo;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.basic.util.HexUtils2;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.base.model.constants.PayInfo;
import com.dalvonor.smartpos.sdk.core.device.DeviceManager2;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.cp.preauth.CpTxnRequest;
import com.dalvonor.smartpos.sdk.core.payment.cp.helper.PaymentUtils;

import java.util.Arrays;
import java.util.List;

public class InputPinManager {

    /** Log */
    private static final String logFormat = "InputPinManager--------%s";

    /**
     * Receives every final result: a PIN block, a fail code for cancel or timeout, or a device
     * error.
     */
    private PinInputCallback callback;

    /**
     * Told about UI changes before the callback gets the result, so screens update ahead of the
     * flow moving on.
     */
    private PinUiListener uiListener;

    public InputPinManager(@NonNull PinInputCallback callback, @NonNull PinUiListener uiListener) {
        this.callback = callback;
        this.uiListener = uiListener;
    }

    /**
     * 输入密码超时
     */
    private void handleTimeout() {
        if (uiListener != null) {
            uiListener.onPinTimeout();
        }
        // Timeout ends entry with result code SDK_CLIENT_1025, which is kept apart from cancel
        // (SDK_CLIENT_1024).
        callback.respondFailCode(ResultCode.SDK_CLIENT_1025.getCode(),
                ResultCode.SDK_CLIENT_1025.getMessage());
    }

    /**
     * If pinInfo is null, a log line is written and an empty PIN block is reported, as for a missing pinBlock.
     */
    private void handlePinInfo(PinInfo pinInfo) {
        if (pinInfo != null) {
            String pinBlock = "";
            if (pinInfo.pinBlock != null) {
                // The raw PIN block bytes are turned into a hex string, which is the form
                // onPinInput receives.
                pinBlock = HexUtils2.bytesToHex(pinInfo.pinBlock);
            } else {
                SdkLogger.getLogger("CLIENT_BIZ").info(logFormat,
                        "inputPin pinBlock null");
                AppLogger.getLogger("CLIENT_BIZ").info(logFormat,
                        "inputPin pinBlock null");
            }
            // An empty string means entry finished without a block, while null is kept for the
            // pin-free path in inputPin, so receivers can tell the two apart.
            callback.onPinInput(pinBlock);
        } else {
            SdkLogger.getLogger("CLIENT_BIZ").info(logFormat,
                    "inputPin pinInfo null");
            AppLogger.getLogger("CLIENT_BIZ").info(logFormat,
                    "inputPin pinInfo null");
            callback.onPinInput("");
        }
    }

    /**
     * 密码输入错误
     */
    private void handleError(SPOSException exp) {
        if (uiListener != null) {
            uiListener.onPinFailed();
        }
        callback.onError3(exp);
    }

    /**
     * 请求输入密码
     *
     * @param cardNo      卡号
     * @param amount      金额
     * @param isPinRetry  是否允许重试输入密码
     */
    private void requestPin(final String cardNo, final String amount, boolean isPinRetry) {
        // Device callbacks are logged to both the SDK and app loggers before they are dispatched,
        // and each one maps to exactly one handler.
        final InputPinListener inputPinListener = new InputPinListener() {
            @Override
            public void onCancel() {
                SdkLogger.getLogger("CLIENT_BIZ").info(logFormat,
                        "inputPin onCancel");
                AppLogger.getLogger("CLIENT_BIZ").info(logFormat,
                        "inputPin onCancel");
                handleCancel();
            }

            @Override
            public void onError(SPOSException e) {
                SdkLogger.getLogger("CLIENT_BIZ").info(logFormat,
                        "inputPin onError");
                AppLogger.getLogger("CLIENT_BIZ").info(logFormat,
                        "inputPin onError");
                handleError(e);
            }

            @Override
            public void onSuccess(PinInfo pinInfo) {
                SdkLogger.getLogger("CLIENT_BIZ").info(logFormat,
                        "inputPin onSuccess");
                AppLogger.getLogger("CLIENT_BIZ").info(logFormat,
                        "inputPin onSuccess");
                handlePinInfo(pinInfo);
            }

            @Override
            public void onTimeout() {
                SdkLogger.getLogger("CLIENT_BIZ").info(logFormat,
                        "inputPin onTimeout");
                AppLogger.getLogger("CLIENT_BIZ").info(logFormat,
                        "inputPin onTimeout");
                handleTimeout();
            }
        };

        // Long.valueOf requires amount to be a plain integer string; null or non-numeric text
        // throws NumberFormatException before any PIN entry starts. The timeout comes from
        // PaymentConfig.inputPwdTimeout.
        DeviceManager2.getInstance().startInputPin(Long.valueOf(amount),
                PaymentConfig.inputPwdTimeout, cardNo, isPinRetry, inputPinListener);
    }

    /**
     * 判断快捷交易是否免密
     *
     * @param context    context
     * @param cardInfo   交易卡信息
     * @return 是否免密
     */
    private static boolean isPinFreeCard(Context context, CardInfo cardInfo) {
        boolean isPinFreeCard = false;
        String pwdFreeStage = PaymentConfig.pwdFreeStage;
        // pwdFreeStage "1" forces a PIN, "3" waives it for every card, and "2" decides by card
        // class. Any other value, including null, leaves the result false.
        if ("1".equals(pwdFreeStage)) {
            // 关闭免密
            isPinFreeCard = false;
        } else if ("3".equals(pwdFreeStage)) {
            // 开启免密
            isPinFreeCard = true;
        } else if ("2".equals(pwdFreeStage)) {
            // 按卡类型动态判断
            if (PBOCCardType.PBOC_DEBIT == cardInfo.pbocCardType) {
                // Debit cards are pin-free only when their BIN is listed. Credit and quasi-credit
                // cards are always pin-free, and other PBOC types stay false.
                isPinFreeCard = isFreePinTable(context, cardInfo.cardNo);
            } else if (PBOCCardType.PBOC_CREDIT == cardInfo.pbocCardType || PBOCCardType.PBOC_QUASI_CREDIT == cardInfo.pbocCardType) {
                isPinFreeCard = true;
            }
        }
        return isPinFreeCard;
    }

    /**
     * 判断交易是否免密（除了根据卡类型判断，还要考虑交易类型、闪付等情况）
     *
     * @param context    context
     * @param cardInfo   交易卡信息
     * @param payInfo    交易类型
     * @param amount     交易金额
     * @return 是否免密
     */
    private static boolean isPinFreeTxn(Context context, CardInfo cardInfo, PayInfo payInfo, String amount) {
        boolean pinFreeTxn;
        // Post-auth transactions and every non-contactless card always need a PIN, whatever the
        // card or configuration.
        if (PaymentUtils.isPostAuthType(payInfo) || CardType.RF_CARD != cardInfo.cardType) {
            pinFreeTxn = false;
        } else {
            // Fast contactless trade must be enabled and the amount must fall within the
            // configured skip-password limit.
            boolean isFastTransXf = PaymentConfig.isQpassFastTradeEnabled() && PaymentConfig.isWithinQpassSkipPasswordLimit(amount);
            boolean isPurchaseLike = PaymentUtils.isPurchaseLike(payInfo);
            boolean isPinFreeCard = isPinFreeCard(context, cardInfo);
            // All three must hold: a purchase-like type, a pin-free card and fast-trade
            // eligibility. Failing any one of them asks for a PIN.
            pinFreeTxn = isPurchaseLike && isPinFreeCard && isFastTransXf;
        }
        return pinFreeTxn;
    }

    private static boolean isFreePinTable(Context context, String cardNo) {
        // Each table entry is a two-character card-number length followed by a BIN prefix, re-read
        // from resources on every call.
        List<String> sFreePinBinList = Arrays.asList(context.getResources().getStringArray(R.array.free_pw_b_table));
        int binCount = sFreePinBinList.size();
        // Card numbers shorter than 16 digits, or null, never match, and neither does anything
        // when the table is empty.
        if (binCount > 0 && cardNo != null && cardNo.length() >= 16) {
            for (int i = 0; i < binCount; i++) {
                String pinFreeBin = sFreePinBinList.get(i);
                // Entries need at least two characters. For example, "16" followed by "123456"
                // matches a 16-digit card beginning 123456, but not a 19-digit one.
                String binCodeLen = pinFreeBin.substring(0, 2);
                String binCode = pinFreeBin.substring(2, pinFreeBin.length());
                if (binCodeLen.equals(String.valueOf(cardNo.length()))) {
                    // Only the first six digits are compared, so an entry whose prefix is not
                    // exactly six characters can never match.
                    String reqBinCode = cardNo.substring(0, 6);
                    if (binCode.equals(reqBinCode)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void handleCancel() {
        if (uiListener != null) {
            uiListener.initViews();
        }
        // Cancel resets the views and ends entry with result code SDK_CLIENT_1024.
        callback.respondFailCode(ResultCode.SDK_CLIENT_1024.getCode(),
                ResultCode.SDK_CLIENT_1024.getMessage());
    }

    /**
     * 输入密码
     */
    public void inputPin(@NonNull Context context,
                          @NonNull CpTxnRequest paymentRequest,
                          String amount) {

        CardInfo cardInfo = paymentRequest.cardInfo;
        // txnTypeSource supplies the transaction type that decides post-auth and purchase-like
        // handling.
        boolean isPinFreeTxn = isPinFreeTxn(context, cardInfo, paymentRequest.txnTypeSource, amount);
        SdkLogger.getLogger("CLIENT_BIZ").info(logFormat,
                "inputPin: " + isPinFreeTxn);
        AppLogger.getLogger("CLIENT_BIZ").info(logFormat,
                "inputPin: " + isPinFreeTxn);
        if (isPinFreeTxn) {
            // A null PIN block signals that no PIN was collected because the transaction is
            // pin-free. The early return skips device entry.
            callback.onPinInput(null);
            return;
        }

        // Device PIN entry here always allows retries.
        boolean isPinRetry = true;
        requestPin(cardInfo.cardNo, amount, isPinRetry);
    }
}
