/*
 * Bridges JavaScript calls to a PIN pad device. exec routes each action name to a private handler.
 * Each handler parses the JSONArray args, checks them, looks up the PinPad instance by id, fills
 * SDK entity objects, calls the device, and folds the outcome into a HermesPluginResult code and
 * message. open has to come first: it creates a PinPad instance and returns that instance's id as
 * the result data, which later calls pass back as instanceId, and close removes it. Caller tokens
 * for key types, algorithms, input modes and PIN formats become SDK enums through four lookup maps
 * built in the constructor, and binary data moves as Base64 in both directions.
 */
package com.dorsaza.upos.sdk.plugin;

import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.hermes.HermesPluginEntry;
import com.dorsaza.upos.sdk.hermes.HermesPluginResult;
import com.dorsaza.upos.sdk.hermes.JsCallbackContext;
import com.dorsaza.upos.sdk.pinpad.DesEntity;
import com.dorsaza.upos.sdk.pinpad.DesKeyEntity;
import com.dorsaza.upos.sdk.pinpad.EncryptTypeEnum;
import com.dorsaza.upos.sdk.pinpad.InputModeEnum;
import com.dorsaza.upos.sdk.pinpad.MacAlgModeEnum;
import com.dorsaza.upos.sdk.pinpad.MacEntity;
import com.dorsaza.upos.sdk.pinpad.MainKeyEntity;
import com.dorsaza.upos.sdk.pinpad.PinAlgorithmModeEnum;
import com.dorsaza.upos.sdk.pinpad.PinEntity;
import com.dorsaza.upos.sdk.pinpad.PinPadTypeEnum;
import com.dorsaza.upos.sdk.pinpad.WorkKeyEntity;
import com.dorsaza.upos.sdk.pinpad.WorkKeyTypeEnum;
import com.dorsaza.upos.uapi.device.pinpad.KsnType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no device handle of its own. Every PinPad instance is created, looked up and dropped
 * through the inherited createPluginInstance, getPlugin and removePluginInstance, so each handler
 * resolves its device again from the instanceId string on every call.
 */
public class PinPadEntry extends HermesPluginEntry {

    private static final String TAG = "PinPadEntry";

    /**
     * Maps the caller's key type tokens "pin", "mac" and "track" to work-key types.
     * loadEncryptedKey and encrypt also use containsKey on this map to decide whether a key type
     * is handled as a work key.
     */
    private HashMap<String, WorkKeyTypeEnum> mWorkKeyTypeMap;
    /**
     * Maps algorithm tokens: "D" gives DES and "T" gives TDES. A missing or unknown algorithm
     * looks up to null, and every caller then leaves the DES type unset on its entities instead of
     * failing.
     */
    private HashMap<String, EncryptTypeEnum> mEncryptTypeMap;
    /**
     * Maps inputOfflinePin's inputMode token to the SDK display mode. Only the exact upper-case
     * strings "PWD" and "PLAIN" match.
     */
    private HashMap<String, InputModeEnum> mInputModeMap;
    /**
     * Maps the pinMode option to a PIN block format. Unlike the other maps, a miss here is an
     * error: parseInputOnlinePinOptions returns 2 for an unknown format.
     */
    private HashMap<String, PinAlgorithmModeEnum> mPinAlgorithmModeMap;

    /**
     * Key type tokens that loadPlainKey, loadEncryptedKey, decrypt and encrypt compare against
     * KeyBase.getType with equals. They are checked before the work-key map, so "master" and "des"
     * never reach the work-key branches.
     */
    private String KEYTYPE_MASTER = "master";
    private String KEYTYPE_DES = "des";

    /**
     * Registers the plugin with an id, the name "pinpad" and a version. It also registers the
     * PinPad class name under "default"; open relies on this when it casts the result of
     * createPluginInstance to PinPad. All four maps are filled here, so they exist before exec can
     * run.
     */
    public PinPadEntry() {
        super("91ce03e8ef2140c299653e77b5901d9c", "pinpad", "0.1.0");
        addSubPlugin("default", "com.dorsaza.upos.sdk.plugin.PinPad");
        initWorkKeyTypeMap();
        initEncryptTypeMap();
        initInputModeMap();
        initPinAlgorithmModeMap();
    }

    /**
     * Picks the handler by exact, case-sensitive string comparison of action. Result codes used
     * across this class: 0 success, 1 device refusal or generic failure, 2 bad parameter, 4
     * SdkException, 5 CallServiceException, 6 instance creation failed, 7 no instance for the id,
     * 8 unknown action. open, loadPlainKey and loadEncryptedKey can also return a nonzero device
     * code unchanged.
     */
    @Override
    public HermesPluginResult exec(String instanceId, String action, JSONArray args,
                                   JsCallbackContext callbackContext) {
        HermesPluginResult res;

        // open takes no instanceId because it creates the instance whose id later calls must pass.
        if (action.equals("open")) {
            res = open(args, callbackContext);
        } else if (action.equals("close")) {
            res = close(instanceId, args, callbackContext);
        } else if (action.equals("inputOnlinePin")) {
            res = inputOnlinePin(instanceId, args, callbackContext);
        } else if (action.equals("cancelInputPin")) {
            res = cancelInputPin(instanceId, args, callbackContext);
        } else if (action.equals("loadPlainKey")) {
            res = loadPlainKey(instanceId, args, callbackContext);
        } else if (action.equals("loadEncryptedKey")) {
            res = loadEncryptedKey(instanceId, args, callbackContext);
        } else if (action.equals("inputOfflinePin")) {
            res = inputOfflinePin(instanceId, args, callbackContext);
        } else if (action.equals("decrypt")) {
            res = decrypt(instanceId, args, callbackContext);
        } else if (action.equals("encrypt")) {
            res = encrypt(instanceId, args, callbackContext);
        } else if (action.equals("getRandom")) {
            res = getRandom(instanceId, args, callbackContext);
        } else if (action.equals("format")) {
            res = format(instanceId, args, callbackContext);
        } else if (action.equals("display")) {
            res = display(instanceId, args, callbackContext);
        } else if (action.equals("clearScreen")) {
            res = clearScreen(instanceId, args, callbackContext);
        } else if (action.equals("calculateMac")) {
            res = calculateMac(instanceId, args, callbackContext);
        } else if (action.equals("calculateWorkKey")) {
            res = calculateWorkKey(instanceId, args, callbackContext);
        } else if (action.equals("getKSN")) {
            // getKSN uses only the id, and the last three actions ignore the callback context;
            // none of them talks back asynchronously.
            res = getKSN(instanceId);
        } else if (action.equals("increaseKSN")) {
            res = increaseKSN(instanceId, args);
        } else if (action.equals("getDiversifiedEncryptData")) {
            res = getDiversifiedEncryptData(instanceId, args);
        } else if (action.equals("getDiversifiedDecryptData")) {
            res = getDiversifiedDecryptData(instanceId, args);
        }else{
            res = new HermesPluginResult();
            res.setCode(8);
            res.setMessage("Command not support");
        }

        return res;
    }

