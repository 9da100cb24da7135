package com.pax.api;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;

import pax.util.OsPaxApi;
import pax.util.RpcClient;

/**
 * This class provide the general methods to operate the keyboard
 *
 */
public class KeyboardManager {

    private static final String TAG = "KeyboardManager";

    /**
     * Key value mapping
     */
    /**
     * Int Constant,Key value of ALPHA
     */
    public static final int KEYALPHA = 0x07;
    /**
     * Int Constant,Key value of CLEAR
     */
    public static final int KEYCLEAR = 0x08;
    /**
     * Int Constant,Key value of ENTER
     */
    public static final int KEYENTER = 0x0D;
    /**
     * Int Constant,Key value of CANCEL
     */
    public static final int KEYCANCEL = 0x1B;

    /**
     * Int Constant,Key value of FN
     */
    public static final int KEYFN = 0x15;
    /**
     * Int Constant,Key value of NUM
     */
    public static final int KEYNUM = 0x23;

    /**
     * Int Constants,Key value of 0
     */
    public static final int KEY0 = 0x30;
    /**
     * Int Constants,Key value of 1
     */
    public static final int KEY1 = 0x31;
    /**
     * Int Constants,Key value of 2 .
     */
    public static final int KEY2 = 0x32;
    /**
     * Int Constants,Key value of 3
     */
    public static final int KEY3 = 0x33;
    /**
     * Int Constants,Key value of 4
     */
    public static final int KEY4 = 0x34;
    /**
     * Int Constants,Key value of 5
     */
    public static final int KEY5 = 0x35;
    /**
     * Int Constants,Key value of 6
     */
    public static final int KEY6 = 0x36;
    /**
     * Int Constants,Key value of 7
     */
    public static final int KEY7 = 0x37;
    /**
     * Int Constants,Key vaule of 8
     */
    public static final int KEY8 = 0x38;
    /**
     * Int Constants,Key value of 9
     */
    public static final int KEY9 = 0x39;

    private RpcClient mRpcClient; // self-defined object
    private static KeyboardManager uniqueInstance = null;

    /**
     * 构造函数 <BR>
     * 控制器 <BR>
     * <p>
     * 初始化各种变量 <BR>
     *
     * @throws KeyboardException
     */
    private KeyboardManager() throws KeyboardException {
        // Code 99 is raised when the RPC client cannot be obtained, and registration below runs
        // only after it succeeds.
        try {
            mRpcClient = RpcClient.getInstance();
        } catch (PosSideException e) {
            e.printStackTrace();
            throw new KeyboardException(KeyboardException.CONN_ERROR);
        }
        // Registers this manager with RpcClient. finalize() makes the same call with false before
        // it releases the client.
        RpcClient.synManagersStatus(this, true);
    }

    /**
     * getInstance
     *
     * @return
     * @throws KeyboardException
     */
    public static synchronized KeyboardManager getInstance()
            throws KeyboardException {
        // Builds the instance on the first call. After finalize() clears uniqueInstance, the next
        // call builds a new one.
        if (uniqueInstance == null) {
            uniqueInstance = new KeyboardManager();
        }
        return uniqueInstance;
    }

    /**
     * Test if some key is pressed
     *
     * @return
     * @throws KeyboardException
     */
    public boolean kbhit() throws KeyboardException {
        // Every device call holds mRpcClient.mLock, so calls from any object locking it run one at
        // a time.
        synchronized (mRpcClient.mLock) {
            char ret;
            try {
                ret = OsPaxApi.kbhit();
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new KeyboardException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
                // Code 100 is raised when the native method cannot be linked.
                throw new KeyboardException(KeyboardException.NO_SUPPORT_ERROR);
            }
            // Only the low byte of the native result is tested. 0 maps to true, and a value such
            // as 0x100 also casts to 0.
            return (byte) ret == 0 ? true : false;
        }
    }

    /**
     * Return the key vaule
     *
     * @return
     * @throws KeyboardException
     */
    public char getkey() throws KeyboardException {
        synchronized (mRpcClient.mLock) {
            char ch;
            try {
                // 0xFF means no key yet. This polls every 200 ms with the lock held, so other
                // calls on mLock wait until a key arrives. Any other value, including 0, is
                // returned.
                while ((ch = OsPaxApi.getkey()) == 0xFF) {
                    SystemClock.sleep(200);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new KeyboardException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
                throw new KeyboardException(KeyboardException.NO_SUPPORT_ERROR);
            }
            return ch;
        }
    }

    /**
     * Clear the data in the keyboard buffer
     *
     * @throws KeyboardException
     */
    public void kbflush() throws KeyboardException {
        synchronized (mRpcClient.mLock) {
            try {
                OsPaxApi.kbflush();
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new KeyboardException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
                throw new KeyboardException(KeyboardException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * Turn on/off keyboard sound
     *
     * @param iMuteFlag keyboard sound flag
     * @throws KeyboardException
     */
    public void kbmute(byte iMuteFlag) throws KeyboardException {
        synchronized (mRpcClient.mLock) {
            try {
                OsPaxApi.kbmute(iMuteFlag);
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new KeyboardException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
                throw new KeyboardException(KeyboardException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * JAVA GC
     */
    @Override
    public void finalize() throws KeyboardException {
        try {
            // The null check turns a second call into a no-op.
            if (mRpcClient != null) {
                System.out.println("KeyboardManager finalize()");
                // Deregisters before the client is released, the reverse of the constructor's
                // order.
                RpcClient.synManagersStatus(this, false);
                mRpcClient.finalize();
                mRpcClient = null;
                uniqueInstance = null;
                super.finalize();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw new KeyboardException(KeyboardException.CONN_ERROR);
        }
    }

}
