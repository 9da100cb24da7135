package smit.app.lib;

import android.bluetooth.BluetoothDevice;

/**
 * Device-facing operations shared by POS implementations. Commands go through exec, which answers
 * through the listener, or execSync, which returns the reply string.
 */
interface Pos {
    void setOnSmitExListener(Smit.OnSmitExListener listener);

    void setOnSmitListener(Smit.OnSmitListener listener);

    void start();

    void stop();

    /**
     * msgType selects the command and msgData holds its parameters as a JSON string.
     */
    void exec(int msgType, String msgData);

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

    String xlcardExternalAuth(String arg1, String arg2, String arg3);

    int xlbDeviceAuth(String arg1, String arg2, String arg3, String arg4);

    String xlbSyncAuthKey(String arg1, String arg2, String arg3, String arg4, String arg5);

    String xlbGetTsk(String arg1, String arg2, String arg3);
}
