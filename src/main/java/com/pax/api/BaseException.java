package com.pax.api;

public class BaseException {
    /**
     *
     * @param message the detail messgae of this exception
     * @return true if it is for no support exception
     */
    protected static boolean isNoSupportMessage(String message) {
        // A null message gives false. Otherwise it is a case-sensitive substring match on any of
        // the three markers.
        return (message != null) && (message
                .indexOf("NO SUPPORT ERROR") >= 0 || message
                .indexOf("RpcNoSupportException") >= 0
                || message.indexOf("RPC NoSupport") >= 0);
    }
}
