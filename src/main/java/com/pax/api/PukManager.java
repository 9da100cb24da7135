/*
 * Reads and writes public keys with their signature data through native calls, serialised on the
 * shared RPC client lock. A single instance is created lazily, and its constructor registers it
 * with the RPC client. Non-zero native results, IO failures and missing native methods are all
 * turned into PukException codes. finalize unregisters the instance and clears the singleton.
 */
package com.pax.api;

import android.util.Log;

import java.io.IOException;

import pax.util.OsPaxApi;
import pax.util.RpcClient;

public class PukManager {

	private static final String TAG = "PukManager";
    private RpcClient mRpcClient=null;
    private static PukManager uniqueInstance=null;
    
    /**
     * pukInfo
     */
    public class PukInfo {
        public byte[] pubKey = null;
        public byte[] sigInfo = null;
        
        /**
         * Buffers are sized before the native read fills them in place, so a caller always
         * receives arrays of 264 and 27 bytes.
         */
        public PukInfo() {
            pubKey = new byte[264];// PUK_MESSAGE_LEN
            sigInfo = new byte[27];// PUK_SIGNATURE_LEN
        }
    }
	
    /**
     * get PukManager
     * @return PukManager
     */
    public static synchronized PukManager getInstance() throws PukException
    {
    	// If the constructor throws, uniqueInstance stays null and the next call tries to connect
    	// again.
    	if(uniqueInstance==null)
    		uniqueInstance = new PukManager();
    	
        return uniqueInstance;
    }
    
    public PukInfo readPuk(byte pukId) throws PukException
    {
        PukInfo pukInfo = new PukInfo();
        
        // Held across the whole native call so it cannot interleave with other managers using the
        // same client.
        synchronized(mRpcClient.mLock) {
            try{
                
                int ret=OsPaxApi.ReadPuk(pukId, pukInfo.pubKey, pukInfo.sigInfo);
                // The native code becomes the exception code and picks its message, for example -3
                // gives "PUK signature error".
                if(ret!=0) throw new PukException(ret);
                
            }catch(IOException e)
            {
            	Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PukException(e.getMessage());
            }catch(UnsatisfiedLinkError e)
            {
                throw new PukException(PukException.NO_SUPPORT_ERROR);
            }
        }
        
        return pukInfo;
    }
    
    public void writePuk(byte pukId, byte[] data) throws PukException
    {
    	// Rejected before taking the lock or making any native call.
    	if(data == null || data.length <= 0)
    		throw new PukException(PukException.PUK_RET_PARAM_ERR);
    	
    	synchronized(mRpcClient.mLock) {
            try {
                
                int ret=OsPaxApi.WritePuk(pukId, data, data.length);
                if(ret!=0) throw new PukException(ret);
                
            }catch(IOException e) {
            	Log.e(TAG, String.valueOf(e.getMessage()));
                throw new PukException(e.getMessage());
            }catch(UnsatisfiedLinkError e){
                throw new PukException(PukException.NO_SUPPORT_ERROR);
            }
        }
    }
    
    private PukManager() throws PukException
    {
        try {
            mRpcClient=RpcClient.getInstance();         
        } catch (PosSideException e) {
            e.printStackTrace();
            throw new PukException(PukException.CONN_ERROR);
        }
        
        // Registered only after the client was obtained; a failed connection never reaches this
        // line.
        RpcClient.synManagersStatus(this, true);
    }
    
    @Override
    public void finalize() throws PukException
    {
        try
        {
            // After the first call mRpcClient is null, so repeated finalize calls do nothing.
            if(mRpcClient!=null){
                System.out.println("PukManager finalize()");            
                RpcClient.synManagersStatus(this, false);
                mRpcClient.finalize();
                mRpcClient=null;
                // Clearing the singleton lets the next getInstance build a fresh manager and
                // connection.
                PukManager.uniqueInstance=null;
                super.finalize();
            }
            
        }catch(Throwable e){
            e.printStackTrace();
            
            // Any failure during teardown is reported as a connection error, whatever its real
            // cause.
            throw new PukException(PukException.CONN_ERROR);
        }
    }

}
