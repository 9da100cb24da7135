/*
 * Bridges JavaScript calls to an M1 card manager. execute routes an action name to one of four
 * handlers. Each handler reads positional arguments from a JSONArray, builds the entity or enum
 * values the manager expects, and turns the manager's return code or exception into a
 * HermesPluginResult. init must run first, because it creates the manager and the operate-type map
 * the handlers use. Block contents travel as Base64 text in both directions, and the result codes
 * are 0 for success, 2 for bad arguments, 4 and 5 for the two exception types, 8 for an unknown
 * action, and otherwise the manager's own non-zero code.
 */
package com.dorsaza.upos.sdk.plugin;

import android.util.Base64;
import android.util.Log;

import com.dorsaza.upos.sdk.card.m1.AuthEntity;
import com.dorsaza.upos.sdk.card.m1.BlockEntity;
import com.dorsaza.upos.sdk.card.m1.KeyTypeEnum;
import com.dorsaza.upos.sdk.card.m1.M1CardManager;
import com.dorsaza.upos.sdk.card.m1.OperateTypeEnum;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.hermes.HermesPluginResult;
import com.dorsaza.upos.sdk.hermes.JsCallbackContext;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class M1Card extends BaseCard {

    private static final String TAG = "M1Card";

    /**
     * Stays null until init succeeds; the handlers call it directly, so init must have returned 0
     * before any action is executed.
     */
    private M1CardManager mM1CardManager;
    private int mPowerUpFlag = -1;
    private CardSlotTypeEnum mSlotType;
    /**
     * Maps the operate-type names sent from JS to SDK enums; initOperateTypeMap fills it and only
     * operateBlock reads it.
     */
    private HashMap<String, OperateTypeEnum> mOperateTypeMap;


    @Override
    public HermesPluginResult execute(String action, JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result;

        if (action.equals("authority"))
            result = authority(args, callbackContext);
        else if (action.equals("readBlock"))
            result = readBlock(args, callbackContext);

        else if (action.equals("writeBlock"))
            result = writeBlock(args, callbackContext);

        else if (action.equals("operateBlock"))
            result = operateBlock(args, callbackContext);

        else {
            // Any action outside the four known names yields code 8 rather than an exception.
            result = new HermesPluginResult();
            result.setCode(8);
            result.setMessage("Command not support");
        }

        return result;
    }

    @Override
    public int init(String slotTypeStr, byte[] extra) {
        int ret = 0;
        mSlotType = CardUtils.getNativeCardSlotType(slotTypeStr);
        mPowerUpFlag = CardUtils.getProwUpFlag();
        // An unrecognised slot string returns 2 and leaves the manager and operate map unset,
        // while the power-up flag on the line above is read either way.
        if (mSlotType == null) {
            ret = 2;
        } else {
            mM1CardManager = new M1CardManager();
            initOperateTypeMap();
        }
        return ret;
    }


    /**
     * 初始化操作类型映射Map，将js的操作类型值与SDK中的操作类型枚举值进行映射
     */
    private void initOperateTypeMap() {
        // A fresh map is built on each successful init and only these three keys are accepted,
        // e.g. "INCREMENT" gives PLUS while "increment" gives null.
        mOperateTypeMap = new HashMap<>();
        mOperateTypeMap.put("INCREMENT", OperateTypeEnum.PLUS);
        mOperateTypeMap.put("DECREMENT", OperateTypeEnum.SUB);
        mOperateTypeMap.put("RESTORE", OperateTypeEnum.BACKUP);
    }


    /**
     * 根据js层的key类型名获取原生的枚举值
     * @param keyTypeStr js层的key类型名
     * @return 原生SDK的key枚举类型值
     */
    private KeyTypeEnum getKeyTypeEnum(String keyTypeStr) {
        // Matching is exact and case-sensitive; a null result makes authority reject the call with
        // code 2.
        if (keyTypeStr.equals("TYPEA"))
            return KeyTypeEnum.KEY_A;
        else if (keyTypeStr.equals("TYPEB"))
            return KeyTypeEnum.KEY_B;
        else
            return null;
    }


    /**
     * Expects args [serialNo, keyType, sectorNum, Base64 key]; a missing or mistyped element
     * raises JSONException and yields code 2 before the card is touched.
     */
    private HermesPluginResult authority(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();

        String serialNo;
        KeyTypeEnum keyTypeEnum;
        int sectorNum;
        byte[] pwd;

        try {
            serialNo = args.getString(0);
            keyTypeEnum = getKeyTypeEnum(args.getString(1));
            sectorNum = args.getInt(2);
            String pwdStr = args.getString(3);
            if (pwdStr == null) {
                Log.e(TAG, "authority failed: serial number is null");
                result.setCode(2);
                result.setMessage("Bad param");
                return result;
            }
            if (keyTypeEnum == null) {
                Log.e(TAG, "authority failed: unknown key type");
                result.setCode(2);
                result.setMessage("Bad param");
                return result;
            }
            pwd = Base64.decode(pwdStr, Base64.DEFAULT);
        } catch (JSONException e) {
            Log.e(TAG, "authority failed: Bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        AuthEntity ae = new AuthEntity();
        ae.setSerialNo(serialNo);
        ae.setKeyType(keyTypeEnum);
        // The sector number from args[2] goes through setBlkNo, so AuthEntity receives it as its
        // block number.
        ae.setBlkNo(sectorNum);
        ae.setPwd(pwd);

        // No return value is used here, so failure shows only as SdkException (code 4) or
        // CallServiceException (code 5), and a successful call sets neither code nor message.
        try {
            mM1CardManager.authority(ae);
        } catch (SdkException e) {
            Log.e(TAG, "authority failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");
        } catch (CallServiceException e) {
            Log.e(TAG, "authority failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
        }

        return result;
    }


    /**
     * Takes args [blkNo]; readBlock fills the entity with the block bytes, which are returned only
     * when the manager reports 0.
     */
    private HermesPluginResult readBlock(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();

        int blkNo;
        try {
            blkNo = args.getInt(0);
        } catch (JSONException e) {
            Log.e(TAG, "readBlock failed: Bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        BlockEntity be = new BlockEntity();
        be.setBlkNo(blkNo);

        try {
            int ret = mM1CardManager.readBlock(be);

            if (ret == 0) {
                result.setCode(0);
                result.setMessage("Success");

                // Base64.DEFAULT inserts line breaks, including one at the end, so the JS side
                // receives the block text with a trailing newline.
                String blockData_base64 = Base64.encodeToString(be.getBlkData(), Base64.DEFAULT);
                result.setData(blockData_base64);
            } else {
                Log.e(TAG, "readBlock failed: retCode=" + ret);
                // A non-zero manager code is passed straight through as the result code, so
                // callers may see values beyond those defined in this class.
                result.setCode(ret);
                result.setMessage("readBlock fail");
            }
        } catch (SdkException e) {
            Log.e(TAG, "readBlock failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");
        } catch (CallServiceException e) {
            Log.e(TAG, "readBlock failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
        }

        return result;
    }


    /**
     * Takes args [blkNo, Base64 data]; the data is decoded inside the JSON try, so a missing or
     * mistyped argument maps to code 2.
     */
    private HermesPluginResult writeBlock(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();

        int blkNo;
        byte[] blkData;

        try {
            blkNo = args.getInt(0);
            String blkDataStr = args.getString(1);
            blkData = Base64.decode(blkDataStr, Base64.DEFAULT);
        } catch (JSONException e) {
            Log.e(TAG, "writeBlock failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        BlockEntity be = new BlockEntity();
        be.setBlkNo(blkNo);
        be.setBlkData(blkData);

        try {
            int ret = mM1CardManager.writeBlock(be);

            if (ret == 0) {
                result.setCode(0);
                result.setMessage("Success");
            } else {
                Log.e(TAG, "writeBlock failed: retCode=" + ret);
                result.setCode(ret);
                result.setMessage("writeBlock fail");
            }
        } catch (SdkException e) {
            result.setCode(4);
            result.setMessage("Sdk Exception");
        } catch (CallServiceException e) {
            result.setCode(5);
            result.setMessage("Call Service Exception");
        }

        return result;
    }


    /**
     * Takes args [operateType, srcBlkNo, desBlkNo, Base64 value], e.g. ["INCREMENT", 4, 5, value]
     * passes PLUS, 4, 5 and the decoded bytes to the manager.
     */
    private HermesPluginResult operateBlock(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();

        OperateTypeEnum operateTypeEnum;
        int srcBlkNo;
        int desBlkNo;
        String blkDataStr;
        byte[] blkData;

        try {
            String operateType = args.getString(0);
            srcBlkNo = args.getInt(1);
            desBlkNo = args.getInt(2);
            blkDataStr = args.getString(3);
            if (blkDataStr == null) {
                Log.e(TAG, "operateBlock failed: bad param");
                result.setCode(2);
                result.setMessage("Bad param");
                return result;
            }
            // The lookup uses the map built in init; an unknown name returns code 2 with its own
            // message, so it can be told apart from a malformed argument list.
            operateTypeEnum = mOperateTypeMap.get(operateType);
            if (operateTypeEnum == null) {
                Log.e(TAG, "operateBlock failed: unknown operate type");
                result.setCode(2);
                result.setMessage("unknown operate type");
                return result;
            }
        } catch (JSONException e) {
            Log.e(TAG, "operateBlock failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        try {
            // Decoding happens here, outside the JSON try, once every argument has been read and
            // checked.
            blkData = Base64.decode(blkDataStr, Base64.DEFAULT);
            int ret = mM1CardManager.operateBlock(operateTypeEnum, srcBlkNo, desBlkNo, blkData);

            if (ret == 0) {
                result.setCode(0);
                result.setMessage("Success");
            } else {
                Log.e(TAG, "operateBlock failed: retCode=" + ret);
                result.setCode(ret);
                result.setMessage("operateBlock fail");
            }

        } catch (SdkException e) {
            Log.e(TAG, "operateBlock failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");
        } catch (CallServiceException e) {
            Log.e(TAG, "operateBlock failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
        }

        return result;
    }

}
