package com.pax.api;

/**
 * This exception is used to handle the exceptions from the AT88SC153 sub system API.
 */
public class AT88SC153Exception extends Exception {

    private static final long serialVersionUID = 1L;

    /** The parameter is wrong */
    public static final int PARAM_ERROR = 98;
    /** The RPC IO error */
    public static final int CONN_ERROR = 99;
    /** The base does not support the call */
    public static final int NO_SUPPORT_ERROR = 100;

    public int exceptionCode;

    public AT88SC153Exception(int exCode) {
        super(searchMessage(exCode));
        this.exceptionCode = exCode;
    }

    private static String searchMessage(int code) {
        switch (code) {
            case PARAM_ERROR:
                return "Parameter error";
            case CONN_ERROR:
                return "RPC IO error";
            case NO_SUPPORT_ERROR:
                return "NO SUPPORT ERROR";
            default:
                return "AT88SC153 error " + code;
        }
    }
}
