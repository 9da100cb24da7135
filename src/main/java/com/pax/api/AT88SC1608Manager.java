/*
 * Wraps each AT88SC1608 card operation in a single native call through OsPaxApi and turns any
 * nonzero return code into an AT88SC1608Exception that carries that code. One lazily created
 * instance holds the RpcClient, and every card method runs while holding that client's mLock, so
 * calls through this manager are serialized with any other code that locks the same object. Each
 * method first checks its array arguments and then allocates any output buffer, which the native
 * call fills. A return of 0 means success, an IOException becomes CONN_ERROR, and an
 * UnsatisfiedLinkError becomes NO_SUPPORT_ERROR.
 */
package com.pax.api;

import android.util.Log;

import java.io.IOException;

import pax.util.OsPaxApi;
import pax.util.RpcClient;

/*
 * This API is used for interact with AT88SC1608 card, open a logic channel before
 * any subsequent use.
 */
public class AT88SC1608Manager { 
    /**
     * Log tag used only when an IOException from a native call is logged.
     */
    private static final String TAG = "AT88SC1608Manager";
    /**
     * Set only by getInstance; if the constructor throws, this stays null and the next getInstance
     * call tries again.
     */
    private static AT88SC1608Manager uniqueInstance = null;
    /**
     * Provides mLock, the monitor every card method synchronizes on before calling into OsPaxApi.
     */
    private RpcClient mRpcClient;

    /**
     * Private, so instances come only from getInstance; a failure to get the RpcClient surfaces as
     * CONN_ERROR.
     */
    private AT88SC1608Manager() throws AT88SC1608Exception{
        try {
            mRpcClient = RpcClient.getInstance();
        } catch (PosSideException e1) {
            e1.printStackTrace();
            // Thrown before synManagersStatus is reached, so a manager without a client is never
            // registered.
            throw new AT88SC1608Exception(AT88SC1608Exception.CONN_ERROR);
        }
        // Registers this manager with RpcClient with a status of true, and only after mRpcClient
        // has been assigned.
        RpcClient.synManagersStatus(this, true);
    }

    /**
     * The method is synchronized, so the null check and the construction happen as one step and
     * concurrent callers share one instance.
     */
    public static synchronized AT88SC1608Manager getInstance() throws AT88SC1608Exception{
        if(uniqueInstance == null)
            uniqueInstance = new AT88SC1608Manager();
        return uniqueInstance;
    }
    
    /* Open the channel Zone A/B
     * @param[in] chnl : Zone A/B
     * @return init data, 4 bytes
     */
    public byte[] openAT88SC1608(byte chnl) throws AT88SC1608Exception {
        // Buffer for the 4 init bytes the native open call writes; the caller gets it only when
        // the call returns 0.
        byte[] init_data = new byte[4];
        synchronized(mRpcClient.mLock) {
            try {
                
                int ret = OsPaxApi.OpenAT88SC1608(chnl, init_data);
                // A nonzero code is passed straight into the exception, e.g. 0xFFFFFFFE (-2) gets
                // the message "Reset failed", and an unlisted code gets an empty message.
                if(ret == 0)
                	return init_data;
                else 
                	throw new AT88SC1608Exception(ret);
            }catch(IOException e) {
                // String.valueOf turns a null exception message into the text "null" before it is
                // logged.
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new AT88SC1608Exception(AT88SC1608Exception.CONN_ERROR);
            }catch(UnsatisfiedLinkError e) {
            	// UnsatisfiedLinkError is an Error, not an IOException, so it needs its own catch;
            	// it means the native entry point is not available on this device.
            	throw new AT88SC1608Exception(AT88SC1608Exception.NO_SUPPORT_ERROR);
            }
        }
    }

    /* Close the channel Zone A/B
     * @param[in] chnl : Zone A/B
     */
    public void closeAT88SC1608(byte chnl) throws AT88SC1608Exception {
        synchronized(mRpcClient.mLock) {
            try {
                // No argument checks here; chnl goes to the native layer as given.
                int ret = OsPaxApi.CloseAT88SC1608(chnl);
                if(ret ==0)
                	return;
                else
                	throw new AT88SC1608Exception(ret);
            }catch(IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new AT88SC1608Exception(AT88SC1608Exception.CONN_ERROR);
            }catch(UnsatisfiedLinkError e) {
            	throw new AT88SC1608Exception(AT88SC1608Exception.NO_SUPPORT_ERROR);
            }
        }
    }

