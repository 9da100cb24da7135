package com.pax.api;

import android.util.Log;

import java.io.IOException;

import pax.util.OsPaxApi;
import pax.util.RpcClient;

/**
 * AT88SC153Manager is responsible for operations between terminal and
 * AT88SC153 card
 */
public class AT88SC153Manager {
	
    private static final String TAG = "AT88SC153Manager";
	
    /**
     * Created on the first getInstance call. If construction throws, this stays null and the next
     * call tries again.
     */
    private static AT88SC153Manager uniqueInstance = null;
    private RpcClient mRpcClient;
	
	/**
	 * The RpcClient must be obtained before registering with synManagersStatus. A PosSideException
	 * becomes code 99, the same code an IOException gets in the card calls below.
	 */
	private AT88SC153Manager() throws AT88SC153Exception{
		try {
			mRpcClient = RpcClient.getInstance();
		} catch (PosSideException e1) {
			e1.printStackTrace(); 
			throw new AT88SC153Exception(AT88SC153Exception.CONN_ERROR);
		}
		RpcClient.synManagersStatus(this, true);
	}
	
	public static synchronized AT88SC153Manager getInstance() throws AT88SC153Exception{
		// The null check and assignment are synchronized, so concurrent callers all
		// get one instance.
		if(uniqueInstance == null)
			uniqueInstance = new AT88SC153Manager();
		return uniqueInstance;
	}
	
	/**
	 * open channel Zone A/B
	 * @param[in] zone Zone A/B
	 * @return init data among 0~3 byte
	 */
	public byte[] openAT88SC153(byte zone) throws AT88SC153Exception {
		// The native call fills these 4 bytes. They are returned only when it returns 0.
		byte[] init_data = new byte[4];
        // Every native call holds the RpcClient lock. AT88SC1608Manager locks the same object, so
        // their commands never overlap.
        synchronized(mRpcClient.mLock) {
        	try {
        		// A nonzero result is passed unchanged as the exception code.
        		int ret = OsPaxApi.OpenAT88SC153(zone, init_data);
        		if(ret == 0)
        			return init_data;
        		else 
        			throw new AT88SC153Exception(ret);
        	}catch(IOException e) {
        		Log.e(TAG, String.valueOf(e.getMessage()));
        		// An RPC I/O failure is reported as 99. The message is logged first because the
        		// exception does not carry it.
        		throw new AT88SC153Exception(AT88SC153Exception.CONN_ERROR);
        	}catch(UnsatisfiedLinkError e) {
        		// A missing native method is reported as 100 instead of propagating the Error.
        		throw new AT88SC153Exception(AT88SC153Exception.NO_SUPPORT_ERROR);
        	}
        }
	}
	
	/**
	 * close channel Zone A/B
	 * @param[in] zone Zone A/B
	 */
	public void closeAT88SC153(byte zone) throws AT88SC153Exception {
        synchronized(mRpcClient.mLock) {
        	try {
        		int ret = OsPaxApi.CloseAT88SC153(zone);
        		if(ret == 0)
        			return;
        		else
        			throw new AT88SC153Exception(ret);
        	}catch(IOException e) {
        		Log.e(TAG, String.valueOf(e.getMessage()));
        		throw new AT88SC153Exception(AT88SC153Exception.CONN_ERROR);
        	}catch(UnsatisfiedLinkError e) {
        		throw new AT88SC153Exception(AT88SC153Exception.NO_SUPPORT_ERROR);
        	}
        }
	}

	/** 
	 * Read Zone Data
	 * @param[in] zone : Zone A/B
	 * @param[in] userzone : user zone A / zone 4 / B /zone 12
	 * @param[in] bAddr : address for read
	 * @param[in] nums : read numbers
	 * @return read data
	 */
	public byte[] readAT88SC153EEPROM(byte zone, byte userzone, int bAddr, int nums) throws AT88SC153Exception {
		// Fails with 98 before any RPC. nums also sizes the buffer, so 0 or a negative value is
		// refused.
		if(bAddr < 0 || nums <=0) {
			throw new AT88SC153Exception(AT88SC153Exception.PARAM_ERROR);
		}
		// The result is exactly nums bytes long. For example, nums = 16 returns 16 bytes.
		byte[] datablock = new byte[nums];
        synchronized(mRpcClient.mLock) {
        	try {
        		int ret = OsPaxApi.ReadAT88SC153EEPROM(zone, userzone, bAddr, nums, datablock);
        		if(ret == 0)
        			return datablock;
        		else
        			throw new AT88SC153Exception(ret);
        	}catch(IOException e) {
        		Log.e(TAG, String.valueOf(e.getMessage()));
        		throw new AT88SC153Exception(AT88SC153Exception.CONN_ERROR);
        	}catch(UnsatisfiedLinkError e) {
        		throw new AT88SC153Exception(AT88SC153Exception.NO_SUPPORT_ERROR);
        	}
        }  
	}

