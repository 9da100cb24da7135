package com.pax.api;

/**
 * Error codes for SLE4428 card operations. 98 means an invalid argument, 99 means RPC connection
 * failure, and 100 means the device lacks the call. Values 1 to 10 are card or slot errors.
 */
public class Sle4428Exception extends Exception {

	private static final long serialVersionUID = 1L;
	public final static int ERR_INVALID_ARGUMENT	= 98;	//Invalid parameter
	public final static int CONN_ERROR		= 99;	/* connection with server failed */
    public final static byte NO_SUPPORT_ERROR       = 100;  //instruction not support
    public final static int SLE4428_CARD_TYPE_ERR = 1;//card type error
    public final static int SLE4428_CARD_LOCKED_ERR = 2;//card locked 
    public final static int SLE4428_VCC_ERR = 3;//no power 
    public final static int SLE4428_CARD_OUT_ERR = 4; //card not exist
    public final static int SLE4428_PSC_ERR = 5;//Card password verify error
    public final static int SLE4428_RDWR_ERR= 6;//Card read/write error
    public final static int SLE4428_ADDR_RDWR_ERR = 7;//Read/write address error
    public final static int SLE4428_LEN_RDWR_ERR = 8; //Read/write length error
    public final static int SLE4428_SLOT_ERR = 10; //card slot error

    /**
     * Stays CONN_ERROR unless a constructor sets it. The String constructor changes it only for a
     * no-support message.
     */
    public int exceptionCode = CONN_ERROR;
    
    /**
     * Maps a code to its fixed text. Codes not listed, such as 9, give an empty message.
     */
    private static String searchMessage(int exCode)
    {
        String message = "";
        
        switch(exCode)
        {
	        case ERR_INVALID_ARGUMENT:
	            message = "Invalid parameter";
	            break;
	        case CONN_ERROR:
	            message = "RPC I/O error";
	            break;
	        case NO_SUPPORT_ERROR:
	        	message = "Not Support for this device";
	        	break;	  
	        case SLE4428_CARD_TYPE_ERR:
	        	message = "Card type error";
	        	break;	
	        case SLE4428_CARD_LOCKED_ERR:
	        	message = "Card locked";
	        	break;	
	        case SLE4428_VCC_ERR:
	        	message = "No power";
	        	break;	
	        case SLE4428_CARD_OUT_ERR:
	        	message = "Card not exist";
	        	break;	
	        case SLE4428_PSC_ERR:
	        	message = "Card password verify error";
	        	break;	
	        case SLE4428_SLOT_ERR:
	        	message = "Card slot error";
	        	break;	
	        case SLE4428_RDWR_ERR:
	        	message = "Card read/write error";
	        	break;	
	        case SLE4428_ADDR_RDWR_ERR:
	        	message = "Read/write address error";
	        	break;	
	        case SLE4428_LEN_RDWR_ERR:
	        	message = "Read/write length error";
	        	break;	  
	        default:
	        	break;    
        }

        return message;
    }

    /**
     * Initializes the exception with specified error code.
     * @param exCode the error code
     */
    public Sle4428Exception (int exCode)
    {
        super(Sle4428Exception.searchMessage(exCode));
        exceptionCode = exCode;
    }
    
    /**
     * Initializes the exception with the specified error code and specified message.
     * @param exCode the error code
     * @param message the message
     */
    public Sle4428Exception (int exCode, String message)
    {
        super(message);
        exceptionCode = exCode; 
    }
    
    /**
     * Initializes the exception with specified message.
     * @param message the message, from which exception code is inferred.
     */
    public Sle4428Exception (String message)
    {
        // The caller's text is not kept as the message. It only decides between the no-support
        // text and "RPC I/O error".
        super(Sle4428Exception.searchMessage(message));
        if(BaseException.isNoSupportMessage(message))
        	exceptionCode = NO_SUPPORT_ERROR;
    }
    
    /**
     * Any message that is not a no-support message is treated as a connection error.
     */
    private static String searchMessage(String msg)
    {
    	int exCode = CONN_ERROR;
    	
    	if(BaseException.isNoSupportMessage(msg))
    		exCode = NO_SUPPORT_ERROR;
    	
    	return searchMessage(exCode);
	}
}
