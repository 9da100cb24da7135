package com.pax.api;

import android.util.Log;

import com.pax.api.model.APDU_RESP;
import com.pax.api.model.APDU_SEND;
import com.pax.api.model.PICC_PARA;

import java.io.IOException;

import pax.util.OsPaxApi;
import pax.util.RpcClient;

/**
 * Singleton front for the RF card calls in OsPaxApi. Every driver call holds mRpcClient.mLock, so
 * no two driver calls from this class overlap. Driver results are bytes where 0 is success; most
 * other values are rethrown as PiccException with that code.
 */
public class PiccManager 
{
	private static final String TAG = "PiccManager";
	private static PiccManager uniqueInstance = null;
	private RpcClient mRpcClient ;

	
    
	/**
	 * If the RpcClient cannot be obtained, the PiccException is built from the PosSideException
	 * text, so its code is CONN_ERROR or NO_SUPPORT_ERROR. Registration with RpcClient happens
	 * only after the client is obtained, and finalize undoes it with false.
	 */
	private PiccManager() throws PiccException
	{
	
		try 
		{
			mRpcClient    = RpcClient.getInstance();
		} 
		catch (PosSideException e) 
		{
			e.printStackTrace();
			throw new PiccException(e.getMessage());
		}
		
		RpcClient.synManagersStatus(this, true);
	}
	/**
	 * This method will create instance for PiccManager Class.
	 * @return uniqueInstance the PiccManager instance
	 * @throws PiccException include information below:<BR>
	 *  PiccException.CONN_ERROR: RPC I/O error.
	 */
	public static synchronized PiccManager getInstance() throws PiccException
	{
		// Created on first call. If construction throws, uniqueInstance stays null and the next
		// call tries again.
		if(uniqueInstance==null)
		{
			uniqueInstance = new PiccManager();
		}
		return uniqueInstance;
	}
	/**
	 * This method will open RF card module.
	 * @throws PiccException include information below:<BR>
	 * <b>PiccException.CONN_ERROR:  RPC I/O error.<BR>
	 * <b>PiccException.NOT_OPEN: RF module close.<BR>
	 * <b>PiccException.NOT_SEARCH_CARD: No specific card in sensing area.<BR>
	 * <b>PiccException.CARD_TOO_MANY: Too much card in sensing area(communication conflict).<BR>
	 * <b>PiccException.PROTOCOL_ERR: The data reeponse from card breaches the agreement.<BR>
	 * <b>PiccException.PROTOCOL_ERR2: The data response from card accords with its transaction protocol, not accord with the standard.<BR>
	 * <b>PiccException.TIMEOUT: Card operation is time out.<BR>
	 * <b>PiccException.MUTI_CARD_ERR : Multi-card conflict.<BR>
	 * <b>PiccException.IO_ERR : Communication transmission error.<BR>
	 * <b>PiccException.CARD_NO_ACTIVATION: Card noti activated.<BR>
	 */
	public void piccOpen() throws PiccException
	{
		synchronized (mRpcClient.mLock)
		{
			try 
			{
				byte ret;
	
				ret=OsPaxApi.PiccOpen();
				if(ret != 0)
				{
					throw new PiccException(ret);
				}
	
			}catch (IOException e) 
			{
				// The IOException text goes through PiccException(String), so the caller sees
				// CONN_ERROR or NO_SUPPORT_ERROR and a fixed message, not the I/O detail.
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new PiccException(e.getMessage());
			}
			catch (java.lang.UnsatisfiedLinkError e) 
			{
				// UnsatisfiedLinkError means the native method is not available and is reported as
				// NO_SUPPORT_ERROR. Every driver method below maps IOException and this error the
				// same way.
				throw new PiccException(PiccException.NO_SUPPORT_ERROR);			
			}
		}
	}

