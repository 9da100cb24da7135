package com.pax.api;

import android.util.Log;

import com.pax.api.model.APDU_RESP;
import com.pax.api.model.APDU_SEND;

import java.io.IOException;

import pax.util.OsPaxApi;
import pax.util.RpcClient;

/**
 * Functional description: ICC card management class
 *
 */
  public class IccManager {

	private RpcClient mRpcClient;
	private final static String TAG = "IccManager";
	private static IccManager uniqueInstance = null;

	/**
	 * A PosSideException always becomes CONN_ERROR; its message is dropped.
	 */
	private IccManager() throws IccException {
		try {
			this.mRpcClient = RpcClient.getInstance();
		} catch (PosSideException e) {
			e.printStackTrace();
			throw new IccException(IccException.CONN_ERROR);
		}
		RpcClient.synManagersStatus(this,true);
	}

	/**
	 * <p>Method: get an instance of IccManager
	 * <p>Parameters: void
	 * <p>Returns: on success, an instance will be returned
	 * <p>Exceptions: IccException RPC call failed
	 */
	public static synchronized IccManager getInstance() throws IccException {

		if(uniqueInstance == null){
			uniqueInstance = new IccManager();
		}
		return uniqueInstance;
	}


	/**
	 * Detailed function description: power on IC card
	 * Parameters:@param slot - [in] card slot
	 * Returns: ATR information of IC card
	 * Exceptions: IccException, not supported or RPC call failed
	 *  IccException, ICC exception
	 */
	public byte[] iccInit(byte slot) throws IccException {
		// The first byte holds the ATR length, followed by up to 32 ATR bytes. ATR[0] == 10 yields
		// a 10-byte array copied from index 1.
		byte[] ATR = new byte[33];
		synchronized (mRpcClient.mLock){
			try {
				// A nonzero native result is used directly as the exception code; compare it with
				// the IccException constants.
				byte responseCode = (byte) OsPaxApi.IccInit(slot, ATR);
				if(responseCode!=0)
					throw new IccException(responseCode);

				int len=ATR[0];
				byte[] atr = new byte[len];
				System.arraycopy(ATR, 1 , atr, 0, len);

				return atr;

			} catch (IOException e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new IccException(IccException.CONN_ERROR);
			} catch (UnsatisfiedLinkError e) {
				throw new IccException(IccException.NO_SUPPORT_ERROR);
			}
		}
	}


	/**
	 * Detailed function description: power off IC card
	 * Parameters:@param slot - [in] card slot
	 * Returns: void
	 * Exceptions: IccException, not supported or RPC call failed
	 *  IccException, ICC exception
	 */
	public void iccClose(byte slot) throws IccException {
		synchronized (mRpcClient.mLock){
		try {
			// The native result is ignored. Only transport failures or a missing native method
			// raise an exception.
			OsPaxApi.IccClose(slot);
		} catch (IOException e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
			throw new IccException(IccException.CONN_ERROR);
		} catch (UnsatisfiedLinkError e) {
			throw new IccException(IccException.NO_SUPPORT_ERROR);
		}
		}
	}

	/**
	 * Detailed function description: Control the card reader light
	 * Parameters:@param ucOnOff - [in] light on/off switch
	 * Returns: void
	 * Exceptions: IccException, not supported or RPC call failed
	 *  IccException, ICC exception
	 */
	public void iccLight(byte ucOnOff) throws IccException {
		synchronized (mRpcClient.mLock){
		try {
			OsPaxApi.IccLight(ucOnOff);
		} catch (IOException e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
			throw new IccException(IccException.CONN_ERROR);
		} catch (UnsatisfiedLinkError e) {
			throw new IccException(IccException.NO_SUPPORT_ERROR);
		}
		}
	}

	/**
	 * Detailed function description: set whether the driver responds automatically
	 * Parameters:@param slot - [in] card slot
	 * 			@param autoresp - [in] automatic response setting
	 * Returns: void
	 * Exceptions: IccException, not supported or RPC call failed
	 *  IccException, ICC exception
	 */
	public void iccAutoResp(byte slot, byte autoresp) throws IccException {
		synchronized (mRpcClient.mLock){
			try {
				OsPaxApi.IccAutoResp(slot, autoresp);
			} catch (IOException e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
				// Unlike iccInit(), the I/O message is passed on, so the code becomes CONN_ERROR
				// or NO_SUPPORT_ERROR depending on the message text.
				throw new IccException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new IccException(IccException.NO_SUPPORT_ERROR);
			}
		}
	}

	/**
	 * Detailed function description: send APDU command to card
	 * Parameters:@param slot - [in] card slot
	 * 			@param ApduSend - [in]APDU command
	 * Returns: outcome of the APDU command
	 * Exceptions: IccException, not supported or RPC call failed
	 *  IccException, ICC exception
	 */
	public APDU_RESP iccIsoCommand(byte slot, APDU_SEND ApduSend) throws IccException {
		APDU_RESP ApduRecv = new APDU_RESP();
		if(ApduSend == null)
			throw new IccException(IccException.ERR_NULL_POINT, "APDU_SEND cannot be null.");

		byte[] sent = ApduSend.serialToBuffer();
		// The receive buffer's size comes from serializing an empty APDU_RESP. The native call
		// fills it in place, and it is decoded only on success.
		byte[] recv = ApduRecv.serialToBuffer();
		synchronized (mRpcClient.mLock){
			try {
				byte responseCode = (byte) OsPaxApi.IccIsoCommand(slot,sent,recv);
				if(responseCode!=0)
					throw new IccException(responseCode);

				ApduRecv.serialFromBuffer(recv);
				return ApduRecv;
			} catch (IOException e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new IccException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new IccException(IccException.NO_SUPPORT_ERROR);
			}
		}
	}


	/**
	 * Detailed function description: detect whether the card is present
	 * Parameters:@param slot - [in] card slot
	 * Returns: true if the card is in, false if not
	 * Exceptions: IccException, not supported or RPC call failed
	 *  IccException, ICC exception
	 */
	public boolean iccDetect(byte slot) throws IccException {
		synchronized (mRpcClient.mLock){
			try {
				// 0 means a card is present and -1 means no card. Any other value is an error
				// code.
				byte responseCode = (byte) OsPaxApi.IccDetect(slot);
				if(responseCode==0)
					return true;
				else if(responseCode == -1)
					return false;
				else
					throw new IccException(responseCode);
			} catch (IOException e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new IccException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new IccException(IccException.NO_SUPPORT_ERROR);
			}
		}
	}

	@Override
	public void finalize() throws IccException {
		try {
			if (this.mRpcClient != null) {
				System.out.println("IccManager finalize()");
				RpcClient.synManagersStatus(this,false);
				this.mRpcClient.finalize();
				this.mRpcClient = null;
				// Clearing the singleton lets getInstance() build and register a new manager.
				uniqueInstance = null;
				super.finalize();
			}
		}catch(Throwable e){
			e.printStackTrace();
			throw new IccException(IccException.CONN_ERROR);
		}
	}

}
