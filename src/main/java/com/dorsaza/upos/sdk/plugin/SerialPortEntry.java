/*
 * Dispatches serial-port actions coming from script calls and reports each outcome as a
 * HermesPluginResult holding a numeric code, a message and, for read and open, string data. open
 * creates a SerialPort through the plugin base class, opens it and returns the new instance id as
 * a decimal string. close, flush, read and write then look that id up with getPlugin and act on
 * that port. close and a failed open remove the instance, so an id can be used only between a
 * successful open and its close. Byte payloads cross the boundary as Base64 text in both
 * directions.
 */
package com.dorsaza.upos.sdk.plugin;

import android.util.Base64;
import android.util.Log;

import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.hermes.HermesPluginEntry;
import com.dorsaza.upos.sdk.hermes.HermesPluginResult;
import com.dorsaza.upos.sdk.hermes.JsCallbackContext;
import com.dorsaza.upos.sdk.serialport.SerialPortEnum;
import com.dorsaza.upos.sdk.utils.common.ByteUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Bridges JS serial-port actions to SerialPort instances looked up by instance id. Result codes: 0
 * success, 1 JSON error (or, as "read fail" or "write fail", no byte moved), 2 bad param, 4
 * SdkException, 5 CallServiceException, 6 instance not created, 7 instance not found and 8 unknown
 * action. Any other nonzero code comes from SerialPort itself.
 */
public class SerialPortEntry extends HermesPluginEntry {

    private static final String TAG = "SerialPortEntry";
    public SerialPortEntry() {
        super("3c7e14178cab972ead2467b0392f600b", "serial-port", "0.1.0");
        // The class registered here is the type that open casts the result of createPluginInstance
        // to, so the two must stay in step.
        addSubPlugin("default", "com.dorsaza.upos.sdk.plugin.SerialPort");
    }

    @Override
    public HermesPluginResult exec(String instanceId, String action, JSONArray args, JsCallbackContext callBackContext) {

        if (action.equals("close")) {
            return close(instanceId);
        } else if (action.equals("flush")) {
            return flush(instanceId);
        } else if (action.equals("read")) {
            return read(instanceId, args);
        } else if (action.equals("write")) {
            return write(instanceId, args);
        } else if (action.equals("open")) {
            return open(args, callBackContext);
        }

        // Reached only when none of the five known action names matched.
        HermesPluginResult result = new HermesPluginResult();
        result.setCode(8);
        result.setMessage("Command not support");
        return result;
    }

    /**
     * Closes the port and then unregisters it. A nonzero return from SerialPort.close is passed
     * through unchanged as the result code.
     */
    private HermesPluginResult close(String instanceId) {
        int ret;
        String msg = "Success";
        int code = 0;
        HermesPluginResult result = new HermesPluginResult();

        SerialPort serialPort = (SerialPort)getPlugin(instanceId);
        if (serialPort != null) {
            ret = serialPort.close();
            if(ret != 0){
                msg = "close fail";
                code = ret;
            }
        } else {
            Log.w(TAG, "close, but instance not found");
            msg = "Instance not found";
            code = 7;
        }
        result.setMessage(msg);
        result.setCode(code);
        // Removal runs on every path, including a failed close and a missing instance, so after
        // this call the id no longer resolves.
        removePluginInstance(instanceId);
        return result;
    }

    private HermesPluginResult flush(String instanceId) {
        String msg = "Success";
        int code = 0;
        HermesPluginResult result = new HermesPluginResult();

        SerialPort serialPort = (SerialPort)getPlugin(instanceId);
        if (serialPort != null) {
            // No return value from flush feeds the result, so a found instance always yields code
            // 0.
            serialPort.flush();
        } else {
            Log.w(TAG, "close, but instance not found");
            msg = "Instance not found";
            code = 7;
        }
        result.setMessage(msg);
        result.setCode(code);
        return result;
    }