	/**
	 * Setup the parameter of RF card module.
	 * @param mode Param setup mode.@n
	 * @param param Setup parameter.@n
	 * @return setup Param
	 * @throws PiccException include information below:<BR>
	 * PiccException.PARAMETER_ERR : Parameter error.<BR>
	 * PiccException.CONN_ERROR:  RPC I/O error.<BR>
	 * <b>PiccException.NOT_OPEN: RF module close.<BR>
	 * <b>PiccException.NOT_SEARCH_CARD: No specific card in sensing area.<BR>
	 * <b>PiccException.CARD_TOO_MANY: Too much card in sensing area(communication conflict).<BR>
	 * <b>PiccException.PROTOCOL_ERR: The data reeponse from card breaches the agreement.<BR>
	 * <b>PiccException.PROTOCOL_ERR2: The data response from card accords with its transaction protocol, not accord with the standard.<BR>
	 * <b>PiccException.TIMEOUT: Card operation is time out.<BR>
	 * <b>PiccException.MUTI_CARD_ERR : Multi-card conflict.<BR>
	 * <b>PiccException.IO_ERR : Communication transmission error.<BR>
	 * <b>PiccException.CARD_NO_ACTIVATION: Card noti activated.<BR>
	 */
	public PICC_PARA piccSetup(byte mode, final PICC_PARA param) throws PiccException
	{

		// Writing ('w' or 'W') needs caller data. Any other mode may pass null and gets a fresh
		// PICC_PARA used only as the buffer.
		if((mode == 'w'  || mode == 'W')&& param == null)
			throw new PiccException(PiccException.ERR_NULL_POINT, "PICC_PARA cannot be null.");
		
		
		// When param is given, that same object is filled and returned, not a copy.
		PICC_PARA para = param;
		if(para == null)
			para = new PICC_PARA();
		
		byte[] pt_param = para.serialToBuffer();
		
		synchronized (mRpcClient.mLock) 
		{
			try 
			{
				byte ret;
	
				ret=OsPaxApi.PiccSetup(mode, pt_param);
				
				if(ret != 0)
				{
					throw new PiccException(ret);
				}
	
			} catch (IOException e)
			{
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new PiccException(e.getMessage());
			}
			catch (java.lang.UnsatisfiedLinkError e) 
			{
				throw new PiccException(PiccException.NO_SUPPORT_ERROR);			
			}
			
			// Reached only after a zero result, so the object is never updated when the driver
			// fails.
			para.serialFromBuffer(pt_param);
			

			return para;
		}
	}
	/**
	 * Setup the ID card transmission of RF card module. Does nothing.
	 * @param mode Param setup mode.@n
	 * @param uiDirectTransmit Transceive direction flag
	 */
	public void piccSetupIdCard(byte mode,int uiDirectTransmit) throws PiccException
	{
	}