	/** 
	 * Program Zone Data
	 * @param[in] zone : Zone A/B 
	 * @param[in] userzone : User zone A / Zone 4 / B / Zone 12
	 * @param[in] bAddr : Program zone address
	 * @param[in] datablock : Program data block 
	 */
	public void progAT88SC153EEPROM(byte zone, byte userzone, int bAddr, byte[] datablock) throws AT88SC153Exception {
		// A null or empty block fails with 98. The block's length is passed as the byte count.
		if(bAddr<0 || null == datablock || datablock.length == 0) {
			throw new AT88SC153Exception(AT88SC153Exception.PARAM_ERROR);
		}
        synchronized(mRpcClient.mLock) {
        	try {
        		int nums = datablock.length;
        		int ret = OsPaxApi.ProgAT88SC153EEPROM(zone, userzone, bAddr, nums, datablock);
        		if(ret == 0)
        			return;
        		else
        			throw new AT88SC153Exception(ret);
        	}catch(IOException e) {
        		Log.e(TAG, String.valueOf(e.getMessage()));
        		throw new AT88SC153Exception(AT88SC153Exception.CONN_ERROR);
        	}catch(UnsatisfiedLinkError e) {
        		throw new AT88SC153Exception(AT88SC153Exception.NO_SUPPORT_ERROR);
        	}
        }
	}

	/** 
	 * Verify the security code
	 * @param[in] zone : Zone A/B 
	 * @param[in] index : SC Length
	 * @param[in] rwp : R/W/P 0x04/0x02/0x01
	 * @param[in] pw : Password need to be verified
	 */
	public void verifyAT88SC153SC(byte zone, int index, int rwp, byte[] pw) throws AT88SC153Exception {
		// The password must be exactly 3 bytes. index and rwp are not checked here.
		if(null == pw || pw.length !=3) {
			throw new AT88SC153Exception(AT88SC153Exception.PARAM_ERROR);
		}
        synchronized(mRpcClient.mLock) {
        	try {
        		int ret = OsPaxApi.VerifyAT88SC153SC(zone, index, rwp, pw);
        		if(ret == 0)
        			return;
        		else
        			throw new AT88SC153Exception(ret);
        	}catch(IOException e) {
        		Log.e(TAG, String.valueOf(e.getMessage()));
        		throw new AT88SC153Exception(AT88SC153Exception.CONN_ERROR);
        	}catch(UnsatisfiedLinkError e) {
        		throw new AT88SC153Exception(AT88SC153Exception.NO_SUPPORT_ERROR);
        	}
        }
	}
	/** 
	 * Initialize the ATH(Challenge & Authentication)
	 * @param[in] zone : Zone A/B 
	 * @param[in] random_number : Challenge : 8 Bytes Rnd
	 */
	public void initAT88SC153ATH(byte zone, byte[] random_number) throws AT88SC153Exception {
		// The challenge must be exactly 8 bytes.
		if(null == random_number || random_number.length != 8) {
			throw new AT88SC153Exception(AT88SC153Exception.PARAM_ERROR);
		}
        synchronized(mRpcClient.mLock) {
        	try {
        		int ret = OsPaxApi.InitAT88SC153ATH(zone, random_number);
        		if(ret == 0)
        			return;
        		else
        			throw new AT88SC153Exception(ret);
        	}catch(IOException e) {
        		Log.e(TAG, String.valueOf(e.getMessage()));
        		throw new AT88SC153Exception(AT88SC153Exception.CONN_ERROR);
        	}catch(UnsatisfiedLinkError e) {
        		throw new AT88SC153Exception(AT88SC153Exception.NO_SUPPORT_ERROR);
        	}
        }
	}
	
