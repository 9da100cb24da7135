package com.tormerix.database.exception;

import com.tormerix.base.exception.BwBaseException;

/**
 * A failed database operation of the SDK's own tables.
 */
public class BwDatabaseException extends BwBaseException {
    private static final long serialVersionUID = 1L;

    public BwDatabaseException(String message) {
        super(message);
    }
}
