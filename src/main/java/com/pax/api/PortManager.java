package com.pax.api;

import android.util.Log;

import java.io.IOException;

import pax.util.ApComNative;
import pax.util.OsPaxApi;
import pax.util.PaxUtil;
import pax.util.RpcClient;

/**
 * Provides access to the port channels of the terminal. <br/>
 * Usage Sample:<br/> <br/>
 * <code>
 * PortManager port=PortManager.getInstance();    //Singleton mode.<br/>
 * <br/>
 * </code>
 */
public class PortManager {
	/**
	 * Built on the first getInstance call and reused; finalize clears it so the next call builds a
	 * fresh instance.
	 */
	private static PortManager uniqueInstance = null;
	private final static String TAG = "PortManager";
	private RpcClient mRpcClient;
	/**
	 * Set only after ApComNative.open returns; close and reset on channel 0 refuse to run while it
	 * is false.
	 */
	private boolean apComIsOpen = false;
	
	private PortManager() throws PortException
	{
		// A failure to reach the RPC client is reported only as CONN_ERROR; the original exception
		// is printed, not chained.
		try{
			mRpcClient = RpcClient.getInstance();
		}catch(PosSideException e)
		{
			e.printStackTrace();
			throw new PortException(PortException.CONN_ERROR);
		}
		// Registers this manager with the RPC client; finalize makes the matching call with false.
		RpcClient.synManagersStatus(this, true);
	}
	
	/**
	 * Get PortManager instance.<br/>
	 * Usage Example:<br/>
     * (1) Get a singleton instance:<br/>
     * <code>
     * PortManager port;<br/>
     * try {<br/>
	 * &nbsp;&nbsp;port = PortManager.getInstance();<br/>
	 * } catch (PortException e) {<br/>
	 * &nbsp;&nbsp;e.printStackTrace();<br/>
	 * };<br/>
     * </code>
     * <br/>
	 * @return PortManager instance
	 * @throws PortException if something goes wrong,you can catch the exception for further analysis. see {@link PortException}.
	 */
	public static synchronized PortManager getInstance() throws PortException
	{
		if(uniqueInstance == null){
			uniqueInstance = new PortManager();
		}
		return uniqueInstance;
	}

    /**
     * Checks the serial port attribute string.
     * @param attr  a string that contains a comma-separated list of parameters.
     *
     * @return false for the listed unsupported data bit/parity/stop bit combinations, otherwise true
     *
     */
    private boolean checkAttr(String attr) {

        // Only exact matches are rejected, ignoring case: at 115200 baud, 7 data bits and 8 data
        // bits with odd or even parity. "115200,8,n,1" passes.
        String[] invalidValue = new String[] {"115200,7,o,1", "115200,7,e,1", "115200,7,e,2", "115200,8,o,1", "115200,8,e,1", "115200,8,e,2"};

        for(String s : invalidValue) {
            if(attr.equalsIgnoreCase(s)) {
                return false;
            }
        }
        return true;
    }

	/**
	 * Open a specified channel of the port according to the specified attributes.
	 * @param channel specified channel number.
	 * @param attr string; a comma(,)-separated list that contains multiple parameters of the attributes.
	 * @throws PortException if something goes wrong,you can catch the exception for further analysis. see {@link PortException}.
	 */
	public void portOpen(byte channel,String attr) throws PortException
	{
		byte[] attrB;
		// Only channel 11 has a default; it and every other path hand the native layer a
		// NUL-terminated attribute string.
		if((attr == null)||attr.isEmpty())
		{
			if(channel == 11)
				attrB = new String("115200,8,n,1\0").getBytes();
			else
				throw new PortException(PortException.ERR_NULL_POINT,"attr cannot be null or an empty string");
		}else
			attrB = new String(attr+'\0').getBytes();
		
		// All native port calls serialize on the RPC client's shared lock.
		synchronized(mRpcClient.mLock)
		{		
			// Channel 0 exists only on D800 and goes through ApComNative. "115200,8,n,1" becomes
			// open(115200, 8, 'N', 1), since parity is taken from the first character after
			// uppercasing.
			if( channel == 0 ) {
				if(!PaxUtil.isD800()){
					throw new PortException(PortException.INVALID_CHANNEL_NUMBER);
				}
				String s = attr.toUpperCase();
				Log.d(TAG, "attr:"+s);
				String[] cfgArr = s.split(",");
				if(cfgArr.length!=4 || !checkAttr(s)) {
					throw new PortException(PortException.INVALID_COMMUNICATION_PARAMETER);
				}

				try{
					ApComNative.open(Integer.parseInt(cfgArr[0]), Integer.parseInt(cfgArr[1]), (byte)cfgArr[2].charAt(0), Integer.parseInt(cfgArr[3]));
					apComIsOpen = true;
				}catch(NumberFormatException e1){
					Log.d(TAG, "open serial port failed, NumberFormatException");
					throw new PortException(PortException.INVALID_COMMUNICATION_PARAMETER);
				}
			}
			else {
				// Besides 0, only channels 1, 3, 10, 11 and 12 are accepted.
				if(channel!=3 && channel!=11 &&
					channel!=1 && channel!=10 && channel!=12)
					throw new PortException(PortException.INVALID_CHANNEL_NUMBER);
				try{
					byte ret = OsPaxApi.PortOpen( channel==1 ? (byte)0:channel, attrB);//channel 1 is passed to the native layer as 0
					Log.d(TAG,"portOpen.responseCode=" + ret);
					// Any nonzero native result becomes the exception code; the byte is
					// sign-extended, so negative codes stay negative.
					switch(ret)
					{
					case 0:
						break;
					default:
						throw new PortException(ret);
					}
				} catch (IOException e) {
					Log.e(TAG,String.valueOf(e.getMessage()));
					// IOException text only selects CONN_ERROR or NO_SUPPORT_ERROR as the code.
					throw new PortException(e.getMessage());
				}catch(UnsatisfiedLinkError e2){
					throw new PortException(PortException.NO_SUPPORT_ERROR);
				}
			}
		}
	}
	
