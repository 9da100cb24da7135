package com.pax.api;

/**
 * The String constructor leaves exceptionCode at its default of 100 whatever the message. Only the
 * byte constructor sets it.
 */
public class MiscException extends Exception{
	private static final long serialVersionUID = 1L;

	/**
	 * error codes
	 * */
	public byte exceptionCode = 100;
	
	/**
	 * Service not available
	 */
	public static final byte SERVICE_NOT_AVAILABLE = 1;
	
	/**
	 * parameter invalid
	 * */
	public static final byte ERR_INVALID_ARGUMENT = 98;
	
	/**
     * No support for this  device 
     * */
	public static final byte NO_SUPPORT_ERROR = 100;
		
	
	/**
	 * construct MiscException by exception code. 
	 * @param exCode
	 */
	public MiscException(byte exCode) {
	    super(searchMessage(exCode));
	    exceptionCode = exCode;
	}
	
	
	public MiscException(String message) {
        super(message);
    }   
	
	
	/**
	 * search error code definition
	 * @param exCode
	 * @return
	 */
    private static String searchMessage(byte exCode) {
    	// Codes other than the three constants give an empty message.
    	String message = "";
        switch (exCode) {
           	        
            case SERVICE_NOT_AVAILABLE:
            	message = "Service not available";
            	break;
            case ERR_INVALID_ARGUMENT:
            	message = "Parameter invalid";
            	break;
            case NO_SUPPORT_ERROR:
            	message = "Not Support for this device";
            	break;
            default:
                break;
        }
        return message;
    }	
    
    
}
