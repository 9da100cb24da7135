/*
 * Declares what a card-reader backend must provide. It covers listener registration, start and
 * stop, and command execution by numeric message type with string data. It also covers Bluetooth
 * scanning and connection, working-key updates and several authentication exchanges. Sm40Pos
 * answers these calls locally, so its connection methods do nothing.
 */
package smit.app.lib;

import android.bluetooth.BluetoothDevice;

interface Pos {
    void setOnSmitExListener(Smit.OnSmitExListener listener);

    void setOnSmitListener(Smit.OnSmitListener listener);

    void start();

    void stop();

    void exec(int msgType, String msgData);

    /**
     * Returns its answer directly, whereas exec in Sm40Pos reports it through the listener.
     */
    String execSync(int msgType, String msgData);

    boolean scan(long timeOutMs);

    boolean scan();

    void cancelScan();

    void connect(BluetoothDevice device);

    void connect(String address);

    void disconnect(String address);

    void disconnect();

    boolean isConnected();

    boolean isLost();

    void updateWorkingKey(String pinKey, String macKey, String trackKey);

    void sendMsgTest(int msgType, String msgData);

    void setUseBlueToothType(int type);

    String xlcardExternalAuth(String byte8_randomA, String key1, String capk);

    int xlbDeviceAuth(String front_sith, String byte8_randomA, String byte8_randomB, String key1);

    String xlbSyncAuthKey(String front_sith, String byte8_randomA, String xorCapk, String sith, String byte8_randomB);

    String xlbGetTsk(String tskHex, String n, String e);
}
