/*
 * Connects an app to a card terminal over Bluetooth (posType 0) or a serial port (posType 2),
 * using a JavaScript bridge in a web view created in code to encode and decode the terminal
 * protocol. exec checks a command's JSON with isValidMessage, may rewrite it, and sends it to the
 * script as "Exec". The script answers through bridgeCallback: text that is not a JSON object is a
 * frame to write to the device, and a JSON object is a result for the listener. Device bytes
 * return to the script as "MsgFromJava", through the frame buffer for Bluetooth or uartMsgCallback
 * for serial. While a multi-step firmware update runs, other commands wait in queues that replies
 * drain and clearQueueTask empties.
 */
package smit.app.lib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import core.bluetooth.le.BluetoothCallback;
import core.bluetooth.le.LogUtils;
import core.bluetooth.le.SmitBlueToothManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.interfaces.RSAPrivateKey;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import smit.sdk.bridge.JsBridge;
import smit.sdk.frame.ContentFilter;
import smit.sdk.frame.FrameBuffer;
import smit.sdk.frame.FrameQueue;
import smit.sdk.serial.port.SerialPortDevice;
import smit.sdk.util.DESUtils;
import smit.sdk.util.ScheduleStatusParser;
import smit.sdk.util.SmitJsonBuilder;
import smit.sdk.util.RsaPrivateKeyUtil;
import smit.sdk.util.SmitConstants;
import smit.sdk.util.CardRecordChecker;
import smit.sdk.util.TripleDes;
import smit.sdk.util.HexFileReader;
import smit.sdk.util.HexUtil;

/**
 * All session state lives in instance fields that are written by caller threads, by the bridge
 * listener and by runnables posted to the main looper, while currentCmd is static and so shared by
 * every instance.
 */
class SmitPosImpl implements Pos {

    /**
     * Command whose reply is awaited; every listener response is tagged with it. The value 1 marks
     * the Start authentication exchange, which bridgeCallback and uartCallback treat specially.
     */
    public static int currentCmd = 0;
    private String logTag = "DefaultPos";
    private BridgeWebView webView;
    private Smit.OnSmitListener smitListener;
    private Smit.OnSmitExListener exListener;
    private Context context;
    private JsBridge jsBridge;
    /**
     * Command JSON built by execSync and read later by the runnable it posts, so it must be
     * assigned before the post.
     */
    private String execResult = "";
    private String lastMessage = "";
    /**
     * Lets only one 8803 reach the script at a time; it is cleared by any JSON reply and by the
     * serial "timeout" and "0" replies.
     */
    private boolean tradeSent = false;
    private String lastResult = "";
    /**
     * Reason for the last 16400 rejection: 2 means the file header did not match, any other
     * nonzero value comes from CardRecordChecker. exec turns 1 and 2 into specific messages and
     * then resets it to 0.
     */
    private int fileError = 0;
    private SmitBlueToothManager bluetoothManager;
    private BluetoothDevice connectedDevice = null;
    private FrameQueue protocolHandler;
    private int posType = -1; // 0: bluetooth, 2: serial port
    private int mode = -1;
    private int subType = 0;
    private int cardType = 0;
    /**
     * Block number and key stored by a 24833 check; exec builds the card frames for 24833, 24834
     * and 24835 from them.
     */
    private int blockNo = 0;
    private String keyData = "";
    /**
     * Block given with the last 24834 and 24835; exec refuses either command with status 01 unless
     * it equals blockNo from the last 24833.
     */
    private int expectedBlock = 0;
    private int writeBlock = 0;
    private String writeData = "";
    private String pinKey = "";
    private String encryptKey = "";
    private boolean connecting = false;
    /**
     * Default wait of execSync in milliseconds; 8803 and 8756 replace it with their own timeout
     * field.
     */
    private int timeoutMs = 10000;
    private SerialPortDevice uartDevice;
    private boolean uartOpen = true;
    /**
     * Polled by execSync; set by every reply handler and by execSync itself when its wait runs
     * out.
     */
    private boolean responseReceived = false;
    /**
     * Every bridge call and device write made from a callback is posted here, so they run one at a
     * time on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Last JSON reply that held both schedule and status; it is replayed as a 16401 response
     * whenever the script reports loading progress.
     */
    private String lastSuccessMsg = "";
    private String appVersion = "";
    private String hwVersion = "";
    /**
     * connected means authenticated, or a serial link, and gates exec; deviceReady only means the
     * link is up, so bridge frames may be written even before authentication ends.
     */
    private boolean connected = false;
    private boolean rawMode = false;
    private boolean deviceReady = false;
    /**
     * Chooses how the next Bluetooth disconnect is reported: as error -3 when authentication
     * failed, otherwise as a plain disconnect.
     */
    private boolean authFailed = false;
    /**
     * Set by a 16400 whose data has update_type 1; the same data is sent again with exec(16400)
     * after each progress reply until the update ends.
     */
    private boolean pendingUpdate = false;
    private String pendingUpdateData = "";
    /**
     * True from sending a command until a JSON reply or clearQueueTask; only while it and
     * pendingUpdate are both set does exec queue commands instead of sending them.
     */
    private boolean cmdInFlight = false;
    /**
     * Each entry is a one-entry map from command id to data, kept index-aligned with
     * pendingCmdIds; both lists are always added to and removed from together.
     */
    private List<Map<Integer, String>> pendingCmds = new LinkedList<Map<Integer, String>>();
    private List<Integer> pendingCmdIds = new LinkedList<Integer>();
    /**
     * Holds 8786 and 8203 requests made while 16400 is in flight; they are sent with null data
     * ahead of the normal queue.
     */
    private List<Integer> pendingPriorityIds = new LinkedList<Integer>();
    /**
     * Command id actually sent to the script, after any rewrite, so 24833 to 24835 are recorded as
     * 8746.
     */
    private int pendingCmdId = 0;
    /**
     * Blocks a second connect call until authentication ends, the link fails, or disconnect is
     * called.
     */
    private boolean connectInProgress = false;


    /**
     * Only stores the configuration; start must run before exec, because jsBridge and the
     * transport are created there.
     */
    SmitPosImpl(Context context, int posType, int mode, int subType) {
        this.context = context;
        this.posType = posType;
        this.mode = mode;
        this.subType = subType;
    }

    @Override
    public void setOnSmitExListener(Smit.OnSmitExListener listener) {
        this.exListener = listener;
    }

    @Override
    public void setOnSmitListener(Smit.OnSmitListener listener) {
        this.smitListener = listener;
    }