	/** 
	 * Verify ATH
	 * @param[in] zone : Zone A/B 
	 * @param[in] random_number : Authentication code : 8 Bytes
	 */
	public void verifyAT88SC153ATH(byte zone, byte[] random_number) throws AT88SC153Exception {
		// The authentication code must be exactly 8 bytes.
		if (null == random_number || random_number.length != 8) {
			throw new AT88SC153Exception(AT88SC153Exception.PARAM_ERROR);
		}
		synchronized (mRpcClient.mLock) {
			try {
				int ret = OsPaxApi.VerifyAT88SC153ATH(zone, random_number);
				if (ret == 0)
					return;
				else
					throw new AT88SC153Exception(ret);
			} catch (IOException e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new AT88SC153Exception(AT88SC153Exception.CONN_ERROR);
			} catch (UnsatisfiedLinkError e) {
				throw new AT88SC153Exception(AT88SC153Exception.NO_SUPPORT_ERROR);
			}
		}
	}
	
	/** 
	 * Read the AT88SC153 Fuse status
	 * @param[in] zone : Zone A/B 
	 * @return read data
	 */
	public byte readAT88SC153FS(byte zone) throws AT88SC153Exception {
		// This is a one-byte buffer, and only its first element is returned.
		byte[] datablock = new byte[1];
        synchronized(mRpcClient.mLock) {
        	try {
        		int ret = OsPaxApi.ReadAT88SC153FS(zone, datablock);
        		if(ret == 0)
        			return datablock[0];
        		else
        			throw new AT88SC153Exception(ret);
        	}catch(IOException e) {
        		Log.e(TAG, String.valueOf(e.getMessage()));
        		throw new AT88SC153Exception(AT88SC153Exception.CONN_ERROR);
        	}catch(UnsatisfiedLinkError e) {
        		throw new AT88SC153Exception(AT88SC153Exception.NO_SUPPORT_ERROR);
        	}
        }
	}
	
	/** 
	 * Program the AT88SC153 Fuse status
	 * @param[in] zone : Zone A/B 
	 * @param[in] fs : Fuse status to be programmed
	 */
	public void progAT88SC153FS(byte zone, byte fs) throws AT88SC153Exception {
        // fs is passed as given, with no range check.
        synchronized(mRpcClient.mLock) {
        	try {
        		int ret = OsPaxApi.ProgAT88SC153FS(zone, fs);
        		if(ret == 0)
        			return;
        		else
        			throw new AT88SC153Exception(ret);
        	}catch(IOException e) {
        		Log.e(TAG, String.valueOf(e.getMessage()));
        		throw new AT88SC153Exception(AT88SC153Exception.CONN_ERROR);
        	}catch(UnsatisfiedLinkError e) {
        		throw new AT88SC153Exception(AT88SC153Exception.NO_SUPPORT_ERROR);
        	}
        }
	}
	/**
	 * Cryptographic F2 algorithm (Derivative key)
	 * @param[in] Ci : Mid key  8 Bytes
	 * @param[in] Gc : Generic key  8 Bytes
	 * @param[in] Q0 : Diversify factor Q0 8 Bytes
	 * @return Q1/Q2 8 Bytes
	 */
	public QInfo cryptoF2_153(byte[] Ci, byte[] Gc, byte[] Q0) throws AT88SC153Exception {
		// All three inputs must be exactly 8 bytes, or the call fails with 98.
		if( null == Ci || Ci.length!=8 
				||null == Gc || Gc.length!=8
				||null == Q0 || Q0.length != 8) {
			throw new AT88SC153Exception(AT88SC153Exception.PARAM_ERROR);
		}
		// Q1 and Q2 are allocated at 8 bytes each before the call, for the native side to fill.
		QInfo qinfo = new QInfo();
        synchronized(mRpcClient.mLock) {
        	try {
        		int ret = OsPaxApi.CryptoF2_153(Ci, Gc, Q0, qinfo.Q1, qinfo.Q2);
        		if(ret == 0)
        			return qinfo;
        		else
        			throw new AT88SC153Exception(ret);
        	}catch(IOException e) {
        		Log.e(TAG, String.valueOf(e.getMessage()));
        		throw new AT88SC153Exception(AT88SC153Exception.CONN_ERROR);
        	}catch(UnsatisfiedLinkError e) {
        		throw new AT88SC153Exception(AT88SC153Exception.NO_SUPPORT_ERROR);
        	}
        }		
	}
	/**
	 * This is an inner class, so creating an instance needs an enclosing manager. Both arrays are
	 * built 8 bytes long.
	 */
	public class QInfo {
		public byte[] Q1 = null;
		public byte[] Q2 = null;
		public QInfo() {
			Q1 = new byte[8];
			Q2 = new byte[8];
		}
	}
}