	/**
	 * This method will serach RF card.
	 * <P>
	 * @param Mode Search mode.@n
	 * @return Card type<BR>
	 * <b>'A': ISO-14443 type A(Mifare card)<BR/>
	 * <b>'B': ISO-14443 type B(SHENZHEN TONG Card) <BR/>
	 * <b>'C': China RF card(Felica) <BR/>
	 * <b>>'0': Definition of user</b> <BR/>
	 * or null if no card is in the sensing area.
     * <P>
     * Reference: Search mode <BR/>
     * 'A': only ISO-14443 type A card is searched.<BR/>
     * 'B': only ISO-14443 type B card is searched.<BR/>
     * 'C': only China RF card is searched.<BR/>
     * 'Z': all the RF card is searched.(A + B + C)<BR/>
	 * @throws PiccException include information below:<BR>
	 * <b>PiccException.PARAMETER_ERR: Parameter error.<BR>
	 * <b>PiccException.CONN_ERROR:  RPC I/O error.<BR>
	 * <b>PiccException.NOT_OPEN: RF module close.<BR>
	 * <b>PiccException.CARD_TOO_MANY: Too much card in sensing area(communication conflict).<BR>
	 * <b>PiccException.PROTOCOL_ERR: The data reeponse from card breaches the agreement.<BR>
	 * <b>PiccException.PROTOCOL_ERR2: The data response from card accords with its transaction protocol, not accord with the standard.<BR>
	 * <b>PiccException.TIMEOUT: Card operation is time out.<BR>
	 * <b>PiccException.MUTI_CARD_ERR : Multi-card conflict.<BR>
	 * <b>PiccException.IO_ERR : Communication transmission error.<BR>
	 * <b>PiccException.CARD_NO_ACTIVATION: Card noti activated.<BR>
	 */
	public PiccCardInfo piccDetect(byte Mode)throws PiccException
	{
		// The serial buffer holds one length byte plus at most 31 bytes of serial data.
		byte[] pt_CardType = new byte[1];
		byte[] pt_CID      = new byte[1];
		byte[] pt_SerialInfo = new byte[32];
		byte[] pt_Other    = new byte[300];

		synchronized (mRpcClient.mLock) 
		{
			try 
			{
				byte ret;
	
				ret=OsPaxApi.PiccDetect(Mode,pt_CardType, pt_SerialInfo, pt_CID, pt_Other);
				if(ret != 0)
				{
					// 3 is NOT_SEARCH_CARD. An empty field is a normal outcome, so it returns null
					// instead of throwing.
					if (ret == 3)
					{
					} else {
						throw new PiccException(ret);
					}
	
					return null;
				}
	
				// first byte holds the serial length
				int len = pt_SerialInfo[0] & 0xFF;
				// The & 0xFF keeps lengths 128 to 255 positive. The clamp keeps the copy inside
				// the 32-byte buffer: a length byte of 40 is cut to 31, while 4 copies bytes 1 to
				// 4.
				if (len > pt_SerialInfo.length - 1)
					len = pt_SerialInfo.length - 1;
	
				byte[] SerialInfo = new byte[len];
				System.arraycopy(pt_SerialInfo, 1, SerialInfo, 0, len);
	
				// Other is passed whole, all 300 bytes, however many the card returned.
				PiccCardInfo pci = new PiccCardInfo(pt_CardType, SerialInfo, pt_CID, pt_Other);
	
				return (pci);
	
			}catch (IOException e) 
			{
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new PiccException(e.getMessage());
			}
			catch (java.lang.UnsatisfiedLinkError e) 
			{
				throw new PiccException(PiccException.NO_SUPPORT_ERROR);			
			}
		
		}
	}
	/**
	 * Excuting an APDU command to communication with MCU card
	 * @param cid Send interface
	 * @param ApduSend Data pack handled fromISO14443 protocol part
	 * @throws PiccException include information below:<BR>
	 * <b>PiccException.ERR_NULL_POINT: ApduSend is null.<BR>
	 * <b>PiccException.PARAMETER_ERR: Parameter error.<BR>
	 * <b>PiccException.CONN_ERROR:  RPC I/O error.<BR>
	 * <b>PiccException.NOT_OPEN: RF module close.<BR>
	 * <b>PiccException.NOT_SEARCH_CARD: No specific card in sensing area.<BR>
	 * <b>PiccException.CARD_TOO_MANY: Too much card in sensing area(communication conflict).<BR>
	 * <b>PiccException.PROTOCOL_ERR: The data reeponse from card breaches the agreement.<BR>
	 * <b>PiccException.PROTOCOL_ERR2: The data response from card accords with its transaction protocol, not accord with the standard.<BR>
	 * <b>PiccException.TIMEOUT: Card operation is time out.<BR>
	 * <b>PiccException.MUTI_CARD_ERR : Multi-card conflict.<BR>
	 * <b>PiccException.IO_ERR : Communication transmission error.<BR>
	 * <b>PiccException.CARD_NO_ACTIVATION: Card noti activated.<BR>
	 * <b>PiccException.CARD_SENSE_ERR: Card still in sense area<BR>
	 * <b>PiccException.CARD_STATUS_ERR: Card state error.<BR>
	 */
	public APDU_RESP piccIsoCommand(byte cid, APDU_SEND ApduSend) throws PiccException 
	{
		// Serializing an empty APDU_RESP gives the receive buffer that the driver fills.
		APDU_RESP ApduRecv = new APDU_RESP();
		
		// Checked before taking the lock, so a null command never reaches the driver.
		if (ApduSend == null)
			throw new PiccException(PiccException.ERR_NULL_POINT, "APDU_SEND cannot be null.");

		byte[] ApduSendbuf = ApduSend.serialToBuffer();
		byte[] ApduRecvbuf = ApduRecv.serialToBuffer();

		synchronized (mRpcClient.mLock) 
		{
			try 
			{
				byte ret;
	
				ret = OsPaxApi.PiccIsoCommand(cid, ApduSendbuf, ApduRecvbuf);
				// Decoded before the status check. On a non-zero result the decoded response is
				// dropped with the throw.
				ApduRecv.serialFromBuffer(ApduRecvbuf);
	
				if (ret != 0) 
				{
					throw new PiccException(ret);
				}
	
				return ApduRecv;
	
			} catch (IOException e) 
			{
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new PiccException(e.getMessage());
			}
			catch (java.lang.UnsatisfiedLinkError e) 
			{
				throw new PiccException(PiccException.NO_SUPPORT_ERROR);			
			}
		}
	}
	
	/**
	 * Removal card
	 * @throws PiccException include information below:<BR>
	 * <b>PiccException.PARAMETER_ERR: Parameter error.<BR>
	 * <b>PiccException.CONN_ERROR:  RPC I/O error.<BR>
	 * <b>PiccException.NOT_OPEN: RF module close.<BR>
	 * <b>PiccException.NOT_SEARCH_CARD: No specific card in sensing area.<BR>
	 * <b>PiccException.CARD_TOO_MANY: Too much card in sensing area(communication conflict).<BR>
	 * <b>PiccException.PROTOCOL_ERR: The data reeponse from card breaches the agreement.<BR>
	 * <b>PiccException.PROTOCOL_ERR2: The data response from card accords with its transaction protocol, not accord with the standard.<BR>
	 * <b>PiccException.TIMEOUT: Card operation is time out.<BR>
	 * <b>PiccException.MUTI_CARD_ERR : Multi-card conflict.<BR>
	 * <b>PiccException.IO_ERR : Communication transmission error.<BR>
	 * <b>PiccException.CARD_NO_ACTIVATION: Card noti activated.<BR>
	 */
	public void piccRemove(byte mode,byte cid)throws PiccException
	{
		synchronized (mRpcClient.mLock) 
		{
			try 
			{
				byte ret;
	
				ret=OsPaxApi.PiccRemove(mode, cid);
				// This call has its own result table and exceptionCode carries the raw value. Here
				// 3 means card not activated, not NOT_SEARCH_CARD, and 6 is not PROTOCOL_ERR.
				// Values not listed raise no exception.
				if(ret == 0){
				
				}else if(ret ==1){
					
					throw new PiccException(ret,"Parameter error.");
				}else if(ret ==2){
					throw new PiccException(ret,"Module is not opened.");
				}else if(ret ==3){
					throw new PiccException(ret,"Card is not activated.");
				}else if(ret ==4){
					throw new PiccException(ret,"Transmission error.");
				}else if(ret ==5){
					throw new PiccException(ret,"Protocol error.");
				}else if(ret ==6){
					throw new PiccException(ret,"Card is still in inductive area");
				}else if(ret ==21){
					// 21 gets no text here and takes the table message "No response timeout".
					throw new PiccException(ret);
				}
				
	
			}catch (IOException e) 
			{
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new PiccException(e.getMessage());
			}
			catch (java.lang.UnsatisfiedLinkError e) 
			{
				throw new PiccException(PiccException.NO_SUPPORT_ERROR);			
			}
		}
	}
	