    @Override
    public void start() {
        // Each send path clears rawMode, so replies go back through the script and not straight to
        // the listener.
        rawMode = false;
        jsBridge = new JsBridge();
        // Other posType values leave jsBridge created but with no web view, handlers or transport.
        if (posType == 0 | posType == 2) {
            jsBridge.setMessageListener(bridgeCallback);
            webView = new BridgeWebView(context);
            jsBridge.init(webView, context);
            // Init carries mode and subType to the script; it is sent straight after the bridge is
            // bound to the web view, before the handlers are registered.
            sendInit();
            jsBridge.registerHandler("MsgToJava");
            jsBridge.registerHandler("LOG");
            // Only mode 4 also registers the buzzer and LED handlers, whose messages
            // bridgeCallback may write to the serial port.
            if (mode == 4) {
                Log.e(logTag, "start: "+"蜂鸣器" );
                jsBridge.registerHandler("Buzzer");
                jsBridge.registerHandler("SM41LED");
            }

            if (posType == 0) {
                // connecting stays true after the first start, so starting again does not register
                // a second set of Bluetooth callbacks.
                if (!connecting) {
                    initBluetooth();
                }
                // Bytes from onDataReceived are queued into protocolHandler, assembled into frames
                // by the filter into frmBuf, and each whole frame reaches uartCallback.
                ContentFilter frmParse = ContentFilter.getInstance();
                protocolHandler = new FrameQueue(frmParse);
                FrameBuffer frmBuf = new FrameBuffer();
                frmParse.setFrameBuffer(frmBuf);
                frmBuf.setListener(uartCallback);
            } else if (posType == 2) {
                // A serial link counts as connected and ready at once; Start is still sent, and
                // bridgeCallback accepts its reply whatever the status when posType is 2.
                Log.d(logTag,"串口通信");
                connected = true;
                deviceReady = true;
                authFailed = false;
                uartDevice = new SerialPortDevice();
                uartDevice.open(context);
                uartDevice.setOnMessageListener(uartMsgCallback);
                sendStart(); // 开始
            }
        }

    }

    @Override
    public void stop() {
        // Serial closes the port; Bluetooth stops the manager only when authenticated. No state
        // flags are reset here; for Bluetooth the onDisconnected callback does that.
        if (posType == 2) {
            uartDevice.close(context);
        } else if (posType == 0) {
            if (isConnected()) {
                bluetoothManager.stop();
            }
        }
    }

