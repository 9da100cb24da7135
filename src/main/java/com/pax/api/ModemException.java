package com.pax.api;

/**
 * Carries a modem status byte: positive values are device statuses, negative ones are errors, and
 * 98-100 are the wrapper's own codes. Each value must stay unique, since searchMessage switches on
 * them and duplicate case labels do not compile.
 */
public class ModemException extends Exception{
	private static final long serialVersionUID = 1L;
	
	/**
	 * error codes
	 * */
	public byte exceptionCode = CONN_ERROR;
	
	/**
	 * Null Point exception
	 */
	public static final byte ERR_NULL_POINT = 98;
	
	/**
	 * Sending buffer full
	 * */
	public static final byte MODEM_SEND_BUF_FULL = 0x01;
	/**
	 * Side telephone has been occupied
	 * */
	public static final byte MODEM_TELEPHONE_OCCUPIED = 0x02;
	/**
	 * Telephone line is not properly connected, or paralleled line is occupied
	 * */
	public static final byte MODEM_NOT_PROPERLY_CONNECTED = 0x03;
	/**
	 * Carrier wave of telephone lost
	 * */
	public static final byte MODEM_CARRIER_WAVE_LOST = 0x04;
	/**
	 * No response for dialing
	 * */
	public static final byte MODEM_NO_RESPONSE = 0x05;
	/**
	 * Start to send numbers
	 * */
	public static final byte MODEM_HAVE_START_DIALING = 0x06;
		
	// return codes
	/**
	 * Normal hangup and idle
	 * */
	public static final byte MDOEM_HANGUP_AND_FREE = 0x0b;
	/**
	 * Dialing
	 * */
	public static final byte MODEM_DIAL = 0x0a;
	/**
	 * Line busy
	 * */
	public static final byte MODEM_LINE_BUSY = 0x0d;
	/**
	 * Request of receiving data is denied
	 * */
	public static final byte MODEM_DATA_REQUEST_DECLINED = 0x0c;
	
	/**
     * No support for this  device 
     * */
	public static final byte NO_SUPPORT_ERROR = 100;
	/**
     * RPC I/0 error
     */
    public static final byte CONN_ERROR = 99;
    
    // error code
    /**	  
	 * Invalid data length(len=0 or len>2048) 
	 * */
	public static final byte MDOEM_INVALID_DATA_LENGTH = -2; 
	/**	  
	 * Press CANCEL key 
	 * */
	public static final byte MODEM_CANCEL_KEY_PRESSED = -3; 
	/**	  
	 * There is no more communication prot available
	 * */	
	public static final byte MODEM_NO_PORT = -16; 
	/** 	  
	 * Both side telephone and paralleled telephone are not busy
	 * */	
	public static final byte MODEM_BYPASS = -125; 
	
	/**
	 * Telephone line is not connected
	 * */
	public static final byte MODEM_UNCONNECTED = 0x33;
	
	/**
	 * construct ModemException by exception code. 
	 * @param exCode
	 */
	public ModemException(byte exCode) {
	    // Codes not listed in searchMessage give an empty message, so any nonzero native return
	    // can be wrapped.
	    super(searchMessage(exCode));
	    exceptionCode = exCode;
	}
	
	/**
	 * construct ModemException by defined code and message
	 * @param exCode
	 */
	public ModemException(byte exCode,String mesage) {
	    super(mesage);
	    exceptionCode = exCode;
	}
	
    
	/**
	 * The text passed in is replaced by the canned message for 99 or 100. The code stays 99 unless
	 * the message is a no-support one.
	 */
	public ModemException(String message) {
        super(searchMessage(message));
        if(BaseException.isNoSupportMessage(message)){
            exceptionCode = NO_SUPPORT_ERROR;
        }
    }   
	
	
	/**
	 * search error code definition
	 * @param exCode
	 * @return
	 */
    public static String searchMessage(byte exCode) {
    	// This is public, so a raw status such as the one from modemCheck can be turned into text.
    	String message = "";
        switch (exCode) {	        
            case MODEM_SEND_BUF_FULL:
            	message = "Sending buffer full";
            	break;
            case MODEM_TELEPHONE_OCCUPIED:
            	message = "Side telephone has been occupied";
            	break;
            case MODEM_NOT_PROPERLY_CONNECTED:
            	message = "Telephone line is not properly connected, or paralleled line is occupied";
            	break;
            case MODEM_CARRIER_WAVE_LOST:
            	message = "Carrier wave of telephone lost";
            	break;
            case MODEM_NO_RESPONSE:
            	message = "No response for dialing";
            	break;
            case MODEM_HAVE_START_DIALING:
            	message = "Start to send numbers";
                break;
            case ERR_NULL_POINT:
    			message = "parameter cannot be null";
    			break;
    		case CONN_ERROR:
    			message = "RPC I/O error";
    			break;
    		case NO_SUPPORT_ERROR:
    			message = "Not Support for this device";
    			break;
            
            
            
            case MODEM_DIAL:
            	message = "Dialing";
            	break;
            case MDOEM_INVALID_DATA_LENGTH:
            	message = "Invalid data length(len=0 or len>2048) do not send data";
            	break;
            case MODEM_CANCEL_KEY_PRESSED:
            	message = "Press CANCEL key";
            	break;
            case MODEM_NO_PORT:
            	message = "There is no more communication prot available";
            	break;
            case MODEM_BYPASS:
            	message = "Both side telephone and paralleled telephone are not busy";
            	break;
            case MODEM_UNCONNECTED:
            	message = "Telephone line is not connected";
            	break;
            case MDOEM_HANGUP_AND_FREE:
            	message = "Normal hangup and idle";
            	break;
            case MODEM_DATA_REQUEST_DECLINED:
            	message = "Request of receiving data is denied";
            	break;
            case MODEM_LINE_BUSY:
            	message = "Line busy";
            	break; 
            default:
                break;
        }
        return message;
    }	
    
    /**
     * Any message not recognised as no-support maps to the RPC I/O error text.
     */
    private static String searchMessage(String msg){
        byte exCode = CONN_ERROR;
        if(BaseException.isNoSupportMessage(msg)){
            exCode = NO_SUPPORT_ERROR;
        }
        return searchMessage(exCode);
    }
}
