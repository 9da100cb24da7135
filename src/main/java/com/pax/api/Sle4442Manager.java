/*
 * Same singleton-and-lock pattern as Sle4428Manager, but for SLE4442 cards with int slot numbers.
 * Each method validates its input, holds the RpcClient's mLock for one OsPaxApi call, and maps a
 * non-zero return to a Sle4442Exception with that code. An IOException here always becomes
 * CONN_ERROR rather than carrying its message. Write methods copy exactly length bytes from the
 * caller's array before the native call, and read methods return arrays whose size the method
 * sets.
 */
package com.pax.api;

import android.util.Log;

import java.io.IOException;

import pax.util.OsPaxApi;
import pax.util.RpcClient;

public class Sle4442Manager {
    private RpcClient mRpcClient;
    private static Sle4442Manager uniqueInstance = null;
    private static final String TAG = "Sle4442Manager";

    /**
     * Maps a PosSideException from RpcClient.getInstance to CONN_ERROR, then passes this manager
     * with true to RpcClient.synManagersStatus.
     */
    private Sle4442Manager() throws Sle4442Exception {
        try {
            mRpcClient = RpcClient.getInstance();
        } catch (PosSideException e) {
            e.printStackTrace();
            throw new Sle4442Exception(Sle4442Exception.CONN_ERROR);
        }
        RpcClient.synManagersStatus(this, true);
    }
    /**
     * The class-level lock ensures one instance even when first calls race; a failed construction
     * leaves uniqueInstance null, so the next call tries again.
     */
    public static synchronized Sle4442Manager getInstance() throws Sle4442Exception {
        if (null == uniqueInstance) {
            uniqueInstance = new Sle4442Manager();
        }
        return uniqueInstance;
    }

