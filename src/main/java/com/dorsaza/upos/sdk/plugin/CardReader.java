/*
 * Exposes card reading to a JavaScript host as a plugin: exec routes four action names to handlers
 * that turn JSON argument arrays into card-slot SDK calls and answer with a HermesPluginResult
 * code and message. For an async read, the per-card JSON is parsed into a set of card types, a set
 * of slots and per-slot option bundles. Those bundles go to CardSlotManager.setConfig, a
 * CardReaderListener is registered with the callback context, and readCard starts. The listener
 * later stops the read, turns the CardInfoEntity into JSON and sends it back. mCardReaderListener
 * doubles as the busy flag. The config map, the data map and the eptType fields stay on the
 * instance and carry over between calls.
 */
package com.dorsaza.upos.sdk.plugin;

import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.dorsaza.upos.sdk.card.psam.PsamCardManager;
import com.dorsaza.upos.sdk.card.psam.PsamSlotNoEnum;
import com.dorsaza.upos.sdk.cardslot.CardInfoEntity;
import com.dorsaza.upos.sdk.cardslot.CardSlotManager;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.cardslot.CardTypeEnum;
import com.dorsaza.upos.sdk.cardslot.IcSlotOptions;
import com.dorsaza.upos.sdk.cardslot.OnCardInfoListener;
import com.dorsaza.upos.sdk.cardslot.SwipeSlotOptions;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.hermes.HermesPluginEntry;
import com.dorsaza.upos.sdk.hermes.HermesPluginResult;
import com.dorsaza.upos.sdk.hermes.JsCallbackContext;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardReader extends HermesPluginEntry{
    private static final String TAG = "CarReader";

    private CardSlotManager mCardSlotManager = new CardSlotManager();
    private PsamCardManager mPsamCardManager = new PsamCardManager();

    /**
     * Non-null while an async read is pending. acquireCardAsync refuses a new read with code 1
     * until the listener, stopAcquireCard or an exception path sets it back to null.
     */
    private CardReaderListener mCardReaderListener = null;

    /**
     * Filled by parseTlpData with the rnd_Val, order_no and mkey_idx values and handed to readCard
     * on every async read. This class only adds to it, so keys from an earlier request stay until
     * a later request overwrites them.
     */
    private Map<String, String> data =new HashMap<String, String>();

    private IcSlotOptions mIcSlotOptions;
    private SwipeSlotOptions mSwipeSlotOptions;
    private JsCallbackContext mJsContext;
    private HashMap<String, String> mInputModeMap;


    /**
     * volMode codes as sent from JavaScript. Both option parsers map them to icc_vol in reverse
     * order: 2 becomes 0, 1 stays 1 and 0 becomes 2.
     */
    private  int VOLMODE_VOL18 = 2;
    private  int VOLMODE_VOL3 =1;
    private  int VOLMODE_VOL5 =0 ;

    /**
     * powerMode codes. 1 selects icc_speed 1, and 6 selects icc_speed 0 with PPS support turned
     * off. Any other value leaves the speed keys unset.
     */
    private  int POWERMODE_MODE384 =1;
    private  int POWERMODE_TCRMODE =6;

    /**
     * Set from the eptType common option. While it is above -1, every slot bundle gets
     * exc_icc_device_type and user_exc_icc. It is never reset here, so a later request without
     * eptType still uses the last value.
     */
    private int excDeviceType = -1;
    private boolean isUserExc = false;


    public  CardReader(){
        super("000334baf882b1e1a2f33f17cdc5ab87", "cardreader", "0.1.0");
    }

    /**
     * Slot-to-Bundle configuration passed to CardSlotManager.setConfig. parseCardOptions only puts
     * into it, so bundles for slots named in earlier requests remain and are resent. A slot named
     * again has its bundle replaced.
     */
    private Map<CardSlotTypeEnum, Bundle> config = new HashMap<CardSlotTypeEnum, Bundle>();

    @Override
    public HermesPluginResult exec(String instanceId, String action, JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = null;
        // String dispatch on the action name. An unknown action is not an error path; it returns
        // code 8 with "Command not support".
        if (action.equals("acquireCardAsync")) {
            result = acquireCardAsync(args, callbackContext);
        } else if (action.equals("stopAcquireCard")) {
            result = stopAcquireCard(instanceId, args);
        } else if (action.equals("isCardIn")) {
            result = isCardIn(instanceId, args, callbackContext);
        } else if (action.equals("acquireCardSync")) {
            result = acquireCardSync(args, callbackContext);
        } else {
            result = new HermesPluginResult();
            result.setCode(8);
            result.setMessage("Command not support");
        }
        return result;
    }

    private Set<CardSlotTypeEnum> parseCardSlotType(JSONArray cards) {
        Set<CardSlotTypeEnum> cardType = new HashSet<CardSlotTypeEnum>();
        for (int i = 0; i < cards.length(); ++i) {
            try {
                CardSlotTypeEnum type = CardUtils.getNativeCardSlotType(cards.getJSONObject(i).getString("slot"));
                if (type != null) {
                    cardType.add(type);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cardType;
    }

    private Set<CardTypeEnum> parseCardType(JSONArray cards) {
        Set<CardTypeEnum> cardType = new HashSet<CardTypeEnum>();
        for (int i = 0; i < cards.length(); ++i) {
            try {
                CardTypeEnum type = CardUtils.getNativeCardType(cards.getJSONObject(i).getString("type"));
                if (type != null) {
                    cardType.add(type);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cardType;
    }

    private Map<String,String> parseTlpData(JSONArray datas){
            // Each element's values overwrite the same three keys, so with several elements the
            // last one that parses wins. If order_no or mkey_idx is missing, the exception is
            // caught, but rnd_Val from that element has already been stored.
            Log.w(TAG, "parseTlpData start ");
        for (int i = 0; i < datas.length(); ++i) {
            try {
                JSONObject dataObj = datas.getJSONObject(i);
                Log.w(TAG, "parseTlpData dataObj index: "+ i);

                String amount = dataObj.getString("rnd_Val");
                data.put("rnd_Val",amount);

                String order = dataObj.getString("order_no");
                int mKeyId = dataObj.getInt("mkey_idx");
                data.put("order_no",order);
                data.put("mkey_idx",String.valueOf(mKeyId));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Walks each card entry and skips it if its type or slot has no native mapping. The type is
     * added to cardTypeSet before the slot is checked, so an entry with a known type but unknown
     * slot still counts as a type. Each accepted entry ends with a bundle stored in the config
     * field under its slot.
     */
    private void parseCardOptions(JSONArray cards, Set<CardTypeEnum> cardTypeSet, Set<CardSlotTypeEnum> slotTypeSet, JsCallbackContext callbackContext) {
        Map<CardSlotTypeEnum, Bundle> cardOptions = new HashMap<CardSlotTypeEnum, Bundle>();
        String str = "card cards count "+cards.length();
        Log.w(TAG, str);
        for (int i = 0; i < cards.length(); ++i) {
            try {
                JSONObject cardObj = cards.getJSONObject(i);
                String st ="card cardObj i:"+i;
                Log.w(TAG, st);
                String cardTypeStr = cardObj.getString("type");
                String stt ="card cardTypeStr: "+cardTypeStr;
                Log.w(TAG, stt);
                CardTypeEnum cardType = CardUtils.getNativeCardType(cardTypeStr);
                if (cardType == null) {
                    String s = "card type "+cardTypeStr+"is unknown";
                    Log.w(TAG, s);
                    continue;
                }
                cardTypeSet.add(cardType);

                String slotTypeStr = cardObj.getString("slot");
                String stType = "card slot "+slotTypeStr;
                Log.w(TAG, stType);
                CardSlotTypeEnum slotType = CardUtils.getNativeCardSlotType(slotTypeStr);
                String xssType ="card xss slotType "+slotType;
                Log.w(TAG, xssType);
                if (slotType == null) {
                    String fs = "card slot "+slotTypeStr+" is unknown";
                    Log.w(TAG, fs);
                    continue;
                }
                slotTypeSet.add(slotType);

                JSONObject optionsObj = cardObj.optJSONObject("options");
                // A fresh bundle is made for every entry, including types that are neither
                // magnetic nor CPU. Those still get an entry in config, possibly holding only the
                // exc_icc fields.
                Bundle bundle = new Bundle();
                if (cardTypeStr.equals(CardUtils.CARD_TYPE_MAGCARD)) {
                    if (optionsObj != null) {
                        boolean lrcFlag = optionsObj.optBoolean("lrcFlag");
                        Log.d("CarReader", "acquireCard [ lrcFlag: " + lrcFlag + " ]");
                        bundle.putBoolean("lrc_check", lrcFlag);
                        cardOptions.put(CardSlotTypeEnum.SWIPE, bundle);
                        // Only a non-null data array is parsed. A null or absent data value leaves
                        // the shared data map as it was.
                        if (!(optionsObj ==null || optionsObj.isNull("data"))){
                            JSONArray tlpData = optionsObj.getJSONArray("data");
                            parseTlpData(tlpData);
                        }
                    }
                    cardOptions.put(CardSlotTypeEnum.SWIPE, bundle);

                } else if (cardTypeStr.equals(CardUtils.CARD_TYPE_CPUCARD)) {
                    if (optionsObj != null) {
                        // Both values default to 0 when absent. A CPU entry with options but no
                        // volMode therefore gets icc_vol 2 (0 maps to 2), while a missing
                        // powerMode adds no speed keys.
                        int volMode = 0;
                        if (optionsObj.has("volMode"))
                           volMode = optionsObj.getInt("volMode");

                        int powerMode = 0;
                        if (optionsObj.has("powerMode"))
                            powerMode = optionsObj.getInt("powerMode");

                        if (volMode==VOLMODE_VOL18) {
                            bundle.putInt("icc_vol", 0);
                        } else if (volMode==VOLMODE_VOL3) {
                            bundle.putInt("icc_vol", 1);
                        } else if (volMode==VOLMODE_VOL5) {
                            bundle.putInt("icc_vol", 2);
                        }

                        if (powerMode==POWERMODE_MODE384) {
                            bundle.putInt("icc_speed", 1);
                        } else if (powerMode==POWERMODE_TCRMODE) {
                            bundle.putInt("icc_speed", 0);
                            bundle.putBoolean("icc_support_pps", false);
                        }
                    }
                }
                // Applies to every accepted entry, magnetic or chip. For example, with eptType 3
                // the bundle gets exc_icc_device_type 3 and user_exc_icc true.
                if (-1 < excDeviceType){//exc_icc_device_type
                    bundle.putInt("exc_icc_device_type", excDeviceType);
                    bundle.putBoolean("user_exc_icc", isUserExc);
                    String str2 ="card isUserExc "+isUserExc+" card eptType "+excDeviceType;
                    Log.w(TAG, str2);
                }
                config.put(slotType, bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same walk as parseCardOptions, but for PSAM slots, and it fills the config map passed in by
     * the caller. Here a CPU entry with options must carry both volMode and powerMode. If either
     * is missing, getInt throws and the entry is dropped after its type and slot were already
     * added to the sets. Only CPU entries produce a bundle.
     */
    private void parsePsamCardOptions(JSONArray cards, Set<CardTypeEnum> cardTypeSet, Set<PsamSlotNoEnum> slotTypeSet, Map<PsamSlotNoEnum,Bundle> config) {
        Map<PsamSlotNoEnum, Bundle> cardOptions = new HashMap<PsamSlotNoEnum, Bundle>();
        for (int i = 0; i < cards.length(); ++i) {
            try {
                JSONObject cardObj = cards.getJSONObject(i);
                String cardTypeStr = cardObj.getString("type");
                CardTypeEnum cardType = CardUtils.getNativeCardType(cardTypeStr);
                if (cardType == null) {
                    Log.w(TAG, "card type "+cardTypeStr+"is unknown");
                    continue;
                }
                cardTypeSet.add(cardType);

                String slotTypeStr = cardObj.getString("slot");
                PsamSlotNoEnum slotType = CardUtils.getNativePsamCardSlotType(slotTypeStr);
                if (slotType == null) {
                    Log.w(TAG, "card slot "+slotTypeStr+" is unknown");
                    continue;
                }
                slotTypeSet.add(slotType);

                JSONObject optionsObj = cardObj.optJSONObject("options");
                if (optionsObj != null) {
                    Bundle bundle = new Bundle();
                    if (cardTypeStr.equals(CardUtils.CARD_TYPE_CPUCARD)) {
                        int volMode = optionsObj.getInt("volMode");
                        int powerMode = optionsObj.getInt("powerMode");

                        if (volMode==VOLMODE_VOL18) {
                            bundle.putInt("icc_vol", 0);
                        } else if (volMode==VOLMODE_VOL3) {
                            bundle.putInt("icc_vol", 1);
                        } else if (volMode==VOLMODE_VOL5) {
                            bundle.putInt("icc_vol", 2);
                        }

                        if (powerMode==POWERMODE_MODE384) {
                            bundle.putInt("icc_speed", 1);
                        } else if (powerMode==POWERMODE_TCRMODE) {
                            bundle.putInt("icc_speed", 0);
                            bundle.putBoolean("icc_support_pps", false);
                        }
                        config.put(slotType, bundle);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects args as [callbackId, cards array, optional common options]. Errors are reported
     * twice: once through the returned result and once as a JS error callback when a callbackId is
     * known.
     */
    private HermesPluginResult acquireCardAsync(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        String callbackId = null;
        // One read at a time. The busy case returns code 1 without calling back, because no
        // callbackId has been read yet.
        if (mCardReaderListener != null) {
            Log.e(TAG,"acquireCardAsync failed: card slot is busy");
            result.setCode(1);
            result.setMessage("card slot is busy");
            return result;
        }
        JSONArray cards;
        try {
            callbackId = args.getString(0);
            cards = args.getJSONArray(1);
        } catch (JSONException e) {
            Log.e(TAG,"acquireCardAsync failed: bad param");
            // callbackId is null only when args[0] itself failed. In that case there is nowhere to
            // send the error callback.
            if (callbackId != null) {
                sendErrorCallback(callbackContext, callbackId, 2, "Bad param");
            }
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }
        int timeout = 0;
        JSONObject commonOptions = args.optJSONObject(2);
        if (commonOptions != null) {
            try {
                // A bad timeout value, or a bad eptType after a good timeout, both land in the
                // catch. Either way the timeout goes back to 0 while any eptType already stored
                // stays set.
                if (!commonOptions.isNull("timeout")) {
                    timeout = commonOptions.getInt("timeout");
                }
                if(!commonOptions.isNull("eptType")){
                    excDeviceType = commonOptions.getInt("eptType");
                    isUserExc = true;
                }
            } catch (JSONException e) {
                timeout = 0;
            }
        }
        try {
            Set<CardTypeEnum> cardTypeSet = new HashSet<CardTypeEnum>();
            Set<CardSlotTypeEnum> slotTypeSet = new HashSet<CardSlotTypeEnum>();
            Log.e(TAG,"parseCardOptions cards count: "+cards.length());
            parseCardOptions(cards, cardTypeSet, slotTypeSet, callbackContext);
            // The type check comes before the slot check. With an input like
            // [{"type":"x","slot":"y"}] where x is unknown, the result is "unknown card type" even
            // though the slot is also unknown.
            if (cardTypeSet.isEmpty()) {
                Log.e(TAG,"acquireCardAsync failed: unknown card type");
                sendErrorCallback(callbackContext, callbackId, 2, "unknown card type");
                result.setCode(2);
                result.setMessage("unknown card type");
                return result;
            }
            if (slotTypeSet.isEmpty()) {
                Log.e(TAG,"acquireCardAsync failed: unknown slot type");
                sendErrorCallback(callbackContext, callbackId, 2, "unknown slot type");
                result.setCode(2);
                result.setMessage("unknown slot type");
                return result;
            }
            boolean isEmpty = config.isEmpty();
            Log.e(TAG,"set config isEmpty:"+isEmpty);
            // setConfig is skipped when no bundle has ever been stored, which can only happen when
            // no entry was accepted in this or earlier calls.
            if (!config.isEmpty()) {
                Log.e(TAG,"set config start");
                boolean ret = mCardSlotManager.setConfig(config);

                if (ret == false) {
                    Log.e(TAG,"set config fail");
                    sendErrorCallback(callbackContext, callbackId, 1, "set config fail");
                    result.setCode(1);
                    result.setMessage("set config fail");
                    return result;
                }
            }
            // The callback id and the listener must be registered before readCard starts. The
            // listener looks up its context with getCallbackContext(this) when the card arrives.
            callbackContext.setCallbackId(callbackId);
            mCardReaderListener = new CardReaderListener();
            addCallback(mCardReaderListener, callbackContext);
            Log.e(TAG,"acquireCardAsync readCard start ");
            mCardSlotManager.readCard(slotTypeSet, cardTypeSet, timeout, mCardReaderListener, data);
            result.setCode(0);
            result.setMessage("Success");
        } catch (SdkException e1) {
            // Clears the listener so the busy check does not block later reads after a failed
            // start.
            removeCallback(mCardReaderListener);
            mCardReaderListener = null;
            Log.e(TAG,"acquireCardAsync failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");
            sendErrorCallback(callbackContext, callbackId, 4, "Sdk Exception");
        } catch (CallServiceException e1) {
            removeCallback(mCardReaderListener);
            mCardReaderListener = null;
            Log.e(TAG,"acquireCardAsync failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
            sendErrorCallback(callbackContext, callbackId, 5, "Call Service Exception");
        }
        return result;
    }

    /**
     * Each track present is Base64-encoded from its bytes in the platform default charset. An
     * absent track is added as a null entry. A JSONException while building discards the whole
     * object and returns null. The caller then sends the callback without card info.
     */
    private MagCardInfo getMagCardInfo(int retCode, CardInfoEntity info) {
        MagCardInfo cardInfo = new MagCardInfo();
        String tk1 = info.getTk1();
        String tk2 = info.getTk2();
        String tk3 = info.getTk3();
        try {
            cardInfo.setCardType(CardUtils.CARD_TYPE_MAGCARD);
            cardInfo.setSlotType(CardUtils.SLOT_TYPE_SWIPE);
            String tk1_base64 = null;
            if (tk1 != null) {
                tk1_base64 = Base64.encodeToString(tk1.getBytes(), Base64.DEFAULT);
            }
            cardInfo.addTrackInfo("track1", tk1_base64);

            String tk2_base64 = null;
            if (tk2 != null) {
                tk2_base64 = Base64.encodeToString(tk2.getBytes(), Base64.DEFAULT);
            }
            cardInfo.addTrackInfo("track2", tk2_base64);

            String tk3_base64 = null;
            if (tk3 != null) {
                tk3_base64 = Base64.encodeToString(tk3.getBytes(), Base64.DEFAULT);
            }
            cardInfo.addTrackInfo("track3", tk3_base64);

            cardInfo.setData();
        } catch (JSONException e) {
            e.printStackTrace();
            cardInfo = null;
        }
        return cardInfo;
    }

    private HermesPluginResult stopAcquireCard(String instanceId, JSONArray args) {
        HermesPluginResult result = new HermesPluginResult();
        // The pending JS callback gets code 3 "Canceled" before the hardware read is stopped, so
        // the script hears of the cancel even if stopRead then fails.
        if (mCardReaderListener != null) {
            JsCallbackContext callbackContext = getCallbackContext(mCardReaderListener);
            sendErrorCallback(callbackContext, 3, "Canceled");
        }
        try {
            mCardSlotManager.stopRead();
            removePluginInstance(instanceId);
        } catch (SdkException e) {
            Log.e(TAG,"stop read fail: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");
        } catch (CallServiceException e) {
            Log.e(TAG,"stop read fail: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
        }
        // Runs on success and failure alike, so a failed stop still frees the busy flag.
        removeCallback(mCardReaderListener);
        mCardReaderListener = null;
        return result;
    }

    private HermesPluginResult isCardIn(String instanceId, JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        try {
            // Only an IC card presence check is made here. The boolean comes back as the string
            // "true" or "false" in the result data.
            boolean isIn = mCardSlotManager.checkIcCardExist();
            result.setData(String.valueOf(isIn));
            result.setCode(0);
            result.setMessage("Success");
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
     * Expects args as [cards array]. Despite the action name, no card is read: the parsed PSAM
     * options are only applied through PsamCardManager.setConfig, and code 0 means the config was
     * accepted or there was none to apply.
     */
    private HermesPluginResult acquireCardSync(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        Log.e(TAG,"acquireCardSync start");
        JSONArray cards;
        try {
            cards = args.getJSONArray(0);
        } catch (JSONException e) {
            Log.e(TAG,"acquireCardSync failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }
        try {
            Set<CardTypeEnum> cardTypeSet = new HashSet<CardTypeEnum>();
            Set<PsamSlotNoEnum> slotTypeSet = new HashSet<PsamSlotNoEnum>();
            // A local map that shadows the config field. PSAM bundles are built fresh on each call
            // and do not carry over like the card-slot config does.
            Map<PsamSlotNoEnum,Bundle> config = new HashMap<PsamSlotNoEnum,Bundle>();
            parsePsamCardOptions(cards,cardTypeSet,slotTypeSet,config);
            if (cardTypeSet.isEmpty()) {
                Log.e(TAG,"acquireCardSync failed: unknown card type");
                result.setCode(2);
                result.setMessage("unknown card type");
                return result;
            }
            if (slotTypeSet.isEmpty()) {
                Log.e(TAG,"acquireCardSync failed: unknown slot type");
                result.setCode(2);
                result.setMessage("unknown slot type");
                return result;
            }

            if (!config.isEmpty()) {
                boolean ret = mPsamCardManager.setConfig(config);
                if (ret == false) {
                    Log.e(TAG,"set config fail");
                    result.setCode(1);
                    result.setMessage("set config fail");
                    return result;
                }
            }

            result.setCode(0);
            result.setMessage("Success");
        } catch (SdkException e1) {
            Log.e(TAG,"acquireCardSync failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");
        } catch (CallServiceException e1) {
            Log.e(TAG,"acquireCardSync failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
        }
        return result;
    }


    /**
     * Receives the result of readCard and always answers the pending JS callback, except for card
     * types outside the switch. Before each reply it reads the callback context, then unregisters
     * itself and clears mCardReaderListener so a new read may start.
     */
    class CardReaderListener implements OnCardInfoListener {
        @Override
        public void onCardInfo(int retCode, CardInfoEntity cardInfo) {
            // The read is stopped first, for every outcome. Stop failures are only logged so the
            // result can still be delivered.
            try {
                Log.e(TAG,"stop read");
                mCardSlotManager.stopRead();
            } catch (SdkException e) {
                Log.e(TAG,"stop read failed: sdk exception");
            } catch (CallServiceException e) {
                Log.e(TAG,"stop read failed: call service exception");
            }
            Log.d(TAG, "onCardInfo [arg0: " + retCode + "]");

            if (retCode == 0) {
                CardTypeEnum cardType = cardInfo.getActuralEnterType();
                if (cardType == null) {
                    Log.e(TAG,"find card, but card type is null");
                    JsCallbackContext callbackContext = getCallbackContext(this);
                    sendErrorCallback(callbackContext, 1, "CardType is null");
                    removeCallback(this);
                    mCardReaderListener = null;
                    return;
                }

                switch (cardType) {
                    case MAG_CARD:{
                        // The context must be fetched before removeCallback(this). After removal
                        // the listener no longer maps to it.
                        JsCallbackContext callbackContext = getCallbackContext(this);
                        removeCallback(this);
                        mCardReaderListener = null;
                        MagCardInfo info = getMagCardInfo(retCode, cardInfo);
                        JSONArray params = new JSONArray();
                        JSONObject err = null;
                        // retCode is always 0 in this branch, so err stays null and the callback
                        // array is [null, trackInfo], or just [null] when getMagCardInfo returned
                        // null.
                        if (retCode != 0) {
                            err = genJsErrorResult(retCode);
                        }
                        params.put(err);
                        if (info != null)
                            params.put(info);
                        callbackContext.sendJsCallback(params);
                    }break;
                    case AT24CXX:
                    case AT88SC102:
                    case AT88SC1604:
                    case AT88SC1608:
                    case CPUCARD:
                    case SLE44X2:
                    case SLE44X8:
                    case M1CARD:{
                        JsCallbackContext callbackContext = getCallbackContext(this);
                        removeCallback(this);
                        mCardReaderListener = null;
                        JSONArray params = new JSONArray();
                        try {
                            JSONObject err = null;
                            // Chip and contactless results are sent as [null, {type, slot}]. The
                            // data field is added only for M1 and CPU cards with a non-empty card
                            // number. If the slot has no JS name, the reply is [error 1] instead.
                            String jsCardType = CardUtils.getJsCardType(cardType);
                            String jsSlotType = CardUtils.getJsCardSlotType(cardInfo.getmSlotType());
                            if (cardType == null || jsSlotType == null) {
                                err = genJsErrorResult(1, "Type dismatch");
                                params.put(err);
                            } else {
                                JSONObject data = new JSONObject();
                                data.put("type", jsCardType);
                                data.put("slot", jsSlotType);
                                if (cardType == CardTypeEnum.M1CARD || cardType == CardTypeEnum.CPUCARD) {
                                    String cardNo =  cardInfo.getCardNo();
                                    Log.e(TAG,"find card");
                                    if (cardNo!=null&&!cardNo.isEmpty()) {
                                        data.put("data", cardInfo.getCardNo());
                                    }
                                }
                                params.put(err);
                                params.put(data);
                            }
                            callbackContext.sendJsCallback(params);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }break;
                default:
                    break;
                }
            } else {
                // Any non-zero retCode, for example a timeout or a read error, is reported as code
                // 1 "AcquireCard fail"; the SDK's own code is not passed on.
                Log.e(TAG,"acquireCard fail");
                JsCallbackContext callbackContext = getCallbackContext(this);
                sendErrorCallback(callbackContext, 1, "AcquireCard fail");
                removeCallback(this);
                mCardReaderListener = null;
                return;
            }
        }
    }
}
