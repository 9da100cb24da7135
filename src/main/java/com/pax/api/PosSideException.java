package com.pax.api;

/**
 * The RPC link to the terminal's PosSide service can't be opened.
 */
public class PosSideException extends Exception {

    private static final long serialVersionUID = 1L;

    public PosSideException(String message) {
        super(message);
    }
}