	/**
	 * Close a specified channel.
	 * @param channel specified channel number.
	 * @throws PortException if something goes wrong,you can catch the exception for further analysis. see {@link PortException}.
	 */
	public void portClose(byte channel) throws PortException
	{
		synchronized(mRpcClient.mLock)
		{
			// Channel 0 is checked against the open flag of this instance only, not against a D800
			// model check.
			if( channel == 0 ) {
                if(!apComIsOpen) {
                    throw new PortException(PortException.CHANNEL_ISNOT_OPEN);
                }
				ApComNative.close();
				apComIsOpen=false;
			}
			else {
				try{
					byte ret = OsPaxApi.PortClose( channel==1 ? (byte)0:channel);
					Log.d(TAG,"portClose.responseCode=" + ret);
					switch(ret)
					{
						case 0:
							break;
						default:
							throw new PortException(ret);
					}
				} catch (IOException e) {
					Log.e(TAG,String.valueOf(e.getMessage()));
					throw new PortException(e.getMessage());
				}catch(UnsatisfiedLinkError e2){
					throw new PortException(PortException.NO_SUPPORT_ERROR);
				}
			}
		}
	}
	
	/**
	 * Reset the port buffer.
	 * @param channel specified channel number.
	 * @throws PortException if something goes wrong,you can catch the exception for further analysis. see {@link PortException}.
	 */
	public void portReset(byte channel) throws PortException
	{
		synchronized(mRpcClient.mLock)
		{
			if( channel == 0 ) {
                if(!apComIsOpen) {
                    throw new PortException(PortException.CHANNEL_ISNOT_OPEN);
                }
				ApComNative.clear_buffer();
			}
			else {
				try{
					byte ret = OsPaxApi.PortReset( channel==1 ? (byte)0:channel);
					switch(ret)
					{
						case 0:
							break;
						default:
							throw new PortException(ret);
					}
				} catch (IOException e) {
					Log.e(TAG,String.valueOf(e.getMessage()));
					throw new PortException(e.getMessage());
				}catch(UnsatisfiedLinkError e2){
					throw new PortException(PortException.NO_SUPPORT_ERROR);
				}
			}
		}
	}
	
	/**
	 * Send data using the specified channel.
	 * @param channel specified channel number.
	 * @param str data to send.
	 * @throws PortException if something goes wrong,you can catch the exception for further analysis. see {@link PortException}.
	 */
	public void portSends(byte channel, byte[] str) throws PortException
	{
		if (null == str) {
            throw new PortException(PortException.ERR_NULL_POINT, "str cannot be null.");
        }
		synchronized(mRpcClient.mLock)
		{
			if( channel == 0 ) {
				// Only -19 from the channel 0 send is treated as an error; any other result
				// returns normally.
				if( ApComNative.send(str) == -19)
					throw new PortException(PortException.CHANNEL_ISNOT_OPEN);
			}
			else {
				try{
					byte ret = OsPaxApi.PortSends( channel==1 ? (byte)0:channel, str, str.length);
					switch(ret)
					{
						case 0:
							break;
						default:
							throw new PortException(ret);
					}
				} catch (IOException e) {
					Log.e(TAG,String.valueOf(e.getMessage()));
					throw new PortException(e.getMessage());
				} catch(UnsatisfiedLinkError e2){
					throw new PortException(PortException.NO_SUPPORT_ERROR);
				}
			}
		}
	}
	
