/*
 * Plugin entry that lets script code configure and use a host connection through ConnectManager.
 * exec dispatches by action name. init hands the connection settings to the shared manager that
 * send later uses. Each send registers a listener for the caller's callback and passes the decoded
 * payload on. If a certificate argument is given, send first builds an authentication packet from
 * a random number, the pin pad's TMS key and values in default shared preferences. Results come
 * back synchronously from exec and, for send, asynchronously through the listener.
 */
package com.dorsaza.upos.sdk.plugin.packet.ums;

import android.content.SharedPreferences;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.chinaums.connectapi.ConnectManager;
import com.chinaums.connectapi.OnDataTransListener;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.hermes.HermesPluginEntry;
import com.dorsaza.upos.sdk.hermes.HermesPluginResult;
import com.dorsaza.upos.sdk.hermes.JsCallbackContext;
import com.dorsaza.upos.sdk.utils.common.ByteUtils;
import com.dorsaza.upos.sdk.utils.common.DESUtils;
import com.dorsaza.upos.uapi.device.pinpad.PinPad;

import java.security.SecureRandom;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunicationEntry extends HermesPluginEntry {
    private static final String TAG = "CommunicationEntry";
    private ConnectManager mConnectManager;

    public CommunicationEntry() {
        super("b0eb3ff29488f9f1368c492f604b35a4", "communication_ums", "0.1.0");
        mConnectManager = ConnectManager.getConnectManager();
    }

    /**
     * Returned codes are 0 for success, 2 for bad parameters and 8 for an unknown action. send can
     * also return 1 when the authentication packet cannot be built.
     */
    @Override
    public HermesPluginResult exec(String cmd, String action, JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult pluginResult;

        if (action.equals("init")) {
            pluginResult = init(args, callbackContext);
        } else if (action.equals("send")) {
            pluginResult = send(args, callbackContext);
        } else {
            pluginResult = new HermesPluginResult();
            pluginResult.setCode(8);
            pluginResult.setMessage("Command not support");
        }

        return pluginResult;
    }

    private HermesPluginResult init(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult pluginResult = new HermesPluginResult();
        JSONObject options;
        // Expects one options object as the first argument. Every key read below is required, and
        // a missing one fails the call with code 2 before the manager is touched.
        try {
            options = args.getJSONObject(0);
        } catch (JSONException e) {
            Log.e(TAG, "init failed: bad param");
            pluginResult.setCode(2);
            pluginResult.setMessage("Bad param");
            return pluginResult;
        }

        String ip, tpdu, messageHeader, sn, type, merchantNo;
        int port, timeout;
        try {
            ip = options.getString("ip");
            port = options.getInt("port");
            tpdu = options.getString("tpdu");
            messageHeader = options.getString("messageHeader");
            sn = options.getString("sn");
            type = options.getString("type");
            merchantNo = options.getString("merchantNo");
            timeout = options.getInt("timeout");
        } catch (JSONException e) {
            Log.e(TAG, "init failed: bad param");
            pluginResult.setCode(2);
            pluginResult.setMessage("Bad param");
            return pluginResult;
        }

        // 初始化连接配置信息
        mConnectManager.init(ip, port, tpdu, messageHeader, sn, type, timeout, callbackContext.getActivity().getApplicationContext());

        pluginResult.setCode(0);
        pluginResult.setMessage("Success");
        return pluginResult;
    }

    private HermesPluginResult send(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult pluginResult = new HermesPluginResult();
        String callbackId = null;
        String data_base64, certificate_base64 = null;
        try {
            // The callback id is read first so that, if a later argument is bad, the error also
            // reaches the waiting script callback.
            callbackId = args.getString(0);
            data_base64 = args.getString(1);
            if (args.length() > 2 && !args.isNull(2)) {
                certificate_base64 = args.getString(2);
            }
        } catch (JSONException e) {
            Log.e(TAG, "send failed: bad param");
            pluginResult.setCode(2);
            pluginResult.setMessage("Bad param");
            if (callbackId != null) {
                //异步方法跟原生交互有异常，java层需要将异常信息反馈给客户
                sendErrorCallback(callbackContext, callbackId, 2, "Bad param");
            }
            return pluginResult;
        }

        byte[] data;
        try {
            // Invalid Base64 becomes null rather than an exception, and the null then falls into a
            // failure branch below.
            data = Base64.decode(data_base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            data = null;
        }

        DataTransListener dataTransListener = new DataTransListener();
        // The listener is registered before sending so that a result from the manager can find its
        // callback. On any failure below it is removed again.
        callbackContext.setCallbackId(callbackId);
        addCallback(dataTransListener, callbackContext);

        int retCode = 0;
        String retMsg = "Success";
        // Only the presence of a non-empty certificate string matters; its contents are never
        // read. With it, a failed authorization or an empty payload gives code 1. Without it, an
        // empty payload gives code 2.
        if (certificate_base64 != null && !certificate_base64.isEmpty()) {
            byte[] authdata = authorize(callbackContext);
            if (authdata != null && data != null && data.length > 0) {
                mConnectManager.send(authdata, data, dataTransListener);
            } else {
                retCode = 1;
                retMsg = "生成认证报文失败";
            }
        } else if (data != null && data.length > 0) {
            Log.e(TAG, "send data:" + ByteUtils.ascii2Str(data));
            mConnectManager.send(data, dataTransListener);
        } else {
            Log.e(TAG, "send failed: bad param");
            retCode = 2;
            retMsg = "Bad param";
        }

        if (retCode != 0) {
            removeCallback(dataTransListener);
        }
        pluginResult.setCode(retCode);
        pluginResult.setMessage(retMsg);
        return pluginResult;
    }

    /**
     * Draws 16 random decimal digits and returns their ASCII bytes, so each byte is between 0x30
     * and 0x39. For example, digit 4 becomes 0x34.
     */
    private byte[] getRandom() {
        StringBuilder sb = new StringBuilder();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 16; i++) {
            sb.append(random.nextInt(10));
        }
        byte[] returnBytes = new byte[16];
        Log.d(TAG, "random str:" +sb.toString());
        System.arraycopy(sb.toString().getBytes(), 0, returnBytes, 0, 16);
        return returnBytes;
    }

    /**
     * 用TMS密钥加密随机数，生成认证报文
     */
    private byte[] authorize(JsCallbackContext callback) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(callback.getActivity());

        byte[] ramdom = getRandom();
        Log.d(TAG, "random:" + ramdom);
        byte[] key = null;
        try {
            // Falls back to key index 7 when no index has been stored.
            int keyIndex = preferences.getInt("master_key_index", 0x07);
            Log.d(TAG, "tmskey index:" + keyIndex);
            PinPad pinpad = MainAction.getAction().getService().getPinPad();
            if (pinpad != null) {
                // The random bytes encrypted under the TMS key become the key for the 3DES step
                // below. A null result, a missing pin pad or a RemoteException makes authorize
                // return null.
                key = pinpad.desByTmsKey(keyIndex, ramdom, ramdom.length, 0, 0);
                if (key == null) {
                    return null;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (key == null) {
            return null;
        }
        String txkey = preferences.getString("terminaltype", "");
        Log.d(TAG, "terminalType:" + txkey);
        byte[] txKey = txkey.getBytes();

        // The terminal type is left-aligned in 24 space-padded bytes before encryption.
        byte[] ordata = new byte[24];
        Arrays.fill(ordata, (byte) 0x20);
        System.arraycopy(txKey, 0, ordata, 0, txKey.length);

        String epd = DESUtils.encrypt_3DES(key, ordata);
        Log.d(TAG, "epd:" + epd);

        byte[] adata = new byte[24];

        // Only the first 24 bytes of the encrypted string are kept as the authentication value.
        System.arraycopy(epd.getBytes(), 0, adata, 0, adata.length);

        // The 99 space-filled bytes hold the terminal type in a 20-byte field at offset 0 and the
        // serial number in a 38-byte field at 20. The 24-byte value sits at 58, the 16 random
        // bytes at 82, and their LRC at 98.
        byte[] rsltData = new byte[99];
        Arrays.fill(rsltData, (byte) 0x20);
        int i = 0;

        System.arraycopy(txKey, 0, rsltData, i, txKey.length);
        i = i + 20;
        String sn = preferences.getString("sn", "");
        Log.d(TAG, "sn:" + sn);
        byte[] snb = sn.getBytes();
        System.arraycopy(snb, 0, rsltData, i, snb.length);
        i = i + 38;
        System.arraycopy(adata, 0, rsltData, i, adata.length);
        i = i + 24;
        System.arraycopy(ramdom, 0, rsltData, i, ramdom.length);

        // The two-byte length prefix is 0x00 0x63, high byte first, giving 99, so the returned
        // packet is 101 bytes.
        byte[] len = new byte[2];
        len[1] = (byte) 99;
        byte lrc = calLRC(ramdom);
        Log.d(TAG, "lrc:" + lrc);
        rsltData[rsltData.length - 1] = lrc;
        return ByteUtils.merage(len, rsltData);
    }

    /**
     * XORs all bytes together. For {0x31, 0x32, 0x33}, 0x31^0x32 gives 0x03, and 0x03^0x33 gives
     * 0x30.
     */
    private byte calLRC(byte[] data) {
        byte lrc;
        if (data != null && data.length > 0) {
            lrc = (byte) (data[0] ^ data[1]);
            for (int i = 2; i < data.length; i++) {
                lrc = (byte) (data[i] ^ lrc);
            }
        } else {
            lrc = (Byte) null;
        }
        return lrc;
    }

    class DataTransListener implements OnDataTransListener {

        @Override
        public void onResult(int retCode, String retMsg, byte[] bytes) {
            JsCallbackContext callbackContext = getCallbackContext(this);
            removeCallback(this);
            JSONArray params = new JSONArray();
            if (retCode == 0) {
                params.put(null);
                String respData = Base64.encodeToString(bytes, Base64.DEFAULT);
                params.put(respData);
            } else {
                Log.e(TAG, "data trans failed: retCode=" + retCode + ", retMsg=" + retMsg);
                JSONObject err = genJsErrorResult(retCode, retMsg);
                params.put(err);
            }

            callbackContext.sendJsCallback(params);
        }
    }

}