    /**
     * Expects the device name in args[0]. "IPT" opens the inner pad and "EPT" the outer one;
     * anything else gives code 2 before an instance is created. On success the data is the new
     * instance id as a decimal string, for example "3", and the JS side must pass it as instanceId
     * to later actions.
     */
    private HermesPluginResult open(JSONArray args, JsCallbackContext callbackContext) {

        HermesPluginResult result = new HermesPluginResult();

        String devName = args.optString(0);

        // optString yields an empty string when args has no first element, so a missing name takes
        // this branch rather than throwing.
        if (devName.isEmpty()) {
            Log.e(TAG, "open failed: miss device name");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;

        } else {

            PinPadTypeEnum type;

            if (devName.equals("IPT")) {
                type = PinPadTypeEnum.INNER;
            } else if (devName.equals("EPT")) {
                type = PinPadTypeEnum.OUTER;
            } else {
                Log.e(TAG, "open failed: unknown device name");
                result.setCode(2);
                result.setMessage("Bad param");
                return result;
            }

            // A null instance means nothing was registered, so this path returns code 6 without
            // any cleanup.
            PinPad pinpadDev = (PinPad)createPluginInstance();
            if (pinpadDev == null){
                Log.e(TAG, "open failed: fail to create instance" );
                result.setCode(6);
                result.setMessage("Create instance failed");
                return result;
            }

            // The id is read before open is attempted so the failure path below can unregister
            // this same instance.
            int instanceId = pinpadDev.getInstanceId();

            int ret;

            // Only a zero return leaves early with the instance kept. A nonzero return and both
            // exception types all fall through to the removal after the try.
            try {
                ret = pinpadDev.open(type, callbackContext);
                if (ret == 0) {
                    result.setCode(0);
                    result.setMessage("Success");
                    result.setData(Integer.toString(instanceId));
                    return result;
                }
                else {
                    Log.e(TAG, "init ped failed: retCode=" + ret);
                    // The device's own return value becomes the result code unchanged, so it can
                    // coincide with the codes this class assigns.
                    result.setCode(ret);
                    result.setMessage("init ped fail");
                    // fall through to fail handle
                }
            } catch (SdkException e) {
                Log.e(TAG, "open failed: sdk exception");
                result.setCode(4);
                result.setMessage("Sdk Exception");
                // fall through to fail handle
            } catch (CallServiceException e) {
                Log.e(TAG, "open failed: call service exception");
                result.setCode(5);
                result.setMessage("Call Service Exception");
                // fall through to fail handle
            }

            // Unregisters the instance on every failed open, so a later call with its id gets code
            // 7 instead of reaching a device that never opened. The int id is turned into the
            // String form that getPlugin and removePluginInstance take.
            removePluginInstance(String.valueOf(instanceId));

        }

        return result;
    }

    /**
     * Closes the device and then unregisters it. args and callbackContext are not read. An unknown
     * id only returns code 7 and changes nothing.
     */
    private HermesPluginResult close(String instanceId, JSONArray  args,
                              JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();

        PinPad pinpadDev = (PinPad)getPlugin(instanceId);
        if (pinpadDev != null) {
            pinpadDev.close();
            result.setCode(0);
            result.setMessage("Success");
            // Removal comes after close, so later actions with this id fail with code 7 instead of
            // reaching a closed device.
            removePluginInstance(instanceId);
        } else {
            Log.w(TAG, "close: instance not found");
            result.setCode(7);
            result.setMessage("Instance not found");
        }

        return result;
    }

    private void initWorkKeyTypeMap() {
        mWorkKeyTypeMap = new HashMap<String, WorkKeyTypeEnum>();
        mWorkKeyTypeMap.put("pin", WorkKeyTypeEnum.PINKEY);
        mWorkKeyTypeMap.put("mac", WorkKeyTypeEnum.MACKEY);
        mWorkKeyTypeMap.put("track", WorkKeyTypeEnum.TDKEY);
    }

    private void initEncryptTypeMap() {
        mEncryptTypeMap = new HashMap<String, EncryptTypeEnum>();
        mEncryptTypeMap.put("D", EncryptTypeEnum.DES);
        mEncryptTypeMap.put("T", EncryptTypeEnum.TDES);
    }

    private void initInputModeMap() {
        mInputModeMap = new HashMap<String, InputModeEnum>();
        mInputModeMap.put("PWD", InputModeEnum.PWD);
        mInputModeMap.put("PLAIN", InputModeEnum.PLAIN);
    }

    private void initPinAlgorithmModeMap() {
        mPinAlgorithmModeMap = new HashMap<String, PinAlgorithmModeEnum>();
        mPinAlgorithmModeMap.put("ISO9564FMT1", PinAlgorithmModeEnum.ISO9564FMT1);
        mPinAlgorithmModeMap.put("ISO9564FMT2", PinAlgorithmModeEnum.ISO9564FMT2);
        mPinAlgorithmModeMap.put("ISO9564FMT3", PinAlgorithmModeEnum.ISO9564FMT3);
    }

    /**
     * Builds a KeyBase from a key object. Only "type" is required; without it the method returns
     * null, which every caller turns into code 2. algorithm is set only when non-empty, and index
     * and system only when present as numbers; otherwise KeyBase keeps its own defaults. Example:
     * {"type":"pin","algorithm":"T","index":3} sets type "pin", algorithm "T" and index 3, while
     * {"index":3} returns null.
     */
    private KeyBase parseKey(JSONObject data){
        KeyBase key = new KeyBase();

        try {
            String type = data.getString("type");
            key.setType(type);
        } catch (JSONException e) {
            return null;
        }

        // optString returns an empty string for a missing algorithm, and the isEmpty check keeps
        // that empty string out of the key.
        String algorithm = data.optString("algorithm");
        if (!algorithm.isEmpty()) {
            key.setAlgorithm(algorithm);
        }

        // try get index
        try{
            int index = data.getInt("index");
            key.setIndex(index);
        } catch (JSONException e) {
        }

        // try get system
        try{
            int system = data.getInt("system");
            key.setSystem(system);
        } catch (JSONException e) {
        }

        return key;
    }

    /**
     * Fills wke and pe from the online-PIN options object and returns 0 on success or 2 on bad
     * input. pan, masterKeyIndex, the four boolean flags and pinMode are all required. amount,
     * completeTimeout and scope are optional. Both failure returns happen before wke or pe is
     * modified, so a rejected call leaves them untouched.
     */
    private int parseInputOnlinePinOptions(JSONObject options, WorkKeyEntity wke, PinEntity pe){
        String pan, pinMode, amount;
        int masterKeyIndex;

        try{
            pan = options.getString("pan");
            masterKeyIndex = options.getInt("masterKeyIndex");
            // Reading these four flags makes each one a required boolean key. If any is missing or
            // not a boolean, getBoolean throws and the method returns 2.
            options.getBoolean("allowZeroLength");
            options.getBoolean("allowCancelFromPinPad");
            options.getBoolean("autoComplete");
            options.getBoolean("allowInjectKey");
            pinMode = options.getString("pinMode");
            // amount uses optString, so it is an empty string when absent rather than a failure.
            amount = options.optString("amount");

        } catch (JSONException e){
            return 2;
        }

        // pinMode must be exactly "ISO9564FMT1", "ISO9564FMT2" or "ISO9564FMT3"; anything else
        // looks up to null and is rejected.
        PinAlgorithmModeEnum pmode = mPinAlgorithmModeMap.get(pinMode);

        if (pmode == null) {
            return 2;
        }

        wke.setmKeyIdx(masterKeyIndex);

        try{
            // A missing timeout is skipped and PinEntity keeps its own default.
            int completeTimeout = options.getInt("completeTimeout");
            pe.setTimeout(completeTimeout);
        } catch (JSONException e){
        }

        // The PAN string becomes the bytes of its characters, so "1234" becomes the four bytes
        // 0x31 0x32 0x33 0x34.
        pe.setPanData(pan.getBytes());
        pe.setAmount(amount);

        try {
            // scope is copied element by element. If one element is not an integer, getInt throws
            // partway through and no scope is set at all: [4,"x",6] sets nothing, while [4,6] sets
            // a two-element array.
            JSONArray scopeArray = options.getJSONArray("scope");
            int len = scopeArray.length();
            int[] scope = new int[len];
            for (int i=0; i<len; ++i){
                scope[i] = scopeArray.getInt(i);
            }

            pe.setPinLenScope(scope);

        } catch (JSONException e){
        }

        pe.setPinMode(pmode);

        return 0;
    }