	/**
	 * Receive data from the specified channel.
	 * @param channel specified channel number.
	 * @param usRcvLen expected maximum length.
	 * @param usTimeOut timeout setting, milliseconds.
	 * @return received data.
	 * @throws PortException if something goes wrong,you can catch the exception for further analysis. see {@link PortException}.
	 */
	public byte[] portRecvs(byte channel,int usRcvLen,int usTimeOut) throws PortException
	{
		// Zero or negative lengths are rejected before any buffer is allocated.
		if (usRcvLen <= 0) {
            throw new PortException(PortException.ERR_NULL_POINT, "usRcvLen must be greater than 0 ");
        }
		synchronized(mRpcClient.mLock)
		{
			byte[] ret = null;
			byte[] pszBuf = new byte[usRcvLen];
			int actualRcvLen;
			long start, end;
			if( channel == 0 )
			{
				start = System.currentTimeMillis();
				int totalLen = 0;
				int tmpUsRcvLen = usRcvLen;
				ret = new byte[usRcvLen];
				int fillLen = 0;
				// Each pass asks for the bytes still missing, while the time limit covers the
				// whole loop from start. A timeout before any byte arrives throws the -255
				// timeout. After some bytes arrive it ends the loop with partial data: ask 10, get
				// 4, run out of time, return 4 bytes.
				do{
					actualRcvLen = ApComNative.recv(pszBuf, usRcvLen, usTimeOut);
					Log.d(TAG, "actualRcvLen :" + actualRcvLen);
					end = System.currentTimeMillis();
					if( (actualRcvLen==0||end-start>usTimeOut) && totalLen==0)
						throw new PortException(-255);
					// This runs after the timeout check, so a -19 that comes once time has already
					// run out with nothing received is reported as a timeout instead.
					if(actualRcvLen == -19)
						throw new PortException(PortException.CHANNEL_ISNOT_OPEN);
					if( actualRcvLen < 0 )
						throw new PortException(actualRcvLen);
					if( actualRcvLen > 0 )
					{
						System.arraycopy(pszBuf, 0, ret, fillLen, actualRcvLen);
						fillLen += actualRcvLen;
						totalLen += actualRcvLen;
						usRcvLen -= actualRcvLen;
					}
				}while( end-start <=usTimeOut &&  usRcvLen > 0 );
				Log.d(TAG, "end-start="+(end-start)+", usRcvLen="+usRcvLen+", totalLen="+totalLen);
				// Trims the result to what actually arrived, so its length always equals totalLen.
				if(totalLen < tmpUsRcvLen)
				{
					byte[] tmpRet = ret;
					ret = new byte[totalLen];
					System.arraycopy(tmpRet, 0, ret, 0, totalLen);
				}
			}
			else
			{
				try{
					actualRcvLen = OsPaxApi.PortRecvs(channel==1 ? (byte)0:channel, pszBuf, usRcvLen, usTimeOut);
					Log.d(TAG, "actualRcvLen :" + actualRcvLen);
				} catch (IOException e) {
					Log.e(TAG,String.valueOf(e.getMessage()));
					throw new PortException(e.getMessage());
				}catch(UnsatisfiedLinkError e2){
					throw new PortException(PortException.NO_SUPPORT_ERROR);
				}
				// A zero result is not an error on these channels; it returns an empty array.
				if( actualRcvLen < 0 )
					throw new PortException(actualRcvLen);
				ret= new byte[actualRcvLen];
				System.arraycopy(pszBuf, 0, ret, 0, actualRcvLen);
			}
			
			return ret;
		}
		
	}
	
	/**
	 * Check the sending buffer of the specified channel.
	 * @param channel specified channel number.
	 * @return for channel 0 the number of bytes in the sending buffer, otherwise the status code (0 or 1)
	 * @throws PortException if something goes wrong,you can catch the exception for further analysis. see {@link PortException}.
	 */
	public byte portTxPoolCheck(byte channel) throws PortException
	{
		// Channel 0 is read outside the lock, and its byte count is narrowed to a byte.
		if( channel == 0 ) {
			if(!PaxUtil.isD800()){
				throw new PortException(PortException.INVALID_CHANNEL_NUMBER);
			}
			return (byte)ApComNative.getTxSize();
		}
		else {
			synchronized(mRpcClient.mLock)
			{
				try{
					byte ret = OsPaxApi.PortTxPoolCheck( channel==1 ? (byte)0:channel);
					// Only 0 and 1 are returned; every other status becomes an exception.
					switch(ret)
					{
					case 0:
					case 1:
						break;
					default:
						throw new PortException(ret);
					}
					return ret;
				} catch (IOException e) {
					Log.e(TAG,String.valueOf(e.getMessage()));
					throw new PortException(e.getMessage());
				}catch(UnsatisfiedLinkError e2){
					throw new PortException(PortException.NO_SUPPORT_ERROR);
				}
			}
		}
	}
	
