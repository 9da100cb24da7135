/*
 * Reports keyboard failures with one of three byte codes and a fixed message per code. The String
 * constructor uses the caller's text only to choose between CONN_ERROR and NO_SUPPORT_ERROR.
 */
package com.pax.api;

/**
 * Functional description: keyboard exception class
 */
public class KeyboardException extends Exception{
	public static final byte ERR_NULL_POINT = (byte) 0x62;
	public static final byte CONN_ERROR = (byte) 0x63; // connect exception
	public static final byte NO_SUPPORT_ERROR = (byte) 0x64; // no support for this device
	
	/**
	 * Left at CONN_ERROR by the String constructor unless the text is recognised as unsupported.
	 */
	public byte exceptionCode = CONN_ERROR;

	private static final long serialVersionUID = 1L;

	public KeyboardException(byte exCode){
		super(searchMessage(exCode));
		this.exceptionCode = exCode;
	}
	
	public KeyboardException(byte exCode, String message){
		super(message);
		this.exceptionCode = exCode;
	}
	
	public KeyboardException(String message) {  
		super(searchMessage(message));
		
		if(BaseException.isNoSupportMessage(message))
			exceptionCode = NO_SUPPORT_ERROR;
    }
	
	/**
	 * Codes outside the three constants, such as 0x01, yield an empty message.
	 */
	private static String searchMessage(byte exCode){
		String message = "";
		switch(exCode){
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
