/*
 * Exposes the telephone modem functions of OsPaxApi through a lazily created singleton. Each
 * method holds the lock of the RpcClient obtained at construction around its native call, so modem
 * calls through this class run one at a time. A nonzero native result is thrown as a
 * ModemException carrying that code, with the message taken from ModemException's table. An
 * IOException is rethrown with its message, and an UnsatisfiedLinkError becomes NO_SUPPORT_ERROR.
 * Strings are NUL-terminated before they are sent. The receive calls pass a 2048-byte buffer and
 * read the real length back from a serialized short.
 */
package com.pax.api;

import android.util.Log;

import com.pax.api.model.COMM_PARA;

import java.io.IOException;
import java.util.Arrays;

import pax.util.Lib;
import pax.util.OsPaxApi;
import pax.util.RpcClient;

public class ModemManager {
    private static final String TAG = "ModemManager";
    private RpcClient mRpcClient; // self-defined object
    private static ModemManager uniqueInstance = null;
    /**
     * A PosSideException while fetching the client becomes CONN_ERROR, and registration through
     * synManagersStatus happens only on success.
     */
    private ModemManager() throws ModemException{
        try {
            mRpcClient = RpcClient.getInstance();
        } catch (PosSideException e) {
            e.printStackTrace();

            throw new ModemException(ModemException.CONN_ERROR);
        }
        RpcClient.synManagersStatus(this, true);
    }
    
    /**
     * getInstance
     * @return
     * @throws ModemException 
     */
    public static synchronized ModemManager getInstance() throws ModemException {
        // A failed construction leaves uniqueInstance null, so a later call retries.
        if (uniqueInstance == null)
            uniqueInstance = new ModemManager();
        return uniqueInstance;
    }   
    