	/**
	 * Read data from the buffer(untill to limit requirement),but not discard the data in the buffer.
	 * @param channel specified channel number.
	 * @param want_len Expected length of data.
	 * @return the data read.
	 * @throws PortException if something goes wrong,you can catch the exception for further analysis. see {@link PortException}.
	 */
	public byte[] portPeep(byte channel, short want_len)  throws PortException
	{

		// Peek has no channel 0 path, even on D800.
		if( channel == 0 )
			throw new PortException(PortException.INVALID_CHANNEL_NUMBER);
		if (want_len <= 0) {
            throw new PortException(PortException.ERR_NULL_POINT, "want_len must be greater than 0 ");
        }
		byte[] ret=null;
		byte[] buf = new byte[want_len];
		synchronized(mRpcClient.mLock)
		{
			try{
				int reqDataLen=OsPaxApi.PortPeep(channel==1 ? (byte)0:channel, buf, want_len);
				if (reqDataLen < 0) {
					// The (byte) cast keeps -2 and -3 but turns -240 into exceptionCode 16.
					if(reqDataLen == -2) {
						throw new PortException((byte)reqDataLen, "Channel number wrong.");
					}else if(reqDataLen == -3){
						throw new PortException((byte)reqDataLen, "Unopened channel.");
					}else if(reqDataLen == -240){
						throw new PortException((byte)reqDataLen, "Modem is running.");
					}else{
						throw new PortException((byte)reqDataLen);
					}
				}

				ret = new byte[reqDataLen];
				System.arraycopy(buf, 0, ret, 0, reqDataLen);
			} catch (IOException e) {
				Log.e(TAG,String.valueOf(e.getMessage()));
				throw new PortException(e.getMessage());
			} catch(UnsatisfiedLinkError e2){
				throw new PortException(PortException.NO_SUPPORT_ERROR);
			}
		}
		
		return ret;
	}

	/**
	 * Call this api to switch USB controller role. Only supported on A920 and A920C.
	 * 
	 * @param toSP true passes 1 to the native switch, false passes 0.
	 * @throws PortException if something goes wrong,you can catch the exception for further analysis. see {@link PortException}.
	 */
	public void portUsbSwitch(boolean toSP) throws PortException {
		synchronized(mRpcClient.mLock)
		{
			// The model check runs inside the lock, before any native call.
			if(!PaxUtil.isA920() && !PaxUtil.isA920C()) {
                throw new PortException(PortException.NO_SUPPORT_ERROR);
            }
			try{
				// The native switch takes 1 for true and 0 for false.
				byte toSP_ = (byte)(toSP? 1:0);
				OsPaxApi.usbSwitch(toSP_);
			}catch(IOException ioe)
			{
				ioe.printStackTrace();
				throw new PortException(ioe.getMessage());
			}catch(UnsatisfiedLinkError e2){
				throw new PortException(PortException.NO_SUPPORT_ERROR);
			}
		}
	}
	
	/**
	 * Get the interfaces supported on the current machine.
	 * @return interface array.
	 * @throws PortException if something goes wrong,you can catch the exception for further analysis. see {@link PortException}.
	 */
	public int[] portInterfaceList() throws PortException {
		// Fixed per-model lists; no native query is made, and other models throw NO_SUPPORT_ERROR.
		int[] ret;
		if(PaxUtil.isA920() || PaxUtil.isA920C()){
			ret = new int[]{
				11
			};
		}
		else if(PaxUtil.isD800()){
			ret = new int[]{
				0,
				3,
				11
			};
		}else{
			throw new PortException(PortException.NO_SUPPORT_ERROR);
		}
		
		return ret;
		
	}

    /**
     * Releases the RPC client and clears the singleton instance.
     * @throws PortException if something goes wrong,you can catch the exception for further analysis. see {@link PortException}.
     */
	@Override
	public void finalize() throws PortException {
		// Acts only while mRpcClient is set, so a second call does nothing. Any Throwable raised
		// here, including from super.finalize, is reported as CONN_ERROR.
		try {
			if(mRpcClient!=null) {
                System.out.println("PortManager finalize()");
                RpcClient.synManagersStatus(this, false);
                mRpcClient.finalize();
                mRpcClient = null;
                uniqueInstance = null;
                super.finalize();
            }
		} catch (Throwable e) {
			e.printStackTrace();
			throw new PortException(PortException.CONN_ERROR);
		}
	}
	
}
