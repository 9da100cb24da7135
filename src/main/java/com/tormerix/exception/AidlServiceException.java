package com.tormerix.exception;

import com.tormerix.base.exception.BwBaseException;

/**
 * A device service call refused: not initialised, a bad argument or an unsupported terminal.
 */
public class AidlServiceException extends BwBaseException {
    private static final long serialVersionUID = 1L;

    public AidlServiceException(String message) {
        super(message);
    }
}
