package com.pax.api;

import android.util.Log;

import com.pax.api.model.R_RSA_PRIVATE_KEY;
import com.pax.api.model.R_RSA_PUBLIC_KEY;

import java.io.IOException;

import pax.util.OsPaxApi;
import pax.util.RpcClient;

/**
 * Singleton facade over the OsPaxApi crypto calls. Every native call runs while holding
 * mRpcClient.mLock, so calls through the same RpcClient do not interleave. Failures surface as
 * ComputingException, with code 100 when the native implementation cannot be linked.
 */
public class ComputingManager {
    private static final String TAG = "ComputingManager";
    private static ComputingManager uniqueInstance = null;
    private RpcClient mRpcClient;

    /**
     * Values passed as ucMode to des and tdes.
     */
    public static final byte DECRYPT = (byte)0x00;
    public static final byte ENCRYPT = (byte)0x01;

    /**
     * Registration with RpcClient happens only after the client was obtained. A PosSideException
     * becomes a ComputingException and nothing is registered; finalize() undoes the registration.
     */
    private ComputingManager() throws ComputingException {
        try {
            mRpcClient = RpcClient.getInstance();
        } catch (PosSideException e) {
            e.printStackTrace();
            throw new ComputingException(e.getMessage());
        }
        RpcClient.synManagersStatus(this, true);
    }

    /**
     * The first successful call creates the instance, and later calls return it until finalize()
     * clears uniqueInstance.
     */
    public static synchronized ComputingManager getInstance() throws ComputingException {
        if(uniqueInstance == null) {
            uniqueInstance = new ComputingManager();
        }
        return uniqueInstance;
    }

    /**
     * DES(the Data Encryption Standard, 数据加密标准) encryption and decryption algorithm
     * @param pszIn input data that must be in 8 Bytes multiple
     * @param pszKey key
     * @param ucMode DECRYPT for decryption, ENCRYPT for encryption
     * @return: if successful, return output data
     * @throws ComputingException if failed or NO_SUPPORT_ERROR throw
     */
    public byte[] des(byte[] pszIn, byte[] pszKey, byte ucMode) throws ComputingException {
        // Empty input passes this check (0 % 8 == 0) and gives an empty output. The output always
        // has the input's length, e.g. 24 bytes in, 24 bytes out.
        if(pszIn.length % 8 != 0) {
            throw new ComputingException("pszIn.length must be 8*n.");
        }

        byte[] pszOut = new byte[pszIn.length];
        synchronized(mRpcClient.mLock) {
            try {
                OsPaxApi.Des(pszIn, pszOut, pszIn.length, pszKey, ucMode);
                return pszOut;
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new ComputingException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
                // UnsatisfiedLinkError is thrown when a native method has no loaded
                // implementation. Code 100 reports the operation as unsupported; the other
                // exception classes name this value NO_SUPPORT_ERROR.
                throw new ComputingException(ComputingException.NO_SUPPORT_ERROR);
            }
        }

    }

