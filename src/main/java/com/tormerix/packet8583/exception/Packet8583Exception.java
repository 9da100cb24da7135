package com.tormerix.packet8583.exception;

import com.tormerix.base.exception.BwBaseException;

/**
 * The ISO 8583 configuration or a packet does not match its format.
 */
public class Packet8583Exception extends BwBaseException {
    private static final long serialVersionUID = 1L;

    public Packet8583Exception(String message) {
        super(message);
    }
}
