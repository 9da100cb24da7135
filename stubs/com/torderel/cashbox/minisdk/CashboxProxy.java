/*
 * Stand-in for the cash-box mini SDK of the HE_ZI terminal (com.torderel.cashbox.minisdk, vendor
 * SDK, not available). The box signs the app in when its Config carries a box merchant number
 * (otherwise onAuthFail), refuses trades before a sign-in (ConfigErrorException), and answers a
 * trade as the box does once the customer has paid: success with the trade's amount and numbers
 * for a positive amount and a signed request, a failure message otherwise. Cancelling at the box
 * is played by cancelNextTrade(). M1 cards: none unless presentM1Card(blocks) laid one on it.
 */
package com.torderel.cashbox.minisdk;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import com.torderel.cashbox.minisdk.callback.IAuthCallback;
import com.torderel.cashbox.minisdk.callback.IFetchCardInfoCallback;
import com.torderel.cashbox.minisdk.callback.ITradeCallback;
import com.torderel.cashbox.minisdk.exception.ConfigErrorException;
import com.torderel.cashbox.minisdk.model.Config;
import com.torderel.cashbox.minisdk.model.ErrorMsg;
import com.torderel.cashbox.minisdk.model.ParcelableMap;

import java.util.Map;

public class CashboxProxy {
    private static CashboxProxy instance;
    private static volatile boolean cancelNext;
    private static volatile Map<Integer, String> m1Blocks;
    private Config signedIn;

    public static synchronized CashboxProxy getInstance(Context context) {
        if (instance == null) instance = new CashboxProxy();
        return instance;
    }

    public static String getBoxSn(Context context) {
        return Build.SERIAL;
    }

    public static void cancelNextTrade() {
        cancelNext = true;
    }

    public static void presentM1Card(Map<Integer, String> blocks) {
        m1Blocks = blocks;
    }

    public void initAppInfo(Config config, IAuthCallback callback) throws ConfigErrorException {
        if (config == null || TextUtils.isEmpty(config.getAppCode())) throw new ConfigErrorException("no app code");
        if (TextUtils.isEmpty(config.getIboxMchtNo())) {
            signedIn = null;
            callback.onAuthFail(new ErrorMsg("E01", "商户号未配置"));
        } else {
            signedIn = config;
            callback.onAuthSuccess();
        }
    }

    public void startTrading(PayType payType, String amount, String orderNo, String transactionId, SignType signType,
                             String sign, ParcelableMap extras, ITradeCallback callback) throws ConfigErrorException {
        if (signedIn == null) throw new ConfigErrorException("not signed in");
        if (cancelNext) {
            cancelNext = false;
            callback.onTradeFail(new ErrorMsg("E02", "交易已取消"));
            return;
        }
        long cents;
        try {
            cents = Long.parseLong(amount);
        } catch (NumberFormatException e) {
            cents = 0;
        }
        if (cents <= 0 || TextUtils.isEmpty(sign)) {
            callback.onTradeFail(new ErrorMsg("E03", "交易失败"));
            return;
        }
        ParcelableMap result = new ParcelableMap();
        result.put("amount", amount);
        result.put("orderNo", orderNo);
        result.put("transactionId", transactionId);
        result.put("payType", payType.name());
        callback.onTradeSuccess(result);
    }

    public void fetchM1CardInfo(int block, String cardSn, int keyType, String key, IFetchCardInfoCallback callback) throws RemoteException {
        Map<Integer, String> blocks = m1Blocks;
        String data = blocks == null ? null : blocks.get(block);
        if (data == null) callback.onFetchCardInfoFail(new ErrorMsg("E04", "未检测到卡片"));
        else callback.onFetchCardInfoSuccess(data);
    }
}