    public void modemReset() throws ModemException {
        synchronized(mRpcClient.mLock){
            try {
                // Zero means success; any other value is used as the exception code.
                byte ret = OsPaxApi.ModemReset();
                if(ret != 0){
                    // This ModemException is not an IOException, so it passes through the catch
                    // clauses below unchanged.
                    throw new ModemException(ret);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new ModemException(e.getMessage());
            } catch(UnsatisfiedLinkError e){
                throw new ModemException(ModemException.NO_SUPPORT_ERROR);
            }
        }
    }
    
    public void  modemDial(COMM_PARA MPara, String TelNo, byte Timeout) throws ModemException {
        synchronized(mRpcClient.mLock){
            try {
                // The number must end in NUL. A null number becomes "\0", "5551234" becomes
                // "5551234\0", and a string already ending in NUL is left as is.
                if(TelNo == null)
                    TelNo = "\0";
                else if(!TelNo.endsWith("\0"))
                    TelNo += "\0";
                    
                byte ret;
                // A null MPara is passed on as null instead of a serialized COMM_PARA buffer, and
                // Timeout goes through unchanged.
                if(MPara == null)
                    ret = OsPaxApi.ModemDial(null, TelNo.getBytes(), Timeout);
                else
                    ret = OsPaxApi.ModemDial(MPara.serialToBuffer(), TelNo.getBytes(), Timeout);
                if(ret != 0){
                    throw new ModemException(ret);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new ModemException(e.getMessage());
            } catch(UnsatisfiedLinkError e){
                throw new ModemException(ModemException.NO_SUPPORT_ERROR);
            }
        }
    }
    
    public byte modemCheck() throws ModemException {
        synchronized(mRpcClient.mLock){
            try {
                // Unlike the other calls, the status byte is returned without checking. Callers
                // interpret it, for example against ModemException constants such as MODEM_DIAL or
                // MDOEM_HANGUP_AND_FREE.
                byte ret = OsPaxApi.ModemCheck();
                return ret;
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new ModemException(e.getMessage());
            } catch(UnsatisfiedLinkError e){
                throw new ModemException(ModemException.NO_SUPPORT_ERROR);
            }
        }
    }
    
    public void modemTxd(byte[] SendData) throws ModemException {
        synchronized(mRpcClient.mLock){
            try {
                // The length is narrowed to short, and SendData must be non-null because its
                // length is read here.
                byte ret = OsPaxApi.ModemTxd(SendData, (short)SendData.length);
                if(ret != 0){
                    throw new ModemException(ret);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new ModemException(e.getMessage());
            } catch(UnsatisfiedLinkError e){
                throw new ModemException(ModemException.NO_SUPPORT_ERROR);
            }
        }
    }
    
    public byte[] modemRxd() throws ModemException {
    	// len starts as the serialized capacity 2048. After the native call it holds the number of
    	// bytes actually received.
    	byte[] len = Lib.Serail2ByteArray((short)2048);
    	byte[] RecvData = new byte[2048];
    	
        synchronized(mRpcClient.mLock){
            try {
            	byte ret = OsPaxApi.ModemRxd(RecvData, len);
                if(ret != 0){
                    throw new ModemException(ret);
                }
                
                // If the native side reports 10, only the first 10 bytes are copied into a 10-byte
                // result.
                int newLen = (int)Lib.byteArray2Short(len);
                byte[] newRecvData = new byte[newLen];
                System.arraycopy(RecvData, 0, newRecvData, 0, newLen);
                
                return newRecvData;
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new ModemException(e.getMessage());
            } catch(UnsatisfiedLinkError e){
                throw new ModemException(ModemException.NO_SUPPORT_ERROR);
            }
        }
    }

    public void onHook() throws ModemException {
        synchronized(mRpcClient.mLock){
            try {
                // As with hangOff, one native call is made, and a nonzero result is thrown with
                // its code.
                byte ret = OsPaxApi.OnHook();
                if(ret != 0){
                    throw new ModemException(ret);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new ModemException(e.getMessage());
            } catch(UnsatisfiedLinkError e){
                throw new ModemException(ModemException.NO_SUPPORT_ERROR);
            }
        }
    }
        
    public void hangOff() throws ModemException {
        synchronized(mRpcClient.mLock){
            try {
                byte ret = OsPaxApi.HangOff();
                if(ret != 0){
                    throw new ModemException(ret);
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new ModemException(e.getMessage());
            } catch(UnsatisfiedLinkError e){
                throw new ModemException(ModemException.NO_SUPPORT_ERROR);
            }
        }
    }

    public byte modemAsyncGet() throws ModemException {
        synchronized(mRpcClient.mLock){
            try {
            	// The one-byte array is the out parameter that receives the single byte.
            	byte[] ch = new byte[1];
                byte ret = OsPaxApi.ModemAsyncGet(ch);
                if(ret != 0){
                    throw new ModemException(ret);
                }
                
                return ch[0];
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new ModemException(e.getMessage());
            } catch(UnsatisfiedLinkError e){
                throw new ModemException(ModemException.NO_SUPPORT_ERROR);
            }
        }
    }

    public byte[] modemExCommand(String CmdStr, short TimeOut10ms) throws ModemException {
    	// A null command is rejected before the lock is taken, with ERR_NULL_POINT and an explicit
    	// message.
    	if(CmdStr == null)
    		throw new ModemException(ModemException.ERR_NULL_POINT, "Null pointer exception");
    	
    	// The command is NUL-terminated the same way the number is in modemDial.
    	if(!CmdStr.endsWith("\0"))
    		CmdStr += "\0";
    	
        synchronized(mRpcClient.mLock){
        	// As in modemRxd, Dlen goes in holding the 2048-byte capacity of RespData and is read
        	// back as the count of response bytes.
        	byte[] RespData = new byte[2048];
        	byte[] Dlen = Lib.Serail2ByteArray((short)2048);
        	
            try {
                byte ret = OsPaxApi.ModemExCommand(CmdStr.getBytes(), RespData, Dlen, TimeOut10ms);
                if(ret != 0){
                    // For this command, results 1 to 3 get their own messages, picked by index ret
                    // - 1. For example, 2 gives "Command too long" rather than the table's
                    // MODEM_TELEPHONE_OCCUPIED text. Every other nonzero code, negative ones
                    // included, uses the table.
                    if (ret > 0 && ret <= 0x03) {
    					String[] msg = { "Buffer full", "Command too long", "Unsupported command" };
    					throw new ModemException(ret, msg[ret - 1]);
    				} else {
                        throw new ModemException(ret);
                    }
                }
                // The response is cut to the length the native call wrote into Dlen.
                return Arrays.copyOf(RespData, (int)Lib.byteArray2Short(Dlen));
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new ModemException(e.getMessage());
            } catch(UnsatisfiedLinkError e){
                throw new ModemException(ModemException.NO_SUPPORT_ERROR);
            }
        }
    }
    
    /**
     * JAVA GC
     */
    @Override
    public void finalize() throws ModemException  {
        try {
            // Unregisters, finalizes the client and clears the singleton. The null check makes a
            // repeated call do nothing, and any Throwable is rethrown as CONN_ERROR.
            if(mRpcClient != null){
                System.out.println("ModemManager finalize()");
                               
                RpcClient.synManagersStatus(this, false);
                mRpcClient.finalize();
                mRpcClient = null;
                uniqueInstance = null;
                super.finalize();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw new ModemException(ModemException.CONN_ERROR);
        }        
    }
}
