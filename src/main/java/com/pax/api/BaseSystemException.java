package com.pax.api;

public class BaseSystemException extends Exception {
	private static final long serialVersionUID = 1L;
	/** conn error
	 */
	public static final byte CONN_ERROR = 99;
	/** invalid year
	 */
	public static final byte ERROR_YEAR = 1;
	/** invalid month
	 */
	public static final byte ERROR_MONTH = 2;
	/** invalid day
	 */
	public static final byte ERROR_DAY = 3;
	/** invalid hour
	 */
	public static final byte ERROR_HOUR = 4;
	/** invalid minute
	 */
	public static final byte ERROR_MIN = 5;
	/** invalid second
	 */
	public static final byte ERROR_SECOND = 6;
	/** invalid time length
	 */
	public static final byte ERROR_TIME_LENGTH = 7;
	/** unsupported encoding
	 */
	public static final byte ERROR_UNSUPPORTED_ENCODING = 97;
	/** parameter invalid
	 */
	public static final byte ERR_INVALID_ARGUMENT = 98;
	/** failure occured when read/write clock chip
	 */
	public static final byte ERROR_CLOCK_CHIP = -1;
	/**
	 * 100 fits in a byte. Every code here must stay within -128 to 127.
	 */
	public static final byte NO_SUPPORT_ERROR = 100;
	
	/**
	 * Only the String constructor relies on this default, and only when the message lacks a
	 * no-support marker.
	 */
	public byte exceptionCode = CONN_ERROR;
	
	/** Constructs a new BaseSystemException with the error code
     * 
     * @param[in] byExCode error code
     */
	public BaseSystemException(byte byExCode) {
		super(searchMessage(byExCode));
		exceptionCode = byExCode;
	}
	
	/** Constructs a new BaseSystemException with the error code and
     * error message
     * 
     * @param[in] byExCode error code
     * @param[in] exceptionMessage error message
     */
	public BaseSystemException(byte byExCode,String exceptionMessage) {
		super(exceptionMessage);
		exceptionCode = byExCode;
	}
	
	/** Constructs a new BaseSystemException with the detail message
     * 
     * @param[in] exceptionMessage detail message
     */
	public BaseSystemException(String exceptionMessage) {
		// The given text is dropped. It only chooses between the CONN_ERROR and NO_SUPPORT_ERROR
		// messages.
		super(searchMessage(exceptionMessage));

		// This marker check is the only way the String constructor sets a code other than
		// CONN_ERROR.
		if(BaseException.isNoSupportMessage(exceptionMessage))
			exceptionCode = NO_SUPPORT_ERROR;
	}
	
	private static String searchMessage(byte byExCode) {
		String message ="";
		switch(byExCode) {
		// ERROR_CLOCK_CHIP is -1, the only negative code here.
		case ERROR_CLOCK_CHIP:
			message = "failure occured when read/write clock chip";
			break;
		case ERROR_UNSUPPORTED_ENCODING:
			message = "unsupported encoding";
			break;
		case ERROR_TIME_LENGTH:
			message = "Invalid time length";
			break;
		case ERROR_SECOND:
			message =  "Invalid second";
			break;
		case ERROR_MIN:
			message = "Invalid minute";
			break;
		case ERROR_HOUR:
			message = "Invalid hour";
			break;
		case ERROR_DAY:
			message = "Invalid day";
			break;
		case ERROR_MONTH:
			message = "Invalid month";
			break;
		case ERROR_YEAR:
			message = "Invalid year";
			break;
		case ERR_INVALID_ARGUMENT:
			message = "parameter invalid";
			break;
		case CONN_ERROR:
			message = "RPC I/O error";
			break;
		case NO_SUPPORT_ERROR:
			message = "Not Support for this device";
        	break;
        // A code not listed here, for example 50, gives an empty message.
        default:
    		break;
		}
		return message;
	}
	
	/**
	 * Any string maps to CONN_ERROR unless it carries a no-support marker.
	 */
	private static String searchMessage(String message) {
		byte code = CONN_ERROR;
		if(BaseException.isNoSupportMessage(message))
			code = NO_SUPPORT_ERROR;
		
		return searchMessage(code);
	}
}
