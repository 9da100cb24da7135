package com.tormerix.commu.exception;

import com.tormerix.base.exception.BwBaseException;

/**
 * Communication setup failed; code 1 means the configuration could not be read.
 */
public class InitException extends BwBaseException {
    private static final long serialVersionUID = 1L;
    private final int code;

    public InitException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
