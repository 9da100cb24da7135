package com.pax.api;

/**
 * Codes are bytes: driver results 1 to 28, local codes 98 to 100, and NOT_CALL (-1). exceptionCode
 * holds whichever value the thrower passed, including raw driver values with no constant here.
 */
public class PiccException extends Exception{
	private static final long serialVersionUID = 1L;
	
	public final static byte NO_SUPPORT_ERROR	= 100;	/*not support for this device*/
	public final static byte CONN_ERROR			= 99;	/*RPC error*/
	public final static byte ERR_NULL_POINT	= 98; /*Point is null*/
	
	public final static byte PARAMETER_ERR	= 1;  /*parameter error*/			
	public final static byte NOT_OPEN		= 2;  /*RF driver is not open*/		
	public final static byte NOT_SEARCH_CARD= 3;  /*there is no card in sense area*/
	public final static byte CARD_TOO_MANY	= 4;  /*too many cards in sense area */
	public final static byte PROTOCOL_ERR	= 6;  /*protocol error: in ISO14443-4 protocol, the command header or response data accorded with ISO7816 and EMV protocol*/
	public final static byte PROTOCOL_ERR2	= 22;  /*protocol umcompient: in ISO 14443-4 protocol, the command header or response data accord with its own IC transaction protocol standard*/ 
	public final static byte IO_ERR			= 23;  /*communication transmission error*/
	public final static byte CARD_NO_ACTIVATION	= 19; /*Card is not activated, the real card may be not in area or card is removed during the transaction.*/ 
	public final static byte TIMEOUT	= 21; /*time out*/
	public final static byte MUTI_CARD_ERR = 20; /*mulit-card no-response*/
	public final static byte M1_CARD_VERIFY_ERR = 24;  /*KEY verification error*/
	public final static byte FAN_NOT_VERIFY = 25;  /*sector is not verified */
	public final static byte DATA_BLOCK_ERR = 26;  /*accessed data block is invalid*/
	public final static byte CARD_SENSE_ERR = 27;	/*another card is in sense area*/
	public final static byte CARD_STATUS_ERR = 28;/*error state of card*/
	
	public final static byte NOT_CALL = -1;
	
	/**
	 * The message-only constructor leaves this at CONN_ERROR unless the text is a no-support
	 * message.
	 */
	public byte exceptionCode = CONN_ERROR;

    
    public PiccException(byte exceptionId)  
    {
		super(searchMessage(exceptionId));  
		exceptionCode = exceptionId;
	}  
	
	public PiccException(byte exceptionId, String exceptionMessage)  
	{   
		super(exceptionMessage);
		exceptionCode = exceptionId;
	} 
	 
	/**
	 * The given text is not kept as the message. It yields "Not Support for this device" if
	 * BaseException.isNoSupportMessage accepts it, otherwise "RPC I/O error".
	 */
	public PiccException(String error_msg)  
	{  
		super(searchMessage(error_msg));
		if(BaseException.isNoSupportMessage(error_msg)) {
			exceptionCode = NO_SUPPORT_ERROR;
		}
	}  
	/**
	 * Get the detail message of exception code.
	 * @param mExceptionCode  exception id
	 * @return the detail message of exception code
	 */
	private static String searchMessage(byte mExceptionCode)
	{
		// Codes without a case, such as 5 or 7, give an empty message.
		String result = "";
    	switch(mExceptionCode)
    	{
    	case NOT_CALL	:
			result = "Interface chip does not exist or abnormal.";
			break;
    	case PARAMETER_ERR	:
			result = "Parameter error";
			break;			
		case NOT_OPEN		:
			result = "RF module close";
			break;			
		case NOT_SEARCH_CARD:
			result = "No specific card in sensing area";
			break;		
		case CARD_TOO_MANY	: 
			result = "Too much card in sensing area(communication conflict)";
			break;			
		case PROTOCOL_ERR	:
			result = "Protocol error(The data reeponse from card breaches the agreement)";
			break;			
		case PROTOCOL_ERR2	:
			result = "Protocol error";
			break;			
		case IO_ERR			:
			result = "Communication transmission error";
			break;
		case TIMEOUT		:
			result = "No response timeout";
			break;
	
		case NO_SUPPORT_ERROR		:
			result = "Not Support for this device";
			break;
		case CONN_ERROR				:
			result = "RPC I/O error";
			break;			
		case ERR_NULL_POINT	    :
			result = "parameter cannot be null";
			break;
		case CARD_NO_ACTIVATION		:
			result = "Card not activated";
			break;
		case MUTI_CARD_ERR:
			result = "Multi-card conflict";
			break;
		
		case M1_CARD_VERIFY_ERR :
			result = "M1 Card authentication failure.";
			break;
		case FAN_NOT_VERIFY:
			result = "Sector is not certified";
			break;
		case DATA_BLOCK_ERR:
			result = "The data format of value block is incorrect.";
			break;
		case CARD_SENSE_ERR :
			result = "Card is still in sensing area.";
			break;
		case CARD_STATUS_ERR :
			result = "Card status error(If A/B card call M1 card interface, or M1 card call PiccIsoCommand interface)";
			break;	
			
			default:
			break;
		}
		return result;
	}
	
	/**
	 * Maps the text to NO_SUPPORT_ERROR or CONN_ERROR, then reuses the code table for the message.
	 */
	private static String searchMessage(String msg)
	{
		byte code = CONN_ERROR;
		if (BaseException.isNoSupportMessage(msg)) {
			code = NO_SUPPORT_ERROR;
		}
		return searchMessage(code);
	}
	
}
