/*
 * Static facade over the IndustryCardControllerProxy singleton for a contactless industry card.
 * Two methods, reset and getCardType, are asynchronous. They wrap the proxy's listener and turn
 * its outcome into a formatted response string for a BillPaymentCallback. Success carries the
 * SDK_DEVICE_3100 code and message, and device errors go through
 * ResponseFormatter.formatDeviceError. The remaining methods pass straight through to the proxy
 * and return its result, letting SPOSException propagate to the caller.
 */
package com.dalvonor.smartpos.sdk.core.payment;

import android.content.Context;

import com.dalvonor.smartpos.porting.IndustryCardTypeNCListener;
import com.dalvonor.smartpos.porting.IndustryResetNCListener;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseBuilder;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseFormatter;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.industrycard.IndustryCardControllerProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class CardReader {

    public static boolean openCard(Context context) {
        return IndustryCardControllerProxy.getInstance().openNC(context);
    }

    public static boolean closeCard() {
        return IndustryCardControllerProxy.getInstance().closeNC();
    }

    /**
     * Reports success with no data payload, so the callback receives only the code and message.
     */
    public static void reset(int cardType, final BillPaymentCallback callback) {
        IndustryCardControllerProxy.getInstance().resetNC(cardType, new IndustryResetNCListener() {
            @Override
            public void onSuccess() {
                callback.onSuccess(ResponseFormatter.formatDeviceResponse(ResultCode
                        .SDK_DEVICE_3100.getCode(), ResultCode.SDK_DEVICE_3100.getMessage(), null));
            }

            @Override
            public void onError(SPOSException e) {
                callback.onFailed(ResponseFormatter.formatDeviceError(e));
            }
        });
    }

    public static void getCardType(final BillPaymentCallback callback) {
        IndustryCardControllerProxy.getInstance().getCardTypeNC(new IndustryCardTypeNCListener() {
            @Override
            public void onSuccess(int cardType) {
                try {
                    // On success the card type is placed in the data field as {"cardType": n}.
                    JSONObject data = new JSONObject().put("cardType", cardType);
                    callback.onSuccess(ResponseFormatter.formatDeviceResponse(ResultCode
                            .SDK_DEVICE_3100.getCode(), ResultCode.SDK_DEVICE_3100.getMessage(), data));
                } catch (JSONException e) {
                    // If building the JSON fails, the error is logged to both loggers, and the
                    // caller gets a client-side SDK_CLIENT_2102 failure instead of a device
                    // response.
                    SdkLogger.getLogger("CLIENT_BIZ").logObject(
                            "Scanner response data format error, cause of :" + e.getMessage());
                    AppLogger.getLogger("CLIENT_BIZ").logObject(
                            "Scanner response data format error, cause of :" + e.getMessage());
                    e.printStackTrace();
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_2102
                            .getCode(), ResultCode.SDK_CLIENT_2102.getMessage()));
                }
            }

            @Override
            public void onError(SPOSException e) {
                callback.onFailed(ResponseFormatter.formatDeviceError(e));
            }
        });
    }


    /**
     * From here on the methods are direct passthroughs: they report failure by throwing
     * SPOSException rather than through a callback.
     */
    public static byte[] readBlock(byte blockIndex) throws SPOSException {
        return IndustryCardControllerProxy.getInstance().readBlockNC(blockIndex);
    }

    public static void reduceValue(byte blockIndex, byte[] valueBlockData) throws SPOSException {
        IndustryCardControllerProxy.getInstance().reduceValueNC(blockIndex, valueBlockData);
    }

    /**
     * Arguments are forwarded unchanged; this class does not check keyType or the lengths of key
     * and serial.
     */
    public static void auth(int keyType, byte block, byte[] key, byte[] serial) throws SPOSException {
        IndustryCardControllerProxy.getInstance().authNC(keyType, block, key, serial);
    }

    public static byte[] getCardCode() throws SPOSException {
        return IndustryCardControllerProxy.getInstance().getCardCodeNC();
    }

    public static void addValue(byte block, byte[] value) throws SPOSException {
        IndustryCardControllerProxy.getInstance().addValueNC(block, value);
    }

    public static byte[] apduComm(byte[] apduData) throws SPOSException {
        return IndustryCardControllerProxy.getInstance().apduCommNC(apduData);
    }

    public static void halt() throws SPOSException {
        IndustryCardControllerProxy.getInstance().haltNC();
    }

    /**
     * Like openCard and closeCard, this returns the proxy's boolean instead of throwing.
     */
    public static boolean isCardExist() {
        return IndustryCardControllerProxy.getInstance().isExistNC();
    }

    public static void writeBlock(byte blockIndex, byte[] blockData) throws SPOSException {
        IndustryCardControllerProxy.getInstance().writeBlockNC(blockIndex, blockData);
    }

}
