/*
 * Bridges JavaScript network commands to the device network service: each command reads positional
 * JSON parameters, drives the shared NetworkManager and reports back both as a synchronous
 * HermesPluginResult and, for most commands, through a JavaScript callback. Asynchronous commands
 * (open, close, ping, getWifiList) register a fresh listener with its JsCallbackContext before
 * starting the operation. When the manager later invokes that listener, it looks the context up,
 * unregisters it and sends the outcome. Callbacks follow one shape: the first array element is
 * null on success or an error object, and an optional second element carries data. Result codes
 * used here are 0 success, 1 failure, 2 bad parameter, 4 SDK exception, 5 service call exception
 * and 8 unsupported command.
 */
package com.dorsaza.upos.sdk.plugin;

import android.content.Context;
import android.util.Log;

import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.hermes.HermesPluginEntry;
import com.dorsaza.upos.sdk.hermes.HermesPluginResult;
import com.dorsaza.upos.sdk.hermes.JsCallbackContext;
import com.dorsaza.upos.sdk.network.GprsParamsEntity;
import com.dorsaza.upos.sdk.network.GprsStateEntity;
import com.dorsaza.upos.sdk.network.LanParamsEntity;
import com.dorsaza.upos.sdk.network.NetworkManager;
import com.dorsaza.upos.sdk.network.NetworkTypeEnum;
import com.dorsaza.upos.sdk.network.OnCloseNetworkListener;
import com.dorsaza.upos.sdk.network.OnOpenNetworkListener;
import com.dorsaza.upos.sdk.network.OnPingListener;
import com.dorsaza.upos.sdk.network.ScanListener;
import com.dorsaza.upos.sdk.network.StateEntity;
import com.dorsaza.upos.sdk.network.StateEnum;
import com.dorsaza.upos.sdk.network.WifiAuthTypeEnum;
import com.dorsaza.upos.sdk.network.WifiParamsEntity;
import com.dorsaza.upos.sdk.network.WifiSpotEntity;
import com.dorsaza.upos.sdk.network.WifiStateEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plugin entry whose exec method is the single entry point; the inner listener classes reach back
 * into it to find and release their callback contexts.
 */
public class ConnectivityManager extends HermesPluginEntry {

    private static final String TAG = "ConnectivityManager";

    /**
     * One manager instance per plugin, used by every command, so configuration set by open stays
     * with the same instance that close and getInfo query.
     */
    private NetworkManager mNetworkManager = new NetworkManager();

    /**
     * Type keys sent from JavaScript; getNetworkType and open compare against them
     * case-sensitively, so "wifi" in lower case is rejected as a bad parameter.
     */
    private String NETWORK_TYPE_GPRS = "GPRS";
    private String NETWORK_TYPE_LAN  = "LAN";
    private String NETWORK_TYPE_WIFI = "WIFI";

    /**
     * construction method
     */
    public ConnectivityManager() {
        // Registers the plugin with its base class under a fixed identifier, the name
        // "connectivity_manager" and the version string "0.1.0".
        super("4d35c6e75fa260890572a8fe4631b0a2", "connectivity_manager", "0.1.0");
    }

    /**
     * callback of plugin
     */
    @Override
    public HermesPluginResult exec(String instanceId, String cmd, JSONArray params, JsCallbackContext callbackContext) {
        // Dispatches on cmd alone; each handler builds its own result and may also send a callback
        // before returning.
        HermesPluginResult result;

        // Command names must match exactly, including case; for example "getwifilist" falls
        // through to the unsupported branch.
        if (cmd.equals("open")) {
            result = open(params, callbackContext);
        } else if (cmd.equals("close")) {
            result = close(params, callbackContext);
        } else if (cmd.equals("ping")) {
            result = ping(params, callbackContext);
        } else if (cmd.equals("dnsResolve")) {
            result = dnsResolve(params, callbackContext);
        } else if (cmd.equals("getWifiList")) {
            result = getWifiList(params, callbackContext);
        } else if (cmd.equals("getInfo")) {
            result = getInfo(params, callbackContext);
        } else {
            // Unknown commands get code 8 in the returned result only; no JavaScript callback is
            // sent because no callback id has been read.
            result = new HermesPluginResult();
            result.setCode(8);
            result.setMessage("Command not support");
        }

        return result;
    }