	/**
	 * This method will close RF module.
	 * @throws PiccException  include information below:<BR>
	 *  PiccException.CONN_ERROR:  RPC I/O error.
	 */
	public void piccClose() throws PiccException
	{
		synchronized (mRpcClient.mLock) 
		{
			try 
			{
				OsPaxApi.PiccClose();
			}catch (IOException e) 
			{
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new PiccException(e.getMessage());
			}
			catch (java.lang.UnsatisfiedLinkError e) 
			{
				throw new PiccException(PiccException.NO_SUPPORT_ERROR);			
			}
		}
	}
	

	
	// M1 CARD
	/**
	 * Authorize m1 card block 
	 * @param Mode key type
	 * @param BlkNo: m1 card block NO
	 * @param pszKey key value
	 * @param SerialNo type A card UID(4bytes), type B card PUPI(4bytes)
	 * @throws PiccException include information below:<BR>
	 * <b>PiccException.PARAMETER_ERR: Parameter error.<BR>
	 * <b>PiccException.CONN_ERROR:  RPC I/O error.<BR>
	 * <b>PiccException.NOT_OPEN: RF module close.<BR>
	 * <b>PiccException.NOT_SEARCH_CARD: No specific card in sensing area.<BR>
	 * <b>PiccException.CARD_TOO_MANY: Too much card in sensing area(communication conflict).<BR>
	 * <b>PiccException.PROTOCOL_ERR: The data reeponse from card breaches the agreement.<BR>
	 * <b>PiccException.PROTOCOL_ERR2: The data response from card accords with its transaction protocol, not accord with the standard.<BR>
	 * <b>PiccException.TIMEOUT: Card operation is time out.<BR>
	 * <b>PiccException.MUTI_CARD_ERR : Multi-card conflict.<BR>
	 * <b>PiccException.IO_ERR : Communication transmission error.<BR>
	 * <b>PiccException.CARD_NO_ACTIVATION: Card noti activated.<BR>
	 * <b>PiccException.M1_CARD_VERIFY_ERR: Card verify(Authority) failure.<BR>
	 * <b>PiccException.CARD_NO_ACTIVATION: Card is not activated.<BR>
	 * <b>PiccException.FAN_NOT_VERIFY: Sector is not certified.<BR>
	 * <b>PiccException.DATA_BLOCK_ERR : Accessed data block is invalid.<BR>
	 * <b>PiccException.CARD_STATUS_ERR: Card state error, it will be ruturned in two conditions:<BR>
	 * 1) If A/B card call M1 card interface.<BR>
	 * 2) If M1 card call PiccIsoCommand.<BR>
	 * <b>PiccException.CARD_SENSE_ERR : Card still in sense area.<BR>
	 */
	public void m1Authority(byte Mode, byte BlkNo, byte[] pszKey, byte[] SerialNo)throws PiccException
	{
		synchronized (mRpcClient.mLock) 
		{
			try
			{
				byte ret;
	
				ret=OsPaxApi.M1Authority(Mode, BlkNo, pszKey,SerialNo);
				if(ret != 0)
				{
					throw new PiccException(ret);
				}
				
	
			}catch (IOException e) 
			{
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new PiccException(e.getMessage());
			}
			catch (java.lang.UnsatisfiedLinkError e) 
			{
				throw new PiccException(PiccException.NO_SUPPORT_ERROR);			
			}
		}
	}
	
