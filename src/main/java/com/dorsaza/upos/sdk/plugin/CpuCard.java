/*
 * Bridges a script-facing "communicate" action to a contact CPU card or a PSAM slot. init turns
 * the slot name into either a card-slot value or a PSAM slot value, builds the matching manager
 * and, unless the power-up flag is 0, powers the card. communicate splits a Base64 APDU into
 * header, Lc, data and Le, and exchanges it through the PSAM manager when the slot is PSAM1–PSAM3,
 * or through the CPU manager otherwise. It sends the response data plus SW1 SW2 back through the
 * JS callback. release quits that same manager and clears both slot fields, so init has to run
 * before communicate.
 */
package com.dorsaza.upos.sdk.plugin;

import android.util.Base64;
import android.util.Log;

import com.dorsaza.upos.sdk.card.cpu.Apdu;
import com.dorsaza.upos.sdk.card.cpu.CpuCardManager;
import com.dorsaza.upos.sdk.card.psam.PsamCardManager;
import com.dorsaza.upos.sdk.card.psam.PsamSlotNoEnum;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.hermes.HermesPluginResult;
import com.dorsaza.upos.sdk.hermes.JsCallbackContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CpuCard extends BaseCard {
    
    private static final String TAG = "CpuCard";
    private CpuCardManager mCpuCardManager;
    private PsamCardManager mPsamCardManager;
    /**
     * Set by init, and null when the slot name does not map to a card slot; when both this and
     * mPsamSlotType resolve, init takes the card-slot path.
     */
    private CardSlotTypeEnum mSlotType;
    /**
     * Drives routing: communicate and release use mPsamCardManager only when this is PSAM1, PSAM2
     * or PSAM3.
     */
    private PsamSlotNoEnum mPsamSlotType;
    /**
     * Overwritten by CardUtils.getProwUpFlag() on every init; any nonzero value means the card is
     * powered during init.
     */
    private int powerupFlag = 1; //  1 init cpu card; 0 no init cpu card


    /**
     * Only "communicate" is dispatched; any other action returns code 8 without touching the card.
     */
    @Override
    public HermesPluginResult execute(String actionName, JSONArray args, JsCallbackContext callbackContext) {

        HermesPluginResult pluginResult;

        if (actionName.equals("communicate")) {
            pluginResult = communicate(args, callbackContext);
        } else {
            pluginResult = new HermesPluginResult();
            pluginResult.setCode(8);
            pluginResult.setMessage("Command not support");
        }

        return pluginResult;
    }

    @Override
    public int init(String slotType, byte[] paramin) {
        // A null parameter becomes a zeroed 512-byte buffer, so the manager init calls always
        // receive an array.
        if (paramin == null){
            paramin = new byte[512];
        }

        mSlotType = CardUtils.getNativeCardSlotType(slotType);
        mPsamSlotType = CardUtils.getNativePsamCardSlotType(slotType);
        powerupFlag = CardUtils.getProwUpFlag();
        Log.e(TAG, "init powerupFlag:" + powerupFlag);
        // Code 2 means the name matched neither a card slot nor a PSAM slot; no manager is created
        // in that case.
        if (mSlotType == null && mPsamSlotType == null){
            return 2;
        }

        int ret = 0;
        // Created on every init that gets this far, including PSAM slots, where communicate and
        // release never use it.
        mCpuCardManager = new CpuCardManager();
        if (powerupFlag != 0) {
            if (mSlotType != null) {
                try {
                    // Result mapping: 0 when the manager reports success, 1 when it returns false,
                    // 4 on SdkException and 5 on CallServiceException; the PSAM branch below uses
                    // the same codes.
                    boolean recvData = mCpuCardManager.init(paramin, mSlotType);
                    if (recvData) {
                        ret = 0;
                    } else {
                        Log.e(TAG, "init failed");
                        ret = 1;
                    }
                }catch (SdkException e) {
                    Log.e(TAG, "init failed: sdk exception");
                    ret = 4;
                } catch (CallServiceException e) {
                    Log.e(TAG, "init failed: call service exception");
                    ret = 5;
                }
            } else if (mPsamSlotType != null) {

                // A PSAM slot other than PSAM1–PSAM3 falls through with ret still 0 and no PSAM
                // manager.
                if (mPsamSlotType == PsamSlotNoEnum.PSAM1 || mPsamSlotType == PsamSlotNoEnum.PSAM2 || mPsamSlotType == PsamSlotNoEnum.PSAM3) {
                    mPsamCardManager = new PsamCardManager();
                    try {
                        boolean recvData = mPsamCardManager.init(mPsamSlotType, paramin);
                        if (recvData) {
                            ret = 0;
                        } else {
                            Log.e(TAG, "init failed");
                            ret = 1;
                        }
                    } catch (SdkException e) {
                        Log.e(TAG, "init failed: sdk exception");
                        ret = 4;
                    } catch (CallServiceException e) {
                        Log.e(TAG, "init failed: call service exception");
                        ret = 5;
                    }
                }
            }
        } else if (mSlotType == null && (mPsamSlotType == PsamSlotNoEnum.PSAM1 || mPsamSlotType == PsamSlotNoEnum.PSAM2 || mPsamSlotType == PsamSlotNoEnum.PSAM3)) {
            mPsamCardManager = new PsamCardManager();
        }
        return ret;
    }

    @Override
    public int release() {
        int ret = 0;
        try {
            // Uses the same PSAM test as communicate, so only the manager that served exchanges is
            // quit.
            if (mPsamSlotType == PsamSlotNoEnum.PSAM1 || mPsamSlotType == PsamSlotNoEnum.PSAM2 || mPsamSlotType == PsamSlotNoEnum.PSAM3) {
                if (mPsamCardManager != null){
                    mPsamCardManager.quit();
                    mPsamCardManager = null;
                }
            } else {
                if (mCpuCardManager != null) {
                    mCpuCardManager.quit();
                    mCpuCardManager = null;
                }
            }
            // The slot fields are cleared only when quit did not throw; after an exception they
            // keep their values.
            mPsamSlotType = null;
            mSlotType = null;
        } catch (SdkException e) {
            Log.e(TAG, "release failed: sdk exception");
            ret = 4;
        } catch (CallServiceException e) {
            Log.e(TAG, "release failed: call service exception");
            ret = 5;
        }
        return ret;
    }


    /**
     * Arguments are [callbackId, base64 APDU]. Outcomes go both into the returned result and
     * through the JS callback, except that a bad argument list returns code 2 with no callback,
     * because the id is not known yet.
     */
    private HermesPluginResult communicate(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult pluginResult = new HermesPluginResult();
        String callback;
        String apduData_base64;
        try {
            callback = args.getString(0);
            apduData_base64 = args.getString(1);
        } catch (JSONException e) {
            pluginResult.setCode(2);
            pluginResult.setMessage("Bad param");
            return pluginResult;
        }
        // Must be set before any sendErrorCallback or sendJsCallback below, so replies reach the
        // right script callback.
        callbackContext.setCallbackId(callback);
        byte[] apduData = Base64.decode(apduData_base64, Base64.DEFAULT);

        Apdu apdu = new Apdu();
        int ret = 0;

        int size = apduData.length;
        Log.d(TAG, "apdu size is " + size);
        // A command of exactly 4 bytes is accepted as header only, with neither Lc nor Le set.
        if (size < 4) {
            ret = 1;// 命令太短
        } else {
            apdu.setCla(apduData[0]);
            Log.d(TAG, "apdu cla is " + (apduData[0] & 0xff));

            apdu.setIns(apduData[1]);
            Log.d(TAG, "apdu ins is " + (apduData[1] & 0xff));

            apdu.setP1(apduData[2]);
            Log.d(TAG, "apdu p1 is " + (apduData[2] & 0xff));

            apdu.setP2(apduData[3]);
            Log.d(TAG, "apdu p2 is " + (apduData[3] & 0xff));
            if (size == 5)// 如果是[cla、ins、p1、p2、le]类型命令
            {
                int le = apduData[4];
                apdu.setLe(le);

            } else if (size > 5) {// 命令的长度是大于5的
                // Lc is read unsigned (0–255), and the total length then decides the form. For
                // example, with Lc 2, a 7-byte command is header+Lc+data, an 8-byte command has
                // its last byte as Le, and any other length is rejected.
                int lc = apduData[4] & 0xff;
                apdu.setLc(lc);
                Log.d(TAG, "apdu lc is " + (lc & 0xff));

                byte[] dataIn = new byte[lc];

                if (size == (lc + 5))// 如果是[cla、ins、p1、p2、lc、data]类型命令
                {
                    System.arraycopy(apduData, 5, dataIn, 0, lc);
                    apdu.setDataIn(dataIn);
                } else if (size == (lc + 6))// 如果是[cla、ins、p1、p2、lc、data、le]类型命令
                {
                    System.arraycopy(apduData, 5, dataIn, 0, lc);
                    apdu.setDataIn(dataIn);
                    int le = apduData[lc + 5];
                    apdu.setLe(le);
                } else {
                    ret = 1;
                }
            }
        }

        int receivelen;
        JSONObject err=null;
        JSONArray params = new JSONArray();
        // ret 1 here only marks a length error from parsing; the same variable then holds the
        // exchange result.
        if (ret == 1){
            pluginResult.setCode(2);
            pluginResult.setMessage("illegal length");
            sendErrorCallback(callbackContext, callback, 2, "illegal length");
        } else {

            try {
                if (mPsamSlotType == PsamSlotNoEnum.PSAM1 || mPsamSlotType == PsamSlotNoEnum.PSAM2 || mPsamSlotType == PsamSlotNoEnum.PSAM3) {
                    ret = mPsamCardManager.exchange(apdu);
                } else {
                    ret = mCpuCardManager.exchange(apdu);
                }
            } catch (SdkException e) {
                pluginResult.setCode(4);
                pluginResult.setMessage("Sdk Exception");
                sendErrorCallback(callbackContext, callback, 4, "Sdk Exception");
                return pluginResult;
            } catch (CallServiceException e) {
                pluginResult.setCode(5);
                pluginResult.setMessage("Call Service Exception");
                sendErrorCallback(callbackContext, callback, 5, "Call Service Exception");
                return pluginResult;
            }

            // Because && binds tighter than ||, the response is built when the exchange returned
            // 0, or when it returned nonzero but both status bytes are nonzero; in that second
            // case the callback also carries an innerCode object.
            if (ret == 0 || apdu.getSwa() != 0x00 && apdu.getSwb() != 0x00) {
                receivelen = apdu.getDataOutLen();
                byte[] dataOut = apdu.getDataOut();
                Log.d(TAG, "receive len is " + receivelen);

                for (int i = 0; i < receivelen; i++) {

                    Log.d(TAG, "dataOut[" + i + "]=" + dataOut[i]);
                }

                byte sw1 = apdu.getSwa();
                Log.d(TAG, "sw1=" + sw1);
                byte sw2 = apdu.getSwb();
                Log.d(TAG, "sw2=" + sw2);

                // 返回给应用的数据是 ： 收到的数据 及 sw1 sw2

                byte[] responseData = new byte[receivelen + 2];
                // responseData is dataOut followed by SW1 and SW2: 3 data bytes with 90 00 give a
                // 5-byte array, and with no data it holds just the two status bytes.
                if (receivelen > 0) {

                    System.arraycopy(dataOut, 0, responseData, 0, receivelen);
                }

                responseData[receivelen] = sw1;
                responseData[receivelen + 1] = sw2;

                String responseData_base64 = Base64.encodeToString(responseData, Base64.DEFAULT);

                if (ret != 0) {
                    try {
                        err= new JSONObject();
                        err.put("innerCode", ret);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The callback payload is [error object or null, base64 response]; err stays null
                // when the exchange returned 0.
                params.put(err);
                params.put(responseData_base64);
                callbackContext.sendJsCallback(params);

            } else {
                Log.e(TAG, "communicate failed");
                // Code 1 covers an exchange that returned nonzero while at least one status byte
                // is 0x00.
                pluginResult.setCode(1);
                pluginResult.setMessage("communicate failed");
                sendErrorCallback(callbackContext, callback, 1, "communicate failed");
            }

        }
        return pluginResult;
    }
}