    /**
     * TDES（Triple Data Encryption Standard, 三重数据加密标准） encryption and decryption algorithm
     * @param pszIn input data that must be in 8 Bytes multiple
     * @param pszKey key
     * @param ucMode DECRYPT for decryption, ENCRYPT for encryption
     * @return: if successful, return output data
     * @throws ComputingException if failed or NO_SUPPORT_ERROR throw
     */
    public byte[] tdes(byte[] pszIn, byte[] pszKey, byte ucMode) throws ComputingException {
        if(pszIn.length % 8 != 0) {
            throw new ComputingException("pszIn.length must be 8*n");
        }
        byte[] pszOut = new byte[pszIn.length];

        synchronized(mRpcClient.mLock) {
            try {
                // Unlike des, the key length is passed, so the native side receives the actual key
                // size.
                OsPaxApi.Tdes(pszIn, pszOut, pszIn.length, pszKey, pszKey.length, ucMode);
                return pszOut;
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new ComputingException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
                throw new ComputingException(ComputingException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * hash algorithm
     * @param dataIn  input data that must not be null
     * @return: if successful, return output data
     * @throws ComputingException if failed or NO_SUPPORT_ERROR throw
     */
    public byte[] hash(byte[] dataIn) throws ComputingException {
        // Only null is rejected; an empty array is still hashed.
        if(dataIn == null) {
            // Code 98 is the value FileOperateException names ERR_NULL_POINT.
            throw new ComputingException(ComputingException.ERR_NULL_POINT,
                    "dataIn cannot be null");
        }

        int dataInLen = dataIn.length;
        // The result is always 20 bytes whatever the input length.
        byte[] dataOut = new byte[20];
        synchronized(mRpcClient.mLock) {
            try {
                OsPaxApi.Hash(dataIn, dataInLen, dataOut);
                return dataOut;
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new ComputingException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
                throw new ComputingException(ComputingException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * Generate rsa's public key and private key pair.
     * @param publicKeyOut   rsa's public key out that must not be null.
     * @param privateKeyOut  rsa's private key out that must not be null.
     * @param iProtoKeyBit   rsa key length
     * @param iPubEType      EXPONENT
     * @throws ComputingException if failed or NO_SUPPORT_ERROR throw
     */
    public void rsaKeyPairGen(R_RSA_PUBLIC_KEY publicKeyOut, R_RSA_PRIVATE_KEY privateKeyOut, int iProtoKeyBit, int iPubEType) throws ComputingException {
        if(publicKeyOut == null) {
            throw new ComputingException(ComputingException.ERR_NULL_POINT,
                    "publicKeyOut cannot be null.");
        }
        if(privateKeyOut == null) {
            throw new ComputingException(ComputingException.ERR_NULL_POINT,
                    "privateKeyOut cannot be null.");
        }

        // The key objects are flattened into buffers that the native call fills in place, so their
        // sizes come from the objects as passed.
        byte[] pub = publicKeyOut.serialToBuffer();
        byte[] priv = privateKeyOut.serialToBuffer();
        Log.i(TAG, "priv1.len:" + priv.length);

        synchronized(mRpcClient.mLock) {
            try {
                // The int result is narrowed to a byte before comparison, so a native -1 or 255
                // both match 0xFF. Codes outside 0xFB..0xFF count as success.
                byte retCode = (byte) OsPaxApi.RSAKeyPairGen(pub, priv, iProtoKeyBit, iPubEType);
                if (retCode == (byte) 0xFF) {
                    throw new ComputingException(retCode, "parameter iProtoKeyBit error.");
                } else if (retCode == (byte) 0xFE) {
                    throw new ComputingException(retCode, "parameter iPubEType error.");
                } else if (retCode == (byte) 0xFD) {
                    throw new ComputingException(retCode, "generate data error.");
                } else if (retCode == (byte) 0xFC) {
                    throw new ComputingException(retCode, "data randomly error.");
                } else if (retCode == (byte) 0xFB) {
                    throw new ComputingException(retCode, "The parameter error of pointer is null");
                }

                // Reached only when no error code was returned, so on failure the caller's key
                // objects are left as they were.
                publicKeyOut.serialFromBuffer(pub);

                Log.i(TAG, "priv2.len:" + priv.length);
                privateKeyOut.serialFromBuffer(priv);
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new ComputingException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
                throw new ComputingException(ComputingException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     *  check the correctness of rsa's public key and private key pair.
     * @param publicKey      rsa's public key that must not be null.
     * @param privateKey     rsa's private key that must not be null.
     * @throws ComputingException if failed or NO_SUPPORT_ERROR throw
     */
    public void rsaKeyPairVerify(R_RSA_PUBLIC_KEY publicKey, R_RSA_PRIVATE_KEY privateKey) throws ComputingException {
        if(publicKey == null) {
            throw new ComputingException(ComputingException.ERR_NULL_POINT,
                    "publicKey cannot be null.");
        }
        if(privateKey == null) {
            throw new ComputingException(ComputingException.ERR_NULL_POINT,
                    "privateKey cannot be null.");
        }

        byte[] pub = publicKey.serialToBuffer();
        byte[] priv = privateKey.serialToBuffer();
        Log.i(TAG, "priv1.len:" + priv.length);

        synchronized(mRpcClient.mLock) {
            try {
                // These codes differ from rsaKeyPairGen: here 0xFB means encryption failed, not a
                // null pointer. Any other value counts as success.
                byte retCode = (byte) OsPaxApi.RSAKeyPairVerify(pub, priv);

                if (retCode == (byte) 0xFB) {
                    throw new ComputingException(retCode, "encryption failed.");
                } else if (retCode == (byte) 0xFA) {
                    throw new ComputingException(retCode, "devryption failed.");
                } else if (retCode == (byte) 0xF9) {
                    throw new ComputingException(retCode,
                            "verification of the encryption and devryption failed.");
                }

                // The buffers are read back into the caller's objects only after a successful
                // check.
                publicKey.serialFromBuffer(pub);

                Log.i(TAG, "priv2.len:" + priv.length);
                privateKey.serialFromBuffer(priv);
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new ComputingException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
                throw new ComputingException(ComputingException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * RSA decryption algorithm
     * @param modul         key module, must not be null
     * @param exp           key exponent, length must less than or equal to length of key module.
     * @param dataIn        input data, must not be null
     * @return  If successful, return byte[].If failed, throw ComputingException
     * @throws ComputingException if failed or NO_SUPPORT_ERROR throw
     */
    public byte[] rsaRecover(byte[] modul, byte[] exp, byte[] dataIn) throws ComputingException {
        if(modul == null) {
            throw new ComputingException(ComputingException.ERR_NULL_POINT,
                    "modul cannot be null");
        }
        if(exp == null) {
            throw new ComputingException(ComputingException.ERR_NULL_POINT,
                    "exp cannot be null");
        }
        if(dataIn == null) {
            throw new ComputingException(ComputingException.ERR_NULL_POINT,
                    "dataIn cannot be null");
        }

        // The output has the same length as dataIn, and the native call writes into it in place.
        byte [] dataOut = new byte[dataIn.length];

        synchronized(mRpcClient.mLock) {
            try {
                // Only 0xFB..0xFF are errors; any other return counts as success and dataOut is
                // returned.
                byte retCode = (byte) OsPaxApi.RSARecover(modul, modul.length, exp, exp.length, dataIn, dataOut);
                if (retCode == (byte)0xFF) {
                    throw new ComputingException(retCode, "input parameter error, or input parameter pointer is null, error;");
                } else if(retCode == (byte)0xFE) {
                    throw new ComputingException(retCode, "dwModuleLen or dwExpLen is 0, error;");
                } else if(retCode == (byte)0xFD) {
                    throw new ComputingException(retCode, "dwModuleLen or dwExpLen is overlarge, error;");
                } else if(retCode == (byte)0xFC) {
                    throw new ComputingException(retCode, "pbyDataIn>=pbyModule, error;");
                } else if(retCode == (byte)0xFB) {
                    throw new ComputingException(retCode, "dwExpLen>dwModuleLen, error");
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new ComputingException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
                throw new ComputingException(ComputingException.NO_SUPPORT_ERROR);
            }
        }
        return dataOut;
    }

    /**
     * The body runs only while mRpcClient is set, so a second call does nothing. It deregisters
     * from RpcClient, finalizes the client, then clears uniqueInstance so the next getInstance()
     * builds a fresh manager. Any Throwable, including one from super.finalize(), becomes code 99.
     */
    @Override
    public void finalize() throws ComputingException {
        try {
            if (mRpcClient != null) {
                System.out.println("ComputingManager finalize()");
                RpcClient.synManagersStatus(this, false);
                mRpcClient.finalize();
                mRpcClient = null;
                uniqueInstance = null;
                super.finalize();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw new ComputingException(ComputingException.CONN_ERROR);
        }

    }

}