	/**
	 * Read m1 card's (with authority) block
	 * @param BlkNo: block no, parameter is not check by users
	 * @return 16 bytes data
	 * @throws PiccException include information below:<BR>
	 * <b>PiccException.PARAMETER_ERR: Parameter error.<BR>
	 * <b>PiccException.CONN_ERROR:  RPC I/O error.<BR>
	 * <b>PiccException.NOT_OPEN: RF module close.<BR>
	 * <b>PiccException.NOT_SEARCH_CARD: No specific card in sensing area.<BR>
	 * <b>PiccException.CARD_TOO_MANY: Too much card in sensing area(communication conflict).<BR>
	 * <b>PiccException.PROTOCOL_ERR: The data reeponse from card breaches the agreement.<BR>
	 * <b>PiccException.PROTOCOL_ERR2: The data response from card accords with its transaction protocol, not accord with the standard.<BR>
	 * <b>PiccException.TIMEOUT: Card operation is time out.<BR>
	 * <b>PiccException.MUTI_CARD_ERR : Multi-card conflict.<BR>
	 * <b>PiccException.IO_ERR : Communication transmission error.<BR>
	 * <b>PiccException.CARD_NO_ACTIVATION: Card noti activated.<BR>
	 * <b>PiccException.M1_CARD_VERIFY_ERR: Card verify(Authority) failure.<BR>
	 * <b>PiccException.CARD_NO_ACTIVATION: Card is not activated.<BR>
	 * <b>PiccException.FAN_NOT_VERIFY: Sector is not certified.<BR>
	 * <b>PiccException.DATA_BLOCK_ERR : Accessed data block is invalid.<BR>
	 * <b>PiccException.CARD_STATUS_ERR: Card state error, it will be ruturned in two conditions:<BR>
	 * 1) If A/B card call M1 card interface.<BR>
	 * 2) If M1 card call PiccIsoCommand.<BR>
	 * <b>PiccException.CARD_SENSE_ERR : Card still in sense area.<BR>
	 * <b>PiccException.DATA_BLOCK_ERR : Accessed data block is invalid.<BR>
	 */
	public byte[] m1ReadBlock(byte BlkNo) throws PiccException
	{
		// An M1 block is 16 bytes. The driver fills this array, which is returned as is.
		int PICC_BLOCK_LEN = 16;
		byte[] pt_value = new byte[PICC_BLOCK_LEN];
		synchronized (mRpcClient.mLock) 
		{
			try 
			{
				byte ret;
	
				ret=OsPaxApi.M1ReadBlock(BlkNo, pt_value);
				if(ret != 0)
				{
					throw new PiccException(ret);
				}
	
				return (pt_value);
	
			}catch (IOException e) 
			{
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new PiccException(e.getMessage());
			}
			catch (java.lang.UnsatisfiedLinkError e) 
			{
				throw new PiccException(PiccException.NO_SUPPORT_ERROR);			
			}
		}
	}
	/**
	 * Write M1 card block.
	 * @param BlkNo block No, parameter is not checked by user.
	 * @param blkValue its value is not checked by user, the user ensure the value is 16 bytes.
	 * @throws PiccException include information below:<BR>
	 * <b>PiccException.PARAMETER_ERR: Parameter error.<BR>
	 * <b>PiccException.CONN_ERROR:  RPC I/O error.<BR>
	 * <b>PiccException.NOT_OPEN: RF module close.<BR>
	 * <b>PiccException.NOT_SEARCH_CARD: No specific card in sensing area.<BR>
	 * <b>PiccException.CARD_TOO_MANY: Too much card in sensing area(communication conflict).<BR>
	 * <b>PiccException.PROTOCOL_ERR: The data reeponse from card breaches the agreement.<BR>
	 * <b>PiccException.PROTOCOL_ERR2: The data response from card accords with its transaction protocol, not accord with the standard.<BR>
	 * <b>PiccException.TIMEOUT: Card operation is time out.<BR>
	 * <b>PiccException.MUTI_CARD_ERR : Multi-card conflict.<BR>
	 * <b>PiccException.IO_ERR : Communication transmission error.<BR>
	 * <b>PiccException.CARD_NO_ACTIVATION: Card noti activated.<BR>
	 * <b>PiccException.M1_CARD_VERIFY_ERR: Card verify(Authority) failure.<BR>
	 * <b>PiccException.CARD_NO_ACTIVATION: Card is not activated.<BR>
	 * <b>PiccException.FAN_NOT_VERIFY: Sector is not certified.<BR>
	 * <b>PiccException.DATA_BLOCK_ERR : Accessed data block is invalid.<BR>
	 * <b>PiccException.CARD_STATUS_ERR: Card state error, it will be ruturned in two conditions:<BR>
	 * 1) If A/B card call M1 card interface.<BR>
	 * 2) If M1 card call PiccIsoCommand.<BR>
	 * <b>PiccException.CARD_SENSE_ERR : Card still in sense area.<BR>
	 * <b>PiccException.DATA_BLOCK_ERR : Accessed data block is invalid.<BR>
	 */
	public void m1WriteBlock(byte BlkNo,byte[] blkValue) throws PiccException
	{
		synchronized (mRpcClient.mLock) 
		{
			try 
			{
				byte ret;
	
				ret=OsPaxApi.M1WriteBlock(BlkNo, blkValue);
				if(ret != 0)
				{
					throw new PiccException(ret);
				}
	
	
			}catch (IOException e) 
			{
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new PiccException(e.getMessage());
			}
			catch (java.lang.UnsatisfiedLinkError e) 
			{
				throw new PiccException(PiccException.NO_SUPPORT_ERROR);			
			}
		}
	}
	/**
	 * M1 card blocks operation handle.
	 * @param Mode operation mode.@n
	 * Mode==0: DECREMENT<BR>
	 * Mode==1: INCREASE<BR>
	 * Mode==2: RESTORE<BR>
	 * @param BlkNo Operating block.
	 * @param value Operation value.
	 * @param UpdateBlkNo Block number of operation result. and the effective value is [0-63]<BR>
	 * @throws PiccException include information below:<BR>
	 * PiccException.PARAMETER_ERR : Parameter error.<BR>
	 * <b>PiccException.CONN_ERROR:  RPC I/O error.<BR>
	 * <b>PiccException.NOT_OPEN: RF module close.<BR>
	 * <b>PiccException.NOT_SEARCH_CARD: No specific card in sensing area.<BR>
	 * <b>PiccException.CARD_TOO_MANY: Too much card in sensing area(communication conflict).<BR>
	 * <b>PiccException.PROTOCOL_ERR: The data reeponse from card breaches the agreement.<BR>
	 * <b>PiccException.PROTOCOL_ERR2: The data response from card accords with its transaction protocol, not accord with the standard.<BR>
	 * <b>PiccException.TIMEOUT: Card operation is time out.<BR>
	 * <b>PiccException.MUTI_CARD_ERR : Multi-card conflict.<BR>
	 * <b>PiccException.IO_ERR : Communication transmission error.<BR>
	 * <b>PiccException.CARD_NO_ACTIVATION: Card noti activated.<BR>
	 * <b>PiccException.M1_CARD_VERIFY_ERR: Card verify(Authority) failure.<BR>
	 * <b>PiccException.CARD_NO_ACTIVATION: Card is not activated.<BR>
	 * <b>PiccException.FAN_NOT_VERIFY: Sector is not certified.<BR>
	 * <b>PiccException.DATA_BLOCK_ERR : Accessed data block is invalid.<BR>
	 * <b>PiccException.CARD_STATUS_ERR: Card state error, it will be ruturned in two conditions:<BR>
	 * 1) If A/B card call M1 card interface.<BR>
	 * 2) If M1 card call PiccIsoCommand.<BR>
	 * <b>PiccException.CARD_SENSE_ERR : Card still in sense area.<BR>
	 * <b>PiccException.DATA_BLOCK_ERR : Accessed data block is invalid.<BR>
	 */
	public void m1Operate(byte Mode, byte BlkNo, byte[] value, byte UpdateBlkNo)throws PiccException
	{
		synchronized (mRpcClient.mLock) 
		{
			try 
			{
				byte ret;
	
				ret = OsPaxApi.M1Operate(Mode, BlkNo, value, UpdateBlkNo);
				if(ret != 0)
				{
					throw new PiccException(ret);
				}
	
				
	
			}catch (IOException e) 
			{
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new PiccException(e.getMessage());
			}
			catch (java.lang.UnsatisfiedLinkError e) 
			{
				throw new PiccException(PiccException.NO_SUPPORT_ERROR);			
			}
		}
	}