    @Override
    public void exec(int cmd, String data) {
        rawMode = false;
        // During an update every command except 8786 and 8203 is queued and sent later by
        // bridgeCallback. Each queued call posts another clearQueueTask, which drops the whole
        // queue unless a JSON reply arrives within 500 ms and removes it.
        if (cmdInFlight && pendingUpdate && cmd != 8786 && cmd != 8203) {
            Map<Integer, String> map = new HashMap<Integer, String>();
            map.put(cmd, data);
            pendingCmds.add(map);
            pendingCmdIds.add(cmd);
            mainHandler.postDelayed(clearQueueTask, 500);
            return;
        }
        // 8786 and 8203 go to the priority list only while the command in flight is 16400; in any
        // other state they fall through and are sent at once.
        if (cmdInFlight && pendingUpdate && pendingCmdId == 16400 && (cmd == 8786 || cmd == 8203)) {
            pendingPriorityIds.add(cmd);
            mainHandler.postDelayed(clearQueueTask, 500);
            return;
        }
        // currentCmd changes only when connected, so the status 08 reply below carries the
        // previous command id.
        if (connected) {
            currentCmd = cmd;
        }
        if (uartOpen) {
            if (connected) {
                // A bare 8744 reuses the card type remembered from the last 8743, for example
                // {"card_type":2} after an 8743 with card_type 2; with no 8743 yet it sends 0.
                if (cmd == 8744 && data == null) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("card_type", cardType);
                        data = json.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Validation has side effects used below: it stores cardType, the block and key
                // fields, pendingUpdate and fileError.
                if(isValidMessage(cmd, data)) {
                    int execCmd = cmd;
                    String payload = data;
                    // In mode 6 the file path is replaced by the file's contents as hex under
                    // file_name "APP"; if a field is missing the JSONException keeps the original
                    // data as the payload.
                    if (mode == 6 && cmd == 16400) {
                        try {
                            JSONObject fw = new JSONObject(data);
                            JSONObject updateJson = new JSONObject();
                            updateJson.put("file_name", "APP");
                            updateJson.put("file", HexFileReader.readFileAsHex(fw.getString("filename")));
                            updateJson.put("fw_devicename", fw.getString("fw_devicename"));
                            updateJson.put("fw_swversion", fw.getString("fw_swversion"));
                            updateJson.put("fw_hwversion", fw.getString("fw_hwversion"));
                            payload = updateJson.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // 24833 is sent as generic card command 8746 with data "00" + block as hex +
                    // key + "00000000", for the card type of the last 8743; execCmd becomes 8746
                    // even when building the JSON fails.
                    if(cmd == 24833){
                        String temp = "00" + TypeConvert.intToHexString(blockNo,true) + keyData + "00000000";
                        JSONObject json = new JSONObject();
                        try {
                            json.put("card_type", cardType);
                            json.put("data", temp);
                            payload = json.toString();
                            execCmd = 8746;
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                            execCmd = 8746;
                        }
                    }
                    // 24834 sends the same frame as 24833, but only for the block the last 24833
                    // stored; any other block is answered with status 01 and nothing is sent.
                    if(cmd == 24834){
                        if (expectedBlock != blockNo) {
                            smitListener.onResponse(currentCmd, "{\"status\":\"01\"}");
                            return;
                        }
                        String temp = "00" + TypeConvert.intToHexString(blockNo,true) + keyData + "00000000";
                        JSONObject json = new JSONObject();
                        try {
                            json.put("card_type", cardType);
                            json.put("data", temp);
                            payload = json.toString();
                            execCmd = 8746;
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                            execCmd = 8746;
                        }
                    }
                    // A write uses prefix "01" and appends the data to write after the zero
                    // padding, again only for the block stored by the last 24833.
                    if(cmd == 24835){
                        if (writeBlock != blockNo) {
                            smitListener.onResponse(currentCmd, "{\"status\":\"01\"}");
                            return;
                        }
                        String temp = "01" + TypeConvert.intToHexString(blockNo,true) + keyData + "00000000" + writeData;
                        JSONObject json = new JSONObject();
                        try {
                            json.put("card_type", cardType);
                            json.put("data", temp);
                            payload = json.toString();
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                        execCmd = 8746;
                    }
                    // Marked in flight before sending, so a reply that arrives quickly still finds
                    // the flag set and can clear it.
                    cmdInFlight = true;
                    pendingCmdId = execCmd;
                    String msg = new SmitJsonBuilder().buildCommandJson(execCmd, payload);
                    try {
                        // A second 8803 sent before any reply is dropped without a response,
                        // though cmdInFlight and pendingCmdId are still updated for it.
                        if (execCmd == 8803) {
                            if (!tradeSent) {
                                tradeSent = true;
                                jsBridge.callHandler("Exec", msg);
                            }
                        } else {
                            jsBridge.callHandler("Exec", msg);
                        }
                    } catch (Exception e) {
                        Log.w(logTag, "请先初始化");
                    }

                } else {
                    // A rejected 16400 ends the update and clears fileError before the message is
                    // picked, so a rejected 16400 during an update is reported as the plain param
                    // error.
                    if (pendingUpdate && cmd == 16400) {
                        pendingUpdate = false;
                        fileError = 0;
                    }
                    String errorMsg = "{\"status\":\"07\",\"msg\":\"param error\"}";
                    // A file problem replaces the generic text, and the code is cleared after one
                    // report so the next failure starts at param error.
                    if (fileError == 2) {
                        errorMsg = "{\"status\":\"07\",\"msg\":\"file data error\"}";
                        fileError = 0;
                    } else if (fileError == 1) {
                        errorMsg = "{\"status\":\"07\",\"msg\":\"appversion or hwversion no exist in the list\"}";
                        fileError = 0;
                    }
                    try {
                        smitListener.onResponse(currentCmd, errorMsg);
                        // After a rejected command other than 16400 the update goes on over
                        // Bluetooth by sending the saved update data again.
                        if (pendingUpdate && posType == 0) {
                            exec(16400, pendingUpdateData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Status 08 is returned without validating the data.
                smitListener.onResponse(currentCmd, "{\"status\":\"08\",\"msg\":\"device not connect!\"}");
            }
        } else {
            LogUtils.d("TAG", "open uart error1");
        }

    }

    @Override
    public String execSync(int cmd, String data) {
        rawMode = false;
        int waitMs = timeoutMs;
        // Unlike exec, currentCmd is set even when not connected, and the update queues are not
        // used.
        currentCmd = cmd;
        if (uartOpen) {
            if (isValidMessage(cmd, data)) {
                execResult = new SmitJsonBuilder().buildCommandJson(cmd, data);
                try {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            jsBridge.callHandler("Exec", execResult);
                        }
                    });
                } catch (Exception e) {
                    LogUtils.d(logTag, "请先初始化");
                }
                // These commands carry a timeout in seconds and get five more: a timeout of 30
                // waits 35000 ms.
                if (cmd == 8803 || cmd == 8756) {
                    waitMs = getTimeoutMs(data);
                }
                // The flag is cleared only after the send is posted; it is set again by the reply
                // handler or by the expiry check below.
                responseReceived = false;
                long startTime = System.currentTimeMillis();
                while (!responseReceived) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    // On expiry the result becomes status 03; a reply that arrives later still
                    // overwrites lastResult, but this call has already returned.
                    if (elapsed > waitMs) {
                        responseReceived = true;
                        lastResult = "{\"status\":\"03\",\"msg\":\"time out\"}";
                    }
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                // Invalid parameters are both returned and sent to the listener.
                try {
                    responseReceived = true;
                    lastResult = "{\"status\":\"07\",\"msg\":\"param error\"}";
                    smitListener.onResponse(currentCmd, "{\"status\":\"07\",\"msg\":\"param error\"}");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            LogUtils.d("TAG", "open uart error1");
        }
        // When the branch above is skipped, this returns whatever an earlier call left in
        // lastResult.
        return lastResult;
    }


    private void sendStart() {    // 鉴权
        // currentCmd 1 makes bridgeCallback handle the next JSON reply as the authentication
        // result.
        currentCmd = 1;
        jsBridge.callHandler("Start", "");
    }

    private void sendInit() {
        // The Init payload is built from the constant 2 together with mode and subType.
        String initMessage = SmitJsonBuilder.buildAuthJson(2, mode,
                subType);
        jsBridge.callHandler("Init", initMessage);
    }

    private void initBluetooth() {
        // Marks Bluetooth as set up so later start calls skip this; the callbacks below turn
        // manager events into listener calls and update the connection state.
        connecting = true;
        bluetoothManager = SmitBlueToothManager.getInstance();
        bluetoothManager.init(context, new BluetoothCallback() {
            @Override
            public void onScanFinished(List<BluetoothDevice> list) {
                if (smitListener != null) {
                    smitListener.onScanFinished(list);
                }
            }

            @Override
            public void onDeviceFound(List<BluetoothDevice> list, BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
                if (smitListener != null) {
                    smitListener.onFoundDevice(list, bluetoothDevice);
                }
            }

            @Override
            public void onDataReceived(byte[] bytes, BluetoothDevice bluetoothDevice) {
                // The hex string is used only for the log; the raw bytes go to the frame queue.
                String strData = HexUtil.toHexString(bytes);
                LogUtils.d(logTag, "get data :         " + strData);
                protocolHandler.enqueue(bytes, null);
            }

            @Override
            public void onDisconnected(BluetoothDevice bluetoothDevice) {
                // State is reset only when a listener is set; in-flight, update and queue state
                // are all dropped so a new connection starts with none of it.
                if (smitListener != null) {
                    connectInProgress = false;
                    connected = false;
                    deviceReady = false;
                    connectedDevice = null;
                    pendingUpdate = false;
                    pendingUpdateData = "";
                    cmdInFlight = false;
                    pendingCmdId = 0;
                    pendingCmds.clear();
                    pendingCmdIds.clear();
                    pendingPriorityIds.clear();
                    // A disconnect caused by a failed authentication reply is reported as error -3
                    // and not as a disconnect.
                    if (!authFailed) {
                        smitListener.onDeviceDisconnect(bluetoothDevice);
                    } else {
                        smitListener.onError(-3, "认证失败");
                    }
                }
            }

            @Override
            public void onConnected(final BluetoothDevice bluetoothDevice) {
                // The device is stored before authentication so frames from the script can be
                // written to its address during the Start exchange.
                if (smitListener != null) {
                    connectedDevice = bluetoothDevice;
                    deviceReady = true;
                    if (posType == 0) {
                        try {
                            // Manager flag -1 skips authentication and reports connected at once;
                            // otherwise connected is only set when the Start reply reaches
                            // bridgeCallback. If reading the flag throws, the device is treated as
                            // connected.
                            if (bluetoothManager.getFlag() == -1) {
                                connected = true;
                                smitListener.onDeviceConnected(bluetoothDevice);
                            } else {
                                sendStart();
                            }
                        } catch (Exception e) {
                            connected = true;
                            smitListener.onDeviceConnected(bluetoothDevice);
                        }

                    }


                }

            }

            @Override
            public void onError(int errorCode, String msg) {
                // Ending the attempt lets connect be called again.
                connectInProgress = false;
                if (smitListener != null) {
                    smitListener.onError(errorCode, msg);
                }
            }

            @Override
            public void onRssiChanged(BluetoothDevice advertiseDev, short rssi) {
                if (exListener != null) {
                    exListener.onUpdateDeviceRssi(advertiseDev, rssi);
                }
            }

            // State changes are ignored.
            @Override
            public void onStateChanged(int type, boolean isOpen, boolean r, List<BluetoothDevice> last) {
            }

        });
    }

    /**
     * Receives every message from the script and sorts it: progress notices, frames that are not
     * JSON objects and go to the device, and JSON results that go to the listener.
     */
    private JsBridge.OnMessageListener bridgeCallback = new JsBridge.OnMessageListener() {
        @Override
        public void onMessage(final String message) {
            SmitJsonBuilder json=new SmitJsonBuilder();
            lastMessage = message;
            // A progress notice carries no result of its own, so the last schedule-and-status JSON
            // is reported again as 16401.
            if (message.contains("[updateFirmwareLoading]") && message.contains("count")) {
                smitListener.onResponse(16401, lastSuccessMsg);
            } else if (!json.isJsonObject(lastMessage)) {
                // In mode 4 over serial a buzzer message is written three times joined together.
                if (message.contains("Buzzer") && mode == 4 && posType == 2) {
                    final String triggerMsg = message + message + message;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            uartDevice.write(triggerMsg);
                        }
                    });
                } else {
                    // Frames are dropped while no link is ready. Bluetooth writes the hex as bytes
                    // to the connected device's address; serial writes the string unchanged.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (deviceReady) {
                                if (posType == 0) {
                                    bluetoothManager.write(HexUtil.hexToBytes(message), connectedDevice.getAddress());
                                } else {
                                    uartDevice.write(message);
                                }
                            }
                        }
                    });
                }
            } else {
                // Saved at once, outside the post, so a progress notice that arrives before the
                // runnable runs can still replay it.
                if (json.hasScheduleAndStatus(message)) {
                    lastSuccessMsg = message;
                }
                // The runnable handles the message it was posted for, even when later messages
                // arrive before it runs.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any JSON reply unblocks execSync and allows the next 8803.
                            responseReceived = true;
                            lastResult = message;
                            tradeSent = false;
                            // Authentication reply: status "0" succeeds over Bluetooth, and any
                            // reply succeeds over serial. Success reports the stored device to the
                            // listener.
                            if(currentCmd == 1){
                                connectInProgress = false;
                                if(getStatus(message).equals("0") || posType == 2){
                                    authFailed = false;
                                    connected = true;
                                    smitListener.onDeviceConnected(connectedDevice);
                                } else {
                                    // Disconnecting after a failed authentication leads
                                    // onDisconnected to report error -3.
                                    authFailed = true;
                                    bluetoothManager.disconnect("");
                                }
                            } else if(currentCmd == 8760 && getStatus(message).equals("00") && getKeyType(message) != 19 && mode == 9){
                                // the next working key is sent by updateNextKey below
                            } else {
                                SmitJsonBuilder json=new SmitJsonBuilder();
                                // Only here do a JSON reply end the in-flight command and cancel
                                // every pending clearQueueTask, so queued commands survive long
                                // enough to be sent.
                                if(json.isJsonObject(message)){
                                    cmdInFlight = false;
                                    pendingCmdId = 0;
                                    mainHandler.removeCallbacks(clearQueueTask);
                                    // Versions from an 8787 reply are kept for the record check of
                                    // a later 16400 outside mode 6.
                                    if (currentCmd == 8787) {
                                        parseAppVersion(message);
                                    }
                                    // Progress replies drive the update. Priority ids go first and
                                    // return before this progress is reported; then one queued
                                    // command; otherwise 16400 is sent again. For example, status
                                    // "00" with schedule "40" sends the update data again,
                                    // schedule "100" sends it once more and ends the update, and
                                    // any other status ends it.
                                    if (json.hasScheduleAndStatus(message)) {
                                        if (pendingUpdate) {
                                            if (pendingPriorityIds.size() != 0) {
                                                exec(pendingPriorityIds.get(0), null);
                                                pendingPriorityIds.remove(0);
                                                return;
                                            }
                                            if (pendingCmds.size() != 0) {
                                                exec(pendingCmdIds.get(0), pendingCmds.get(0).get(pendingCmdIds.get(0)));
                                                pendingCmds.remove(0);
                                                pendingCmdIds.remove(0);
                                            } else {
                                                if (!ScheduleStatusParser.getStatus(message).equals("00")) {
                                                    pendingUpdate = false;
                                                } else if (ScheduleStatusParser.getSchedule(message).equals("100")) {
                                                    exec(16400, pendingUpdateData);
                                                    pendingUpdate = false;
                                                } else {
                                                    exec(16400, pendingUpdateData);
                                                }
                                            }
                                        }
                                        // Each progress reply is reported as 16401, whatever the
                                        // current command is.
                                        smitListener.onResponse(16401, message);
                                    } else if(currentCmd == 24833){
                                        JSONObject result = new JSONObject(message);
                                        JSONObject obj = new JSONObject();
                                        if(result.optString("status").equals("00")){
                                            obj.put("status", "00");
                                        } else {
                                            obj.put("status", "01");
                                        }
                                        smitListener.onResponse(currentCmd, obj.toString());

                                    } else {
                                        // Other results pass through unchanged. Over Bluetooth an
                                        // update still pending is sent again; otherwise one
                                        // waiting command is sent, but only when the normal queue
                                        // is not empty, and then a priority id is taken before it.
                                        smitListener.onResponse(currentCmd, message);
                                        if (pendingUpdate && posType == 0) {
                                            exec(16400, pendingUpdateData);
                                        } else {
                                            if (pendingCmds.size() != 0) {
                                                if (pendingPriorityIds.size() != 0) {
                                                    exec(pendingPriorityIds.get(0), null);
                                                    pendingPriorityIds.remove(0);
                                                } else {
                                                    exec(pendingCmdIds.get(0), pendingCmds.get(0).get(pendingCmdIds.get(0)));
                                                    pendingCmds.remove(0);
                                                    pendingCmdIds.remove(0);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // This check runs on the bridge thread at once, not in the posted runnable. In
                // mode 9 a successful 8760 with key type 0x11 or 0x12 sends the next key, and the
                // listener hears only about the last type, 0x13, which is 19.
                if (currentCmd == 8760 && getStatus(lastMessage).equals("00") && getKeyType(lastMessage) != 19 && mode == 9) {
                    updateNextKey(lastMessage);
                }
            }
        }
    };

    /**
     * Whole Bluetooth frames normally go to the script as hex. In raw mode, set by sendMsgTest,
     * they go straight to the listener, except during authentication (currentCmd 1), where the
     * script must still see the Start reply.
     */
    private FrameBuffer.OnFrameListener uartCallback = new FrameBuffer.OnFrameListener() {

        @Override
        public void onFrame(byte[] bytes, Object o) {
            String rawData = TypeConvert.bytesToHexString(bytes);
            if (rawMode && currentCmd != 1) {
                smitListener.onResponse(currentCmd, rawData);
            } else {
                jsBridge.callHandler("MsgFromJava",rawData);
            }
        }

    };

    /**
     * Serial replies: in raw mode everything goes to the listener. Otherwise "timeout" and "0"
     * become status 03 and 00 results that also unblock execSync, tagged key replies go to the
     * listener without their tag, and anything else is passed to the script on the main thread.
     */
    private SerialPortDevice.OnMessageListener uartMsgCallback = new SerialPortDevice.OnMessageListener() {
        @Override
        public void onMessage(final String message) {
            Log.i(logTag, "to MsgFromJava： " + message);
            lastMessage = message;
            if (rawMode) {
                smitListener.onResponse(currentCmd, lastMessage);
            } else {
                if (message.equals("timeout")) {
                    try {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    responseReceived = true;
                                    lastResult = "{\"status\":\"03\",\"msg\":\"time out\"}";
                                    tradeSent = false;
                                    smitListener.onResponse(currentCmd, "{\"status\":\"03\",\"msg\":\"time out\"}");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (message.equals("0")) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                responseReceived = true;
                                lastResult = "{\"status\":\"00\"}";
                                tradeSent = false;
                                smitListener.onResponse(currentCmd, "{\"status\":\"00\"}");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (message.contains("zhSetTsk")) {
                    // These replies are answered on the serial listener's thread, not through
                    // mainHandler, and do not set responseReceived.
                    smitListener.onResponse(currentCmd, message.replaceAll("zhSetTsk", ""));
                } else if (message.contains("zhGetTsk")) {
                    smitListener.onResponse(currentCmd, message.replaceAll("zhGetTsk", ""));
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            jsBridge.callHandler("MsgFromJava", message);
                        }
                    });
                }
            }
        }
    };

    /**
     * Drops the in-flight mark and all waiting commands. It is posted 500 ms after each queuing
     * and removed by any JSON reply, so it only runs when the device stays silent that long.
     */
    public Runnable clearQueueTask = new Runnable() {
        @Override
        public void run() {
            cmdInFlight = false;
            pendingCmdId = 0;
            pendingCmds.clear();
            pendingCmdIds.clear();
            pendingPriorityIds.clear();
        }
    };

    /**
     * Returns true only for a known command id whose data passes that case's check; unknown ids
     * return false. Any exception while parsing or checking is caught and gives false. Some cases
     * also store fields that exec uses afterwards.
     */
    private boolean isValidMessage(int cmd, String data) {
        boolean validData = false;
        try {
            switch (cmd) {
                // Commands without arguments require data to be null; any string, even an empty
                // one, fails.
                case 2561:
                    if (data == null) {
                        validData = true;
                    }
                    break;
                case 2562:
                    if (data == null) {
                        validData = true;
                    }
                    break;
                case 8192:
                    // has accepts a key whose value is JSON null, while the isNull checks in other
                    // cases require a real value.
                    if (new JSONObject(data).has("num")) {
                        validData = true;
                    }
                    break;
                case 8193:
                    if (new JSONObject(data).has("encrypt_data")) {
                        validData = true;
                    }
                    break;
                case 8194:
                    if (data == null) {
                        validData = true;
                    }
                    break;
                case 8196:
                    if (new JSONObject(data).has("random")) {
                        validData = true;
                    }
                    break;
                case 8738:
                    if (new JSONObject(data).has("card_type")) {
                        validData = true;
                    }
                    break;
                case 8739:
                    if (data == null) {
                        validData = true;
                    }
                    break;
                case 8740:
                    if (new JSONObject(data).has("card_type")) {
                        validData = true;
                    }
                    break;
                case 8741:
                    if (new JSONObject(data).has("card_type")) {
                        validData = true;
                    }
                    break;
                case 8742:
                    if (!new JSONObject(data).isNull("data")) {
                        validData = true;
                    }
                    break;
                case 8743:
                    JSONObject cardPower = new JSONObject(data);
                    if (cardPower.has("card_type")) {
                        // The card type is remembered for a later 8744 with null data and for the
                        // frames of 24833 to 24835.
                        cardType = cardPower.optInt("card_type");
                        validData = true;
                    }
                    break;
                case 8744:
                    if (new JSONObject(data).has("card_type")) {
                        validData = true;
                    }
                    break;
                case 8745:
                    if (data == null) {
                        validData = true;
                    }
                    break;
                case 8746:
                    JSONObject cardCmd = new JSONObject(data);
                    if (!cardCmd.isNull("card_type") && !cardCmd.isNull("data")) {
                        validData = true;
                    }
                    break;
                case 8747:
                    if (data == null) {
                        validData = true;
                    }
                    break;
                case 8748:
                    if (!new JSONObject(data).isNull("num")) {
                        validData = true;
                    }
                    break;
                case 8749:
                    if (!new JSONObject(data).isNull("random")) {
                        validData = true;
                    }
                    break;
                case 8751:
                    if (data == null) {
                        validData = true;
                    }
                    break;
                case 8756:
                    JSONObject key = new JSONObject(data);
                    if (!key.isNull("pan") && !key.isNull("timeout")) {
                        validData = true;
                    }
                    break;
                case 8759:
                    // block_data must be shorter than 1024 characters.
                    if (!new JSONObject(data).isNull("block_data") && isValidBlockData(data)) {
                        validData = true;
                    }
                    break;
                case 8760:
                    JSONObject wKey = new JSONObject(data);
                    // All four fields must be present and tmk_index must be from 0 to 9.
                    if (wKey.isNull("tmk_index") || wKey.isNull("wkey") || wKey.isNull("wkey_checksum") || wKey.isNull("key_type")) {
                    } else {
                        if (!isValidTmkIndex(data,true)) {
                        } else {
                            validData = true;
                        }
                    }
                    break;
                case 8771:
                    JSONObject pub = new JSONObject(data);
                    if (pub.isNull("pubkey_data") || pub.isNull("operate")) {
                    } else {
                        validData = true;
                    }
                    break;
                case 8772:
                    JSONObject aid = new JSONObject(data);
                    if (aid.isNull("aid_data") || aid.isNull("operate")) {
                    } else {
                        validData = true;
                    }
                    break;
                case 8774:
                    if (data == null) {
                        validData = true;
                    }
                    break;
                case 8776:
                    JSONObject trade_status = new JSONObject(data);
                    if (trade_status.isNull("trade_status") || trade_status.isNull("tc_flag") || trade_status.isNull("data")) {
                    } else {
                        validData = true;
                    }
                    break;
                case 8786:
                    if (data == null) {
                        validData = true;
                    }
                    break;
                case 8787:
                    if (data == null) {
                        validData = true;
                    }
                    break;
                case 8790:
                    JSONObject pinCalc = new JSONObject(data);
                    if (pinCalc.isNull("PAN") || pinCalc.isNull("pin")) {
                    } else {
                        validData = true;
                    }
                    break;
                case 8803:
                    // The five fields must be present; isValidTrade then checks their values.
                    JSONObject trade = new JSONObject(data);
                    if (trade.isNull("trade_id") || trade.isNull("trade_time") || trade.isNull("amount") || trade.isNull("timeout") || trade.isNull("trade_type")) {
                    } else {
                        if (!isValidTrade(data)) {
                        } else {
                            validData = true;
                        }
                    }
                    break;
                case 8806:
                    if (new JSONObject(data).has("pub_key")) {
                        validData = true;
                    }
                    break;
                case 8807:
                    JSONObject mainKey = new JSONObject(data);
                    // The main key index must be from 0 to 9.
                    if (!mainKey.isNull("index") && !mainKey.isNull("mainKey") && isValidIndex(data)) {
                        validData = true;
                    }
                    break;
                case 16385:
                    if (data == null) {
                        validData = true;
                    }
                    break;
                case 16399:
                    if (data == null) {
                        validData = true;
                    }
                    break;
                case 16400:
                    // Mode 6 passes a file path. The first 8 bytes of the file, as hex, must match
                    // the stored constant, or fileError becomes 2; a missing file throws and gives
                    // false with fileError unchanged.
                    if (mode == 6) {
                        JSONObject fw = new JSONObject(data);
                        if (fw.isNull("filename") || fw.isNull("fw_devicename") || fw.isNull("fw_swversion") || fw.isNull("fw_hwversion")) {
                            validData = false;
                        } else {
                            File f = new File(fw.getString("filename"));
                            BufferedInputStream in = new BufferedInputStream(new FileInputStream(f));
                            byte[] terminalTypeByte = new byte[8];
                            in.read(terminalTypeByte, 0, terminalTypeByte.length);
                            validData = true;
                            if (!TypeConvert.bytesToHexString(terminalTypeByte).equalsIgnoreCase(SmitConstants.get("SMITMPOS"))) {
                                validData = false;
                                fileError = 2;
                            }
                            try {
                                in.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Other modes carry the file inline. parseFwVersion overwrites the
                        // versions stored from an 8787 reply with fw_swversion and fw_hwversion;
                        // when those fields are missing the 8787 values stay and are what the
                        // record check uses.
                        JSONObject update = new JSONObject(data);
                        if (update.isNull("file_name") || update.isNull("file") || update.isNull("fw_devicename")) {
                        } else {
                            parseFwVersion(data);
                            Log.i(logTag, "app_version  : " + appVersion + "  hw_version  " + hwVersion);
                            int cardJudge = CardRecordChecker.checkCardRecord(update.getString("file"), appVersion, hwVersion);
                            // Mode 9 skips the record check.
                            if (mode == 9) {
                                cardJudge = 0;
                            }
                            if (cardJudge == 0) {
                                validData = true;
                            } else {
                                // The checker's nonzero result is kept so exec can pick the
                                // message; values other than 1 and 2 are reported as param error.
                                fileError = cardJudge;
                            }
                        }
                        // Runs whether or not the file was accepted: update_type 1 starts a
                        // multi-step update, any other value ends one, and a missing key leaves
                        // the earlier state.
                        if (!update.has("update_type")) {
                        } else {
                            if (update.getInt("update_type") == 1) {
                                pendingUpdate = true;
                                pendingUpdateData = data;
                            } else {
                                pendingUpdate = false;
                            }
                        }
                    }
                    break;
                case 16405:
                    // The array constructor either returns an object or throws, so any valid JSON
                    // array passes.
                    if (new JSONArray(data) != null) {
                        validData = true;
                    }
                    break;
                case 16406:
                    if (new JSONArray(data) != null) {
                        validData = true;
                    }
                    break;
                case 16407:
                    if (data == null) {
                        validData = true;
                    }
                    break;
                case 20497:
                    if (!new JSONObject(data).isNull("key")) {
                        validData = true;
                    }
                    break;
                case 20498:
                    if (!new JSONObject(data).isNull("device_sn")) {
                        validData = true;
                    }
                    break;
                case 20499:
                    JSONObject key_encrypt = new JSONObject(data);
                    if (key_encrypt.isNull("keyIndex") || key_encrypt.isNull("enOrDec") || key_encrypt.isNull("cryptData")) {
                    } else {
                        validData = true;
                    }
                    break;
                case 20503:
                    if (!new JSONObject(data).isNull("text")) {
                        validData = true;
                    }
                    break;
                case 24576:
                    if (new JSONObject(data).has("encrypt_data")) {
                        validData = true;
                    }
                    break;
                case 24577:
                    if (new JSONObject(data).has("random")) {
                        validData = true;
                    }
                    break;
                case 24578:
                    if (new JSONObject(data).has("pub_key")) {
                        validData = true;
                    }
                    break;
                case 24579:
                    if (!new JSONObject(data).isNull("data")) {
                        validData = true;
                    }
                    break;
                case 24580:
                    if (!new JSONObject(data).isNull("data")) {
                        validData = true;
                    }
                    break;
                case 24581:
                    if (!new JSONObject(data).isNull("data")) {
                        validData = true;
                    }
                    break;
                case 24582:
                    if (new JSONObject(data).has("num")) {
                        validData = true;
                    }
                    break;
                case 24583:
                    if (data == null) {
                        validData = true;
                    }
                    break;
                case 24584:
                    if (!new JSONObject(data).isNull("timeout")) {
                        validData = true;
                    }
                    break;
                case 24585:
                    JSONObject busCard = new JSONObject(data);
                    // All five bus card keys must be present, even with JSON null values.
                    if (busCard.has("bus_card_psam_sn") && busCard.has("bus_card_psam_sn_len")
                            && busCard.has("bus_card_tn") && busCard.has("bus_card_tn_len")
                            && busCard.has("bus_card_key_index")) {
                        validData = true;
                    }
                    break;
                case 24586:
                    JSONObject card_other = new JSONObject(data);
                    if(card_other.has("op_type") && card_other.has("record_type"))
                    {
                        validData = true;
                    }
                    break;

                case 24587:
                    JSONObject card_other1 = new JSONObject(data);
                    if (card_other1.has("op_type") && card_other1.has("terminal_time")) {
                        validData = true;
                    }
                    break;

                case 24588:
                    JSONObject card_other2 = new JSONObject(data);
                    if(card_other2.has("op_type") && card_other2.has("value"))
                    {
                        validData = true;
                    }
                    break;

                case 24589:
                    JSONObject card_other3 = new JSONObject(data);
                    if(card_other3.has("op_type") && card_other3.has("in_data"))
                    {
                        validData = true;
                    }
                    break;

                case 24590:
                    JSONObject card_other4 = new JSONObject(data);
                    if(card_other4.has("type"))
                    {
                        validData = true;
                    }
                    break;

                case 24591:
                    JSONObject card_other5 = new JSONObject(data);
                    if(card_other5.isNull("key") || card_other5.isNull("mac"))
                    {
                    }else{
                        validData = true;
                    }
                    break;
                case 24833:
                    JSONObject card_power_on2 = new JSONObject(data);
                    if(card_power_on2.isNull("block") || card_power_on2.isNull("key"))
                    {
                    }else{
                        // optInt gives 0 for a value that is not a number, so such a block is
                        // stored as 0.
                        blockNo = card_power_on2.optInt("block");
                        keyData = card_power_on2.optString("key");
                        validData = true;
                    }
                    break;

                case 24834:
                    JSONObject card_verify2 = new JSONObject(data);
                    if(card_verify2.isNull("block"))
                    {
                    }else{
                        expectedBlock = card_verify2.optInt("block");
                        validData = true;
                    }
                    break;

                case 24835:
                    JSONObject card_write2 = new JSONObject(data);
                    if(card_write2.isNull("block") || card_write2.isNull("data"))
                    {
                    }else{
                        writeBlock = card_write2.optInt("block");
                        writeData = card_write2.optString("data");
                        validData = true;
                    }
                    break;
                case 24836:
                    JSONObject cardRead = new JSONObject(data);
                    if (!cardRead.isNull("card_type") && !cardRead.isNull("position") && !cardRead.isNull("length")) {
                        validData = true;
                    }
                    break;
                case 24837:
                    JSONObject cardWrite = new JSONObject(data);
                    if (!cardWrite.isNull("card_type") && !cardWrite.isNull("position") && !cardWrite.isNull("data")) {
                        validData = true;
                    }
                    break;
                case 24838:
                    if (!new JSONObject(data).isNull("timeout")) {
                        validData = true;
                    }
                    break;
                case 24839:
                    if (!new JSONObject(data).isNull("timeout")) {
                        validData = true;
                    }
                    break;
                // Both commands need a non-null data field.
                case 39320:
                    if (!new JSONObject(data).isNull("data")) {
                        validData = true;
                    }
                    break;
                case 39321:
                    if (!new JSONObject(data).isNull("data")) {
                        validData = true;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return validData;
    }

    private int getTimeoutMs(String data) {
        // Reads the timeout in seconds and adds five: 60 gives 65000 ms; when the field is missing
        // the JSONException leaves 0 and the result is 5000 ms.
        int timeout = 0;
        try {
            timeout = new JSONObject(data).getInt("timeout");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (timeout + 5) * 1000;
    }

    @Override
    public boolean scan(long timeout) {
        // Returns false before start on a Bluetooth device, for a serial device, or while the
        // adapter is disabled.
        if (bluetoothManager != null && bluetoothManager.isEnable()) {
            bluetoothManager.scan(timeout);
            return true;
        }
        return false;
    }

    @Override
    public boolean scan() {
        if (bluetoothManager != null && bluetoothManager.isEnable()) {
            bluetoothManager.scan();
            return true;
        }
        return false;
    }

    @Override
    public void cancelScan() {
        if(bluetoothManager != null){
            bluetoothManager.cancelScan();
        }
    }

    @Override
    public void connect(BluetoothDevice device) {
        if(connectInProgress) {
            if(smitListener != null) {
                smitListener.onResponse(-1, "{status:02}");
            }
            return;
        }
        connectInProgress = true;
        // A device without a name is replaced by the bonded device with the same address, so the
        // manager gets that record; an unbonded device is passed on unchanged.
        if(device.getName() == null) {
            Set<BluetoothDevice> devices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
            for (BluetoothDevice i: devices) {
                if(i.getAddress().equals(device.getAddress())) {
                    device = i;
                    break;
                }
            }
        }

        if (bluetoothManager != null ) {
            bluetoothManager.connect(device, false);
        }
    }

    @Override
    public void connect(String address) {
        // getRemoteDevice throws IllegalArgumentException for an address that is not valid.
        connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
    }

    @Override
    public void disconnect(String address) {
        // Only the connect guard is cleared here; the other connection state is reset in
        // onDisconnected.
        if (bluetoothManager != null) {
            connectInProgress = false;
            bluetoothManager.disconnect(address);
        }
    }

    @Override
    public void disconnect() {
        disconnect(null);
    }

    @Override
    public void updateWorkingKey(String pinKey, String routeKey, String encKey) {
        rawMode = false;
        if (mode == 9 && pinKey.length() == 40 && routeKey.length() == 40 && encKey.length() == 40) {
            String msg = buildWorkingKeyJson(routeKey, 0x11);
            exec(8760, msg);
            this.pinKey = pinKey;
            this.encryptKey = encKey;
        } else {
            // currentCmd is not changed here, so the error carries the previous command id.
            smitListener.onResponse(currentCmd, "{\"status\":\"07\",\"msg\":\"param error\"}");
        }
    }

    private void updateNextKey(String message) {
        // Steps through the key chain by the type in the reply: 0x11 leads to the encrypt key and
        // 0x12 to the pin key; any other type ends the chain.
        rawMode = false;
        if (getKeyType(message) == 0x11) {
            LogUtils.info(logTag, "更新Encrypt密钥成功");
            exec(8760, buildWorkingKeyJson(encryptKey, 0x12));
        } else if (getKeyType(message) == 0x12) {
            LogUtils.info(logTag, "更新Pin密钥成功");
            exec(8760, buildWorkingKeyJson(pinKey, 0x13));
        }
    }

    private String buildWorkingKeyJson(String wkey,int type) {
        // Splits a 40-character key into characters 0 to 31 as wkey and 32 to 39 as its checksum,
        // always for TMK index 0. A shorter string makes substring throw, which this JSONException
        // catch does not handle.
        JSONObject json = new JSONObject();
        try {
            json.put("tmk_index", 0);
            json.put("wkey_checksum", wkey.substring(32, 40));
            json.put("wkey", wkey.substring(0, 32));
            json.put("key_type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private String getStatus(String message) {
        // Returns "" when there is no status, so every equals check against "0" or "00" fails.
        String status = "";
        try {
            status = new JSONObject(message).getString("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    private int getKeyType(String message) {
        // Returns -1 when there is no key_type, which matches none of 0x11, 0x12 or 19.
        int type = -1;
        try {
            type = new JSONObject(message).getInt("key_type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return type;
    }

    private void parseAppVersion(String ver) {
        // appVersion is assigned before hw_version is read, so a reply without hw_version updates
        // only appVersion.
        try {
            JSONObject app_version = new JSONObject(ver);
            appVersion =  app_version.getString("app_version");
            hwVersion = app_version.getString("hw_version");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void parseFwVersion(String ver) {
        try {
            JSONObject app_version = new JSONObject(ver);
            appVersion =  app_version.getString("fw_swversion");
            hwVersion = app_version.getString("fw_hwversion");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private boolean isValidIndex(String data) {
        // Accepts only 0 to 9; a missing or non-integer index is logged and rejected.
        boolean valid = false;
        try {
            int index = new JSONObject(data).getInt("index");
            if(index > -1 && index < 10) {
                valid = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return valid;
    }

    private boolean isValidTmkIndex(String data,boolean four) {
        // Same 0 to 9 range for tmk_index.
        boolean valid = false;
        try {
            int tmk_index = new JSONObject(data).getInt("tmk_index");
            if(tmk_index > -1 && tmk_index < 10) {
                valid = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return valid;
    }

    private boolean isValidTrade(String data) {
        // Valid only when trade_time parses strictly as yyyyMMddHHmmss, amount is positive with at
        // most two decimals, timeout is positive, trade_type is 1, 2, 33 or 34, trade_id is a
        // positive integer, and is_encrypt, when present, is 0 or 1. An amount of 12.345 fails on
        // three decimals. A trade_id that is not a number throws NumberFormatException, which
        // passes this catch and makes isValidMessage return false.
        boolean valid = false;
        try {
            JSONObject json = new JSONObject(data);
            String trade_id = json.getString("trade_id");
            BigInteger bi = new BigInteger(trade_id);//这样就创建了一个大整数（任意大范围的数字）
            BigInteger zero = BigInteger.valueOf(0);//使用大整数类的数字值方法，这样就把 0 转换为一个大整数
            String trade_time = json.getString("trade_time");
            Double amount = json.getDouble("amount");
            int timeout = json.getInt("timeout");
            int trade_type = json.getInt("trade_type");
            int is_encrypt = 0;
            if (!json.isNull("is_encrypt")) {
                is_encrypt = json.getInt("is_encrypt");
            }
            if (!isValidDateTime(trade_time) || countDecimalDigits(amount) > 2
                    || timeout <= 0
                    || (!(trade_type > 0
                    && trade_type < 3) && !(trade_type > 32
                    && trade_type < 35)) || amount <= 0
                    || !(bi.compareTo(zero) > 0)
                    || !(is_encrypt == 0 || is_encrypt == 1)) {
                valid = false;
            } else {
                valid = true;
            }
        } catch (JSONException e) {

        }
        return valid;
    }

    private boolean isValidBlockData(String data) {
        // The block data string must be shorter than 1024 characters.
        boolean valid = false;
        try {
            JSONObject json = new JSONObject(data);
            String block_data = json.getString("block_data");
            if(block_data.length() < 1024) {
                valid = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return valid;
    }

    @Override
    public boolean isConnected() {
        LogUtils.trace(logTag, "getConnect = " + connected);
        return connected;
    }

    private static boolean isValidDateTime(String dateTime) {
        // Non-lenient parsing rejects out-of-range fields, such as month 13, instead of rolling
        // them over.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            sdf.setLenient(false);
            sdf.parse(dateTime);
        } catch (ParseException e) {
            return false;
        }
        return true;
    }

    private int countDecimalDigits(Double money) {
        int len = 0;

        // Counts characters after the point in the plain decimal form without trailing zeros.
        // 12.5 gives 1. 0.00001 gives 5. 10000000.0 gives 0.
        String sMoney = BigDecimal.valueOf(money).stripTrailingZeros().toPlainString();
        int index = sMoney.indexOf(".");
        if (index > 0) {
            len = sMoney.length() - 1 - index;
        }
        LogUtils.d(logTag, "getNumberDecimalDigits: " + len);
        return len;
    }

    @Override
    public void sendMsgTest(int cmd, String msg){
        currentCmd = cmd;
        rawMode = true;
        if(posType == 0) {
            bluetoothManager.write(HexUtil.hexToBytes(msg), connectedDevice.getAddress());
        } else if(posType == 2) {
            uartDevice.write(msg);
        }
    }

    @Override
    public boolean isLost() {
        return bluetoothManager.isLost;
    }

    @Override
    public void setUseBlueToothType(int blueToothType) {
        bluetoothManager.setUseBlueToothType(blueToothType);
    }

    @Override
    public String xlcardExternalAuth(String byte8_randomA, String key1, String capk) {
        byte[] key1_byte = TypeConvert.hexStringToBytes(key1);
        byte[] randomA_byte = TypeConvert.hexStringToBytes(byte8_randomA);
        byte[] capk_byte = TypeConvert.hexStringToBytes(capk);
        byte[] seven = TripleDes.computeMac(randomA_byte, key1_byte);
        byte[] encryptData = DESUtils.tdes_encrypt(seven, capk_byte);
        String front_3des_data = TypeConvert.bytesToHexString(encryptData);

        return front_3des_data;
    }

    @Override
    public int xlbDeviceAuth(String front_sith, String byte8_randomA, String byte8_randomB, String key1) {
        byte[] key1_byte = TypeConvert.hexStringToBytes(key1.substring(0, 32));
        byte[] card_auth_key_byte = TypeConvert.hexStringToBytes(front_sith);
        byte[] randomA_byte = TypeConvert.hexStringToBytes(byte8_randomA);
        byte[] seven = TripleDes.computeMac(card_auth_key_byte, randomA_byte);
        byte[] encryptData = TripleDes.computeMac(seven, TypeConvert.hexStringToBytes(byte8_randomB));
        byte[] decryptData = DESUtils.tdes_decrypt(encryptData, key1_byte);
        String front_3des_data = TypeConvert.bytesToHexString(decryptData);
        String randomB40Byte = front_3des_data.substring(12, 28).toLowerCase();
        byte8_randomB = byte8_randomB.toLowerCase();
        return !randomB40Byte.equals(byte8_randomB) ? -1 : 0;
    }

    @Override
    public String xlbSyncAuthKey(String front_sith, String byte8_randomA, String xorCapk, String sith, String byte8_randomB) {
        byte[] card_auth_key_byte = TypeConvert.hexStringToBytes(front_sith);
        byte[] randomA_byte = TypeConvert.hexStringToBytes(byte8_randomA);
        byte[] capk_byte = TypeConvert.hexStringToBytes(xorCapk);
        byte[] sith_byte = TypeConvert.hexStringToBytes(sith);
        byte[] randomB_byte = TypeConvert.hexStringToBytes(byte8_randomB);
        byte[] seven = TripleDes.computeMac(card_auth_key_byte, capk_byte);
        seven = TripleDes.computeMac(seven, sith_byte);
        byte[] data = TripleDes.computeMac(randomA_byte, capk_byte);
        byte[] eleven = TripleDes.computeMac(randomB_byte, capk_byte);
        String datatext = "23100182" + TypeConvert.bytesToHexString(data) + TypeConvert.bytesToHexString(eleven) + "80" + "000000";
        byte[] encryptData = TripleDes.encrypt(seven, TypeConvert.hexStringToBytes(datatext));
        String front_3des_data = TypeConvert.bytesToHexString(encryptData);
        String mac = "A102002C" + front_3des_data;
        String mac_data = TripleDes.hexMac(mac, TypeConvert.bytesToHexString(seven));
        JSONObject j = new JSONObject();
        try {
            j.put("encrypt_data", front_3des_data);
            j.put("mac", mac_data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j.toString();
    }

    @Override
    public String xlbGetTsk(String tskHex, String n, String e) {
        String result;

        try {
            RSAPrivateKey rsaPrivateKey = RsaPrivateKeyUtil.parsePrivateKey(n, e);

            byte[] tsk = TypeConvert.hexStringToBytes(tskHex);
            String decryptData = RsaPrivateKeyUtil.decryptNoPadding(tsk, rsaPrivateKey);
            if (decryptData == null && decryptData.equals("")) {
                result = "";
            } else {
                result = decryptData.substring(decryptData.length() - 32, decryptData.length());
            }

        } catch (Exception exception) {
            exception.printStackTrace();
            result = "";
        }
        return result;
    }

    public void setTsk(int cmd, String tsk) {
        // Serial only, since it writes to uartDevice. The key must be 32 characters, and the
        // tagged reply comes back through uartMsgCallback under cmd.
        if (tsk.length() != 32) {
            smitListener.onResponse(cmd, "{\"status\":\"07\",\"msg\":\"param error\"}");
            return;
        }
        currentCmd = cmd;
        uartDevice.sendCommand("zhSetTsk", tsk);
    }

    public void getTsk(int cmd) {
        // Serial only; the reply tagged zhGetTsk is passed to the listener under cmd with the tag
        // removed.
        currentCmd = cmd;
        uartDevice.sendCommand("zhGetTsk", "");
    }
}
