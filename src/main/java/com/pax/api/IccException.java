/*
 * Holds a one-byte IC card status code and a readable message. The byte constructor looks its code
 * up in the searchMessage table. The String constructor throws away the given text: it uses it
 * only to pick CONN_ERROR or NO_SUPPORT_ERROR, and both overloads share the same table.
 */
package com.pax.api;

/**
 * Functional description: ICC exception class
 */
public class IccException extends Exception{
	/**
	 * (byte)0xff is -1 as a signed byte, so a native result cast to byte matches it when it is -1.
	 */
	public static final byte NOT_CALL = (byte) (0xff);
	public static final byte TIMEOUT = 0x01;
	public static final byte PULLOUT_CARD = 0x02; // pull out during transaction
	public static final byte PARITY_ERR = 0x03;
	public static final byte CHANNEL_ERR = 0x04;
	public static final byte DATA_LEN_OUT = 0x05;
	public static final byte PROTOCOL_ERR = 0x06;
	public static final byte NO_RESET_CARD = 0x07;
	
	public static final byte ERR_NULL_POINT = (byte) 0x62;
	public static final byte CONN_ERROR = (byte) 0x63; // connect exception
	public static final byte NO_SUPPORT_ERROR = (byte) 0x64; // no support for this device
	
	/**
	 * Stays CONN_ERROR unless a constructor sets it; the String constructor can only change it to
	 * NO_SUPPORT_ERROR.
	 */
	public byte exceptionCode = CONN_ERROR;

	private static final long serialVersionUID = 1L;

	/**
	 * A code missing from the table, such as 0x10, gets an empty message but keeps its code.
	 */
	public IccException(byte exCode){
		super(searchMessage(exCode));
		this.exceptionCode = exCode;
	}
	
	public IccException(byte exCode, String message){
		super(message);
		this.exceptionCode = exCode;
	}
	
	/**
	 * The message becomes "Not Support for this device" when BaseException.isNoSupportMessage
	 * accepts the text, otherwise "RPC I/O error".
	 */
	public IccException(String message) {  
		super(searchMessage(message));
		
		if(BaseException.isNoSupportMessage(message))
			exceptionCode = NO_SUPPORT_ERROR;
    }
	
	private static String searchMessage(byte exCode){
		String message = "";
		switch(exCode){
		case NOT_CALL:
			message = "Cannot establish communication or no power";
			break;
		case TIMEOUT:
			message = "Communication timeout";
			break;
		case PULLOUT_CARD:
			message = "Card removed during transaction";
			break;
		case PARITY_ERR:
			message = "Parity error";
			break;
		case CHANNEL_ERR:
			message = "Slot selection error";
			break;
		case DATA_LEN_OUT:
			message = "Data sent too long";
			break;
		case PROTOCOL_ERR:
			message = "Card protocol error";
			break;
		case NO_RESET_CARD:
			message = "Card reset failure";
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
		}
		return message;
	}
	
	private static String searchMessage(String msg){
		byte exCode = CONN_ERROR;
		
		if(BaseException.isNoSupportMessage(msg))
			exCode = NO_SUPPORT_ERROR;
		
		return searchMessage(exCode);
	}
	
}