	/**
	 * Lighting the notify indicator indicidual.
	 * @param ucLedIndex led color value:
	 *   'R': red
	 * 	'G':  green
	 * 	'Y':  yellow
	 * @param ucOnOff on/off flag
	 * @throws PiccException include information below: <BR>
	 *  PiccException.CONN_ERROR:  RPC I/O error.
	 */
	public void piccLight(byte ucLedIndex,byte ucOnOff)throws PiccException
	{
		synchronized (mRpcClient.mLock) 
		{
			try 
			{	
				OsPaxApi.PiccLight(ucLedIndex,ucOnOff);
	
	
			}catch (IOException e) 
			{
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new PiccException(e.getMessage());
			}
			catch (java.lang.UnsatisfiedLinkError e) 
			{
				throw new PiccException(PiccException.NO_SUPPORT_ERROR);			
			}
		}
	}

	/**
	 * Initialize Felica card.
	 * @param ucRate Communication rate, the range can be gotten according to the default factory configuration:
	 * 0 : 212Kbps<BR>
	 * 1 : 424Kbps<BR> 
	 * @param ucPol Implementation polling working mode, the range can be gotten according to default factory configuration:
	 * 0: Locking<BR>
	 * 1: Bypass<BR>
	 * 2: Invalid<BR>
	 * 3: Stop<BR>
	 * @throws PiccException include information below:<BR>
	 *  PiccException.PARAMETER_ERR : Parameter error.<BR>
	 * PiccException.CONN_ERROR:  RPC I/O error.<BR>
	 * <b>PiccException.NOT_OPEN: RF module close.<BR>
	 * <b>PiccException.NOT_SEARCH_CARD: No specific card in sensing area.<BR>
	 * <b>PiccException.CARD_TOO_MANY: Too much card in sensing area(communication conflict).<BR>
	 * <b>PiccException.PROTOCOL_ERR: The data reeponse from card breaches the agreement.<BR>
	 * <b>PiccException.PROTOCOL_ERR2: The data response from card accords with its transaction protocol, not accord with the standard.<BR>
	 * <b>PiccException.TIMEOUT: Card operation is time out.<BR>
	 * <b>PiccException.MUTI_CARD_ERR : Multi-card conflict.<BR>
	 * <b>PiccException.IO_ERR : Communication transmission error.<BR>
	 * <b>PiccException.CARD_NO_ACTIVATION: Card noti activated.<BR>
	 * <b>PiccException.M1_CARD_VERIFY_ERR: Card verify(Authority) failure.<BR>
	 * <b>PiccException.CARD_NO_ACTIVATION: Card is not activated.<BR>
	 * <b>PiccException.FAN_NOT_VERIFY: Sector is not certified.<BR>
	 * <b>PiccException.DATA_BLOCK_ERR : Accessed data block is invalid.<BR>
	 * <b>PiccException.CARD_STATUS_ERR: Card state error, it will be ruturned in two conditions:<BR>
	 * 1) If A/B card call M1 card interface.<BR>
	 * 2) If M1 card call PiccIsoCommand.<BR>
	 * <b>PiccException.CARD_SENSE_ERR : Card still in sense area.<BR>
	 * <b>PiccException.DATA_BLOCK_ERR : Accessed data block is invalid.<BR>
	 */
	public void piccInitFelica(byte ucRate,byte ucPol)throws PiccException
	{
		synchronized (mRpcClient.mLock) 
		{
			try 
			{
				byte ret;
	
				ret=OsPaxApi.PiccInitFelica(ucRate, ucPol);
				if(ret != 0)
				{
					throw new PiccException(ret);
				}
				
	
			}catch (IOException e) 
			{
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new PiccException(e.getMessage());
			}
			catch (java.lang.UnsatisfiedLinkError e) 
			{
				throw new PiccException(PiccException.NO_SUPPORT_ERROR);			
			}
			
		}
	}