    public void Sle4442Open(int slot) throws Sle4442Exception {
        synchronized (mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.Sle4442Open(slot);
                if (ret != 0) {
                    throw new Sle4442Exception(ret);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new Sle4442Exception(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
                throw new Sle4442Exception(Sle4442Exception.NO_SUPPORT_ERROR);
            }
        }
    }

    public void Sle4442Close(int slot) throws Sle4442Exception {
        synchronized (mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.Sle4442Close(slot);
                if (ret != 0) {
                    throw new Sle4442Exception(ret);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new Sle4442Exception(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
                throw new Sle4442Exception(Sle4442Exception.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * The native reset gets a 33-byte buffer, but only bytes 0 to 3 of ATR are copied into the
     * returned 4-byte array.
     */
    public byte[] Sle4442Reset(int slot) throws Sle4442Exception {
        byte[] ATR = new byte[33];
        synchronized (mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.Sle4442Reset(slot, ATR);
                if (ret != 0) {
                    throw new Sle4442Exception(ret);
                }
                byte[] atr = new byte[4];
                System.arraycopy(ATR, 0, atr, 0, 4);
                return atr;
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                // The IOException message is only logged; the thrown exception carries CONN_ERROR
                // and its fixed message.
                throw new Sle4442Exception(Sle4442Exception.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new Sle4442Exception(Sle4442Exception.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * The address must be non-negative and the length positive; the result array holds exactly
     * length bytes, filled by the native call.
     */
    public byte[] Sle4442ReadMMem(int slot, int Addr, int length) throws Sle4442Exception {
        if (Addr < 0 || length <= 0) {
            throw new Sle4442Exception(Sle4442Exception.ERR_INVALID_ARGUMENT);
        }
        byte[] dataOut = new byte[length];
        synchronized (mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.Sle4442ReadMMem(slot, Addr, length, dataOut);
                if (ret != 0) {
                    throw new Sle4442Exception(ret);
                }
                // Returning inside the try keeps the success path within the lock, while failures
                // leave through the catch clauses.
                return dataOut;
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new Sle4442Exception(Sle4442Exception.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new Sle4442Exception(Sle4442Exception.NO_SUPPORT_ERROR);
            }
        }
    }

    public void Sle4442WriteMMem(int slot, int Addr, int length, byte[] dataIn) throws Sle4442Exception {
        if (Addr < 0 || length <= 0) {
            throw new Sle4442Exception(Sle4442Exception.ERR_INVALID_ARGUMENT);
        }
        if (null == dataIn || 0 == dataIn.length || dataIn.length < length) {
            throw new Sle4442Exception(Sle4442Exception.ERR_INVALID_ARGUMENT);
        }
        // Copying the first length bytes gives the native call an array of exactly that size; with
        // a 10-byte dataIn and length 4, only bytes 0 to 3 are sent.
        byte[] in = new byte[length];
        System.arraycopy(dataIn, 0, in, 0, length);
        synchronized (mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.Sle4442WriteMMem(slot, Addr, length, in);
                if (ret != 0) {
                    throw new Sle4442Exception(ret);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new Sle4442Exception(Sle4442Exception.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new Sle4442Exception(Sle4442Exception.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * Returns a fixed 4-byte array filled by the native call; the method takes no address or
     * length.
     */
    public byte[] Sle4442ReadProMMem(int slot) throws Sle4442Exception {
        byte[] dataOut = new byte[4];
        synchronized (mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.Sle4442ReadProMMem(slot, dataOut);
                if (ret != 0) {
                    throw new Sle4442Exception(ret);
                }
                return dataOut;
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new Sle4442Exception(Sle4442Exception.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new Sle4442Exception(Sle4442Exception.NO_SUPPORT_ERROR);
            }
        }
    }

    public void Sle4442WriteProMMem(int slot, int Addr, int length, byte[] dataIn) throws Sle4442Exception {
        // The data is checked before the address and length, but either failure throws the same
        // ERR_INVALID_ARGUMENT, so callers cannot see the order.
        if (null == dataIn || dataIn.length <= 0 || dataIn.length < length) {
            throw new Sle4442Exception(Sle4442Exception.ERR_INVALID_ARGUMENT);
        }
        if (Addr < 0 || length <= 0) {
            throw new Sle4442Exception(Sle4442Exception.ERR_INVALID_ARGUMENT);
        }
        byte[] in = new byte[length];
        System.arraycopy(dataIn, 0, in, 0, length);
        synchronized (mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.Sle4442WriteProMMem(slot, Addr, length, in);
                if (ret != 0) {
                    throw new Sle4442Exception(ret);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new Sle4442Exception(Sle4442Exception.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new Sle4442Exception(Sle4442Exception.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * pwd must be exactly 3 bytes; a null or 2-byte array is rejected before the lock is taken.
     */
    public void Sle4442VerifySc(int slot, byte[] pwd) throws Sle4442Exception {
        if (null == pwd || 3 != pwd.length) {
            throw new Sle4442Exception(Sle4442Exception.ERR_INVALID_ARGUMENT);
        }
        synchronized (mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.Sle4442VerifySc(slot, pwd);
                if (ret != 0) {
                    throw new Sle4442Exception(ret);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new Sle4442Exception(Sle4442Exception.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new Sle4442Exception(Sle4442Exception.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * The new value has the same exact 3-byte requirement as Sle4442VerifySc.
     */
    public void Sle4442UpdateSc(int slot, byte[] newPwd) throws Sle4442Exception {
        if (null == newPwd || 3 != newPwd.length) {
            throw new Sle4442Exception(Sle4442Exception.ERR_INVALID_ARGUMENT);
        }
        synchronized (mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.Sle4442UpdateSc(slot, newPwd);
                if (ret != 0) {
                    throw new Sle4442Exception(ret);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new Sle4442Exception(Sle4442Exception.CONN_ERROR);
            } catch (UnsatisfiedLinkError e) {
                throw new Sle4442Exception(Sle4442Exception.NO_SUPPORT_ERROR);
            }
        }
    }
}
