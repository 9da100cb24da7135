/*
 * Routes card plugin calls. "init" creates a card instance of the requested type and powers it up,
 * "release" powers one down and drops it, and every other action goes to the instance named by
 * instanceId. The constructor registers one class name per card type with the HermesPluginEntry
 * base, whose createPluginInstance, getPlugin and removePluginInstance this class uses to create,
 * find and drop instances. An instance lives from a successful init until release, and init
 * removes it at once if power-up fails.
 */
package com.dorsaza.upos.sdk.plugin;

import android.util.Base64;
import android.util.Log;

import com.dorsaza.upos.sdk.hermes.HermesPluginEntry;
import com.dorsaza.upos.sdk.hermes.HermesPluginResult;
import com.dorsaza.upos.sdk.hermes.JsCallbackContext;
import com.dorsaza.upos.sdk.utils.common.ByteUtils;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardEntry extends HermesPluginEntry {
    private static String TAG = "CardEntry";

    /**
     * init passes its cardType, after the memory-card mapping, to createPluginInstance, so these
     * CardUtils constants are the type names it can ask for.
     */
    public CardEntry() {
        super("0597ef467501323d4e21226ccb7f2a17", "card", "0.1.0");
        addSubPlugin(CardUtils.CARD_TYPE_MAGCARD, "com.dorsaza.upos.sdk.plugin.MagCard");
        addSubPlugin(CardUtils.CARD_TYPE_CPUCARD, "com.dorsaza.upos.sdk.plugin.CpuCard");
        addSubPlugin(CardUtils.CARD_TYPE_M1, "com.dorsaza.upos.sdk.plugin.M1Card");
        addSubPlugin(CardUtils.CARD_TYPE_INDUSTRYCARD, "com.dorsaza.upos.sdk.plugin.IndustryCard");
    }

    /**
     * init is the only action not tied to an existing instance; release and every other action
     * look up instanceId first and return code 7 when it is unknown.
     */
    @Override
    public HermesPluginResult exec(String instanceId, String action, JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult hermesPluginResult;

        if (action.equals("init")) {
            hermesPluginResult = init(args, callbackContext);
        } else if (action.equals("release")) {
            hermesPluginResult = release(instanceId, args, callbackContext);
        } else {
            hermesPluginResult = doCardAction(instanceId, action, args, callbackContext);
        }

        return hermesPluginResult;
    }

    /**
     * Expects args [cardType, slotType, powerUpFlag?]. Index 2 may be absent or null, since isNull
     * is true for both; when present, it is stored through CardUtils.setProwUpFlag before any
     * instance is created. A missing cardType or slotType, or a flag that is not an integer, gives
     * code 2.
     */
    private HermesPluginResult init(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult hermesPluginResult = new HermesPluginResult();

        String cardType;
        String slotType;
        try {
            cardType = args.getString(0);
            slotType = args.getString(1);
            if (!args.isNull(2)) {
                int powerUpFlag = args.getInt(2);
                CardUtils.setProwUpFlag(powerUpFlag);
            }
        } catch (JSONException e1) {
            Log.e(TAG, "init failed: bad param");
            hermesPluginResult.setCode(2);
            hermesPluginResult.setMessage("Bad param");

            return hermesPluginResult;
        }
        Log.e(TAG, "init cardType:" + cardType);
        // All of these memory-card chip names map to the industry card type, so one sub-plugin
        // serves them.
        if ("AT24CXX".equals(cardType)
                || "AT88SC102".equals(cardType)
                || "AT88SC1604".equals(cardType)
                || "AT88SC1608".equals(cardType)
                || "SLE44X2".equals(cardType)
                || "SLE44X8".equals(cardType)) {
            cardType = CardUtils.CARD_TYPE_INDUSTRYCARD;
        }
        Log.e(TAG, "init end cardType:" + cardType);
        BaseCard baseCard = (BaseCard) createPluginInstance(cardType);

        if (baseCard == null) {
            Log.e(TAG, "init failed: create instance failed");
            hermesPluginResult.setCode(6);
            hermesPluginResult.setMessage("Create instance failed");
        } else {
            try {
                Integer instanceId = baseCard.getInstanceId();
                Log.e(TAG, "init instanceId:" + instanceId);
                // Zero-filled so that the bytes after the card's ATR stay 0, which the length scan
                // below relies on.
                byte[] atr = new byte[512];
                Arrays.fill(atr, (byte) 0);
                int ret = baseCard.init(slotType, atr);

                // The card's return code passes through for 4 and 5; any other non-zero value
                // becomes 1.
                if (ret == 0) {
                    hermesPluginResult.setCode(0);
                    hermesPluginResult.setMessage("Success");

                    JSONObject jsonObject = new JSONObject();
                    // The instanceId is returned as a string, and later calls send it back as the
                    // instanceId that getPlugin looks up.
                    jsonObject.put("instanceId", instanceId.toString());
                    if (atr.length > 0) {
                        // The ATR length is the index of the first zero byte in the zero-filled
                        // buffer, or the whole buffer when none is zero.
                        int length = atr.length;
                        for (int i = 0; i < atr.length; i++) {
                            Log.e(TAG, "init atr[i]:" + atr[i]);
                            if (atr[i] == 0) {
                                length = i;
                                break;
                            }
                        }
                        // A processor card's ATR (TS 3B or 3F) may hold 0x00 bytes, so its length
                        // follows from its own format bytes (ISO 7816-3): T0 and each TDi flag the
                        // interface bytes that follow (TDi last), T0's low half counts the
                        // historical bytes, and a protocol other than T=0 in a TDi adds the check
                        // byte TCK.
                        if (atr[0] == 0x3B || atr[0] == 0x3F) {
                            // Example ATR 3B 68 00 00 followed by 8 historical bytes. T0 0x68 has
                            // two bits set in its high half, so length becomes 4, and the loop
                            // stops because bit 0x80 is clear. The result is 4 + 8 + 0 = 12, which
                            // keeps the two 00 interface bytes; the zero scan would have cut the
                            // ATR at 2.
                            int y = atr[1] & 0xFF;
                            boolean tck = false;
                            length = 2;
                            while (true) {
                                length += Integer.bitCount(y & 0xF0);
                                // The bound check stops before atr[length - 1] would index past
                                // the buffer, and Math.min below caps the result at the 512-byte
                                // buffer.
                                if ((y & 0x80) == 0 || length > atr.length) {
                                    break;
                                }
                                // Example 3B 9F 95 81 31 ... T0 gives length 4. TD1 0x81 at index
                                // 3 adds one byte, giving 5, and its protocol 1 sets tck. TD2 0x31
                                // adds two bytes, giving 7. The result is then 7 + 15 historical
                                // bytes + 1 TCK = 23.
                                y = atr[length - 1] & 0xFF;
                                tck |= (y & 0x0F) != 0;
                            }
                            length = Math.min(length + (atr[1] & 0x0F) + (tck ? 1 : 0), atr.length);
                        }
                        Log.e(TAG, "init length:" + length);
                        atr = ByteUtils.subBytes(atr, 0, length);
                        Log.w(TAG, "init after ret:" + ByteUtils.byteArray2HexString(atr));
                        String initResult = Base64.encodeToString(atr, Base64.DEFAULT);
                        jsonObject.put("powerData", initResult);
                    }
                    hermesPluginResult.setData(jsonObject);
                } else if (ret == 4) {
                    hermesPluginResult.setCode(4);
                    hermesPluginResult.setMessage("Sdk Exception");
                } else if (ret == 5) {
                    hermesPluginResult.setCode(5);
                    hermesPluginResult.setMessage("Call Service Exception");
                } else {
                    hermesPluginResult.setCode(1);
                    hermesPluginResult.setMessage("Fail");
                }
                // Any failed power-up drops the new instance, so the caller never receives an id
                // for it.
                if (ret != 0) {
                    removePluginInstance(instanceId.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return hermesPluginResult;
    }

    /**
     * The instance is removed whatever the card returns, so after a failed release, later calls
     * with this id get code 7.
     */
    private HermesPluginResult release(String instanceId, JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult hermesPluginResult = new HermesPluginResult();

        BaseCard baseCard = (BaseCard) getPlugin(instanceId);

        if (baseCard == null) {
            Log.w(TAG, "release: instance not found");
            hermesPluginResult.setCode(7);
            hermesPluginResult.setMessage("Instance not found");
        } else {
            int ret = baseCard.release();

            if (ret == 0) {
                hermesPluginResult.setCode(0);
                hermesPluginResult.setMessage("Success");
            } else if (ret == 2) {
                hermesPluginResult.setCode(2);
                hermesPluginResult.setMessage("Bad param");
            } else if (ret == 4) {
                hermesPluginResult.setCode(4);
                hermesPluginResult.setMessage("Sdk Exception");
            } else if (ret == 5) {
                hermesPluginResult.setCode(5);
                hermesPluginResult.setMessage("Call Service Exception");
            } else {
                hermesPluginResult.setCode(1);
                hermesPluginResult.setMessage("Fail");
            }
            //マッチしたインスタンスほ解放する。
            removePluginInstance(instanceId);
        }
        return hermesPluginResult;
    }

    /**
     * The card's own result object is returned unchanged, so its codes and data come from
     * BaseCard.execute.
     */
    private HermesPluginResult doCardAction(String instanceId, String action, JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult hermesPluginResult = new HermesPluginResult();

        BaseCard baseCard = (BaseCard) getPlugin(instanceId);

        if (baseCard == null) {
            Log.e(TAG, "doCardAction: instance not found");
            hermesPluginResult.setCode(7);
            hermesPluginResult.setMessage("Instance not found");
        } else {
            hermesPluginResult = baseCard.execute(action, args, callbackContext);
        }

        return hermesPluginResult;
    }
}