    /* Set UserZone Selection
     * @param[in] chnl : Zone A/B
     * @param[in] uzs : UZS / nUZS / nEUZS
     */    
    public void setAT88SC1608UZA(byte chnl, int uzs) throws AT88SC1608Exception {
        synchronized(mRpcClient.mLock) {
            try {
                // uzs is passed through unchecked; the selection value is interpreted only by the
                // native layer.
                int ret = OsPaxApi.SetAT88SC1608UZA(chnl, uzs);
                if(ret ==0)
                	return;
                else
                	throw new AT88SC1608Exception(ret);
            }catch(IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new AT88SC1608Exception(AT88SC1608Exception.CONN_ERROR);
            }catch(UnsatisfiedLinkError e) {
            	throw new AT88SC1608Exception(AT88SC1608Exception.NO_SUPPORT_ERROR);
            }
        }
    }
    /* Read User Zone Data
     * @param[in] chnl : Zone A/B
     * @param[in] addr : Address 
     * @param[in] nums : Byte details
     * @return Read data
     */      
    public byte[] readAT88SC1608UZ(byte chnl, int addr, int nums) throws AT88SC1608Exception {
        // addr 0 is allowed, but nums 0 or less is rejected before any buffer is allocated or the
        // lock is taken.
        if(addr<0 || nums <=0) {
        	throw new AT88SC1608Exception(AT88SC1608Exception.ERR_INVALID_ARGUMENT);
        }
        // nums is not passed to the native call separately, so the length of this buffer is the
        // only way the requested count reaches it.
        byte[] datablock = new byte[nums];
        synchronized(mRpcClient.mLock) {
            try {
                // On success the whole nums-byte buffer is returned as filled by the native call.
                int ret = OsPaxApi.ReadAT88SC1608UZ(chnl, addr,datablock);
                if(ret == 0)
                	return datablock;
                else
                	throw new AT88SC1608Exception(ret);
            }catch(IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new AT88SC1608Exception(AT88SC1608Exception.CONN_ERROR);
            }catch(UnsatisfiedLinkError e) {
            	throw new AT88SC1608Exception(AT88SC1608Exception.NO_SUPPORT_ERROR);
            }
        }
    }

