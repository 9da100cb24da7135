/*
 * Gives one shared entry point for SLE4428 card operations by wrapping static OsPaxApi calls. Each
 * public method checks its arguments, holds the RpcClient's lock for a single native call, and
 * turns a non-zero return into a Sle4428Exception that carries that code. Results come back
 * through byte arrays that the method allocates and the native call fills; the method then returns
 * them whole or trims them. An IOException from a call is logged and rethrown as a message-based
 * exception, and an UnsatisfiedLinkError, raised when the native binding is missing, becomes
 * NO_SUPPORT_ERROR.
 */
package com.pax.api;

import android.util.Log;

import java.io.IOException;

import pax.util.OsPaxApi;
import pax.util.RpcClient;

public class Sle4428Manager {
    /**
     * Shared RpcClient whose mLock object serializes every native call in this class; it is set
     * once in the constructor and never reassigned.
     */
    private RpcClient mRpcClient;
    /**
     * Lazily created singleton; it stays null if construction throws, so a later getInstance call
     * tries again.
     */
    private static Sle4428Manager uniqueInstance = null;
    private static final String TAG = "Sle4428Manager";

    /**
     * Fetches the shared RpcClient and maps a PosSideException to CONN_ERROR so callers only ever
     * see Sle4428Exception; only after that succeeds is this manager passed with true to
     * RpcClient.synManagersStatus.
     */
    private Sle4428Manager() throws Sle4428Exception {
        try {
            mRpcClient = RpcClient.getInstance();
        } catch (PosSideException e) {
            e.printStackTrace();
            throw new Sle4428Exception(Sle4428Exception.CONN_ERROR);
        }
        RpcClient.synManagersStatus(this, true);
    }
    /**
     * Class-level synchronization makes concurrent first calls build exactly one instance.
     */
    public static synchronized Sle4428Manager getInstance() throws Sle4428Exception {
        if (null == uniqueInstance) {
            uniqueInstance = new Sle4428Manager();
        }
        return uniqueInstance;
    }

    public void Sle4428Open(byte cardSlot) throws Sle4428Exception {
        // Holding mLock keeps this native call from interleaving with any other call made under
        // the same lock object.
        synchronized (mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.Sle4428Open(cardSlot);
                // Zero from the native call means success; any other value is rethrown as the
                // exception's code.
                if (ret != 0) {
                    throw new Sle4428Exception(ret);
                }
            } catch (IOException e) {
                // String.valueOf turns a null exception message into the text "null" before
                // logging.
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new Sle4428Exception(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
                // A missing native implementation is reported as NO_SUPPORT_ERROR instead of
                // letting the Error propagate.
                throw new Sle4428Exception(Sle4428Exception.NO_SUPPORT_ERROR);
            }

        }
    }

