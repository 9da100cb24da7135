package com.pax.api;

/**
 * The exception code is set by the byte constructors. The String constructor leaves it at 99
 * unless the message is a no-support one, which gives 100.
 */
public class MagException extends Exception{
    private static final long serialVersionUID = 1L;

    /**
     * error codes
     */
    public byte exceptionCode = CONN_ERROR;

    /**
     * Null Point exception
     */
    public static final byte ERR_NULL_POINT = 98;
    /**
     * No support for this  device
     */
    public static final byte NO_SUPPORT_ERROR = 100;
    /**
     * RPC I/0 error
     */
    public static final byte CONN_ERROR = 99;

    /**
     * construct MagException by exception code.
     *
     * @param exCode
     */
    public MagException(byte exCode) {
        // Unknown codes give an empty message. For example, code 5 keeps exceptionCode 5 with
        // message "".
        super(searchMessage(exCode));
        exceptionCode = exCode;
    }

    /**
     * construct MagException by defined code and message
     *
     * @param exCode
     */
    public MagException(byte exCode,String mesage) {
        super(mesage);
        exceptionCode = exCode;
    }

    /**
     * The text passed in is not kept. The message becomes the canned text for 99 or 100.
     */
    public MagException(String message) {
        super(searchMessage(message));
        if(BaseException.isNoSupportMessage(message)){
            exceptionCode = NO_SUPPORT_ERROR;
        }
    }

    /**
     * search error code definition
     *
     * @param exCode
     * @return
     */
    private static String searchMessage(byte exCode) {
        String message = "";
        switch (exCode) {
            case ERR_NULL_POINT:
                message = "parameter cannot be null";
                break;
            case CONN_ERROR:
                message = "RPC I/O error";
                break;
            case NO_SUPPORT_ERROR:
                message = "Not Support for this device";
                break;
            default:
                break;
        }
        return message;
    }

    private static String searchMessage(String msg){
        byte exCode = CONN_ERROR;
        if(BaseException.isNoSupportMessage(msg)){
            exCode = NO_SUPPORT_ERROR;
        }
        return searchMessage(exCode);
    }
}