    /**
     * Starts an online PIN entry. args[0] is the callback id, args[1] the key object and args[2]
     * the options. Once the callback id is known, each failure is reported twice, through
     * sendErrorCallback to that id and through the returned result, so the JS side learns of
     * errors whichever channel it is waiting on.
     */
    private HermesPluginResult inputOnlinePin(String instanceId, JSONArray args,
                                     JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();

        WorkKeyEntity wke = new WorkKeyEntity();
        PinEntity pe = new PinEntity();

        String callbackId;

        try {
            // Without a callback id there is no target for sendErrorCallback, so this failure is
            // reported only through the returned result.
            callbackId = args.getString(0);
        } catch (JSONException e) {
            Log.e(TAG, "inputOnlinePin failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        // optJSONObject returns null for a missing or non-object element, and both objects are
        // checked together here.
        JSONObject keyObj = args.optJSONObject(1);
        JSONObject options = args.optJSONObject(2);
        if (keyObj == null || options == null) {
            Log.e(TAG, "inputOnlinePin failed: bad param");
            sendErrorCallback(callbackContext, callbackId, 2, "Bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        KeyBase key = parseKey(keyObj);
        if (key == null){
            Log.e(TAG, "inputOnlinePin failed: bad key param");
            sendErrorCallback(callbackContext, callbackId, 2, "bad key param");
            result.setCode(2);
            result.setMessage("bad key param");
            return result;

        } else {

            PinPad pinpadDev = (PinPad) getPlugin(instanceId);
            if (pinpadDev == null) {
                Log.e(TAG, "inputOnlinePin failed: instance not found");
                sendErrorCallback(callbackContext, callbackId, 7, "Instance not found");
                result.setCode(7);
                result.setMessage("Instance not found");
                return result;

            } else {

                // An unknown key type or algorithm is not an error here: the matching field of
                // wke, and of pe for the algorithm, is simply left unset.
                WorkKeyTypeEnum wkType = mWorkKeyTypeMap.get(key.getType());
                if (wkType != null) {
                    wke.setwKeyType(wkType);
                }

                EncryptTypeEnum desType = mEncryptTypeMap.get(key.getAlgorithm());
                if (desType != null) {
                    wke.setDesType(desType);
                    pe.setDesType(desType);
                }

                // Runs after the key fields are set, so wke ends with its key type, DES type and
                // master key index; pe gets the DES type here and its PIN fields from the options.
                int ret = parseInputOnlinePinOptions(options, wke, pe);
                if (ret == 2){
                    Log.e(TAG, "inputOnlinePin failed: bad options param");
                    sendErrorCallback(callbackContext, callbackId, 2, "bad options param");
                    result.setCode(2);
                    result.setMessage("bad options param");
                    return result;
                } else {
                    // do inputOnlinePin
                    try {
                        // The amount broadcast goes out before the device call, so it is sent even
                        // when the call below then fails or throws.
                        String amount = pe.getAmount();
                        sendBroadcast(amount,callbackContext);
                        // set callback id, and let listener to interface callback
                        callbackContext.setCallbackId(callbackId);

                        // The callback id must already be on the context at this point, because
                        // the device call takes the same context. Any nonzero return is reported
                        // as an existing listener with code 1.
                        int sdkret = pinpadDev.inputOnlinePin(wke, pe, callbackContext);
                        if (sdkret == 0) {
                            result.setCode(0);
                            result.setMessage("Success");

                        } else {
                            Log.e(TAG, "inputOnlinePin failed: listener already exist");
                            sendErrorCallback(callbackContext, callbackId, 1, "listener already exist");
                            result.setCode(1);
                            result.setMessage("listener already exist");
                        }
                    } catch (SdkException e) {
                        Log.e(TAG, "inputOnlinePin failed: sdk exception");
                        sendErrorCallback(callbackContext, callbackId, 4, "Sdk Exception");
                        result.setCode(4);
                        result.setMessage("Sdk Exception");
                    } catch (CallServiceException e) {
                        Log.e(TAG, "inputOnlinePin failed: call service exception");
                        sendErrorCallback(callbackContext, callbackId, 5, "Call Service Exception");
                        result.setCode(5);
                        result.setMessage("Call Service Exception");
                    }
                }
            }
        }

        return result;
    }

    /**
     * Sends the amount in an Intent extra named "amount" with a fixed action, through the activity
     * held by the callback context. When the option was absent the amount is an empty string, and
     * it is still sent.
     */
    private void sendBroadcast(String amount, JsCallbackContext callbackContext) {
        Intent i = new Intent();
        i.putExtra("amount", amount);
        i.setAction("com.dorsaza.tss.showamount");
        Log.d(TAG,"amount" + amount);
        callbackContext.getActivity().sendBroadcast(i);
    }

    /**
     * Asks the device to stop a PIN entry in progress and maps its boolean to code 0 or 1. args
     * and callbackContext are not read, and no callback is sent from here.
     */
    private HermesPluginResult cancelInputPin(String instanceId, JSONArray args,
                                     JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();

        PinPad pinpadDev = (PinPad)getPlugin(instanceId);
        if (pinpadDev == null) {
            Log.e(TAG, "cancelInputPin failed: instance not found");
            result.setCode(7);
            result.setMessage("Instance not found");

        } else {

                try {
                    boolean ret = pinpadDev.cancelInputPin();
                    if (ret) {
                        result.setCode(0);
                        result.setMessage("Success");
                    } else {
                        Log.e(TAG, "cancelInputPin failed" );
                        result.setCode(1);
                        result.setMessage("cancel input failed");
                    }

                } catch (SdkException e) {
                    Log.e(TAG, "cancelInputPin failed: sdk exception");
                    result.setCode(4);
                    result.setMessage("Sdk Exception");
                } catch (CallServiceException e) {
                    Log.e(TAG, "cancelInputPin failed: call service exception");
                    result.setCode(5);
                    result.setMessage("Call Service Exception");
                }
        }

        return result;
    }

    /**
     * Turns a JSON array of numbers into bytes by casting each value, which keeps only its low 8
     * bits: 255 becomes -1 and 256 becomes 0. If any element is not a number, the loop stops and
     * the method returns null instead of a partial array.
     */
    private byte[] transToByte(JSONArray data){
        byte[] keyData;

        int length = data.length();
        keyData = new byte[length];
        for (int j = 0; j < length; j++){
            int c;
            try {
                c = data.getInt(j);
            } catch (JSONException e) {
                keyData = null;
                break;
            }

            keyData[j] = (byte)c;
        }
        return keyData;
    }

    /**
     * Decodes with Android's Base64 DEFAULT flags, which accept line breaks in the input.
     * Malformed input throws IllegalArgumentException, and this method turns that into null; each
     * caller checks for null and fails instead of handing bad bytes to the device.
     */
    private byte[] decodeBase64(String data) {
        try {
            return Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Writes a key sent in the clear. args[0] is Base64 key bytes, args[1] the key object and
     * args[2] options with a required isTmsKey boolean. Checks run in this order: args shape, key,
     * data, options, then instance, so bad input gets code 2 even when the instance id is also
     * wrong. Only the "master" and "des" types are accepted.
     */
    private HermesPluginResult loadPlainKey(String instanceId, JSONArray args,
                                   JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();

        String data_base64;
        JSONObject keyObj;
        JSONObject options;

        try {
            data_base64 = args.getString(0);
            keyObj = args.getJSONObject(1);
            options = args.getJSONObject(2);

        } catch (JSONException e) {
            Log.e(TAG, "loadPlainKey failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        KeyBase key = parseKey(keyObj);
        if (key == null){
            Log.e(TAG, "loadPlainKey failed: bad key param");
            result.setCode(2);
            result.setMessage("bad key params");
            return result;
        }

        byte[] keyData = decodeBase64(data_base64);
        if (keyData == null) {
            Log.e(TAG, "loadPlainKey failed: bad data param");
            result.setCode(2);
            result.setMessage("bad data params");
            return result;
        }

        // isTmsKey is required for both key types; for "des" it is also checked again below and
        // must be false.
        boolean isTmsKey;

        try{
            isTmsKey = options.getBoolean("isTmsKey");
        } catch (JSONException e) {
            Log.e(TAG, "loadPlainKey failed: bad options param");
            result.setCode(2);
            result.setMessage("bad options params");
            return result;
        }

        PinPad pinpadDev = (PinPad) getPlugin(instanceId);
        if (pinpadDev == null) {
            Log.e(TAG, "loadPlainKey failed: instance not found");
            result.setCode(7);
            result.setMessage("Instance not found");
            return result;
        }

        String keyType = key.getType();

        try {
            int sdkRet;

            // The key length comes from the decoded bytes, so 16 decoded bytes give a keyDataLen
            // of 16 at the index from the key object. isTmsKey is passed on to the device.
            if (keyType.equals(KEYTYPE_MASTER)){
                // write master key
                MainKeyEntity mke = new MainKeyEntity();
                mke.setKeyIdx(key.getIndex());
                mke.setKeyDataLen(keyData.length);
                mke.setKeyData(keyData);

                sdkRet = pinpadDev.writeMKey(mke, isTmsKey);

            } else if (keyType.equals(KEYTYPE_DES)) {
                // write des plain key
                if (isTmsKey){
                    Log.e(TAG, "loadPlainKey failed: bad options param");
                    result.setCode(2);
                    result.setMessage("bad options params");
                    return result;
                }

                DesKeyEntity dke = new DesKeyEntity();
                dke.setIndex(key.getIndex());
                dke.setKeyLen(keyData.length);
                dke.setKey(keyData);
                sdkRet = pinpadDev.writePlainDesKey(dke);

            } else {
                Log.e(TAG, "loadPlainKey failed: unknown key type");
                result.setCode(2);
                result.setMessage("unknown key type");
                return result;
            }

            // A nonzero device result is returned as the code itself, with the message "write key
            // failed".
            if (sdkRet == 0){
                result.setCode(0);
                result.setMessage("Success");

            } else {
                Log.e(TAG, "loadPlainKey failed: retCode=" + sdkRet );
                result.setCode(sdkRet);
                result.setMessage("write key failed");
            }

        }  catch (SdkException e) {
                Log.e(TAG, "loadPlainKey failed: sdk exception");
                result.setCode(4);
                result.setMessage("Sdk Exception");

        } catch (CallServiceException e) {
                Log.e(TAG, "loadPlainKey failed: call service exception");
                result.setCode(5);
                result.setMessage("Call Service Exception");
        }

        return result;
    }

    /**
     * Writes a key that arrives encrypted. args[0] is the Base64 data, args[1] the key being
     * written, args[2] the key that protects it and args[3] options with a required isTmsKey.
     * Unlike loadPlainKey, the data is decoded before the key objects are parsed, so malformed
     * Base64 is the first error reported.
     */
    private HermesPluginResult loadEncryptedKey(String instanceId, JSONArray args,
                                     JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();

        String data_base64;
        JSONObject keyObj;
        JSONObject decryptionKeyObj;
        JSONObject options;

        try {
            data_base64 = args.getString(0);
            keyObj = args.getJSONObject(1);
            decryptionKeyObj = args.getJSONObject(2);
            options = args.getJSONObject(3);

        } catch (JSONException e) {
            Log.e(TAG, "loadEncryptedKey failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        byte[] keyData = decodeBase64(data_base64);
        if (keyData == null) {
            Log.e(TAG, "loadEncryptedKey failed: bad data param");
            result.setCode(2);
            result.setMessage("bad data params");
            return result;
        }

        KeyBase key = parseKey(keyObj);
        if (key == null){
            Log.e(TAG, "loadEncryptedKey failed: bad key param");
            result.setCode(2);
            result.setMessage("bad key params");
            return result;
        }

        // The protecting key only needs a type to pass parseKey. After that, only its index is
        // read below.
        KeyBase decryptionKey = parseKey(decryptionKeyObj);
        if (decryptionKey == null){
            Log.e(TAG, "loadEncryptedKey failed: bad key param");
            result.setCode(2);
            result.setMessage("bad key params");
            return result;
        }

        boolean isTmsKey;

        try{
            isTmsKey = options.getBoolean("isTmsKey");
        } catch (JSONException e) {
            Log.e(TAG, "loadEncryptedKey failed: bad options param");
            result.setCode(2);
            result.setMessage("bad options params");
            return result;
        }

        PinPad pinpadDev = (PinPad) getPlugin(instanceId);
        if (pinpadDev == null) {
            Log.e(TAG, "loadEncryptedKey failed: instance not found");
            result.setCode(7);
            result.setMessage("Instance not found");
            return result;
        }

        String keyType = key.getType();

        try {
            int sdkRet;

            // For a master key, the target index goes into the entity and the protecting key's
            // index is passed as a separate argument. For example, target index 2 with protecting
            // index 0 calls writeMKey with an entity for index 2 and 0 as the second argument.
            if (keyType.equals(KEYTYPE_MASTER)){
                MainKeyEntity mke = new MainKeyEntity();
                mke.setKeyIdx(key.getIndex());
                mke.setKeyDataLen(keyData.length);
                mke.setKeyData(keyData);
                sdkRet = pinpadDev.writeMKey(mke, decryptionKey.getIndex(), isTmsKey);

            } else if (mWorkKeyTypeMap.containsKey(keyType)) {
                WorkKeyEntity wke = new WorkKeyEntity();
                WorkKeyTypeEnum wKeyType = mWorkKeyTypeMap.get(keyType);
                if (wKeyType != null) {
                    wke.setwKeyType(wKeyType);
                }

                EncryptTypeEnum desType = mEncryptTypeMap.get(key.getAlgorithm());
                if (desType != null) {
                    wke.setDesType(desType);
                }

                // setmKeyIdx takes the index of args[2]'s key, not a masterKeyIndex option as in
                // calculateMac and the online PIN entry.
                wke.setmKeyIdx(decryptionKey.getIndex());
                wke.setKeyDataLen(keyData.length);
                wke.setKeyData(keyData);
                sdkRet = pinpadDev.writeWKey(wke);

            } else {
                Log.e(TAG, "loadEncryptedKey failed: unknown key type");
                result.setCode(2);
                result.setMessage("unknown key type");
                return result;
            }

            if (sdkRet == 0){
                result.setCode(0);
                result.setMessage("Success");

            } else {
                Log.e(TAG, "loadEncryptedKey failed: retCode=" + sdkRet);
                result.setCode(sdkRet);
                result.setMessage("write key failed");
            }

        } catch (SdkException e) {
            Log.e(TAG, "loadEncryptedKey failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");
        } catch (CallServiceException e) {
            Log.e(TAG, "loadEncryptedKey failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
        }

        return result;
    }

    /**
     * Returns device random bytes as Base64 in the result data. Encoding with DEFAULT flags puts a
     * line break at the end and every 76 characters. A null from the device gives code 1.
     */
    private HermesPluginResult getRandom(String instanceId, JSONArray args,
                                    JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();

        PinPad pinpadDev = (PinPad) getPlugin(instanceId);
        if (pinpadDev == null) {
            Log.e(TAG, "getRandom failed: instance not found");
            result.setCode(7);
            result.setMessage("Instance not found");

        } else {

            byte[] random = null;

            try {
                random = pinpadDev.getRandom();
                if (random != null){
                    result.setCode(0);
                    result.setMessage("Success");

                    String num_base64 = Base64.encodeToString(random, Base64.DEFAULT);
                    result.setData(num_base64);

                } else {
                    Log.e(TAG, "get random number failed");
                    result.setCode(1);
                    result.setMessage("fail to get random number");
                }
            } catch (SdkException e) {
                Log.e(TAG, "getRandom failed: sdk exception");
                result.setCode(4);
                result.setMessage("Sdk Exception");
            } catch (CallServiceException e) {
                Log.e(TAG, "getRandom failed: call service exception");
                result.setCode(5);
                result.setMessage("Call Service Exception");
            }
        }

        return result;
    }

    /**
     * Calls the device format and maps its boolean to code 0 or 1; args and callbackContext are
     * not read.
     */
    private HermesPluginResult format(String instanceId, JSONArray args,
                                    JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();

        PinPad pinpadDev = (PinPad) getPlugin(instanceId);
        if (pinpadDev == null) {
            Log.e(TAG, "format failed: instance not found");
            result.setCode(7);
            result.setMessage("Instance not found");

        } else {

            try {
                boolean ret = pinpadDev.format();
                if (ret) {
                    result.setCode(0);
                    result.setMessage("Success");

                } else {
                    Log.e(TAG, "format failed" );
                    result.setCode(1);
                    result.setMessage("format fail");
                }

            } catch (SdkException e) {
                Log.e(TAG, "format failed: sdk exception");
                result.setCode(4);
                result.setMessage("Sdk Exception");

            } catch (CallServiceException e) {
                Log.e(TAG, "format failed: call service exception");
                result.setCode(5);
                result.setMessage("Call Service Exception");
            }
        }

        return result;
    }

    /**
     * Starts an offline PIN entry. args[0] is the callback id and args[1] an options object that
     * must be present. As in inputOnlinePin, once the callback id is read each failure is also
     * sent through sendErrorCallback.
     */
    private HermesPluginResult inputOfflinePin(String instanceId, JSONArray args,
                                         JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        InputModeEnum displayMode = null;
        int ret;
        String callbackId;

        try {
            callbackId = args.getString(0);
        } catch (JSONException e) {
            Log.e(TAG, "inputOfflinePin failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        JSONObject options;

        try {
            // getJSONObject throws when the element is missing or not an object, so an absent
            // options object fails here with code 2.
            options = args.getJSONObject(1);
        } catch (JSONException e) {
            Log.e(TAG, "inputOfflinePin failed: bad param");
            sendErrorCallback(callbackContext, callbackId, 2, "bad param");

            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        if (options != null) {
            try {
                options.getInt("completeTimeout");
            } catch (JSONException e) {
            }

            try {
                options.getInt("keypressTimeout");
            } catch (JSONException e) {
            }

            // A missing inputMode is accepted: displayMode stays null and is passed to the device
            // as null. Only a present but unknown value, such as "pwd" in lower case, is rejected.
            try {
                String inputMode = options.getString("inputMode");
                displayMode = mInputModeMap.get(inputMode);

                if (displayMode == null) {
                    Log.e(TAG, "inputOfflinePin failed: bad options param");
                    sendErrorCallback(callbackContext, callbackId, 2,
                            "bad options param");

                    result.setCode(2);
                    result.setMessage("bad option param");
                    return result;
                }
            } catch (JSONException e) {
            }
        }

        PinPad pinpadDev = (PinPad) getPlugin(instanceId);
        if (pinpadDev == null) {
            Log.e(TAG, "inputOfflinePin failed: instance not found");
            sendErrorCallback(callbackContext, callbackId, 7,
                    "instance not found");

            result.setCode(7);
            result.setMessage("Instance not found");
            return result;

        } else {

            try {
                // set callback id, and let listener to interface callback
                callbackContext.setCallbackId(callbackId);
                ret = pinpadDev.inputOfflinePin(displayMode, callbackContext);
                if (ret == 0) {
                    result.setCode(0);
                    result.setMessage("Success");
                } else {
                    Log.e(TAG, "inputOfflinePin failed: listener already exist");
                    sendErrorCallback(callbackContext, callbackId, 1,
                            "listener already exist");
                    result.setCode(1);
                    result.setMessage("listener already exist");
                }
            } catch (SdkException e) {
                Log.e(TAG, "inputOfflinePin failed: sdk exception");
                sendErrorCallback(callbackContext, callbackId, 4,
                        "Sdk Exception");
                result.setCode(4);
                result.setMessage("Sdk Exception");
            } catch (CallServiceException e) {
                Log.e(TAG, "inputOfflinePin failed: call service exception");
                sendErrorCallback(callbackContext, callbackId, 5,
                        "Call Service Exception");
                result.setCode(5);
                result.setMessage("Call Service Exception");
            }
        }

        return result;
    }

    /**
     * args[0] is the line number and args[1] the text. An empty text clears that line instead of
     * writing to it, so one action covers both writing and blanking a line.
     */
    private HermesPluginResult display(String instanceId, JSONArray args,
                                         JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        int line;
        String data;

        try {
            line = args.getInt(0);
            data = args.getString(1);

        } catch (JSONException e) {
            Log.e(TAG, "display failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }


        PinPad pinpadDev = (PinPad) getPlugin(instanceId);
        if (pinpadDev == null) {
            Log.e(TAG, "display failed: instance not found");
            result.setCode(7);
            result.setMessage("Instance not found");

        } else {

            try {
                if (data.isEmpty()) {
                    pinpadDev.clearScreen(line);
                } else {
                    pinpadDev.display(data, line);
                }

                result.setCode(0);
                result.setMessage("Success");

            } catch (SdkException e) {
                Log.e(TAG, "display failed: sdk exception");
                result.setCode(4);
                result.setMessage("Sdk Exception");
            } catch (CallServiceException e) {
                Log.e(TAG, "display failed: call service exception");
                result.setCode(5);
                result.setMessage("Call Service Exception");
            }
        }

        return result;
    }

    /**
     * Passes -1 to clearScreen instead of a caller-supplied line; args are not read.
     */
    private HermesPluginResult clearScreen(String instanceId, JSONArray args,
                                    JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();

        PinPad pinpadDev = (PinPad) getPlugin(instanceId);
        if (pinpadDev == null) {
            Log.e(TAG, "clearScreen failed: instance not found");
            result.setCode(7);
            result.setMessage("Instance not found");

        } else {

            try {
                pinpadDev.clearScreen(-1);
                result.setCode(0);
                result.setMessage("Success");

            } catch (SdkException e) {
                Log.e(TAG, "clearScreen failed: sdk exception");
                result.setCode(4);
                result.setMessage("Sdk Exception");
            } catch (CallServiceException e) {
                Log.e(TAG, "clearScreen failed: call service exception");
                result.setCode(5);
                result.setMessage("Call Service Exception");
            }
        }

        return result;
    }

    /**
     * Computes a MAC. args[0] is Base64 data, args[1] the key object and args[2] options.
     * masterKeyIndex is required in options, and because it is read in the first try, its absence
     * gives "Bad param". The key's index goes to the MAC entity as its work key index, while
     * masterKeyIndex goes to the work key entity.
     */
    private HermesPluginResult calculateMac(String instanceId, JSONArray args,
                                   JsCallbackContext callbackContext) {

        HermesPluginResult result = new HermesPluginResult();

        String data_base64;
        JSONObject keyObj;
        JSONObject options ;
        int masterKeyIndex;

        try {
            data_base64 = args.getString(0);
            keyObj = args.getJSONObject(1);
            options = args.getJSONObject(2);
            masterKeyIndex = options.getInt("masterKeyIndex");

        } catch (JSONException e) {
            Log.e(TAG, "calc mac failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        KeyBase key = parseKey(keyObj);
        if (key == null){
            Log.e(TAG, "calc mac failed: bad key param");
            result.setCode(2);
            result.setMessage("bad key params");
            return result;
        }

        byte[] orginData = decodeBase64(data_base64);
        if (orginData == null) {
            Log.e(TAG, "calc mac failed: bad key param");
            result.setCode(2);
            result.setMessage("bad key params");
            return result;
        }

        PinPad pinpadDev = (PinPad) getPlugin(instanceId);
        if (pinpadDev == null) {
            Log.e(TAG, "calc mac failed: instance not found");
            result.setCode(7);
            result.setMessage("Instance not found");
            return result;
        }

        try {
            WorkKeyEntity wke = new WorkKeyEntity();
            MacEntity me = new MacEntity();
            me.setWkeyIdx(key.getIndex());

            // An unknown type or algorithm is tolerated; the matching entity fields stay unset and
            // the device decides what to do.
            WorkKeyTypeEnum wkType = mWorkKeyTypeMap.get(key.getType());
            EncryptTypeEnum desType = mEncryptTypeMap.get(key.getAlgorithm());
            if (desType != null) {
                wke.setDesType(desType);
                me.setDesType(desType);
            }

            if (wkType != null){
                wke.setwKeyType(wkType);
            }

            wke.setmKeyIdx(masterKeyIndex);
            me.setOrgDataLen(orginData.length);
            me.setOrgData(orginData);

            // mode and initVctData share one try. If mode is absent, getInt throws first and the
            // IV is skipped too. A mode other than 0 or 1 leaves the algorithm unset. A valid mode
            // without initVctData keeps the mode and sets no IV, so {"mode":1} gives CBC with no
            // IV.
            try {
                int mode = options.getInt("mode");

                if (mode == 0){
                    me.setAlgMode(MacAlgModeEnum.ECB);
                } else if (mode == 1){
                    me.setAlgMode(MacAlgModeEnum.CBC);
                }

                String initVctData_base64 = options.getString("initVctData");
                byte[] vctByte = Base64.decode(initVctData_base64, Base64.DEFAULT);
                if (vctByte != null) {
                    me.setInitVctData(vctByte);
                }

            } catch (JSONException e){
            }

            // The device writes the MAC into the same entity, and it is read back with getMacData
            // only when the call returns 0.
            int ret = pinpadDev.calculateMac(wke, me);
            if (ret == 0) {
                result.setCode(0);
                result.setMessage("Success");

                byte[] macByte = me.getMacData();

                String mac_base64 = Base64.encodeToString(macByte, Base64.DEFAULT);

                result.setData(mac_base64);

            } else {
                Log.e(TAG, "calc mac failed");
                result.setCode(1);
                result.setMessage("calc mac fail");
            }

        } catch (SdkException e) {
            Log.e(TAG, "calc mac failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");
        } catch (CallServiceException e) {
            Log.e(TAG, "calc mac failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
        }

        return result;
    }

    /**
     * Asks the device for a work key check value. args[0] is the key object, and args[1] may hold
     * masterKeyIndex. A missing options object or index is skipped, and the entity keeps its
     * default master key index.
     */
    private HermesPluginResult calculateWorkKey(String instanceId, JSONArray args,
                                   JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        JSONObject keyObj;

        try {
            keyObj = args.getJSONObject(0);

        } catch (JSONException e) {
            Log.e(TAG, "calculateWorkKey failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        KeyBase key = parseKey(keyObj);
        if (key == null){
            Log.e(TAG, "calculateWorkKey failed: bad key param");
            result.setCode(2);
            result.setMessage("bad key params");
            return result;
        }

        PinPad pinpadDev = (PinPad) getPlugin(instanceId);
        if (pinpadDev == null) {
            Log.e(TAG, "calculateWorkKey failed: instance not found");
            result.setCode(7);
            result.setMessage("Instance not found");
            return result;
        }

        try {
            WorkKeyEntity wke = new WorkKeyEntity();

            WorkKeyTypeEnum wkType = mWorkKeyTypeMap.get(key.getType());
            if (wkType != null) {
                wke.setwKeyType(wkType);
            }

            EncryptTypeEnum desType = mEncryptTypeMap.get(key.getAlgorithm());
            if (desType != null) {
                wke.setDesType(desType);
            }

            try {
                JSONObject options = args.getJSONObject(1);
                int masterKeyIndex = options.getInt("masterKeyIndex");
                wke.setmKeyIdx(masterKeyIndex);

            } catch (JSONException e) {
            }

            // A null check value still counts as success: the code is 0 and the data is null, so
            // callers must test the data rather than the code.
            byte[] checkValue = pinpadDev.calculateWorkKey(wke);
            String checkValue_base64 = null;

            if (checkValue != null) {
                checkValue_base64 = Base64.encodeToString(checkValue, Base64.DEFAULT);

            }

            result.setData(checkValue_base64);
            result.setCode(0);
            result.setMessage("Success");

        } catch (SdkException e) {
                Log.e(TAG, "calculateWorkKey failed: sdk exception");
                result.setCode(4);
                result.setMessage("Sdk Exception");
        } catch (CallServiceException e) {
                Log.e(TAG, "calculateWorkKey failed: call service exception");
                result.setCode(5);
                result.setMessage("Call Service Exception");
        }

        return result;
    }

    /**
     * Decrypts Base64 args[0] with the key described by args[1], routed by key type. "master"
     * works only for TMS keys, "des" may bring its own key bytes in args[2], and every other type,
     * work-key types included, gets code 1 "not support", unlike encrypt.
     */
    private HermesPluginResult decrypt(String instanceId, JSONArray args,
                              JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();

        String data_base64;
        JSONObject keyObj;

        try {
            data_base64 = args.getString(0);
            keyObj = args.getJSONObject(1);

        } catch (JSONException e) {
            Log.e(TAG, "decrypt failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        KeyBase key = parseKey(keyObj);
        if (key == null){
            Log.e(TAG, "decrypt failed: bad key param");
            result.setCode(2);
            result.setMessage("bad key param");
            return result;
        }

        byte[] originData = decodeBase64(data_base64);
        if (originData == null){
            Log.e(TAG, "decrypt failed: bad data param");
            result.setCode(2);
            result.setMessage("bad data param");
            return result;
        }

        PinPad pinpadDev = (PinPad) getPlugin(instanceId);
        if (pinpadDev == null) {
            Log.e(TAG, "decrypt failed: instance not found");
            result.setCode(7);
            result.setMessage("Instance not found");
            return result;
        }

        String keyType = key.getType();
        // args[2] must hold isTmsKey. A missing options object or flag gives code 2, and false
        // gives code 1 without calling the device.
        if (keyType.equals(KEYTYPE_MASTER)){
            try {
                JSONObject options = args.getJSONObject(2);
                boolean isTmsKey = options.getBoolean("isTmsKey");
                if (isTmsKey) {
                    MainKeyEntity mke = new MainKeyEntity();
                    DesEntity de = new DesEntity();

                    // The key object's index is used both as the main key index and as the DES key
                    // index of the data entity.
                    mke.setKeyIdx(key.getIndex());
                    de.setOrgDataLen(originData.length);
                    de.setOrgData(originData);
                    de.setDkeyIdx(key.getIndex());

                    EncryptTypeEnum desType = mEncryptTypeMap.get(key.getAlgorithm());
                    if (desType != null) {
                        de.setDesType(desType);
                    }

                    try {
                        int ret = pinpadDev.desDecryptByTmsKey(mke, de);
                        if (ret == 0) {
                            // The plain text is read from getOrgData, the same field the cipher
                            // text was placed in before the call.
                            byte[] decByte =  de.getOrgData();
                            String dec_base64 = Base64.encodeToString(decByte, Base64.DEFAULT);

                            result.setCode(0);
                            result.setMessage("success");
                            result.setData(dec_base64);

                        } else {
                            Log.e(TAG, "decrypt master failed: key type is " + keyType );
                            result.setCode(1);
                            result.setMessage("decrypt failed");
                        }

                    } catch (SdkException e) {
                        Log.e(TAG, "decrypt master failed: sdk exception");
                        result.setCode(4);
                        result.setMessage("Sdk Exception");
                    } catch (CallServiceException e) {
                        Log.e(TAG, "decrypt master failed: call service exception");
                        result.setCode(5);
                        result.setMessage("Call Service Exception");
                    }

                } else {
                    Log.e(TAG, "decrypt master failed: not support");
                    result.setCode(1);
                    result.setMessage("not support");
                }

            } catch (JSONException e) {
                Log.e(TAG, "decrypt master failed: miss isTmsKey");
                result.setCode(2);
                result.setMessage("miss isTmsKey");
            }

        } else if (keyType.equals(KEYTYPE_DES)){
            // keyData in args[2] is optional. When options or keyData is absent, isNeedWriteKey
            // stays false and dke carries only the index. When keyData is present but not valid
            // Base64, the method returns code 1 before reaching the device.
            DesKeyEntity dke = new DesKeyEntity();
            DesEntity de = new DesEntity();

            boolean isNeedWriteKey = false;
            try {
                JSONObject options = args.getJSONObject(2);
                String keyData_base64 = options.getString("keyData");
                byte[] keyByte = decodeBase64(keyData_base64);

                if (keyByte == null) {
                    Log.e(TAG, "decrypt des failed: translate to byte error");
                    result.setCode(1);
                    result.setMessage("translate to byte error");
                    return result;

                } else {
                    dke.setKeyLen(keyByte.length);
                    dke.setKey(keyByte);
                    // Only this branch sets the flag, so the device is told to write a key exactly
                    // when decoded key bytes were supplied.
                    isNeedWriteKey = true;
                }

            } catch (JSONException e) {
            }

            dke.setIndex(key.getIndex());
            de.setOrgDataLen(originData.length);
            de.setOrgData(originData);
            de.setDkeyIdx(key.getIndex());

            EncryptTypeEnum desType = mEncryptTypeMap.get(key.getAlgorithm());
            if (desType != null) {
                de.setDesType(desType);
            }

            try {
                int ret = pinpadDev.desDecryptByPlainKey(dke, de, isNeedWriteKey);
                if (ret == 0) {
                    // As in the master branch, the result comes back in the org data field of the
                    // same DesEntity.
                    byte[] decByte =  de.getOrgData();

                    String decData_base64 = Base64.encodeToString(decByte, Base64.DEFAULT);

                    result.setCode(0);
                    result.setMessage("Success");
                    result.setData(decData_base64);

                } else {
                    Log.e(TAG, "decrypt desfailed: key type is " + keyType );
                    result.setCode(1);
                    result.setMessage("decrypt failed");
                }

            } catch (SdkException e) {
                Log.e(TAG, "decrypt des failed: sdk exception");
                result.setCode(4);
                result.setMessage("Sdk Exception");
            } catch (CallServiceException e) {
                Log.e(TAG, "decrypt des failed: call service exception");
                result.setCode(5);
                result.setMessage("Call Service Exception");
            }

        } else {
            Log.e(TAG, "decrypt failed: not support");
            result.setCode(1);
            result.setMessage("not support");
        }

        return result;
    }

    /**
     * Encrypts Base64 args[0] with the key from args[1]. "master" needs isTmsKey true in args[2],
     * "des" may take its own keyData in args[2], "pin", "mac" and "track" use desEncrypt with an
     * optional masterKeyIndex, and any other type gives code 1.
     */
    private HermesPluginResult encrypt(String instanceId, JSONArray args,
                              JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();

        String data_base64;
        JSONObject keyObj;

        try {
            data_base64 = args.getString(0);
            keyObj = args.getJSONObject(1);

        } catch (JSONException e) {
            Log.e(TAG, "encrypt failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        KeyBase key = parseKey(keyObj);
        if (key == null){
            Log.e(TAG, "encrypt failed: bad key param");
            result.setCode(2);
            result.setMessage("bad key param");
            return result;
        }

        byte[] originData = decodeBase64(data_base64);
        if (originData == null) {
            Log.e(TAG, "encrypt failed: bad data param");
            result.setCode(2);
            result.setMessage("bad data param");
            return result;
        }

        PinPad pinpadDev = (PinPad) getPlugin(instanceId);
        if (pinpadDev == null) {
            Log.e(TAG, "encrypt failed: instance not found");
            result.setCode(7);
            result.setMessage("Instance not found");
            return result;
        }

        String keyType = key.getType();
        if (keyType.equals(KEYTYPE_MASTER)){

            try {
                JSONObject options = args.getJSONObject(2);
                boolean isTmsKey = options.getBoolean("isTmsKey");

                // Only TMS master keys are handled. The plain text goes into the DES data field
                // and the cipher text is read back from that same field, unlike the other
                // branches, which put input into the org data field.
                if (isTmsKey){
                    MainKeyEntity mke = new MainKeyEntity();
                    DesEntity de = new DesEntity();

                    mke.setKeyIdx(key.getIndex());

                    EncryptTypeEnum desType = mEncryptTypeMap.get(key.getAlgorithm());
                    if (desType != null) {
                        de.setDesType(desType);
                    }

                    de.setDesDataLen(originData.length);
                    de.setDesData(originData);

                    try {
                        int ret = pinpadDev.desEncryptByTmsKey(mke, de);
                        if (ret == 0){
                            byte[] encByte = de.getDesData();
                            String enc_base64 = Base64.encodeToString(encByte, Base64.DEFAULT);

                            result.setCode(0);
                            result.setMessage("Success");
                            result.setData(enc_base64);

                        } else {
                            Log.e(TAG, "encrypt master failed: key type is " + keyType );
                            result.setCode(1);
                            result.setMessage("encrypt failed");
                        }

                    } catch (SdkException e) {
                        Log.e(TAG, "encrypt master failed: sdk exception");
                        result.setCode(4);
                        result.setMessage("Sdk Exception");
                    } catch (CallServiceException e) {
                        Log.e(TAG, "encrypt master failed: call service exception");
                        result.setCode(5);
                        result.setMessage("Call Service Exception");
                    }

                } else {
                    Log.e(TAG, "encrypt master failed: not support");
                    result.setCode(1);
                    result.setMessage("not support");
                }

            } catch (JSONException e) {
                Log.e(TAG, "encrypt master failed: miss isTmsKey");
                result.setCode(2);
                result.setMessage("miss isTmsKey");
            }

        } else if (keyType.equals(KEYTYPE_DES)) {
            DesKeyEntity dke = new DesKeyEntity();
            DesEntity de = new DesEntity();

            // The index is set before the options are read, so it is on dke even when keyData is
            // absent and nothing else is.
            dke.setIndex(key.getIndex());

            boolean isNeedWriteKey = false;
            try {
                JSONObject options = args.getJSONObject(2);

                String keyData_base64 = options.getString("keyData");
                byte[] keyByte = decodeBase64(keyData_base64);

                // A keyData value that fails to decode gives code 1 and stops before the device
                // call; a missing keyData just leaves isNeedWriteKey false.
                if (keyByte == null) {
                    Log.e(TAG, "encrypt des failed: translate to byte error");
                    result.setCode(1);
                    result.setMessage("translate to byte error");
                    return result;
                } else {
                    dke.setKeyLen(keyByte.length);
                    dke.setKey(keyByte);
                    isNeedWriteKey = true;
                }
            } catch (JSONException e) {
            }

            de.setDkeyIdx(key.getIndex());

            EncryptTypeEnum desType = mEncryptTypeMap.get(key.getAlgorithm());
            if (desType != null) {
                de.setDesType(desType);
            }

            de.setOrgDataLen(originData.length);
            de.setOrgData(originData);

            try {
                // Input is in the org data field, and the cipher text is read from the DES data
                // field after a zero return.
                int ret = pinpadDev.desEncryptByPlainKey(dke, de, isNeedWriteKey);
                if (ret == 0) {
                    byte[] encByte = de.getDesData();
                    String enc_base64 = Base64.encodeToString(encByte, Base64.DEFAULT);

                    result.setCode(0);
                    result.setMessage("Success");
                    result.setData(enc_base64);

                } else {
                    Log.d(TAG, "encrypt des failed: key type is " + keyType );
                    result.setCode(1);
                    result.setMessage("encrypt fail");
                }

            } catch (SdkException e) {
                Log.d(TAG, "encrypt des failed: sdk exception");
                result.setCode(4);
                result.setMessage("Sdk Exception");
            } catch (CallServiceException e) {
                Log.d(TAG, "encrypt des failed: call service exception");
                result.setCode(5);
                result.setMessage("Call Service Exception");
            }

        } else if (mWorkKeyTypeMap.containsKey(keyType)) {
            WorkKeyEntity wke = new WorkKeyEntity();
            DesEntity de = new DesEntity();

            try {
                JSONObject options = args.getJSONObject(2);
                int masterKeyIndex = options.getInt("masterKeyIndex");
                wke.setmKeyIdx(masterKeyIndex);

            } catch (JSONException e) {
            }

            WorkKeyTypeEnum wkType = mWorkKeyTypeMap.get(key.getType());
            if (wkType != null) {
                wke.setwKeyType(wkType);
            }

            de.setDkeyIdx(key.getIndex());

            // The algorithm is applied to both entities, or to neither when it is unknown.
            EncryptTypeEnum desType = mEncryptTypeMap.get(key.getAlgorithm());
            if (desType != null) {
                wke.setDesType(desType);
                de.setDesType(desType);
            }

            de.setOrgDataLen(originData.length);
            de.setOrgData(originData);

            try {
                int ret = pinpadDev.desEncrypt(wke, de);
                if (ret == 0) {
                    byte[] encByte = de.getDesData();
                    String enc_base64 = Base64.encodeToString(encByte, Base64.DEFAULT);

                    result.setCode(0);
                    result.setMessage("Success");
                    result.setData(enc_base64);

                } else {
                    Log.d(TAG, "encrypt work failed: key type is " + keyType );
                    result.setCode(1);
                    result.setMessage("encrypt fail");
                }

            } catch (SdkException e) {
                Log.d(TAG, "encrypt work failed: sdk exception");
                result.setCode(4);
                result.setMessage("Sdk Exception");
            } catch (CallServiceException e) {
                Log.d(TAG, "encrypt work failed: call service exception");
                result.setCode(5);
                result.setMessage("Call Service Exception");
            }
        } else {
            Log.d(TAG, "encrypt failed: call service exception");
            result.setCode(1);
            result.setMessage("not support");
        }

        return result;
    }

    /**
     * Builds {"ksn":[{...}]} from the device's KSN map, copying only the non-empty "ICKSN",
     * "PINKSN" and "TKKSN" values. A null or empty instanceId gives code 2 before any lookup.
     */
    private HermesPluginResult getKSN(String instanceId) {
        HermesPluginResult result = new HermesPluginResult();

        if(instanceId != null && !instanceId.isEmpty()) {
            PinPad pinpadDev = (PinPad)getPlugin(instanceId);
            if (pinpadDev == null){
                Log.e(TAG, "getKSN failed: instance not found");
                result.setCode(7);
                result.setMessage("Instance not found");

            } else {
                try {
                    Map<String, String> ksnInfo = pinpadDev.getKSN();
                    JSONObject info = new JSONObject();
                    JSONArray ksn = new JSONArray();
                    JSONObject ksnobj = new JSONObject();
                    // For example, a map where ICKSN is empty and PINKSN is "A1" yields
                    // {"ksn":[{"PINKSN":"A1"}]}. If all three are empty or missing, no "ksn" key
                    // is added.
                    if (ksnInfo.containsKey("ICKSN")) {
                        String icKsn = ksnInfo.get("ICKSN");
                        if (!icKsn.isEmpty()) {
                            ksnobj.put("ICKSN", icKsn);
                        }
                    }

                    if(ksnInfo.containsKey("PINKSN")){
                        String pinKsn = ksnInfo.get("PINKSN");
                        if(!pinKsn.isEmpty()){
                            ksnobj.put("PINKSN", pinKsn);
                        }
                    }
                    if(ksnInfo.containsKey("TKKSN")){
                        String tkKsn = ksnInfo.get("TKKSN");
                        if(!tkKsn.isEmpty()){
                            ksnobj.put("TKKSN", tkKsn);
                        }
                    }
                    if(ksnobj.length()>0) {
                        ksn.put(ksnobj);
                        info.put("ksn", ksn);
                    }
                    // An empty info object means no KSN was found, which gives code 1. No message
                    // is set in either case. The data is the JSONObject itself, not a string.
                    if (info != null && info.length()>0) {
                        result.setCode(0);
                    } else {
                        result.setCode(1);
                    }
                    result.setData(info);
                } catch (SdkException e) {
                    // The three exception branches print the stack trace instead of logging under
                    // TAG.
                    e.printStackTrace();
                    result.setCode(4);
                    result.setMessage("Sdk Exception");
                } catch (CallServiceException e) {
                    e.printStackTrace();
                    result.setCode(5);
                    result.setMessage("Call Service Exception");
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setCode(1);
                    result.setMessage("Fail");
                }
            }
        }else{
            Log.e(TAG, "getKSN failed: instanceId is null" );
            result.setCode(2);
            result.setMessage("Bad param");
        }
        return result;
    }

    /**
     * Increments one KSN chosen by args[0]. A null args gives code 2 before the instance lookup. A
     * missing or non-numeric args[0] makes getInt throw, which lands in the JSONException branch
     * with code 1.
     */
    private HermesPluginResult increaseKSN(String instanceId, JSONArray args){
        HermesPluginResult result = new HermesPluginResult();
        if(args==null){
            Log.e(TAG, "increaseKSN failed: JSONArray is null" );
            result.setCode(2);
            result.setMessage("Bad param");
        }else {
            PinPad pinpadDev = (PinPad) getPlugin(instanceId);
            if (pinpadDev == null) {
                Log.e(TAG, "increaseKSN failed: instance not found");
                result.setCode(7);
                result.setMessage("Instance not found");
                return result;
            }
            try {
                int arg0 = args.getInt(0);
                // Only 0, 1 and 2 become a KsnType. For example 3, or -1, gives code 1 "Fail"
                // without calling the device.
                if ((arg0 >= 0) && (arg0 <= 2) ) {
                    KsnType ksntype = new KsnType(arg0);
                    boolean ret = pinpadDev.increaseKSN(ksntype);
                    if (ret) {
                        result.setCode(0);
                        result.setMessage("Success");
                    } else {
                        Log.e(TAG, "increaseKSN failed");
                        result.setCode(1);
                        result.setMessage("increaseKSN failed");
                    }
                }else{
                    Log.e(TAG, "increaseKSN failed: type error. type:" + arg0);
                    result.setCode(1);
                    result.setMessage("Fail");
                }
            } catch (SdkException e) {
                Log.e(TAG, "increaseKSN failed: sdk exception");
                result.setCode(4);
                result.setMessage("Sdk Exception");
            } catch (CallServiceException e) {
                Log.e(TAG, "increaseKSN failed: call service exception");
                result.setCode(5);
                result.setMessage("Call Service Exception");
            } catch (JSONException e){
                Log.e(TAG, "increaseKSN failed: call service exception");
                result.setCode(1);
                result.setMessage("Fail");
            }
        }
        return result;
    }

    /**
     * Reads keyType, factor and orgData from the object in args[0] and returns the device's
     * diversified result string as data. A missing field throws inside the try and gives code 1. A
     * present but empty factor or orgData gives code 2, so the two cases carry different codes.
     */
    private HermesPluginResult getDiversifiedEncryptData(String instanceId, JSONArray args){
        HermesPluginResult result = new HermesPluginResult();
        if(args==null){
            Log.e(TAG, "getDiversifiedEncryptData failed: JSONArray is null" );
            result.setCode(2);
            result.setMessage("Bad param");
        }else {
            PinPad pinpadDev = (PinPad) getPlugin(instanceId);
            if (pinpadDev == null) {
                Log.e(TAG, "getDiversifiedEncryptData failed: instance not found");
                result.setCode(7);
                result.setMessage("Instance not found");
                return result;
            }
            try {
                Log.d(TAG, "args count:" + args.length());
                JSONObject obj = args.getJSONObject(0);
                int keyType = obj.getInt("keyType");
                String factor = obj.getString("factor");
                String orgData = obj.getString("orgData");
                if((factor!=null&&!factor.isEmpty()) && (orgData!=null&&!orgData.isEmpty())){
                    String encryptData = pinpadDev.getDiversifiedEncryptData(keyType, factor, orgData);
                    // A null or empty string from the device counts as failure with code 1.
                    if(encryptData!=null && !encryptData.isEmpty()){
                        result.setCode(0);
                        result.setMessage("Success");
                        result.setData(encryptData);
                    }else {
                        result.setCode(1);
                        result.setMessage("Fail");
                    }
                }else{
                    result.setCode(2);
                    result.setMessage("Bad param");
                }
            } catch (SdkException e) {
                Log.e(TAG, "getDiversifiedEncryptData failed: sdk exception");
                result.setCode(4);
                result.setMessage("Sdk Exception");
            } catch (CallServiceException e) {
                Log.e(TAG, "getDiversifiedEncryptData failed: call service exception");
                result.setCode(5);
                result.setMessage("Call Service Exception");
            } catch (JSONException e){
                Log.e(TAG, "getDiversifiedEncryptData failed: call service exception");
                result.setCode(1);
                result.setMessage("Fail");
            }
        }
        return result;
    }

    /**
     * Decrypts with the same argument shape and code rules as getDiversifiedEncryptData: a missing
     * field gives 1, an empty factor or orgData gives 2, and a null or empty device result gives
     * 1.
     */
    private HermesPluginResult getDiversifiedDecryptData(String instanceId, JSONArray args){
        HermesPluginResult result = new HermesPluginResult();
        if(args==null){
            Log.e(TAG, "getDiversifiedDecryptData failed: JSONArray is null" );
            result.setCode(2);
            result.setMessage("Bad param");
        }else {
            PinPad pinpadDev = (PinPad) getPlugin(instanceId);
            if (pinpadDev == null) {
                Log.e(TAG, "getDiversifiedDecryptData failed: instance not found");
                result.setCode(7);
                result.setMessage("Instance not found");
                return result;
            }
            try {
                Log.d(TAG, "args count:" + args.length());
                JSONObject obj = args.getJSONObject(0);
                int keyType = obj.getInt("keyType");
                String factor = obj.getString("factor");
                String orgData = obj.getString("orgData");
                if((factor!=null&&!factor.isEmpty()) && (orgData!=null&&!orgData.isEmpty())){
                    String decryptData = pinpadDev.getDiversifiedDecryptData(keyType, factor, orgData);
                    if(decryptData!=null && !decryptData.isEmpty()){
                        result.setCode(0);
                        result.setMessage("Success");
                        result.setData(decryptData);
                    }else {
                        result.setCode(1);
                        result.setMessage("Fail");
                    }
                }else{
                    result.setCode(2);
                    result.setMessage("Bad param");
                }
            } catch (SdkException e) {
                Log.e(TAG, "getDiversifiedDecryptData failed: sdk exception");
                result.setCode(4);
                result.setMessage("Sdk Exception");
            } catch (CallServiceException e) {
                Log.e(TAG, "getDiversifiedDecryptData failed: call service exception");
                result.setCode(5);
                result.setMessage("Call Service Exception");
            } catch (JSONException e){
                Log.e(TAG, "getDiversifiedDecryptData failed: call service exception");
                result.setCode(1);
                result.setMessage("Fail");
            }
        }
        return result;
    }

}