    public void Sle4428Close(byte cardSlot) throws Sle4428Exception {
        synchronized (mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.Sle4428Close(cardSlot);
                if (ret != 0) {
                    throw new Sle4428Exception(ret);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new Sle4428Exception(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
                throw new Sle4428Exception(Sle4428Exception.NO_SUPPORT_ERROR);
            }

        }
    }

    /**
     * The 4-byte buffer is handed to the native call to fill and returned as is on success; its
     * size is fixed here, not reported back by the call.
     */
    public byte[] Sle4428Reset(byte cardSlot) throws Sle4428Exception {
        byte[] atr = new byte[4];
        synchronized (mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.Sle4428Reset(cardSlot, atr);
                if (ret != 0) {
                    throw new Sle4428Exception(ret);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new Sle4428Exception(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
                throw new Sle4428Exception(Sle4428Exception.NO_SUPPORT_ERROR);
            }

        }
        return atr;
    }

    /**
     * Same fixed 4-byte out-buffer pattern as Sle4428Reset.
     */
    public byte[] Sle4428IccInit(byte cardSlot) throws Sle4428Exception {
        byte[] sc = new byte[4];
        synchronized (mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.Sle4428IccInit(cardSlot, sc);
                if (ret != 0) {
                    throw new Sle4428Exception(ret);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new Sle4428Exception(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
                throw new Sle4428Exception(Sle4428Exception.NO_SUPPORT_ERROR);
            }

        }
        return sc;
    }

    /**
     * The native call gets a buffer twice the requested length, but only the first length bytes
     * are returned; for length 8, buf holds 16 bytes and outBuffer the first 8. There is no range
     * check, so a negative length fails at allocation with NegativeArraySizeException before the
     * lock is taken.
     */
    public byte[] Sle4428ReadWithoutPB(byte cardslot, short startaddr,
                                       short length) throws Sle4428Exception {
        // length * 2 is computed as an int, so even the largest short, 32767, gives 65534 without
        // overflow.
        byte[] buf = new byte[length * 2];
        byte[] outBuffer = new byte[length];
        synchronized (mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.Sle4428ReadWithoutPB(cardslot, startaddr,
                        length, buf);
                if (ret != 0) {
                    throw new Sle4428Exception(ret);
                }
                // Runs only when ret is 0, since a non-zero ret has already thrown.
                System.arraycopy(buf, 0, outBuffer, 0, length);

            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new Sle4428Exception(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
                throw new Sle4428Exception(Sle4428Exception.NO_SUPPORT_ERROR);
            }
        }
        return outBuffer;
    }

    /**
     * Returns the whole doubled buffer, so for length 5 the caller receives 10 bytes; this method
     * does not interpret how the native call lays them out.
     */
    public byte[] Sle4428ReadWithPB(byte cardslot, short startaddr,
                                    short length) throws Sle4428Exception {
        byte[] outBuffer = new byte[length * 2];
        synchronized (mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.Sle4428ReadWithPB(cardslot, startaddr, length,
                        outBuffer);
                if (ret != 0) {
                    throw new Sle4428Exception(ret);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new Sle4428Exception(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
                throw new Sle4428Exception(Sle4428Exception.NO_SUPPORT_ERROR);
            }

        }
        return outBuffer;
    }

    public byte Sle4428ReadPinCounter(byte cardslot) throws Sle4428Exception {
        // A one-byte array serves as the out-parameter because Java cannot pass a byte by
        // reference; element 0 is the returned counter.
        byte[] count = new byte[1];
        synchronized (mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.Sle4428ReadPinCounter(cardslot, count);
                if (ret != 0) {
                    throw new Sle4428Exception(ret);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new Sle4428Exception(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
                throw new Sle4428Exception(Sle4428Exception.NO_SUPPORT_ERROR);
            }

        }
        return count[0];
    }

    /**
     * pincounter is not checked; any byte value, negatives included, reaches the native call.
     */
    public void Sle4428EditPinCounter(byte cardslot, byte pincounter)
            throws Sle4428Exception {

        synchronized (mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.Sle4428EditPinCounter(cardslot, pincounter);
                if (ret != 0) {
                    throw new Sle4428Exception(ret);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new Sle4428Exception(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
                throw new Sle4428Exception(Sle4428Exception.NO_SUPPORT_ERROR);
            }

        }
    }

    public void Sle4428VerifyPin(byte cardslot, byte[] password)
            throws Sle4428Exception {
        // Rejects null or any length other than exactly 2 before the lock is taken, so a 3-byte
        // array fails with ERR_INVALID_ARGUMENT and no native call is made.
        if (password == null || 2 != password.length) {
            throw new Sle4428Exception(Sle4428Exception.ERR_INVALID_ARGUMENT);
        }
        synchronized (mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.Sle4428VerifyPin(cardslot, password);
                if (ret != 0) {
                    throw new Sle4428Exception(ret);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new Sle4428Exception(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
                throw new Sle4428Exception(Sle4428Exception.NO_SUPPORT_ERROR);
            }

        }

    }

    /**
     * Same exact 2-byte argument rule as Sle4428VerifyPin.
     */
    public void Sle4428EditPin(byte cardSlot, byte[] password)
            throws Sle4428Exception {
        if (password == null || 2 != password.length) {
            throw new Sle4428Exception(Sle4428Exception.ERR_INVALID_ARGUMENT);
        }
        synchronized (mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.Sle4428EditPin(cardSlot, password);
                if (ret != 0) {
                    throw new Sle4428Exception(ret);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new Sle4428Exception(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
                throw new Sle4428Exception(Sle4428Exception.NO_SUPPORT_ERROR);
            }

        }

    }

    public void Sle4428WriteWithoutPB(byte cardSlot, short startaddr,
                                      short length, byte[] data) throws Sle4428Exception {
        // The address must be non-negative and the length at least 1; for example, startaddr 0
        // with length 0 is rejected.
        if (startaddr < 0 || length <= 0) {
            throw new Sle4428Exception(Sle4428Exception.ERR_INVALID_ARGUMENT);
        }
        // data must hold at least length bytes, and the whole array is passed to the native call
        // without trimming; length 4 with a 10-byte array passes all 10 bytes.
        if (data == null || data.length <= 0 || data.length < length) {
            throw new Sle4428Exception(Sle4428Exception.ERR_INVALID_ARGUMENT);
        }
        synchronized (mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.Sle4428WriteWithoutPB(cardSlot, startaddr,
                        length, data);
                if (ret != 0) {
                    throw new Sle4428Exception(ret);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new Sle4428Exception(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
                throw new Sle4428Exception(Sle4428Exception.NO_SUPPORT_ERROR);
            }

        }

    }

    /**
     * Same argument checks and call pattern as Sle4428WriteWithoutPB, differing only in the native
     * function called.
     */
    public void Sle4428WriteWithPB(byte cardSlot, short startaddr,
                                   short length, byte[] data) throws Sle4428Exception {
        if (startaddr < 0 || length <= 0) {
            throw new Sle4428Exception(Sle4428Exception.ERR_INVALID_ARGUMENT);
        }
        if (data == null || data.length <= 0 || data.length < length) {
            throw new Sle4428Exception(Sle4428Exception.ERR_INVALID_ARGUMENT);
        }
        synchronized (mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.Sle4428WriteWithPB(cardSlot, startaddr,
                        length, data);
                if (ret != 0) {
                    throw new Sle4428Exception(ret);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new Sle4428Exception(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
                throw new Sle4428Exception(Sle4428Exception.NO_SUPPORT_ERROR);
            }

        }
    }

    /**
     * Validated exactly like the write methods: non-negative address, positive length, and data at
     * least length bytes long.
     */
    public void Sle4428SetPB(byte cardSlot, short startaddr, short length,
                             byte[] data) throws Sle4428Exception {
        if (startaddr < 0 || length <= 0) {
            throw new Sle4428Exception(Sle4428Exception.ERR_INVALID_ARGUMENT);
        }
        if (data == null || data.length <= 0 || data.length < length) {
            throw new Sle4428Exception(Sle4428Exception.ERR_INVALID_ARGUMENT);
        }
        synchronized (mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.Sle4428SetPB(cardSlot, startaddr, length,
                        data);
                if (ret != 0) {
                    throw new Sle4428Exception(ret);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new Sle4428Exception(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
                throw new Sle4428Exception(Sle4428Exception.NO_SUPPORT_ERROR);
            }

        }
    }
}
