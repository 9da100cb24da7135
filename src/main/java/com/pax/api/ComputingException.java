package com.pax.api;

/**
 * Exception for computing calls, carrying a byte code in exceptionCode next to the message.
 */
public class ComputingException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Indicate RPC IO Error 
     */
    public static final byte CONN_ERROR = 0x63;
    
    /** Indicate the API call doesn't support by the Pos */
    public static final byte NO_SUPPORT_ERROR = 0x64;
    
    /** Indicate the parameter is null */
    public static final byte ERR_NULL_POINT = 0x62;

    /** Indicate invalid parameter iProtoKeyBit */
    public static final byte RSA_KEY_RET_ERR_BIT = -1;

    /** Indicate invalid parameter iPubEtype */
    public static final byte RSA_KEY_RET_ERR_PUKE = -2;

    /** Indicate generate data failed */
    public static final byte RSA_KEY_RET_ERR_DATA = -3;

    /** Indicate random data failed */
    public static final byte RSA_KEY_RET_ERR_RANDOM = -4;

    /** Indicate encryption operation failed */
    public static final byte RSA_KEY_RET_ERR_ENCRY = -5;

    /** Indicate decryption operation failed */
    public static final byte RSA_KEY_RET_ERR_DECRY = -6;

    /** Indicate encryption and decryption authentication failed */
    public static final byte RSA_KEY_RET_ERR_VERIF = -7;

    /**
     * Exception code
     * <p>
     * CONN_ERROR	RPC I/O error
     * <p>
     */
    public byte exceptionCode = CONN_ERROR;

    /**
     * The message is looked up from the code; codes without a case get "".
     */
    public ComputingException(byte exCode) {
        super(searchMessage(exCode));
        this.exceptionCode = exCode;
    }

	public ComputingException(byte excode, String msg) {
		super(msg);
		this.exceptionCode = excode;
	}

    
    /**
     * The given text is not kept as the message. The code stays CONN_ERROR unless the text marks
     * an unsupported call, which sets NO_SUPPORT_ERROR.
     */
    public ComputingException(String msg) {
        super(searchMessage(msg));
        if(BaseException.isNoSupportMessage(msg)){
            this.exceptionCode = NO_SUPPORT_ERROR;
        }  
    }


    private static String searchMessage(byte exCode) {
        String message = "";
        switch (exCode) {
        case RSA_KEY_RET_ERR_VERIF:
            message = "Encryption and decryption authentication failed";
            break;
        case RSA_KEY_RET_ERR_DECRY:
            message = "Decryption operation failed";
            break;
        case RSA_KEY_RET_ERR_ENCRY:
            message = "Encryption operation failed";
            break;
        case RSA_KEY_RET_ERR_RANDOM:
            message = "Random data failed";
            break;
        case RSA_KEY_RET_ERR_DATA:
            message = "Generate data failed";
            break;
        case RSA_KEY_RET_ERR_PUKE:
            message = "Parameter iPubEType error";
            break;
        case RSA_KEY_RET_ERR_BIT:
            message = "Parameter iProtoKeyBit error";
            break;
        case ERR_NULL_POINT:
            message = "parameter cannot be null";
            break;
        case CONN_ERROR:
            message = "RPC I/O error";
            break;
        }
        return message;
    }
    
    /**
     * Maps the text to a code, then reuses the byte lookup; it gives "RPC I/O error" or, for
     * no-support, "".
     */
    private static String searchMessage(String msg){
        byte exCode = CONN_ERROR;
        if(BaseException.isNoSupportMessage(msg)){
            exCode = NO_SUPPORT_ERROR;
        }          
        return searchMessage(exCode);
    }
       
}