	/**Excuting APDU command (In this interface, APDU will not parse with 14443-4 protocol)
	 * @param paucInData: APDU command data
	 * @param puiRecLen: the length of APDU command response message
	 * @return APDU command response message
	 * @throws PiccException include information below:<BR>
	 *  PiccException.PARAMETER_ERR : Parameter error.<BR>
	 * PiccException.CONN_ERROR:  RPC I/O error.<BR>
	 * <b>PiccException.NOT_OPEN: RF module close.<BR>
	 * <b>PiccException.NOT_SEARCH_CARD: No specific card in sensing area.<BR>
	 * <b>PiccException.CARD_TOO_MANY: Too much card in sensing area(communication conflict).<BR>
	 * <b>PiccException.PROTOCOL_ERR: The data reeponse from card breaches the agreement.<BR>
	 * <b>PiccException.PROTOCOL_ERR2: The data response from card accords with its transaction protocol, not accord with the standard.<BR>
	 * <b>PiccException.TIMEOUT: Card operation is time out.<BR>
	 * <b>PiccException.MUTI_CARD_ERR : Multi-card conflict.<BR>
	 * <b>PiccException.IO_ERR : Communication transmission error.<BR>
	 * <b>PiccException.CARD_NO_ACTIVATION: Card noti activated.<BR>
	 * <b>PiccException.M1_CARD_VERIFY_ERR: Card verify(Authority) failure.<BR>
	 * <b>PiccException.CARD_NO_ACTIVATION: Card is not activated.<BR>
	 * <b>PiccException.FAN_NOT_VERIFY: Sector is not certified.<BR>
	 * <b>PiccException.DATA_BLOCK_ERR : Accessed data block is invalid.<BR>
	 * <b>PiccException.CARD_STATUS_ERR: Card state error, it will be ruturned in two conditions:<BR>
	 * 1) If A/B card call M1 card interface.<BR>
	 * 2) If M1 card call PiccIsoCommand.<BR>
	 * <b>PiccException.CARD_SENSE_ERR : Card still in sense area.<BR>
	 * <b>PiccException.DATA_BLOCK_ERR : Accessed data block is invalid.<BR>
	 */
	public byte[] piccCmdExchange(byte[] paucInData,int puiRecLen) throws PiccException
	{
		// prl is in-out: it passes the capacity of paucOutData and comes back with the length the
		// driver wrote.
		int[] prl = new int[1];
		prl[0] = puiRecLen;
		
		// A negative puiRecLen throws NegativeArraySizeException here, before the input check
		// below.
		byte[] paucOutData = new byte[puiRecLen];
		
		// Null or empty input is rejected with PARAMETER_ERR before the lock is taken.
		if (paucInData == null || paucInData.length == 0) 
			throw new PiccException(PiccException.PARAMETER_ERR, "Parameter error.");
		
		synchronized (mRpcClient.mLock) 
		{
			try 
			{
				byte ret;
	
				ret=OsPaxApi.PiccCmdExchange(paucInData.length,paucInData, prl, paucOutData);
				// Unlike piccRemove, any value not listed throws "Unknown error.", so only 0
				// reaches the copy below.
				if(ret == 0)
				{
					
				}else if(ret ==1){
					
					throw new PiccException(ret,"Parameter error.");
				}else if(ret ==2){
					throw new PiccException(ret,"Module not opened.");
				}else if(ret == 3){
					throw new PiccException(ret,"Card is not activated.");
				}else if(ret ==4){
					throw new PiccException(ret,"Transmission error.");
				}else if(ret ==5){
					throw new PiccException(ret,"Protocol error.");
				} else if(ret ==21){
					throw new PiccException(ret,"Command timeout.");
				}else{
					throw new PiccException(ret,"Unknown error.");
				}
				
				
				// Clamps the reported length into the buffer. With puiRecLen 256, a reported 300
				// copies 256 bytes, and -1 gives an empty array.
				int outLen = prl[0];
				if (outLen < 0)
					outLen = 0;
				if (outLen > paucOutData.length)
					outLen = paucOutData.length;
				
				byte[] result = new byte[outLen];
			
				System.arraycopy(paucOutData, 0, result, 0, outLen);
	
				return (result);
	
	
			}catch (IOException e) 
			{
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new PiccException(e.getMessage());
			}
			catch (java.lang.UnsatisfiedLinkError e) 
			{
				throw new PiccException(PiccException.NO_SUPPORT_ERROR);			
			}
	
		}
	}
	
	
	/**
	 * Unregisters from RpcClient, finalizes the client and clears uniqueInstance so the next
	 * getInstance builds a new manager. The null check makes a second call do nothing, including
	 * super.finalize. Any failure is rethrown as CONN_ERROR.
	 */
	@Override
	public void finalize() throws PiccException {
		
		try {
			if(mRpcClient!=null){
				System.out.println("PiccManager finalize()");
				RpcClient.synManagersStatus(this, false);
				mRpcClient.finalize();
				mRpcClient = null;
				uniqueInstance = null;
				super.finalize();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			throw new PiccException(PiccException.CONN_ERROR);
		}
	}
	
	/**
	 * Non-static inner class, so each instance needs an enclosing PiccManager. piccDetect builds
	 * them.
	 */
	public class PiccCardInfo
	{
		public byte[] SerialInfo = null; 	/*UID of tag A or PUPI of tag B*/
		/**
		 * Card atrribute<BR>
		 * Type A card.  ATQA(2 bytes) + SAK (1byte)<BR>
		 * Type B card.  ATQB without CRC_B<BR>
		 */
	 	public byte[] Other = null; 										
		/**Card type 
		 * <P>
		 * 'A': ISO-14443 type A(Mifare card)<BR>
		 * 'B': ISO-14443 type B(SHENZHEN TONG Card)<BR>
		 * 'C': China RF card(Felica)
		 */
		public byte CardType;	
 		/**
		 * CID(length is 1 byte) + User defined- Information, It is the return value of polling command
		 */												
		public byte CID;											
		
		public PiccCardInfo()
		{
			
		}
		/**
		 * Keeps only the first byte of CardType and CID, so both arrays need at least one element.
		 * SerialNo and Other are stored by reference, not copied.
		 */
		public PiccCardInfo(byte[] CardType, byte[] SerialNo, byte[] CID,byte[] Other)
		{
			this.CardType = CardType[0];
			this.SerialInfo = SerialNo;
			this.CID = CID[0];
			this.Other = Other;
		}
		/**
		 * Same rules as the four-argument constructor. All four fields are overwritten.
		 */
		public void setOutput( byte[] CardType, byte[] SerialNo, byte[] CID, byte[] Other)
		{
			this.CardType=CardType[0];
			this.SerialInfo=SerialNo;
			this.CID=CID[0];
			this.Other=Other;
		}
		
	} 
	
}
