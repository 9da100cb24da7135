/*
 * Holds the state of one network link; subclasses add the link's details.
 */
package com.dorsaza.upos.sdk.network;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * State of a network link.
 */
public class StateEntity implements SDKInterface {
    /**
     * Null until set.
     */
    private StateEnum state;

    public StateEnum getState() {
        return state;
    }

    public void setState(StateEnum state) {
        this.state = state;
    }
}