    private HermesPluginResult read(String instanceId, JSONArray args) {
        Log.e("SerialPort", "read instanceId：" + instanceId);
        HermesPluginResult result = new HermesPluginResult();
        int ret;
        String msg = "Success";
        int code = 0;

        SerialPort serialPort = (SerialPort)getPlugin(instanceId);
        try {
            if (serialPort != null) {
                // Arguments are positional: index 0 is the buffer size and index 1 the timeout
                // handed straight to SerialPort.read. A missing or non-integer entry throws
                // JSONException and ends as code 1.
                int dataLen = args.getInt(0);
                int timeout = args.getInt(1);
                // Rejecting negatives here keeps new byte[dataLen] from throwing
                // NegativeArraySizeException. Zero passes and gives an empty buffer.
                if (dataLen < 0 || timeout < 0) {
                    msg = "Bad param";
                    code = 2;
                } else {
                    byte[] data = new byte[dataLen];
                    ret = serialPort.read(data, dataLen, timeout);
                    // Success needs ret > 0. Only the first ret bytes are encoded, so dataLen 8
                    // with ret 3 returns 3 bytes. Otherwise "read fail" carries code ret, or 1
                    // (Fail) when no byte came (ret 0), as always with a dataLen of 0.
                    if (ret > 0 && data != null && data.length > 0) {
                        String num_base64 = Base64.encodeToString(data, 0, Math.min(ret, data.length), Base64.DEFAULT);
                        result.setData(num_base64);
                    } else {
                        msg = "read fail";
                        code = ret == 0 ? 1 : ret;
                    }
                    Log.e("SerialPort", "read data：" + ByteUtils.byteArray2HexString(data));
                }
            } else {
                Log.w(TAG, "close, but instance not found");
                msg = "Instance not found";
                code = 7;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            msg = "Json exception";
            code = 1;
        }
        result.setMessage(msg);
        result.setCode(code);
        return result;
    }

    private HermesPluginResult write(String instanceId, JSONArray args) {
        Log.e("SerialPort", "write instanceId：" + instanceId);
        HermesPluginResult result = new HermesPluginResult();
        int ret;
        String msg = "Success";
        int code = 0;

        SerialPort serialPort = (SerialPort)getPlugin(instanceId);
        try {
            if (serialPort != null) {
                // Index 0 must hold the payload as Base64 text. An absent entry lands in the
                // JSONException branch with code 1, while an empty string gets code 2.
                String data_base64 =  args.getString(0);
                if (data_base64 == null || data_base64.isEmpty()) {
                    msg = "Bad param";
                    code = 2;
                } else {
                    Log.e("SerialPort", "write data_base64：" + data_base64);
                    byte[] keyData;
                    try {
                        // Base64.decode throws IllegalArgumentException on malformed input, and
                        // catching it turns that into the same Bad param result as an empty
                        // string. For example, "AQID" decodes to the three bytes 01 02 03, which
                        // are then written with length 3.
                        keyData = Base64.decode(data_base64, Base64.DEFAULT);
                    } catch (IllegalArgumentException e) {
                        keyData = null;
                    }
                    if (keyData == null ) {
                        Log.e(TAG, "write failed: bad data param");
                        msg = "Bad param";
                        code = 2;
                    } else {
                        ret = serialPort.write(keyData, keyData.length);
                        // Any positive return counts as success, so a partial write of fewer than
                        // keyData.length bytes is not reported. No byte written (ret 0) fails
                        // with code 1.
                        if (ret <= 0) {
                            msg = "write fail";
                            code = ret == 0 ? 1 : ret;
                        }
                    }
                }
            } else {
                Log.w(TAG, "close, but instance not found");
                msg = "Instance not found";
                code = 7;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            msg = "Json exception";
            code = 1;
        }
        result.setMessage(msg);
        result.setCode(code);
        return result;
    }

    /**
     * Unlike read and write, argument trouble here, including a missing entry, reports code 2
     * rather than 1. No instance is created until both port and cfg are present and nonempty.
     */
    private HermesPluginResult open(JSONArray args, JsCallbackContext callBackContext) {
        int instanceId = -1;
        String msg = "Success";
        int code = 0;
        String port;
        String cfg;
        HermesPluginResult result = new HermesPluginResult();
        try {
            port =  args.getString(0);
            cfg =  args.getString(1);
            if (port == null || port.isEmpty() || cfg == null || cfg.isEmpty()) {
                result.setCode(2);
                result.setMessage("Bad param");
                return result;
            }
        } catch (JSONException e) {
            Log.e(TAG, "open failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }
        SerialPort serialPort = (SerialPort) createPluginInstance();
        if(serialPort == null) {
            Log.e(TAG, "create instance failed");
            result.setCode(6);
            result.setMessage("Create instance failed");
            return result;
        }
        // From here on instanceId holds the real id, so the -1 start value is never what gets
        // removed or returned.
        instanceId = serialPort.getInstanceId();
        Log.e(TAG, "open instanceId：" + instanceId);

        try {
            if (serialPort != null) {
                // skip ignores case and surrounding spaces, so " com2 " selects COM2. Any other
                // name gives code 2.
                SerialPortEnum serial = skip(port);
                if (serial == null) {
                    msg = "Bad param";
                    code = 2;
                } else {
                    int ret = serialPort.open(serial, cfg);
                    if (ret != 0) {
                        msg = "open fail";
                        code = ret;
                        // The id is turned into the decimal string form that callers pass back, so
                        // id 5 becomes "5" and removal hits the same entry getPlugin would find.
                        removePluginInstance(Integer.toString(instanceId));
                    } else {
                        // Callers must pass this string as instanceId in later close, flush, read
                        // and write calls.
                        result.setData(Integer.toString(instanceId));
                    }
                }
            } else {
                Log.w(TAG, "open, but instance not found");
                msg = "Instance not found";
                code = 7;
            }
        } catch (SdkException e) {
            e.printStackTrace();
            msg = "Sdk Exception";
            code = 4;
            removePluginInstance(Integer.toString(instanceId));
        } catch (CallServiceException e) {
            e.printStackTrace();
            msg = "Call Service Exception";
            code = 5;
            removePluginInstance(Integer.toString(instanceId));
        }
        result.setMessage(msg);
        result.setCode(code);
        return result;
    }

    // Maps a port name such as "com1" to its SerialPortEnum, or null if it is unknown.
    private SerialPortEnum skip(String port){
        SerialPortEnum serialPort =null;
        // Each comparison upper-cases and trims the input, so "com1", "COM1 " and " Com1" all map
        // to COM1. port must be non-null; open only calls this after checking it.
        if("COM1".equals(port.toUpperCase().trim())) {
            serialPort = SerialPortEnum.COM1;
        } else if("COM2".equals(port.toUpperCase().trim())) {
            serialPort = SerialPortEnum.COM2;
        } else if("COM3".equals(port.toUpperCase().trim())) {
            serialPort = SerialPortEnum.COM3;
        } else if("COM4".equals(port.toUpperCase().trim())) {
            serialPort = SerialPortEnum.COM4;
        }
        return serialPort;
    }
}
