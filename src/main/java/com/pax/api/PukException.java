/*
 * Maps numeric error codes to fixed English messages for exceptions raised by the public-key
 * operations. The code-only constructor looks up its message through the int table, while the
 * message-only constructor reduces its text to one of two outcomes, "not supported" or "RPC I/O
 * error". exceptionCode starts as CONN_ERROR, and each constructor may replace it.
 */
package com.pax.api;

public class PukException extends Exception {
	private static final long serialVersionUID = 1L;
	public final static int CONN_ERROR				= 99;  /* connection with server failed */
    public final static byte NO_SUPPORT_ERROR       = 100;  //instruction not support
    
    
    public final static int PUK_RET_PARAM_ERR = -1;
    public final static int PUK_RET_NULL_ERR = -2;
    public final static int PUK_RET_SIG_ERR = -3;
    public final static int PUK_RET_WRITE_ERR = -4;
    public final static int PUK_RET_LEVEL_ERR = -5;
    public final static int PUK_RET_NO_SUPPORT_ERR = -6;
    public final static int PUK_RET_SIG_EXPIRATION_ERR = -7;
    public final static int PUK_RET_PUK1_EXPIRATION_ERR = -8;
    public final static int PUK_RET_PUK2_EXPIRATION_ERR = -9;
    public final static int PUK_RET_PUK3_EXPIRATION_ERR = -10;
    public final static int PUK_RET_SIG_TYPE_ERR = -11;

    
    /**
     * Defaults to CONN_ERROR; the message-only constructor leaves it there unless the message is
     * recognised as a no-support message.
     */
    public int exceptionCode = CONN_ERROR;
    /**
     * Linear lookup over the code constants; NO_SUPPORT_ERROR is a byte constant but still matches
     * an int case, so 100 maps to "Not Support for this device".
     */
    private static String searchMessage(int exCode)
    {
        String message = "";
        
        switch(exCode)
        {
	        case CONN_ERROR:
	        	message = "RPC I/O error";
	        	break;
        	case NO_SUPPORT_ERROR:
        		message = "Not Support for this device";
        		break;	
	        case PUK_RET_PARAM_ERR:
	        	message = "Invalid param";
	        	break;	            
	        case PUK_RET_NULL_ERR:
	        	message = "PUK is invalid";
	        	break;	                
	        case PUK_RET_SIG_ERR:
	        	message = "PUK signature error";
	        	break;
	        case PUK_RET_WRITE_ERR:
	        	message = "PUK write error";
	        	break;
	        case PUK_RET_LEVEL_ERR:
	        	message = "PUK level error";
	        	break;
	        case PUK_RET_NO_SUPPORT_ERR:
	        	message = "PUK not support error";
	        	break;
	        case PUK_RET_SIG_EXPIRATION_ERR:
	        	message = "PUK signature expiration error";
	        	break;
	        case PUK_RET_PUK1_EXPIRATION_ERR:
	        	message = "PUK1 expiration error";
	        	break;
	        case PUK_RET_PUK2_EXPIRATION_ERR:
	        	message = "PUK2 expiration error";
	        	break;
	        case PUK_RET_PUK3_EXPIRATION_ERR:
	        	message = "PUK3 expiration error";
	        	break;
	        case PUK_RET_SIG_TYPE_ERR:
	        	message = "PUK signature type error";
	        	break;
	        	
	        // Unknown codes, such as a positive value other than 99 or 100, get an empty message
	        // rather than a generic one.
	        default:
	        	break;    
        }

        return message;
    }

    /**
     * Initializes the exception with specified error code.
     * @param exCode the error code
     */
    public PukException (int exCode)
    {
        super(PukException.searchMessage(exCode));
        exceptionCode = exCode;
    }
    
    /**
     * Initializes the exception with the specified error code and specified message.
     * @param exCode the error code
     * @param message the message
     */
    public PukException (int exCode, String message)
    {
        // The caller's text is kept verbatim, so this is the only constructor whose message can
        // differ from the table.
        super(message);
        exceptionCode = exCode; 
    }
    
    /**
     * Initializes the exception with specified message.
     * @param message the message, from which exception code is inferred.
     */
    public PukException (String message)
    {
        // The original text is not stored; it only selects between two table entries, for example
        // an IO failure message yields "RPC I/O error" with code 99.
        super(PukException.searchMessage(message));
        if(BaseException.isNoSupportMessage(message))
        	exceptionCode = NO_SUPPORT_ERROR;
    }
    
    /**
     * Same test as the constructor, so the chosen message and exceptionCode always agree.
     */
    private static String searchMessage(String msg)
    {
    	int exCode = CONN_ERROR;
    	
    	if(BaseException.isNoSupportMessage(msg))
    		exCode = NO_SUPPORT_ERROR;
    	
    	return searchMessage(exCode);
	}


}