    /* Program Zone Data
     * @param[in] chnl : Zone A/B
     * @param[in] addr : Program zone address
     * @param[in] data : Program data block
     */      
    public void progAT88SC1608UZ(byte chnl, int addr, byte[] data) throws AT88SC1608Exception {
        // An empty or null block is rejected; otherwise the whole array is sent, with no separate
        // length argument.
        if(addr<0 || null == data || data.length == 0) {
        	throw new AT88SC1608Exception(AT88SC1608Exception.ERR_INVALID_ARGUMENT);
        }
        synchronized(mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.ProgAT88SC1608UZ(chnl, addr,data);
                if(ret == 0)
                	return;
                else
                	throw new AT88SC1608Exception(ret);
            }catch(IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new AT88SC1608Exception(AT88SC1608Exception.CONN_ERROR);
            }catch(UnsatisfiedLinkError e) {
            	throw new AT88SC1608Exception(AT88SC1608Exception.NO_SUPPORT_ERROR);
            }
        }
    }

    /* Read Cryptographic Zone Data
     * @param[in] chnl : Zone A/B
     * @param[in] addr : Address
     * @param[in] nums : Byte details
     * @return read data
     */      
    public byte[] readAT88SC1608CZ(byte chnl, int addr, int nums) throws AT88SC1608Exception {
        if(addr<0 || nums <=0) {
        	throw new AT88SC1608Exception(AT88SC1608Exception.ERR_INVALID_ARGUMENT);
        }

        // As in the user zone read, the buffer length alone carries the byte count, e.g. nums 8
        // gives an 8-byte buffer.
        byte[] datablock = new byte[nums];
        synchronized(mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.ReadAT88SC1608CZ(chnl, addr,datablock);
                if(ret == 0)
                	return datablock;
                else
                	throw new AT88SC1608Exception(ret);
            }catch(IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new AT88SC1608Exception(AT88SC1608Exception.CONN_ERROR);
            }catch(UnsatisfiedLinkError e) {
            	throw new AT88SC1608Exception(AT88SC1608Exception.NO_SUPPORT_ERROR);
            }
        }
    }

    /* Writing the data to Cryptographic Zone
     * @param[in] chnl : Zone A/B
     * @param[in] addr : Address
     * @param[in] data : The data which need to be written
     */      
    public void progAT88SC1608CZ(byte chnl, int addr, byte[] data) throws AT88SC1608Exception {
        // Same checks as the user zone write: a negative address, a null array or an empty array
        // is rejected before the lock is taken.
        if(addr<0 || null == data || data.length == 0) {
        	throw new AT88SC1608Exception(AT88SC1608Exception.ERR_INVALID_ARGUMENT);
        }
        synchronized(mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.ProgAT88SC1608CZ(chnl, addr,data);
                if(ret == 0)
                	return;
                else
                	throw new AT88SC1608Exception(ret);
            }catch(IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new AT88SC1608Exception(AT88SC1608Exception.CONN_ERROR);
            }catch(UnsatisfiedLinkError e) {
            	throw new AT88SC1608Exception(AT88SC1608Exception.NO_SUPPORT_ERROR);
            }
        }
    }
    /* Verify SC(security code)
     * @param[in] chnl : Zone A/B
     * @param[in] scl : SC index
     * @param[in] rnw : Read/Write/Password 0x04/0x02/0x01
     * @param[in] pw : Password need to be verified 3 bytes
     */      
    public void verifyAT88SC1608SC(byte chnl, int scl, int rnw, byte[] pw) throws AT88SC1608Exception {
    	// Only the password is checked, and it must be exactly 3 bytes; scl and rnw are passed
    	// through unchecked.
    	if(null == pw || pw.length != 3) {
    		throw new AT88SC1608Exception(AT88SC1608Exception.ERR_INVALID_ARGUMENT);
    	}
        synchronized(mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.VerifyAT88SC1608SC(chnl, scl,rnw,pw);
                if(ret == 0)
                	return;
                else
                	throw new AT88SC1608Exception(ret);
            }catch(IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new AT88SC1608Exception(AT88SC1608Exception.CONN_ERROR);
            }catch(UnsatisfiedLinkError e) {
            	throw new AT88SC1608Exception(AT88SC1608Exception.NO_SUPPORT_ERROR);
            }
        }
    }

    /* Init ATH( Authentication) 
     * @param[in] chnl : Zone A/B
     * @param[in] rnd : 8byte Challenge
     */      
    public void initAT88SC1608ATH(byte chnl, byte[] rnd) throws AT88SC1608Exception {
        // The challenge must be exactly 8 bytes; a 7-byte or 9-byte array fails with
        // ERR_INVALID_ARGUMENT and never reaches the card.
        if(null == rnd || rnd.length != 8) {
        	throw new AT88SC1608Exception(AT88SC1608Exception.ERR_INVALID_ARGUMENT);
        }
        synchronized(mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.InitAT88SC1608ATH(chnl, rnd);
                if(ret == 0)
                	return;
                else
                	throw new AT88SC1608Exception(ret);
            }catch(IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new AT88SC1608Exception(AT88SC1608Exception.CONN_ERROR);
            }catch(UnsatisfiedLinkError e) {
            	throw new AT88SC1608Exception(AT88SC1608Exception.NO_SUPPORT_ERROR);
            }
        }
    }
    
    /* Verify ATH (Authentication)
     * @param[in] chnl : Zone A/B
     * @param[in] ac : Authentication : 8 bytes
     */      
    public void verifyAT88SC1608ATH(byte chnl, byte[] ac) throws AT88SC1608Exception {
        // The authentication code must be exactly 8 bytes, matching the challenge length required
        // by initAT88SC1608ATH.
        if(null == ac || ac.length != 8) {
        	throw new AT88SC1608Exception(AT88SC1608Exception.ERR_INVALID_ARGUMENT);
        }
        synchronized(mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.VerifyAT88SC1608ATH(chnl, ac);
                if(ret == 0)
                	return;
                else
                	throw new AT88SC1608Exception(ret);
            }catch(IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new AT88SC1608Exception(AT88SC1608Exception.CONN_ERROR);
            }catch(UnsatisfiedLinkError e) {
            	throw new AT88SC1608Exception(AT88SC1608Exception.NO_SUPPORT_ERROR);
            }
        }
    }

    /* Read Fuse Status
     * @param[in] chnl : Zone A/B
     * @return Fuse Status
     */      
    public byte readAT88SC1608FS(byte chnl) throws AT88SC1608Exception {
        // One-byte output buffer; only its first element is returned, as the fuse status.
        byte[] datablock = new byte[1];
        synchronized(mRpcClient.mLock) {
            try {
            	
                int ret = OsPaxApi.ReadAT88SC1608FS(chnl, datablock);
                if(ret == 0)
                	return datablock[0];
                else
                	throw new AT88SC1608Exception(ret);
            }catch(IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new AT88SC1608Exception(AT88SC1608Exception.CONN_ERROR);
            }catch(UnsatisfiedLinkError e) {
            	throw new AT88SC1608Exception(AT88SC1608Exception.NO_SUPPORT_ERROR);
            }
        }
    }
    
    /* Program Fuse Status
     * @param[in] chnl : Zone A/B
     */          
    public void progAT88SC1608FS(byte chnl) throws AT88SC1608Exception {
        synchronized(mRpcClient.mLock) {
            try {
                // Unlike the read, this takes no fuse value; only the channel is passed to the
                // native call.
                int ret = OsPaxApi.ProgAT88SC1608FS(chnl);
                if(ret == 0)
                	return;
                else
                	throw new AT88SC1608Exception(ret);
            }catch(IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new AT88SC1608Exception(AT88SC1608Exception.CONN_ERROR);
            }catch(UnsatisfiedLinkError e) {
            	throw new AT88SC1608Exception(AT88SC1608Exception.NO_SUPPORT_ERROR);
            }
        }
    }

    /* Cryptographic F2 algorithm(Key Diversify)
     * @param[in] Ci : Mid key : 8 bytes
     * @param[in] Gc : Generic key
     * @param[in] Q0 : Q0 for diversifying key :8 bytes
     * @return Q1,Q2
     */    
    public QInfo cryptoF2(byte[]Ci, byte[] Gc, byte[] Q0) throws AT88SC1608Exception {
        // Every input must be non-null and exactly 8 bytes; e.g. a 16-byte Gc is rejected even if
        // Ci and Q0 are valid.
        if( null == Ci || Ci.length!=8 
                ||null == Gc || Gc.length!=8
                ||null == Q0 || Q0.length != 8) {
        	throw new AT88SC1608Exception(AT88SC1608Exception.ERR_INVALID_ARGUMENT);
        }
        // Created before the lock is taken; its two 8-byte arrays are the output buffers the
        // native call fills.
        QInfo qinfo = new QInfo();
        synchronized(mRpcClient.mLock) {
            try {
                // Q1 and Q2 are written in place; on a nonzero return the partly used qinfo is
                // dropped and an exception is thrown instead.
                int ret = OsPaxApi.CryptoF2(Ci, Gc, Q0,qinfo.Q1,qinfo.Q2);
                if(ret == 0)
                	return qinfo;
                else
                	throw new AT88SC1608Exception(ret);
            }catch(IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new AT88SC1608Exception(AT88SC1608Exception.CONN_ERROR);
            }catch(UnsatisfiedLinkError e) {
            	throw new AT88SC1608Exception(AT88SC1608Exception.NO_SUPPORT_ERROR);
            }
        }
    }
    /**
     * A non-static inner class, so each QInfo is tied to a manager instance; cryptoF2 creates one
     * per call.
     */
    public class QInfo {
        public byte[] Q1 = null;
        public byte[] Q2 = null;
        /**
         * Both arrays are allocated at 8 bytes here, so cryptoF2 can pass them straight to the
         * native call as output buffers.
         */
        public QInfo() {
            Q1 = new byte[8];
            Q2 = new byte[8];
        }
    }
}
