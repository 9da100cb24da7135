/*
 * Connects a JavaScript layer to the native EMV kernel: exec routes a service name to one handler,
 * which turns the JSON arguments into SDK entities, calls the shared EmvManager and returns a
 * HermesPluginResult. emvProcess, getEmvCardLogs and emvGetEcBalance register an inner listener
 * against the caller's JsCallbackContext before starting. The listener later finds that context to
 * push events or a final callback. During emvProcess the kernel raises events such as emvSelApp or
 * emvOnlineProc, which the script answers through the matching ...Response service. Shared codes
 * are 0 success, 2 bad argument, 4 SdkException, 5 CallServiceException and 8 unknown service;
 * kernel failures appear as 1 or as the kernel's own code.
 */
package com.dorsaza.upos.sdk.plugin.emv.ums;

import android.util.Base64;
import android.util.Log;

import com.dorsaza.upos.sdk.emv.BlackListEnum;
import com.dorsaza.upos.sdk.emv.EMVOnlineRequestEntity;
import com.dorsaza.upos.sdk.emv.EmvAidParaEntity;
import com.dorsaza.upos.sdk.emv.EmvAlgorithmTypeEnum;
import com.dorsaza.upos.sdk.emv.EmvCapkEntity;
import com.dorsaza.upos.sdk.emv.EmvCardLogEntity;
import com.dorsaza.upos.sdk.emv.EmvChannelTypeEnum;
import com.dorsaza.upos.sdk.emv.EmvDataSourceEnum;
import com.dorsaza.upos.sdk.emv.EmvManager;
import com.dorsaza.upos.sdk.emv.EmvOnlineResultEntity;
import com.dorsaza.upos.sdk.emv.EmvProcessResultEntity;
import com.dorsaza.upos.sdk.emv.EmvTermCfgEntity;
import com.dorsaza.upos.sdk.emv.EmvTransDataEntity;
import com.dorsaza.upos.sdk.emv.OnEmvProcListener;
import com.dorsaza.upos.sdk.emv.OnGetEcBalanceListener;
import com.dorsaza.upos.sdk.emv.OnGetEmvCardLogListener;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.hermes.HermesPluginEntry;
import com.dorsaza.upos.sdk.hermes.HermesPluginResult;
import com.dorsaza.upos.sdk.hermes.JsCallbackContext;
import com.dorsaza.upos.sdk.pinpad.PinPadTypeEnum;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmvEntry extends HermesPluginEntry {
    private final static String TAG = "EMVEntry";

    /**
     * Accepted pathId values for getTlv, compared exactly and case-sensitively; any other value
     * makes getTlv return code 2 before the kernel is called.
     */
    private String EMV_DATASOURCE_KERNEL = "KERNEL";
    private String EMV_DATASOURCE_CARD = "CARD";

    /**
     * One EmvManager per plugin instance, created with it. Every handler and every ...Response
     * service goes through this object, so answers to events raised during emvProcess reach the
     * same manager that started the transaction.
     */
    private EmvManager mEmvManager = new EmvManager();

    public EmvEntry() {
        super("2475b2103864a91c1924fbcda5cc2478", "emv_ums", "0.1.0");
    }

    /**
     * Dispatches on exact, case-sensitive service names and passes args and callbackContext
     * straight to the handler. The returned result is synchronous even for services whose real
     * outcome arrives later through a listener, so code 0 there only means the operation was
     * started.
     */
    @Override
    public HermesPluginResult exec(String instanceId, String service,
                                   JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = null;

        if (service.equals("emvProcess")) {
            result = emvProcess(args, callbackContext);

        } else if (service.equals("initTermConfig")) {
            result = initTermConfig(args, callbackContext);

        } else if (service.equals("setAidParaList")) {
            result = setAidParaList(args, callbackContext);

        } else if (service.equals("setCapkList")) {
            result = setCapkList(args, callbackContext);

        } else if (service.equals("getCapkList")) {
            result = getCapkList(args, callbackContext);

        } else if (service.equals("getAidParaList")) {
            result = getAidParaList(args, callbackContext);

        } else if (service.equals("getTlv")) {
            result = getTlv(args, callbackContext);

        } else if (service.equals("setTlv")) {
            result = setTlv(args, callbackContext);

        } else if (service.equals("getEmvCardLogs")) {
            result = getEmvCardLogs(args, callbackContext);

        } else if (service.equals("clearLog")) {
            result = clearLog(args, callbackContext);

        } else if (service.equals("emvGetEcBalance")) {
            result = emvGetEcBalance(args, callbackContext);

        } else if (service.equals("selAppResponse")) {
            result = selAppResponse(args, callbackContext);

        } else if (service.equals("confirmCardNoResponse")) {
            result = confirmCardNoResponse(args, callbackContext);

        } else if (service.equals("setCertVerifyResponse")) {
            result = setCertVerifyResponse(args, callbackContext);

        } else if (service.equals("setOnlineProcResponse")) {
            result = setOnlineProcResponse(args, callbackContext);

        } else if (service.equals("setAidParameterResponse")) {
            result = setAidParameterResponse(args, callbackContext);

        } else if (service.equals("setCaPubKeyResponse")) {
            result = setCaPubKeyResponse(args, callbackContext);

        } else if (service.equals("setTerminalRiskManageResponse")) {
            result = setTerminalRiskManageResponse(args, callbackContext);

        } else {
            // Any unrecognised service name ends here with code 8, so a new service needs its own
            // branch above to be reachable.
            result = new HermesPluginResult();
            result.setCode(8);
            result.setMessage("Command not support");
        }

        return result;
    }

    /**
     * Maps the kernel's algorithm enum to the string placed in emvSetCaPubKey events; values other
     * than RSA and SM2 match no case and leave the result null.
     */
    private String getJsAlgorithmType(EmvAlgorithmTypeEnum algMode) {
        String jsAlgType = null;

        switch (algMode) {
            case RSA:
                jsAlgType = "RSA";
                break;

            case SM2:
                jsAlgType = "SM2";
                break;
        }

        return jsAlgType;
    }

    /**
     * Starts a full EMV transaction: args[0] is the transaction data object and args[1] an options
     * object carrying pinScope and an optional pinPadType. Code 0 only means the kernel accepted
     * the start; the transaction then proceeds through EmvProcListener events and ends with
     * emvFinish.
     */
    private HermesPluginResult emvProcess(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        JSONObject transData;
        JSONObject options;
        int[] pinScope;

        try {
            transData = args.getJSONObject(0);
            options = args.getJSONObject(1);

        } catch (JSONException e) {
            Log.e(TAG, "emvProcess failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        try {
            // pinScope is mandatory: a missing key or an element getInt cannot convert, such as
            // "four", returns code 2. Elements are copied in order, e.g. [4, 6, 12] becomes
            // int[]{4, 6, 12} and is set as the supported PIN lengths.
            JSONArray jspinScope = options.getJSONArray("pinScope");
            pinScope = new int[jspinScope.length()];
            for (int i = 0; i < pinScope.length; i++) {
                pinScope[i] = jspinScope.getInt(i);
            }

        } catch (JSONException e) {
            Log.e(TAG, "emvProcess failed: invalid pinscope");
            result.setCode(2);
            result.setMessage("invalid pinscope");
            return result;
        }

        Log.d(TAG, "transData:" + transData.toString());
        // TransDataUtils builds the entity from transData; the PIN lengths and pinpad type below
        // are applied after that parsing.
        EmvTransDataEntity tansDataEntity = TransDataUtils.parseJsTransData(transData);
        tansDataEntity.setSupportPinLen(pinScope);
        // An absent or JSON-null pinPadType leaves this empty string, which getPinPadType does not
        // recognise, so the entity falls back to INNER exactly as for an unknown value like "XYZ".
        String pinpadTypeStr = "";
        try {
            if (options.isNull("pinPadType") == false) {
                pinpadTypeStr = options.getString("pinPadType");
            }
            Log.d(TAG, "pinpadTypeStr:" + pinpadTypeStr);
            // Only "IPT" and "EPT" map to a type; anything else returns null and takes the INNER
            // branch below.
            PinPadTypeEnum pinpadType = getPinPadType(pinpadTypeStr);
            if (pinpadType != null) {
                tansDataEntity.setPinpadType(pinpadType);
            } else {
                tansDataEntity.setPinpadType(PinPadTypeEnum.INNER);
            }
        } catch (JSONException e) {
        }

        // The listener is registered against this call's context before the kernel starts, because
        // each listener method finds its context through getCallbackContext(this) and events can
        // only reach the script once that lookup succeeds.
        EmvProcListener listener = new EmvProcListener();
        addCallback(listener, callbackContext);

        try {
            mEmvManager.emvProcess(tansDataEntity, listener);
            result.setCode(0);
            result.setMessage("Success");

        } catch (SdkException e) {
            Log.e(TAG, "emvProcess failed: sdk exception");
            // The kernel refused to start, so no events will follow and the registration is
            // dropped here; on success it stays until onFinish removes it.
            removeCallback(listener);
            result.setCode(4);
            result.setMessage("Sdk Exception");

        } catch (CallServiceException e) {
            Log.e(TAG, "emvProcess failed: call service exception");
            removeCallback(listener);
            result.setCode(5);
            result.setMessage("Call Service Exception");
        }

        return result;
    }

    /**
     * Translates the script's pinpad names, "IPT" to INNER and "EPT" to OUTER. Matching is exact,
     * so "ipt" or "" yields null and the caller chooses the default.
     */
    private PinPadTypeEnum getPinPadType(String pinPadTypeStr) {
        PinPadTypeEnum pinPadType = null;

        if (pinPadTypeStr.equals("IPT")) {
            pinPadType = PinPadTypeEnum.INNER;
        } else if (pinPadTypeStr.equals("EPT")) {
            pinPadType = PinPadTypeEnum.OUTER;
        }

        return pinPadType;
    }

    /**
     * Parses args[0] into a terminal configuration and hands it to the kernel. A non-zero kernel
     * return is passed through unchanged as the result code, e.g. a kernel return of 3 reaches the
     * script as code 3 with the message "initTermCfg failed".
     */
    private HermesPluginResult initTermConfig(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        JSONObject termCfg;

        try {
            termCfg = args.getJSONObject(0);

        } catch (JSONException e) {
            Log.e(TAG, "initTermConfig failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        EmvTermCfgEntity termCfgEntity = TermCfgUtils.parseTermCfg(termCfg);
        try {
            int retCode = mEmvManager.initTermCfg(termCfgEntity);
            if (retCode == 0) {
                result.setCode(0);
                result.setMessage("Success");

            } else {
                Log.e(TAG, "initTermConfig failed: retCode=" + retCode);
                result.setCode(retCode);
                result.setMessage("initTermCfg failed");
            }

        } catch (SdkException e) {
            Log.e(TAG, "initTermConfig failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");

        } catch (CallServiceException e) {
            Log.e(TAG, "initTermConfig failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
        }

        return result;
    }

    /**
     * Sends the AID parameter list in args[0] to the kernel. A non-array first argument fails with
     * code 2, while problems with single entries are handled per entry in the loop below.
     */
    private HermesPluginResult setAidParaList(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        JSONArray aidParamList;

        try {
            aidParamList = args.getJSONArray(0);

        } catch (JSONException e) {
            Log.e(TAG, "setAidParaList failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        List<EmvAidParaEntity> aidParaEntityList = new ArrayList<EmvAidParaEntity>();

        for (int i = 0; i < aidParamList.length(); i++) {
            // Each entry has its own try: one that is not an object or makes this block throw
            // JSONException is printed and skipped, so three entries with one bad give a two-entry
            // list that is still sent.
            try {
                JSONObject aidParam = aidParamList.getJSONObject(i);
                EmvAidParaEntity aidParaEntity = AidParaUtils.parseJsAidPara(aidParam);
                aidParaEntityList.add(aidParaEntity);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            // An empty list is still passed to the kernel, for example when args[0] is []. Any
            // non-zero return is collapsed to code 1 rather than passed through.
            int retCode = mEmvManager.setAidParams(aidParaEntityList);
            if (retCode == 0) {
                result.setCode(0);
                result.setMessage("Success");

            } else {
                Log.e(TAG, "setAidParaList failed: retCode=" + retCode);
                result.setCode(1);
                result.setMessage("setAidParaList failed");
            }

        } catch (SdkException e) {
            Log.e(TAG, "setAidParaList failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");

        } catch (CallServiceException e) {
            Log.e(TAG, "setAidParaList failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
        }

        return result;
    }

    /**
     * Same shape as setAidParaList but for CA public keys: each args[0] entry is converted by
     * CapkUtils, entries that throw JSONException are skipped, and a non-zero kernel return
     * becomes code 1.
     */
    private HermesPluginResult setCapkList(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        JSONArray capkList;

        try {
            capkList = args.getJSONArray(0);

        } catch (JSONException e) {
            Log.e(TAG, "setCapkList failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        List<EmvCapkEntity> capkEntityList = new ArrayList<EmvCapkEntity>();

        for (int i = 0; i < capkList.length(); i++) {
            try {
                JSONObject capk = capkList.getJSONObject(i);
                EmvCapkEntity capkEntity = CapkUtils.parseJsCapk(capk);
                capkEntityList.add(capkEntity);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            int retCode = mEmvManager.setCAPKs(capkEntityList);
            if (retCode == 0) {
                result.setCode(0);
                result.setMessage("Success");

            } else {
                Log.e(TAG, "setCapkList failed: retCode=" + retCode);
                result.setCode(1);
                result.setMessage("setCakpList failed");
            }

        } catch (SdkException e) {
            Log.e(TAG, "setCapkList failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");

        } catch (CallServiceException e) {
            Log.e(TAG, "setCapkList failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
        }

        return result;
    }

    /**
     * Reads every CAPK from the kernel and returns them as a JSON array in the result data. A null
     * list from the kernel is a failure with code 1, while an empty list succeeds with []; null
     * elements are skipped, so the output can be shorter than the kernel's list.
     */
    private HermesPluginResult getCapkList(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();

        try {
            JSONArray capkList = new JSONArray();
            List<EmvCapkEntity> capkEntityList = mEmvManager.getCAPKs();

            if (capkEntityList != null) {
                for (int i = 0; i < capkEntityList.size(); i++) {
                    EmvCapkEntity capkEntity = capkEntityList.get(i);
                    if (capkEntity != null) {
                        JSONObject capk = CapkUtils.genJsCapk(capkEntity);
                        capkList.put(capk);
                    }
                }

                result.setData(capkList);
                result.setCode(0);
                result.setMessage("Success");

            } else {
                Log.e(TAG, "getCapkList failed");
                result.setCode(1);
                result.setMessage("get capk list failed");
            }

        } catch (SdkException e) {
            Log.e(TAG, "getCapkList failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");

        } catch (CallServiceException e) {
            Log.e(TAG, "getCapkList failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
        }

        return result;
    }

    /**
     * Mirror of getCapkList for AID parameters, with the same rules: a null list gives code 1, an
     * empty list gives [], and null elements are left out.
     */
    private HermesPluginResult getAidParaList(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();

        try {
            JSONArray aidParaList = new JSONArray();
            List<EmvAidParaEntity> aidParaEntityList = mEmvManager.getAidParams();

            if (aidParaEntityList != null) {
                for (int i = 0; i < aidParaEntityList.size(); i++) {
                    EmvAidParaEntity aidParaEntity = aidParaEntityList.get(i);
                    if (aidParaEntity != null) {
                        JSONObject aidPara = AidParaUtils.genJsAidPara(aidParaEntity);
                        aidParaList.put(aidPara);
                    }
                }

                result.setData(aidParaList);
                result.setCode(0);
                result.setMessage("Success");

            } else {
                Log.e(TAG, "getAidParaList failed");
                result.setCode(1);
                result.setMessage("get aid para list fail");
            }

        } catch (SdkException e) {
            Log.e(TAG, "getAidParaList failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");

        } catch (CallServiceException e) {
            Log.e(TAG, "getAidParaList failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
        }

        return result;
    }

    /**
     * Reads one tag's TLV data. args[0] is the tag bytes in Base64 and args[1] selects the source,
     * "KERNEL" or "CARD"; the bytes the kernel returns are Base64 encoded into the result data.
     */
    private HermesPluginResult getTlv(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        String tag_base64;
        String pathId;

        try {
            tag_base64 = args.getString(0); // base64encoded string
            pathId = args.getString(1);

        } catch (JSONException e) {
            Log.e(TAG, "getTlv failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        byte[] tag = Base64.decode(tag_base64, Base64.DEFAULT);
        EmvDataSourceEnum dataSource = null;
        if (pathId.equals(EMV_DATASOURCE_KERNEL)) {
            dataSource = EmvDataSourceEnum.FROMKERNEL;

        } else if (pathId.equals(EMV_DATASOURCE_CARD)) {
            dataSource = EmvDataSourceEnum.FROMCARD;

        } else {
            Log.e(TAG, "getTlv failed: unknown pathId");
            result.setCode(2);
            result.setMessage("unknown pathId");
            return result;
        }

        try {
            byte[] tlv = mEmvManager.getTlv(tag, dataSource);
            String tlv_base64 = null;
            // A null TLV still reports code 0, with null data, so the script has to check the data
            // and not only the code.
            if (tlv != null) {
                // With Base64.DEFAULT the encoder wraps long output with line breaks and ends with
                // a newline, so the script's decoder must accept whitespace.
                tlv_base64 = Base64.encodeToString(tlv, Base64.DEFAULT);
            }
            result.setCode(0);
            result.setMessage("Success");
            result.setData(tlv_base64);

        } catch (SdkException e) {
            Log.e(TAG, "getTlv failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");

        } catch (CallServiceException e) {
            Log.e(TAG, "getTlv failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
        }

        return result;
    }

    /**
     * Writes a tag/value pair into the kernel. Both arguments are Base64 strings decoded to raw
     * bytes, e.g. "nwI=" decodes to the two bytes 9F 02; a non-zero kernel return becomes the
     * result code unchanged.
     */
    private HermesPluginResult setTlv(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        String tag_base64;
        String value_base64;

        try {
            tag_base64 = args.getString(0);
            value_base64 = args.getString(1);

        } catch (JSONException e) {
            Log.e(TAG, "setTlv failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        byte[] tag = Base64.decode(tag_base64, Base64.DEFAULT);
        byte[] value = Base64.decode(value_base64, Base64.DEFAULT);

        try {
            int retCode = mEmvManager.setTlv(tag, value);
            if (retCode == 0) {
                result.setCode(0);
                result.setMessage("Success");

            } else {
                Log.e(TAG, "setTlv failed: retCode=" + retCode);
                result.setCode(retCode);
                result.setMessage("setTlv failed");
            }

        } catch (SdkException e) {
            Log.e(TAG, "setTlv failed: call exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");

        } catch (CallServiceException e) {
            Log.e(TAG, "setTlv failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
        }

        return result;
    }

    /**
     * Starts an asynchronous read of the card's transaction log. args[0] is the callback id and
     * args[1] the channel type name converted by TransDataUtils; an unknown name returns code 2
     * without calling the kernel or registering anything.
     */
    private HermesPluginResult getEmvCardLogs(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        String callbackId;
        String channelType;

        try {
            callbackId = args.getString(0);
            channelType = args.getString(1);

        } catch (JSONException e) {
            Log.e(TAG, "getEmvCardLogs failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        EmvChannelTypeEnum nativeChannelType = TransDataUtils.getNativeChannelType(channelType);

        if (nativeChannelType == null) {
            Log.e(TAG, "getEmvCardLogs failed: unknown channelType");
            result.setCode(2);
            result.setMessage("unknown channelType");

        } else {
            GetEmvCardLogListener cardLogListener = new GetEmvCardLogListener();
            try {
                // The callback id is set on the context before registration, so the later
                // sendJsCallback or sendErrorCallback issued by GetEmvCardLogListener uses this
                // context carrying that id.
                callbackContext.setCallbackId(callbackId);
                addCallback(cardLogListener, callbackContext);
                mEmvManager.getEmvCardLog(nativeChannelType, cardLogListener);

                result.setCode(0);
                result.setMessage("Success");

            } catch (SdkException e) {
                Log.e(TAG, "getEmvCardLogs failed: sdk exception");
                // The read never started, so no onCardLog will arrive to unregister the listener;
                // it is removed here instead.
                removeCallback(cardLogListener);
                result.setCode(4);
                result.setMessage("Sdk Exception");

            } catch (CallServiceException e) {
                Log.e(TAG, "getEmvCardLogs failed: call service exception");
                removeCallback(cardLogListener);
                result.setCode(5);
                result.setMessage("Call Service Exception");
            }
        }

        return result;
    }

    /**
     * Clears the kernel's log synchronously; args is not read, and a non-zero kernel return
     * becomes the result code unchanged.
     */
    private HermesPluginResult clearLog(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();

        try {
            int retCode = mEmvManager.clearLog();
            if (retCode == 0) {
                result.setCode(0);
                result.setMessage("Success");

            } else {
                Log.e(TAG, "clearLog failed: retCode=" + retCode);
                result.setCode(retCode);
                result.setMessage("clearLog failed");
            }

        } catch (SdkException e) {
            Log.e(TAG, "clearLog failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");

        } catch (CallServiceException e) {
            Log.e(TAG, "clearLog failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
        }

        return result;
    }

    /**
     * Same asynchronous pattern as getEmvCardLogs: args[0] is the callback id, args[1] the channel
     * type name, and the balance arrives later through GetEcBalanceListener.
     */
    private HermesPluginResult emvGetEcBalance(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        String callbackId;
        String type;

        try {
            callbackId = args.getString(0);
            type = args.getString(1);

        } catch (JSONException e) {
            Log.e(TAG, "emvGetEcBalance failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        EmvChannelTypeEnum channelType = TransDataUtils.getNativeChannelType(type);

        if (channelType == null) {
            Log.e(TAG, "emvGetEcBalance failed: unknown channelType");
            result.setCode(2);
            result.setMessage("unknown channelType");

        } else {
            GetEcBalanceListener listener = new GetEcBalanceListener();
            try {
                callbackContext.setCallbackId(callbackId);
                addCallback(listener, callbackContext);
                // getEcBalance takes the listener first and the channel second, the reverse of
                // getEmvCardLog's order.
                mEmvManager.getEcBalance(listener, channelType);

                result.setCode(0);
                result.setMessage("Success");

            } catch (SdkException e) {
                Log.e(TAG, "emvGetEcBalance failed: sdk exception");
                removeCallback(listener);
                result.setCode(4);
                result.setMessage("Sdk Exception");

            } catch (CallServiceException e) {
                Log.e(TAG, "emvGetEcBalance failed: call service exception");
                removeCallback(listener);
                result.setCode(5);
                result.setMessage("Call Service Exception");
            }
        }

        return result;
    }

    /**
     * Answers an emvSelApp event with the integer in args[0]; the value is forwarded to the kernel
     * without any range check here.
     */
    private HermesPluginResult selAppResponse(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        int appIndex;

        try {
            appIndex = args.getInt(0);

        } catch (JSONException e) {
            Log.e(TAG, "selAppResponse failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        try {
            mEmvManager.onSelAppResponse(appIndex);
            result.setCode(0);
            result.setMessage("Success");

        } catch (SdkException e) {
            Log.e(TAG, "selAppResponse failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");

        } catch (CallServiceException e) {
            Log.e(TAG, "selAppResponse failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
        }

        return result;
    }

    /**
     * Answers emvConfirmCardNo with args[0]. getBoolean also accepts the strings "true" and
     * "false" in any case, so "TRUE" works, while the number 1 is rejected with code 2.
     */
    private HermesPluginResult confirmCardNoResponse(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        boolean isConfirm;

        try {
            isConfirm = args.getBoolean(0);

        } catch (JSONException e) {
            Log.e(TAG, "confirmCardNoResponse failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        try {
            mEmvManager.onConfirmCardNoResponse(isConfirm);
            result.setCode(0);
            result.setMessage("Success");

        } catch (SdkException e) {
            Log.e(TAG, "confirmCardNoResponse failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");

        } catch (CallServiceException e) {
            Log.e(TAG, "confirmCardNoResponse failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
        }

        return result;
    }

    /**
     * Answers emvCertVerify with args[0] as the decision, using the same boolean parsing and
     * forwarding as confirmCardNoResponse.
     */
    private HermesPluginResult setCertVerifyResponse(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        boolean isVerify;

        try {
            isVerify = args.getBoolean(0);

        } catch (JSONException e) {
            Log.e(TAG, "setCertVerifyResponse failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        try {
            mEmvManager.onSetCertVerifyResponse(isVerify);
            result.setCode(0);
            result.setMessage("Success");

        } catch (SdkException e) {
            Log.e(TAG, "setCertVerifyResponse failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");

        } catch (CallServiceException e) {
            Log.e(TAG, "setCertVerifyResponse failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
        }

        return result;
    }

    /**
     * Answers emvOnlineProc with the host outcome: args[0] is an integer passed to the kernel as
     * is, and args[1] an object whose rejCode, authCode and recvField55 keys are each optional.
     */
    private HermesPluginResult setOnlineProcResponse(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        int retCode;
        JSONObject onlineResult;

        try {
            retCode = args.getInt(0);
            onlineResult = args.getJSONObject(1);

        } catch (JSONException e) {
            Log.e(TAG, "setOnlineProcResponse failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        EmvOnlineResultEntity emvOnlineResultEntity = new EmvOnlineResultEntity();
        // Each field is read in its own try, so a missing key leaves only that field unset instead
        // of rejecting the whole answer; e.g. {"authCode":"123456"} sets just the auth code.
        try {
            String rejCode = onlineResult.getString("rejCode");
            emvOnlineResultEntity.setRejCode(rejCode);

        } catch (JSONException e) {}

        try {
            String authCode = onlineResult.getString("authCode");
            emvOnlineResultEntity.setAuthCode(authCode);

        } catch (JSONException e) {}

        try {
            // recvField55 arrives as Base64 text and is decoded here to the raw bytes handed to
            // the kernel.
            String recvField55 = onlineResult.getString("recvField55"); // base64 encoded string
            byte[] field55 = Base64.decode(recvField55, Base64.DEFAULT);
            if (field55 != null) {
                emvOnlineResultEntity.setRecvField55(field55);
            }

        } catch (JSONException e) {}

        try {
            mEmvManager.onSetOnlineProcResponse(retCode, emvOnlineResultEntity);
            result.setCode(0);
            result.setMessage("Success");

        } catch (SdkException e) {
            Log.e(TAG, "setOnlineProcResponse failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");

        } catch (CallServiceException e) {
            Log.e(TAG, "setOnlineProcResponse failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
        }

        return result;
    }

    /**
     * Answers emvSetAidParameter. If args[0] is absent or not an object, null is forwarded to the
     * kernel instead of failing, so this service never returns code 2.
     */
    private HermesPluginResult setAidParameterResponse(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        JSONObject aidParam = null;

        try {
            aidParam = args.getJSONObject(0);

        } catch (JSONException e) {
            Log.i(TAG, "setAidParameterResponse: aidParam is null");
        }

        try {
            if (aidParam != null) {
                EmvAidParaEntity aidParaEntity = AidParaUtils.parseJsAidPara(aidParam);
                mEmvManager.onSetAIDParameterResponse(aidParaEntity);

            } else {
                mEmvManager.onSetAIDParameterResponse(null);
            }

            result.setCode(0);
            result.setMessage("Success");

        } catch (SdkException e) {
            Log.e(TAG, "setAidParameterResponse failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");

        } catch (CallServiceException e) {
            Log.e(TAG, "setAidParameterResponse failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
        }

        return result;
    }

    /**
     * Answers emvSetCaPubKey the same way: a CAPK parsed by CapkUtils, or null when args[0] is
     * missing or not an object.
     */
    private HermesPluginResult setCaPubKeyResponse(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        JSONObject capk = null;

        try {
            capk = args.getJSONObject(0);

        } catch (JSONException e) {
            Log.i(TAG, "setCaPubKeyResponse: capk is null");
        }

        try {
            if (capk != null) {
                EmvCapkEntity capkEntity = CapkUtils.parseJsCapk(capk);
                mEmvManager.onSetCAPubkeyResponse(capkEntity);

            } else {
                mEmvManager.onSetCAPubkeyResponse(null);
            }

            result.setCode(0);
            result.setMessage("Success");

        } catch (SdkException e) {
            Log.e(TAG, "setCaPubKeyResponse failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");

        } catch (CallServiceException e) {
            Log.e(TAG, "setCaPubKeyResponse failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
        }

        return result;
    }

    /**
     * Answers emvTerminalRiskManage: args[0] tells whether the card is on the blacklist (true maps
     * to IN, false to NOT_IN) and args[1] is an integer amount sent to the kernel as its decimal
     * string.
     */
    private HermesPluginResult setTerminalRiskManageResponse(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        boolean isBlackList;
        Integer amount;

        try {
            isBlackList = args.getBoolean(0);
            // getInt coerces numeric values, so 1500 and "1500" both become 1500 and 15.7 is
            // truncated to 15; the kernel then receives "1500" or "15".
            amount = args.getInt(1);

        } catch (JSONException e) {
            Log.e(TAG, "setTerminalRiskManageResponse failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        BlackListEnum ble = null;
        if (isBlackList) {
            ble = BlackListEnum.IN;

        } else {
            ble = BlackListEnum.NOT_IN;
        }

        try {
            mEmvManager.onSetTRiskManageResponse(ble, amount.toString());
            result.setCode(0);
            result.setMessage("Success");

        } catch (SdkException e) {
            Log.e(TAG, "setTerminalRiskManageResponse failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");

        } catch (CallServiceException e) {
            Log.e(TAG, "setTerminalRiskManageResponse failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
        }

        return result;
    }

    /**
     * Receives the kernel's callbacks during emvProcess and turns each into a named JavaScript
     * event through notifyEvent, with the arguments as a positional JSON array. Each method looks
     * up its context with getCallbackContext(this), so it relies on the registration made in
     * emvProcess; only onFinish removes it.
     */
    class EmvProcListener implements OnEmvProcListener {

        @Override
        public void onSelApp(List<String> appNames, boolean isFirstSelect) {
            JsCallbackContext callbackContext = getCallbackContext(this);

            String pluginId = getPluginId();

            JSONArray params = new JSONArray();
            JSONArray appNameList = new JSONArray(); // appName list
            // Names are copied in the order the kernel's list gives them, so their positions in
            // the event match that list.
            Iterator<String> itera = appNames.iterator();
            while (itera.hasNext()) {
                String appName = itera.next();
                appNameList.put(appName);
            }
            params.put(appNameList);
            params.put(isFirstSelect);

            callbackContext.notifyEvent(pluginId, "emvSelApp", params);
        }

        @Override
        public void onConfirmCardNo(String cardNo) {
            JsCallbackContext callbackContext = getCallbackContext(this);

            String pluginId = getPluginId();

            JSONArray params = new JSONArray();
            params.put(cardNo);
            callbackContext.notifyEvent(pluginId, "emvConfirmCardNo", params);
        }

        @Override
        public void onCardHolderInputPin(boolean isOnlinePin, int leftTimes) {
            JsCallbackContext callbackContext = getCallbackContext(this);

            String pluginId = getPluginId();

            JSONArray params = new JSONArray();
            params.put(isOnlinePin);
            params.put(leftTimes);

            callbackContext.notifyEvent(pluginId, "emvCardHolderInputPin", params);
        }

        @Override
        public void onPinPress(byte padNum) {
            JsCallbackContext callbackContext = getCallbackContext(this);

            String pluginId = getPluginId();

            JSONArray params = new JSONArray();
            // Masking with 0xff turns the signed byte into 0..255, e.g. byte -1 is sent as 255
            // instead of -1.
            params.put(padNum & 0xff);
            callbackContext.notifyEvent(pluginId, "emvPinPress", params);
        }

        @Override
        public void onCertVerify(String certName, String certInfo) {
            JsCallbackContext callbackContext = getCallbackContext(this);

            String pluginId = getPluginId();

            JSONArray params = new JSONArray();
            params.put(certName);
            params.put(certInfo);
            callbackContext.notifyEvent(pluginId, "emvCertVerify", params);
        }

        @Override
        public void onOnlineProc(EMVOnlineRequestEntity emvOnlineRequestEntity) {
            JsCallbackContext callbackContext = getCallbackContext(this);

            String pluginId = getPluginId();

            try {
                JSONArray params = new JSONArray();
                JSONObject onlineRequest = new JSONObject();
                byte[] pin = emvOnlineRequestEntity.getPin();
                byte[] cardSnByte = emvOnlineRequestEntity.getCardSn();
                if (pin != null) {
                    String pin_base64 = Base64.encodeToString(pin, Base64.DEFAULT);
                    onlineRequest.put("pinBlock", pin_base64);
                } else {
                    // org.json's put with a null value removes the key, so without a PIN block
                    // (or, below, a card sequence number) the object simply lacks that key rather
                    // than holding null.
                    onlineRequest.put("pinBlock", null);
                }

                if (cardSnByte != null) {
                    String cardSn = Base64.encodeToString(cardSnByte, Base64.DEFAULT);
                    onlineRequest.put("cardSn", cardSn);
                } else {
                    onlineRequest.put("cardSn", null);
                }

                params.put(onlineRequest);

                callbackContext.notifyEvent(pluginId, "emvOnlineProc", params);

            } catch (JSONException e) {
                // A JSON error here means no emvOnlineProc event is sent for this request.
                e.printStackTrace();
            }

        }

        @Override
        public void onFinish(int retCode, EmvProcessResultEntity emvProcessResultEntity) {
            // The context is fetched while the listener is still registered, then the registration
            // is removed because this is the transaction's last callback.
            JsCallbackContext callbackContext = getCallbackContext(this);
            removeCallback(this);

            String pluginId = getPluginId();

            // Sends [retCode, scriptResult]: the second slot is Base64 only when retCode is 0 and
            // the kernel supplied a script result, otherwise null, so the array always has two
            // entries.
            JSONArray params = new JSONArray();
            params.put(retCode);
            if (retCode == 0) {
                byte [] scriptResult = emvProcessResultEntity.getScriptResult();
                if (scriptResult != null) {
                    String scriptResult_base64 = Base64.encodeToString(scriptResult, Base64.DEFAULT);
                    params.put(scriptResult_base64);
                } else {
                    params.put(null);
                }
            } else {
                params.put(null);
            }

            callbackContext.notifyEvent(pluginId, "emvFinish", params);
        }

        @Override
        public void onSetAIDParameter(String aid) {
            JsCallbackContext callbackContext = getCallbackContext(this);

            String pluginId = getPluginId();

            JSONArray params = new JSONArray();
            params.put(aid);
            callbackContext.notifyEvent(pluginId, "emvSetAidParameter", params);
        }

        @Override
        public void onSetCAPubkey(String rid, int index, EmvAlgorithmTypeEnum algorithmType) {
            JsCallbackContext callbackContext = getCallbackContext(this);

            String pluginId = getPluginId();

            JSONArray params = new JSONArray();
            params.put(rid);
            params.put(index);
            String algType = getJsAlgorithmType(algorithmType);
            params.put(algType);

            callbackContext.notifyEvent(pluginId, "emvSetCaPubKey", params);
        }

        @Override
        public void onTRiskManage(String cardNo, String panSn) {
            JsCallbackContext callbackContext = getCallbackContext(this);

            String pluginId = getPluginId();

            JSONArray params = new JSONArray();
            params.put(cardNo);
            params.put(panSn);

            callbackContext.notifyEvent(pluginId, "emvTerminalRiskManage", params);
        }

    }

    /**
     * Listener registered by getEmvCardLogs. Application selection during the read is forwarded as
     * the same emvSelApp event used by emvProcess, and onCardLog completes the call.
     */
    class GetEmvCardLogListener implements OnGetEmvCardLogListener {
        @Override
        public void onSelApp(List<String> appNames, boolean isFirstSelect) {
            JsCallbackContext callbackContext = getCallbackContext(this);
            String pluginId = getPluginId();
            JSONArray params = new JSONArray();
            JSONArray appNameList = new JSONArray(); // appName list
            Iterator<String> itera = appNames.iterator();
            while (itera.hasNext()) {
                String appName = itera.next();
                appNameList.put(appName);
            }
            params.put(appNameList);
            params.put(isFirstSelect);
            callbackContext.notifyEvent(pluginId, "emvSelApp", params);
        }

        @Override
        public void onCardLog(int retCode, List<EmvCardLogEntity> logs) {
            JsCallbackContext callbackContext = getCallbackContext(this);
            removeCallback(this);

            JSONArray params = new JSONArray();
            if (retCode == 0) {
                params.put(null);

                // A null log list gives [null, null], while an empty list gives [null, []].
                if (logs != null) {
                    JSONArray cardLogList = new JSONArray();
                    for (int i = 0; i < logs.size(); i++) {
                        EmvCardLogEntity logEntity = logs.get(i);
                        JSONObject jsCardLog = CardLogUtils.genJsCardLog(logEntity);

                        cardLogList.put(jsCardLog);
                    }
                    params.put(cardLogList);

                } else {
                    params.put(null);
                }

                callbackContext.sendJsCallback(params);

            } else {
                Log.e(TAG, "get cardlog failed: retCode=" + retCode);
                sendErrorCallback(callbackContext, retCode, "get card log failed");
            }
        }
    }

    /**
     * Listener registered by emvGetEcBalance; it handles a single result and unregisters itself.
     */
    class GetEcBalanceListener implements OnGetEcBalanceListener {

        @Override
        public void onGetBalance(int retCode, byte[] ecBalance) {
            JsCallbackContext callbackContext = getCallbackContext(this);
            removeCallback(this);

            JSONArray params = new JSONArray();
            if (retCode == 0) {
                params.put(null);
                if (ecBalance != null) {
                    String ecBalance_base64 = Base64.encodeToString(ecBalance, Base64.DEFAULT);
                    params.put(ecBalance_base64);
                } else {
                    params.put(null);
                }
                callbackContext.sendJsCallback(params);

            } else {
                Log.e(TAG, "get EcBalance failed: retCode=" + retCode);
                sendErrorCallback(callbackContext, retCode, "get EcBalance failed");
            }
        }
    }
}
