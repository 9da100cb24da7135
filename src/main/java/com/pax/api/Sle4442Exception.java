/*
 * Exception for the SLE4442 card operations that turns a numeric code into a fixed message.
 * Negative codes match native return values, while 98, 99 and 100 mark argument, connection and
 * unsupported-device failures raised on the Java side. Callers inspect the public exceptionCode
 * field to get the code.
 */
package com.pax.api;

public class Sle4442Exception extends Exception{


    private static final long serialVersionUID = 1L;
    public static final int SLE4442_NOT_OPEN = -1;
    public static final int SLE4442_SLOT_ERR = -2 ;
    public static final int SLE4442_CARD_NOEXIST = -3;
    public static final int SLE4442_CARD_NOT_RESET = -4;
    public static final int SLE4442_SIZE_EXCEED = -5;
    public static final int SLE4442_ATR_ERR = -10;
    public static final int SLE4442_VER_SC_ERR = -11;
    public static final int SLE4442_RdWr_ERR = -12;
    public static final int SLE4442_CARD_LOCK= -13;
    public static final int SLE4442_UP_SC_ERR = -14 ;
    public static final int CONN_ERROR = 99;
    public static final byte NO_SUPPORT_ERROR = 100;

    /**
     * The text of Errmsg never becomes the message; it is only tested by
     * BaseException.isNoSupportMessage, so the result is either the CONN_ERROR or the
     * NO_SUPPORT_ERROR message with the matching code.
     */
    public Sle4442Exception(String Errmsg) {
        super(searchMessage(Errmsg));
        if(BaseException.isNoSupportMessage(Errmsg))
            exceptionCode = NO_SUPPORT_ERROR;
    }

    public Sle4442Exception(int exCode) {
        super(searchMessage(exCode));
        exceptionCode = exCode;
    }

    /**
     * Keeps the caller's message unchanged instead of looking one up.
     */
    public Sle4442Exception(int exCode,String Errmsg) {
        super(Errmsg);
        exceptionCode = exCode;
    }
    /**
     * Codes not listed here, such as a native return of -6, fall to default and give an empty
     * message.
     */
    private static String searchMessage(int exCode) {
        String mMsg = "";
        switch (exCode) {
            case SLE4442_NOT_OPEN:
                mMsg =" Sle4442 not opened";
                break;
            case SLE4442_SLOT_ERR:
                mMsg = "Invalid Slot";
                break;
            case SLE4442_CARD_NOEXIST:
                mMsg = "Card not exist error";
                break;
            case SLE4442_CARD_NOT_RESET:
                mMsg = "Card not Reset error";
                break;
            case SLE4442_SIZE_EXCEED:
                mMsg = "Size Exceed error";
                break;
            case SLE4442_ATR_ERR:
                mMsg = "Atr error";
                break;
            case	SLE4442_VER_SC_ERR:
                mMsg = "Verify Security error";
                break;
            case SLE4442_RdWr_ERR:
                mMsg = "Read or Write Data error";
                break;
            case SLE4442_CARD_LOCK:
                mMsg = "Card Lock error";
                break;
            case SLE4442_UP_SC_ERR:
                mMsg = "Update Security error";
                break;
            case ERR_INVALID_ARGUMENT:
                mMsg = "parameter cannot be null";
                break;
            case CONN_ERROR:
                mMsg = "RPC I/O error";
                break;
            case NO_SUPPORT_ERROR:
                mMsg = "Not Support for this device";
                break;
            default:
                break;
        }

        return mMsg;
    }

    private static String searchMessage(String Errmsg) {
        // A byte is enough because both candidate codes, 99 and 100, fit in it; it widens to int
        // when passed to searchMessage(int).
        byte errorcode = CONN_ERROR;
        if(BaseException.isNoSupportMessage(Errmsg))
            errorcode = NO_SUPPORT_ERROR;
        return searchMessage(errorcode);
    }




    /**
     * The field initializer runs before each constructor body, so the code is 99 unless the
     * constructor assigns another.
     */
    public int exceptionCode = CONN_ERROR;
    public static final int ERR_INVALID_ARGUMENT = 98;
}