    /**
     * Maps the three type keys to NetworkTypeEnum and returns null for anything else, which every
     * caller turns into a code 2 "Bad param" response.
     */
    private NetworkTypeEnum getNetworkType(String type) {
        if (type.equals(NETWORK_TYPE_GPRS)) {
            return NetworkTypeEnum.GPRS;
        } else if (type.equals(NETWORK_TYPE_LAN)) {
            return NetworkTypeEnum.LAN;
        } else if (type.equals(NETWORK_TYPE_WIFI)) {
            return NetworkTypeEnum.WIFI;
        } else {
            return null;
        }
    }

    /**
     * open network
     */
    private HermesPluginResult open(JSONArray params, JsCallbackContext callbackContext) {
        // Expects params as [callbackId, networkType, config], where config holds a sub-object
        // named after the type, e.g. ["cb1", "WIFI", {"wifi": {"ssid": "Shop", "authType":
        // "WPA2"}}].
        HermesPluginResult result = new HermesPluginResult();
        String networkType = null;
        JSONObject configData;
        String callbackId = null;

        // get params: callback, network type, config
        try {
            // Reading the callback id first matters: if only a later element is missing,
            // callbackId is already set and the failure can still be reported to JavaScript.
            callbackId = params.getString(0);
            networkType = params.getString(1);
            configData = params.getJSONObject(2);
        } catch (JSONException ex) {
            Log.e(TAG, "open failed: bad param");
            // A null callbackId means the first element itself could not be read, so there is no
            // callback to address and only the returned result carries the error.
            if (callbackId != null) {
                sendErrorCallback(callbackContext, callbackId, 2, "Bad param");
            }
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        // get network type
        NetworkTypeEnum type = getNetworkType(networkType);
        // Unknown types are rejected before any configuration is touched.
        if (type == null) {
            Log.e(TAG, "open failed: unknown network type");
            if (callbackId != null) {
                sendErrorCallback(callbackContext, callbackId, 2, "Bad param");
            }
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        // get param to set config of network
        JSONObject settingsData;
        // Picks the sub-object keyed "gprs", "lan" or "wifi" to match the type; a config that only
        // has another type's key leaves settingsData null.
        if (networkType.equals(NETWORK_TYPE_GPRS)) {
            settingsData = configData.optJSONObject("gprs");
        } else if (networkType.equals(NETWORK_TYPE_LAN)) {
            settingsData = configData.optJSONObject("lan");
        } else if (networkType.equals(NETWORK_TYPE_WIFI)) {
            settingsData = configData.optJSONObject("wifi");
        } else {
            Log.e(TAG, "open failed: unknown network type to set config");
            if (callbackId != null) {
                sendErrorCallback(callbackContext, callbackId, 2, "Bad param");
            }
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }
        // A type given without its matching settings object is treated as a bad parameter rather
        // than opening with defaults.
        if (settingsData == null) {
            Log.e(TAG, "open failed: network type and param are mismatch");
            if (callbackId != null) {
                sendErrorCallback(callbackContext, callbackId, 2, "Bad param");
            }
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        // set open result callback
        OpenNetworkListener listener = new OpenNetworkListener();

        // set config; then open network
        try {
            // set config
            int retCode = 0;
            // Each branch copies only the fields this type understands into its params entity and
            // stores them through the matching setXxxConfig call, whose return value gates the
            // open.
            if (networkType.equals(NETWORK_TYPE_GPRS)) {
                GprsParamsEntity gprsParams = new GprsParamsEntity();
                String property = null;

                // get apn param
                property = settingsData.optString("apn");
                if (property != null) {
                    gprsParams.setApn(property);
                }

                // get userName param
                property = settingsData.optString("userName");
                if (property != null) {
                    gprsParams.setUsername(property);
                }

                // get password param
                property = settingsData.optString("password");
                if (property != null) {
                    gprsParams.setPassword(property);
                }
                // set gprs configuration
                retCode = mNetworkManager.setGprsConfig(gprsParams);
            } else if (networkType.equals(NETWORK_TYPE_LAN)) {
                LanParamsEntity lanParams = new LanParamsEntity();
                String property = null;

                // get dns1 param
                property = settingsData.optString("dns1");
                if (property != null) {
                    lanParams.setDns1(property);
                }

                // get dns2 param
                property = settingsData.optString("dns2");
                if (property != null) {
                    lanParams.setDns2(property);
                }

                // get gateway param
                property = settingsData.optString("gateway");
                if (property != null) {
                    lanParams.setGateway(property);
                }

                // get localIp param
                property = settingsData.optString("localIp");
                if (property != null) {
                    lanParams.setLocalip(property);
                }

                // get mask param
                property = settingsData.optString("mask");
                if (property != null) {
                    lanParams.setMask(property);
                }

                // get dhcp param
                lanParams.setDHCP(settingsData.optBoolean("isDhcp"));

                // LAN settings include DHCP from optBoolean, which yields false when "isDhcp" is
                // absent.
                retCode = mNetworkManager.setLanConfig(lanParams);
            } else if (networkType.equals(NETWORK_TYPE_WIFI)) {
                WifiParamsEntity wifiParams = new WifiParamsEntity();
                // For Wi-Fi, isEmpty records whether any of authType, ssid or password was
                // supplied; the other Wi-Fi fields do not affect it.
                boolean isEmpty = true;

                // get auth type
                String property = settingsData.optString("authType");
                // Presence is tested with has() rather than the optString value, so a key given
                // with an empty string still counts as supplied.
                if (settingsData.has("authType")) {
                    // Auth strings are mapped by getWifiAuthType; an unrecognised string yields
                    // null, which is passed to the entity unchanged.
                    WifiAuthTypeEnum authType = getWifiAuthType(property);
                    wifiParams.setAuthType(authType);
                    isEmpty = false;
                }

                // get ssid
                property = settingsData.optString("ssid");
                if (settingsData.has("ssid")) {
                    wifiParams.setSsid(property);
                    isEmpty = false;
                }

                // get password
                property = settingsData.optString("password");
                if (settingsData.has("password")) {
                    wifiParams.setPassword(property);
                    isEmpty = false;
                }

                // get isHidden
                boolean isHidden = settingsData.optBoolean("isHidden");
                // isHidden, addressing and DNS fields are always written to the entity, defaulting
                // to optBoolean/optString values when absent, but they are only applied if
                // setWifiConfig runs.
                wifiParams.setHidden(isHidden);

                // get local ip
                property = settingsData.optString("localIp");
                wifiParams.setWifiLocalIP(property);

                // get gateway
                property = settingsData.optString("gateway");
                wifiParams.setWifiGate(property);

                // get prefixLength
                property = settingsData.optString("prefixLength");
                wifiParams.setPrefixLength(property);

                // get dns1
                property = settingsData.optString("dns1");
                wifiParams.setWifiDNS1(property);

                // get dns2
                property = settingsData.optString("dns2");
                wifiParams.setWifiDNS2(property);

                // set config to wifi
                if (!isEmpty) {
                    // When none of the three key fields is present the config call is skipped and
                    // retCode stays 0, so open goes ahead with whatever Wi-Fi configuration the
                    // manager already holds.
                    retCode = mNetworkManager.setWifiConfig(wifiParams);
                }
            }

            JSONArray js_params = new JSONArray();
            // The callback id must be set on the context before any sendJsCallback below, since
            // that call sends to whatever id the context holds.
            callbackContext.setCallbackId(callbackId);

            // open network
            if (retCode == 0) {
                // add to callback map
                addCallback(listener, callbackContext);

                // start to open network
                boolean ret = mNetworkManager.open(type, listener);
                // A true return only means the open started; the final outcome arrives later
                // through OpenNetworkListener.onOpenResult.
                if (ret) {
                    result.setCode(0);
                    result.setMessage("Success");
                } else {
                    // When the manager refuses to start, the listener is unregistered first so a
                    // late onOpenResult cannot find the context and report a second time.
                    removeCallback(listener);
                    sendErrorCallback(callbackContext, callbackId, 1, "open failed");
                    result.setCode(1);
                    result.setMessage("Fail");
                }
            } else {
                // remove from callback map
                removeCallback(listener);

                Log.e(TAG, "open failed: set config failed");
                // A config failure is reported with the manager's own code, e.g. setLanConfig
                // returning 3 gives a callback error with code 3 and a returned result code of 3.
                JSONObject jsonResult = genJsErrorResult(retCode, "setconfig failed");
                js_params.put(jsonResult);
                callbackContext.sendJsCallback(js_params);
                // Unlike other failures, the result code here is the raw config return value
                // rather than one of the fixed plugin codes.
                result.setCode(retCode);
                result.setMessage("set config failed");
            }
        } catch (SdkException ex) {
            // remove from callback map
            removeCallback(listener);
            Log.e(TAG, "open failed: sdk exception");
            // Exceptions from the config calls or from open are mapped to codes 4 and 5, with the
            // same code sent to JavaScript.
            result.setCode(4);
            result.setMessage("Sdk Exception");
            sendErrorCallback(callbackContext, callbackId, 4, "Sdk Exception");
        } catch (CallServiceException ex) {
            // remove from callback map
            removeCallback(listener);
            Log.e(TAG, "open failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
            sendErrorCallback(callbackContext, callbackId, 5, "Call Service Exception");
        }

        return result;
    }

    /**
     * close network
     */
    private HermesPluginResult close(JSONArray params, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        String networkType;
        String callbackId = null;

        // get params: callback, network type
        try {
            // Expects params as [callbackId, networkType]; as in open, a failure on the second
            // element still reports through the callback.
            callbackId = params.getString(0);
            networkType = params.getString(1);
        } catch (JSONException ex) {
            Log.e(TAG, "close failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            if (callbackId != null) {
                sendErrorCallback(callbackContext, callbackId, 2, "Bad param");
            }
            return result;
        }

        // get network type
        NetworkTypeEnum type = getNetworkType(networkType);
        // Reaching this point means both elements were read, so callbackId is set and the error
        // callback can be sent without a null check.
        if (type == null) {
            Log.e(TAG, "close failed: unknown network type");
            result.setCode(2);
            result.setMessage("Bad param");
            // Unknown types are reported to JavaScript as code 2 as well as in the returned
            // result.
            sendErrorCallback(callbackContext, callbackId, 2, "Bad param");
            return result;
        }

        // set callback listener
        CloseNetworkListenerImpl listener = new CloseNetworkListenerImpl();

        // The context is registered before close is called so that CloseNetworkListenerImpl can
        // look it up even if the manager calls it back during close itself.
        try {
            // close network
            callbackContext.setCallbackId(callbackId);
            // add to callback map
            addCallback(listener, callbackContext);
            // True means the close was accepted; the outcome is delivered through onCloseResult.
            boolean ret = mNetworkManager.close(type, listener);

            JSONArray js_params = new JSONArray();
            if (ret) {
                result.setCode(0);
                result.setMessage("Success");
            } else {
                removeCallback(listener);
                sendErrorCallback(callbackContext, callbackId, 1, "close failed");
                result.setCode(1);
                result.setMessage("Fail");
            }

        } catch (SdkException ex) {
            // remove from callback map
            removeCallback(listener);
            Log.e(TAG, "close failed: sdk exception");
            sendErrorCallback(callbackContext, callbackId, 4, "Sdk Exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");
        } catch (CallServiceException ex) {
            // remove from callback map
            removeCallback(listener);
            Log.e(TAG, "close failed: call service exception");
            sendErrorCallback(callbackContext, callbackId, 5, "Call Service Exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
        }

        return result;
    }

    /** to get auth type */
    private WifiAuthTypeEnum getWifiAuthType(String authType) {
        // Matching is exact and case-sensitive, and both "WPA" and "WPA2" map to
        // WifiAuthTypeEnum.WPA2.
        if (authType.equals("OPEN")) {
            return WifiAuthTypeEnum.OPEN;
        } else if (authType.equals("WEP")) {
            return WifiAuthTypeEnum.WEP;
        } else if (authType.equals("WPA")) {
            return WifiAuthTypeEnum.WPA2;
        } else if (authType.equals("WPA2")) {
            return WifiAuthTypeEnum.WPA2;
        } else if (authType.equals("WPA2_PSK")) {
            return WifiAuthTypeEnum.WPA2_PSK;
        } else {
            return null;
        }
    }

    /**
     * ping
     */
    private HermesPluginResult ping(JSONArray params, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        String callbackId = null;
        String domain;
        int timeout;

        // get params: callback, server, timeout
        try {
            // Expects params as [callbackId, host, timeout]; the timeout must be readable as an
            // int, otherwise the command fails with code 2.
            callbackId = params.getString(0);
            domain = params.getString(1);
            timeout = params.getInt(2);
        } catch (JSONException ex) {
            Log.e(TAG, "ping failed: bad param");
            if (callbackId != null) {
                sendErrorCallback(callbackContext, callbackId, 2, "Bad param");
            }
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        // ping domain
        // set ping result callback
        PingListener listener = new PingListener();

        try {
            callbackContext.setCallbackId(callbackId);
            // add to callback map
            addCallback(listener, callbackContext);
            // The ping runs through the manager and its result comes back to PingListener; the
            // code 0 set below only means the request was issued.
            mNetworkManager.ping(domain, timeout, listener);
            result.setCode(0);
            result.setMessage("Success");

        } catch (SdkException ex) {
            Log.e(TAG, "set config failed: sdk exception");
            // remove from callback map
            removeCallback(listener);
            result.setCode(4);
            result.setMessage("Sdk Exception");
            sendErrorCallback(callbackContext, callbackId, 4, "Sdk Exception");
        } catch (CallServiceException ex) {
            Log.e(TAG, "set config failed: call service exception");
            // remove from callback map
            removeCallback(listener);
            result.setCode(5);
            result.setMessage("Call Service Exception");
            sendErrorCallback(callbackContext, callbackId, 5, "Call Service Exception");
        }

        return result;
    }

    /**
     * dnsResolve
     */
    private HermesPluginResult dnsResolve(JSONArray params, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        String domain;

        // get param one: domain
        try {
            // Takes the domain as the only parameter; no callback id is read, so every outcome of
            // this command is reported through the returned result alone.
            domain = params.getString(0);
        } catch (JSONException ex) {
            Log.e(TAG, "dnsResolve failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        try {
            // resolve domain
            String ip = mNetworkManager.dnsResolve(domain);
            // Resolution is synchronous: a non-null address gives code 0, a null address gives
            // code 1.
            if (ip != null) {
                result.setCode(0);
                result.setMessage("Success");
            } else {
                result.setCode(1);
                result.setMessage("Success");
            }
            // The resolved address, or null when resolution gave none, is returned as the result
            // data.
            result.setData(ip);

        } catch (SdkException ex) {
            Log.e(TAG, "dnsResolve failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");
        }

        return result;
    }


    /**
     * list wifi network id
     */
    private HermesPluginResult getWifiList(JSONArray params, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        String callbackId = null;

        // get param one: callback
        try {
            // Expects params as [callbackId] only.
            callbackId = params.getString(0);
        } catch (JSONException ex) {
            Log.e(TAG, "getWifiList failed: bad param");
            if (callbackId != null) {
                sendErrorCallback(callbackContext, callbackId, 2, "Bad param");
            }
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        // set callback listener
        ScanListenerImpl listener = new ScanListenerImpl();

        try {
            callbackContext.setCallbackId(callbackId);
            // add to callback map
            addCallback(listener, callbackContext);
            // Starts a Wi-Fi scan; the found networks are delivered later to ScanListenerImpl, so
            // code 0 here only means the scan was started.
            mNetworkManager.scanWifiID(listener);
            result.setCode(0);
            result.setMessage("Success");
        } catch (SdkException ex) {
            Log.e(TAG, "getWifiList failed: sdk exception");
            // remove from callback map
            removeCallback(listener);
            result.setCode(4);
            result.setMessage("Sdk Exception");
            sendErrorCallback(callbackContext, callbackId, 4, "Sdk Exception");
        } catch (CallServiceException ex) {
            Log.e(TAG, "getWifiList failed: call service exception");
            // remove from callback map
            removeCallback(listener);
            result.setCode(5);
            result.setMessage("Call Service Exception");
            sendErrorCallback(callbackContext, callbackId, 5, "Call Service Exception");
        }

        return result;
    }

    /** transfer state enum to string */
    private String  transStateEnumToStr(StateEnum state) {
        // Converts a state to the string sent to JavaScript; each of the five known states maps to
        // its own name.
        if (state == StateEnum.CONNECTED) {
            return "CONNECTED";
        } else if (state == StateEnum.CONNECTING) {
            return "CONNECTING";
        } else if (state == StateEnum.DISCONNECTED) {
            return "DISCONNECTED";
        } else if (state == StateEnum.DISCONNECTING) {
            return "DISCONNECTING";
        } else if (state == StateEnum.SUSPENDED) {
            return "SUSPENDED";
        } else {
            // Any other value, including null, is reported as "UNKNOWN".
            return "UNKNOWN";
        }
    }

    /**
     * to get network status (connected or not) and status detail
     */
    private HermesPluginResult getInfo(JSONArray params, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        String callbackId = null;

        // get param one: callback
        try {
            callbackId = params.getString(0);
        } catch (JSONException ex) {
            Log.e(TAG, "getInfo failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        try {
            Context context = callbackContext.getActivity();
            // Queries LAN, Wi-Fi and GPRS state synchronously using the activity as context; all
            // three are read before any output is built.
            StateEntity stateEntity = mNetworkManager.getState(context, NetworkTypeEnum.LAN);
            // The casts rely on the manager returning WifiStateEntity for WIFI and GprsStateEntity
            // for GPRS, which carry the extra ssid and apn fields read below.
            WifiStateEntity wifiStateEntity = (WifiStateEntity)mNetworkManager.getState(context, NetworkTypeEnum.WIFI);
            GprsStateEntity gprsStateEntity = (GprsStateEntity)mNetworkManager.getState(context, NetworkTypeEnum.GPRS);
            // gen return js array
            JSONArray resultData = new JSONArray();
            // The leading null is the success slot of the callback array; the status object
            // follows it, giving [null, {"ethernet": ..., "wifi": ..., "gprs": ...}].
            resultData.put(null);

            // gen result object
            JSONObject jsonObj = new JSONObject();
            // gen ethernet info object
            JSONObject ethernetObj = new JSONObject();
            ethernetObj.put("status", transStateEnumToStr(stateEntity.getState()));
            // put to result object
            jsonObj.put("ethernet", ethernetObj);

            // gen wifi info object
            JSONObject wifiObj = new JSONObject();
            wifiObj.put("status", transStateEnumToStr(wifiStateEntity.getState()));
            String ssid = wifiStateEntity.getSsid();
            if (ssid != null) {
                // Strips one pair of surrounding double quotes, so the eight-character value
                // "\"Shop-1\"" becomes the six-character Shop-1; a value without both quotes is
                // kept as is.
                if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                wifiObj.put("ssid", ssid);
            }
            // put to result object
            jsonObj.put("wifi", wifiObj);

            // gen gprs info object
            JSONObject gprsObj = new JSONObject();
            gprsObj.put("status", transStateEnumToStr(gprsStateEntity.getState()));
            // The APN is put as returned; org.json drops the key if the value is null.
            gprsObj.put("apn", gprsStateEntity.getApn());
            // put to result object
            jsonObj.put("gprs", gprsObj);

            resultData.put(jsonObj);

            // Unlike the other commands, getInfo sends its data callback immediately, before
            // returning the result.
            callbackContext.setCallbackId(callbackId);
            callbackContext.sendJsCallback(resultData);

            result.setCode(0);
            result.setMessage("Success");
        } catch (JSONException ex) {
            Log.e(TAG, "getInfo failed: json exception");
            result.setCode(1);
            result.setMessage("Json exception");
            // Failures while building the JSON are reported with code 1 both to JavaScript and in
            // the result.
            sendErrorCallback(callbackContext, callbackId, 1, "Json exception");
        } catch (SdkException ex) {
            Log.e(TAG, "getInfo failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");
            sendErrorCallback(callbackContext, callbackId, 4, "Sdk Exception");
        }

        return result;
    }

    /**
     * listener of open network
     */
    class OpenNetworkListener implements OnOpenNetworkListener {

        /**
         * {@inheritDoc}
         */
        @Override
        public void onOpenResult(int code) {
            // Looks up the context stored when open registered this listener, then unregisters it
            // so each open produces at most one result callback.
            JsCallbackContext callbackContext = ConnectivityManager.this.getCallbackContext(this);
            // remove from callback map
            removeCallback(this);

            JSONArray params = new JSONArray();
            JSONObject jsonObj = null;
            // A zero code leaves jsonObj null, so JavaScript receives [null] for success or
            // [error] with the manager's code otherwise.
            if (code != 0) {
                Log.e(TAG, "open network failed, retCode is " + code);
                // get callback result
                jsonObj = genJsErrorResult(code);
            }
            // Putting a null object adds a null element to the array, keeping the success slot
            // present.
            params.put(jsonObj);
            callbackContext.sendJsCallback(params);
        }
    }

    /**
     * listener of wifi scan
     */
    class ScanListenerImpl implements ScanListener {
        @Override
        public void onScanWifiResult(int retCode, List<WifiSpotEntity> list) {
            JsCallbackContext callbackContext = ConnectivityManager.this.getCallbackContext(this);
            // remove from callback map
            removeCallback(this);

            JSONArray params = new JSONArray();

            // The first element is null on success or an error object built from retCode on
            // failure.
            if (retCode == 0) {
                // gen result array
                params.put((JSONObject)null);
            } else {
                // get callback result
                JSONObject jsonObj = genJsErrorResult(retCode);
                params.put(jsonObj);
            }

            // gen data obj
            JSONObject data = new JSONObject();

            // The network list is always attached as a second element {"data": [...]}, even after
            // a failed scan; a null list yields an empty array.
            JSONArray jsObj = new JSONArray();
            try {
                // gen data array
                if (list != null) {
                    // Each entry maps to {"ssid": ..., "mac": ...}, with the MAC taken from the
                    // spot's BSSID.
                    for (int idx = 0; idx < list.size(); idx++) {
                        JSONObject obj = new JSONObject();
                        WifiSpotEntity entity = list.get(idx);
                        obj.put("ssid", entity.getSsid());
                        obj.put("mac", entity.getBssid());
                        jsObj.put(obj);
                    }
                }

                // gen result object
                data.put("data", jsObj);
            } catch (JSONException e) {
                // A JSON error is only printed; the callback is still sent below with whatever
                // data object was built.
                e.printStackTrace();
            }
            // Sending happens after the list is built so JavaScript gets the status and the
            // networks in one callback.
            params.put(data);
            callbackContext.sendJsCallback(params);
        }
    }

    /**
     * listener of ping
     */
    class PingListener implements OnPingListener {

        /**
         * {@inheritDoc}
         */
        @Override
        public void onPingResult(int code) {
            JsCallbackContext callbackContext = ConnectivityManager.this.getCallbackContext(this);
            // remove from callback map
            removeCallback(this);

            JSONArray params = new JSONArray();

            // Success sends [null]; failure sends an error object with the manager's code and the
            // message "ping failed".
            if (code == 0) {
                // gen result array
                params.put((JSONObject)null);
            } else {
                // get callback result
                JSONObject jsonObj = genJsErrorResult(code,"ping failed");
                params.put(jsonObj);
            }
            callbackContext.sendJsCallback(params);
        }
    }

    /**
     * listener of close network
     */
    class CloseNetworkListenerImpl implements OnCloseNetworkListener {

        @Override
        public void onCloseResult(int retCode) {
            // Only this listener checks for a missing context; if none is registered it logs a
            // warning and sends nothing.
            JsCallbackContext callbackContext = ConnectivityManager.this.getCallbackContext(this);
            if (callbackContext != null) {
                // remove from callback map
                removeCallback(this);


                JSONArray params = new JSONArray();
                JSONObject jsonObj = null;

                // As in onOpenResult, a zero code sends [null] and any other code sends an error
                // object carrying that code.
                if (retCode != 0) {
                    // get callback result
                    jsonObj = genJsErrorResult(retCode);
                }
                params.put(jsonObj);
                callbackContext.sendJsCallback(params);
            } else {
                Log.w(TAG, "onCloseResult: callback context not found");
            }
        }
    }
}
