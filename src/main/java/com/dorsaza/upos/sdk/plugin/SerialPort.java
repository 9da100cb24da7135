package com.dorsaza.upos.sdk.plugin;

import android.util.Log;

import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.hermes.HermesPlugin;
import com.dorsaza.upos.sdk.serialport.SerialPortEnum;
import com.dorsaza.upos.sdk.serialport.SerialPortManager;

/**
 * One opened serial port, created by SerialPortEntry. Each method returns the port's own result,
 * or 4 for SdkException (not logged in, not opened) and 5 for CallServiceException, as the other
 * plugins do.
 */
public class SerialPort extends HermesPlugin {

    private static final String TAG = "SerialPort";
    private SerialPortManager mManager;

    /** Opens the port; SerialPortEntry turns the exceptions into codes 4 and 5. */
    public int open(SerialPortEnum port, String cfg) throws SdkException, CallServiceException {
        SerialPortManager manager = new SerialPortManager();
        manager.init(port);
        int ret = manager.connect(cfg);
        if (ret == 0) {
            mManager = manager;
        }
        return ret;
    }

    public int close() {
        try {
            if (mManager == null) {
                throw new SdkException();
            }
            int ret = mManager.disconnect();
            mManager = null;
            return ret;
        } catch (SdkException e) {
            return 4;
        } catch (CallServiceException e) {
            return 5;
        }
    }

    public int flush() {
        try {
            if (mManager == null) {
                throw new SdkException();
            }
            mManager.clrBuffer();
            return 0;
        } catch (SdkException e) {
            return 4;
        } catch (CallServiceException e) {
            return 5;
        }
    }

    /**
     * read and write return the byte count (greater than 0), or 0 or a negative code (-4, -5)
     * on failure.
     */
    public int read(byte[] data, int len, int timeout) {
        try {
            if (mManager == null) {
                throw new SdkException();
            }
            return mManager.recv(data, len, timeout);
        } catch (SdkException e) {
            return -4;
        } catch (CallServiceException e) {
            return -5;
        }
    }

    public int write(byte[] data, int len) {
        try {
            if (mManager == null) {
                throw new SdkException();
            }
            return mManager.send(data, len);
        } catch (SdkException e) {
            return -4;
        } catch (CallServiceException e) {
            return -5;
        }
    }
}
