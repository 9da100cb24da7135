/*
 * Exposes the terminal PIN pad to JavaScript plugin callers by forwarding key writing, encryption,
 * MAC, KSN and display requests to the PinPadManager that open creates. PIN entry is asynchronous.
 * inputOnlinePin or inputOfflinePin registers one PinInputListener with the caller's callback
 * context, which streams each key press as a "keypress" event and later sends one result callback.
 * cancelInputPin can end the entry early. The mPinInputListener field marks an entry in progress
 * and blocks a second one from starting.
 */
package com.dorsaza.upos.sdk.plugin;

import android.util.Base64;
import android.util.Log;

import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.hermes.HermesPlugin;
import com.dorsaza.upos.sdk.hermes.JsCallbackContext;
import com.dorsaza.upos.sdk.pinpad.DesEntity;
import com.dorsaza.upos.sdk.pinpad.DesKeyEntity;
import com.dorsaza.upos.sdk.pinpad.InputModeEnum;
import com.dorsaza.upos.sdk.pinpad.MacEntity;
import com.dorsaza.upos.sdk.pinpad.MainKeyEntity;
import com.dorsaza.upos.sdk.pinpad.OnInputPinListener;
import com.dorsaza.upos.sdk.pinpad.PinEntity;
import com.dorsaza.upos.sdk.pinpad.PinPadManager;
import com.dorsaza.upos.sdk.pinpad.PinPadTypeEnum;
import com.dorsaza.upos.sdk.pinpad.WorkKeyEntity;
import com.dorsaza.upos.uapi.device.pinpad.KsnType;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PinPad extends HermesPlugin{
    /**
     * Created by open and used by the device methods below, so open must run before any of them.
     */
    private PinPadManager mPinpadManager;


    private final static String TAG = "Pinpad";

    /**
     * Listener of the PIN entry in progress, or null when none is. Online and offline entry share
     * this one field, so only one of the two can run at a time.
     */
    private PinInputListener mPinInputListener = null;

    /**
     * Replaces any earlier manager with a new one and returns the initPedModule code unchanged;
     * the callback context is not used.
     */
    public int open(PinPadTypeEnum devName, JsCallbackContext callbackContext) throws SdkException, CallServiceException{
        mPinpadManager = new PinPadManager();
        int ret = mPinpadManager.initPedModule(devName);
        return ret;
    }

    public void close() {

    }

    /**
     * Returns 0 when entry starts, and 1 without touching the device while another entry is
     * pending. The listener is registered with its context before getPin, so key and result
     * callbacks can already find it. If getPin throws, the registration and the field are undone
     * before rethrowing, so a later call can start again.
     */
    public int inputOnlinePin(WorkKeyEntity wke, PinEntity pe, JsCallbackContext callbackContext) throws SdkException, CallServiceException{
        if (mPinInputListener == null) {
            mPinInputListener = new PinInputListener();
            addCallback(mPinInputListener, callbackContext);
            try {
                mPinpadManager.getPin(wke, pe, mPinInputListener);
            } catch (Throwable e) {
                removeCallback(mPinInputListener);
                mPinInputListener = null;
                throw e;
            }
            return 0;
        }
        Log.w(TAG, "inputOnlinePin: listener already exist");
        return 1;
    }


    /**
     * Stops device input, then ends the pending JS request itself: error code 3 "Canceled" if
     * stopping succeeded, code 1 otherwise. The listener is cleared either way so a new entry is
     * allowed, and the stopInput result is returned even when no entry was pending.
     */
    public boolean cancelInputPin() throws SdkException, CallServiceException{
        boolean ret = mPinpadManager.stopInput();
        if (mPinInputListener != null) {
            JsCallbackContext pinCallbackContext = getCallbackContext(mPinInputListener);
            if (ret) {
                sendErrorCallback(pinCallbackContext, 3, "Canceled");
            } else {
                sendErrorCallback(pinCallbackContext, 1, "cancel input failed");
            }

            removeCallback(mPinInputListener);
            mPinInputListener = null;
        } else {
            Log.w(TAG, "inputOnlinePin: listener already exist");
        }
        return ret;
    }

    public int writeMKey(MainKeyEntity mke, boolean isTmsKey) throws SdkException, CallServiceException{
        int ret = mPinpadManager.writeMKey(mke,isTmsKey);
        return ret;
    }

    public int writePlainDesKey(DesKeyEntity dke) throws SdkException, CallServiceException{
        int ret = mPinpadManager.writePlainDesKey(dke);
        return ret;
    }

    /**
     * Same as the two-argument writeMKey, but decIndex is also passed through to the manager.
     */
    public int writeMKey(MainKeyEntity mke, int decIndex, boolean isTmsKey) throws SdkException, CallServiceException{
        int ret = mPinpadManager.writeMKey(mke,decIndex,isTmsKey);
        return ret;
    }

    public int writeWKey(WorkKeyEntity wke) throws SdkException, CallServiceException{
        int ret = mPinpadManager.writeWkey(wke);
        return ret;
    }

    public byte[] getRandom() throws SdkException, CallServiceException{
        byte[] random = mPinpadManager.getRandom();
        return random;
    }

    public boolean format() throws SdkException, CallServiceException{
        boolean ret = mPinpadManager.format();
        return ret;
    }

    /**
     * Follows the same one-entry-at-a-time rule as inputOnlinePin, returning 0 on start and 1
     * while an entry is pending, but reads input through getText in the given input mode.
     */
    public int inputOfflinePin(InputModeEnum offlinePinType, JsCallbackContext callbackContext) throws SdkException, CallServiceException{
        if (mPinInputListener == null) {
            mPinInputListener = new PinInputListener();
            addCallback(mPinInputListener, callbackContext);
            try {
                mPinpadManager.getText(mPinInputListener, offlinePinType);
            } catch (Throwable e) {
                removeCallback(mPinInputListener);
                mPinInputListener = null;
                throw e;
            }
            return 0;
        }
        Log.w(TAG, "inputOfflinePin: listener already exist");

        return 1;
    }

    public void display(String text, int fontsize) throws SdkException, CallServiceException{
        mPinpadManager.ppDispText(text, fontsize);
    }

    public void clearScreen(int x) throws SdkException, CallServiceException{
        mPinpadManager.ppScrClr(x);
    }

    /**
     * Returns the check value bytes that the manager computes for the work key.
     */
    public byte[] calculateWorkKey(WorkKeyEntity wke) throws SdkException, CallServiceException{
        byte[] checkedVlue = mPinpadManager.calcWKeyCheckValue(wke);
        return checkedVlue;
    }

    public int calculateMac(WorkKeyEntity wke, MacEntity me) throws SdkException, CallServiceException{
        int ret = mPinpadManager.calMac(wke, me);
        return ret;
    }

    public int desEncrypt(WorkKeyEntity wke, DesEntity de) throws SdkException, CallServiceException{
        int ret = mPinpadManager.desEncrypt(wke, de);
        return ret;
    }

    public int desEncryptByPlainKey(DesKeyEntity dke, DesEntity de, boolean isNeedWriteKey) throws SdkException,CallServiceException{
        int ret = mPinpadManager.desEncryptByPlainKey(dke, de, isNeedWriteKey);
        return ret;
    }

    public int desEncryptByTmsKey(MainKeyEntity mke, DesEntity de) throws SdkException,CallServiceException{
        int ret = mPinpadManager.desEncryptByTmsKey(mke, de);
        return ret;
    }

    public int desDecryptByPlainKey(DesKeyEntity dke, DesEntity de, boolean isNeedWriteKey) throws SdkException,CallServiceException{
        int ret = mPinpadManager.desDecryptByPlainKey(dke, de, isNeedWriteKey);
        return ret;
    }

    public int desDecryptByTmsKey(MainKeyEntity mke, DesEntity de) throws SdkException,CallServiceException{
        int ret = mPinpadManager.desDecryptByTmsKey(mke, de);
        return ret;
    }

    public Map<String, String> getKSN() throws SdkException,CallServiceException {
        Map<String,String> info = mPinpadManager.getKSN();
        return info;
    }

    public boolean increaseKSN(KsnType type) throws SdkException,CallServiceException {
        boolean result = mPinpadManager.increaseKSN(type);
        Log.d(TAG, "increaseKSN result:"+result);
        return result;
    }

    public String getDiversifiedEncryptData(int keyIndex, String ksn, String plainText) throws SdkException, CallServiceException{
        String result = mPinpadManager.getDiversifiedEncryptData(keyIndex,ksn,plainText);
        Log.d(TAG, "getDiversifiedEncryptData result:"+result);
        return result;
    }

    public String getDiversifiedDecryptData(int keyIndex, String ksn, String cipherText) throws SdkException, CallServiceException{
        String result = mPinpadManager.getDiversifiedDecryptData(keyIndex,ksn,cipherText);
        Log.d(TAG, "getDiversifiedDecryptData done, result null:"+(result == null));
        return result;
    }

    /**
     * inner class for pinpad click event callback handle
     */
    class PinInputListener implements OnInputPinListener {

        /**
         * Masks the signed byte to 0..255 before sending, so a key byte of -1 (0xFF) reaches JS as
         * 255. Each press goes out as a "keypress" event tagged with this plugin's instance id;
         * after a cancel no context is found and the key is dropped.
         */
        @Override
        public void onInputKey(byte ikey) {
            JsCallbackContext callbackContext = getCallbackContext(this);
            if (callbackContext != null) {
                int instanceId = getInstanceId();
                JSONArray jsfuncArgs = new JSONArray();
                int key = ikey & 0xFF;
                jsfuncArgs.put(key);
                callbackContext.notifyEvent(instanceId, "keypress", jsfuncArgs);
            }
        }

        /**
         * Sends one callback for the entry, then unregisters and clears mPinInputListener so the
         * next entry can start. If cancelInputPin has already replied, no context is found and
         * nothing is sent.
         */
        @Override
        public void onPinResult(int retCode, byte[] rawPin) {
            JsCallbackContext callbackContext = getCallbackContext(this);
            if (callbackContext != null) {
                getInstanceId();
                JSONArray callbackArgs = new JSONArray();
                Log.d(TAG, "onPinResult: retCode="+retCode);

                JSONObject result = null;
                // Return codes 0 and -7005 are both reported as success, with arguments [null, pin
                // block in Base64], or [null, null] when no block was returned.
                if (retCode == 0 || retCode == -7005) {
                    callbackArgs.put(result);
                    if (rawPin != null) {
                        // Base64.DEFAULT wraps long output and appends a newline, so the JS side
                        // receives that trailing line break.
                        String pinblock_base64 = Base64.encodeToString(rawPin, Base64.DEFAULT);
                        callbackArgs.put(pinblock_base64);
                    } else {
                        callbackArgs.put(null);
                    }
                } else {
                    JSONObject errResult;
                    // Any other code becomes a single [error] argument. The timeout code is mapped
                    // to error code 9, while other failures pass the raw retCode, so a retCode of
                    // -1 arrives as code -1.
                    if (retCode == -7015) {// input timeout
                        errResult = genJsErrorResult(9, "Timeout");
                    } else {
                        errResult = genJsErrorResult(retCode, "pin result error");
                    }
                    
                    callbackArgs.put(errResult);
                }

                callbackContext.sendJsCallback(callbackArgs);

                removeCallback(this);
                mPinInputListener = null;
            }
        }
    }

}
