package com.pax.api;

/**
 * This exception is used to handler the exceptions from
 * the AT88SC1608 SUB System API.
 */
public class AT88SC1608Exception extends Exception {
    /**
     * The card codes below are int hex literals, so they are negative. For example, 0xFFFFFFFF is
     * -1 and 0xFFFFFFF6 is -10.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The RPC IO error
     */
    public static final int CONN_ERROR = 99;
    /**
     * Write failed
     */
    public static final int AT88SC1608_WR_NACK = 0xFFFFFFFF;
    /**
     * Reset failed
     */
    public static final int AT88SC1608_RESET_ERR = 0xFFFFFFFE;
    /**
     * Card isn't exist
     */
    public static final int AT8SC1608_CARD_NOEXIST = 0xFFFFFFFD;
    /**
     * CH error
     */
    public static final int AT88SC1608_CHANNEL_ERR = 0xFFFFFFFC;
    /**
     * ADDRESS error
     */
    public static final int AT88SC1608_ADDR_ROLL_ERR = 0xFFFFFFFB;
    /**
     * Index error
     */
    public static final int AT88SC1608_SC_INDEX_ERR = 0xFFFFFFFA;
    /**
     * Poll answer error
     */
    public static final int AT88SC1608_POLL_ANSWER_ERR = 0xFFFFFFF9;
    /**
     * Card is not actived
     */
    public static final int AT88SC1608_CARD_NOACTIVED = 0xFFFFFFF8;
    /**
     * Password verify failed
     */
    public static final int AT88SC1608_VER_SC_ERR = 0xFFFFFFF7;
    /**
     * Authentication verify failed
     */
    public static final int AT88SC1608_AUTHEN_ERR = 0xFFFFFFF6;
    /**
     * parameter invalid
     */
    public static final int ERR_INVALID_ARGUMENT = 98; 
	/**
	 * This is declared as a byte but widened to the int 100 wherever it is used as a code.
	 */
	public static final byte NO_SUPPORT_ERROR = 100;
    

    /**
     * Only the String constructor relies on this default, and only when the message is not a
     * no-support one.
     */
    public int exceptionCode = CONN_ERROR;

    /** Constructs a new AT88SC1608Exception with the error code
     * @param exCode the error code
     */
    public AT88SC1608Exception(int exCode) {
        // The message comes from the code. A code not listed below gives an empty message.
        super(searchMessage(exCode));
        this.exceptionCode = exCode;
    }

    /** Constructs a new AT88SC1608Exception with the error code and
     * error message
     * @param exCode the error code
     * @param exceptionMessage the detail message
     */
    public AT88SC1608Exception(int exCode, String exceptionMessage) {
        super(exceptionMessage);
        this.exceptionCode = exCode;
    }

    /** Constructs a new AT88SC1608Exception with the detail message
     * @param exceptionMessage the detail message
     */
    public AT88SC1608Exception(String exceptionMessage) {
        // The given text is not kept. It only selects between the CONN_ERROR and NO_SUPPORT_ERROR
        // messages.
        super(searchMessage(exceptionMessage));
        if(BaseException.isNoSupportMessage(exceptionMessage))
            this.exceptionCode = NO_SUPPORT_ERROR;
    }

    private static String searchMessage(int code) {
        String message = "";
        switch (code) {
        // These cases match the negative values the native calls return as failure results.
        case AT88SC1608_WR_NACK:
            message = "WR NACK error";
            break;
        case AT88SC1608_RESET_ERR:
            message = "Reset failed";
            break;
        case AT8SC1608_CARD_NOEXIST:
            message = "Card not exist";
            break;
        case AT88SC1608_CHANNEL_ERR:
            message = "Channel error";
            break;
        case AT88SC1608_ADDR_ROLL_ERR:
            message = "Address error";
            break;
        case AT88SC1608_SC_INDEX_ERR:
            message = "Index error";
            break;
        case AT88SC1608_POLL_ANSWER_ERR:
            message = "Poll answer error";
            break;
        case AT88SC1608_CARD_NOACTIVED:
            message = "Card is not actived";
            break;
        case AT88SC1608_VER_SC_ERR:
            message = "Password verify failed";
            break;
        case AT88SC1608_AUTHEN_ERR:
            message = "Authentication verify failed";
            break;
        case ERR_INVALID_ARGUMENT:
        	message = "Invalid params";
        	break;
        case CONN_ERROR:
            message = "RPC I/O error";
            break;
        case NO_SUPPORT_ERROR:
        	message = "Not Support for this device";
        	break;
        // A code not in this list, for example 5, falls through to the empty message.
        default:
            break;
        }
        return message;
    }

    /**
     * Any string maps to CONN_ERROR unless it carries a no-support marker.
     */
    private static String searchMessage(String message) {
        int code = CONN_ERROR;
        if(BaseException.isNoSupportMessage(message)) 
            code = NO_SUPPORT_ERROR;

        return searchMessage(code);
    }
}
