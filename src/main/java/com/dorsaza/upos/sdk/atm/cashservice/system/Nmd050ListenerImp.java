package com.dorsaza.upos.sdk.atm.cashservice.system;

/**
 * Records whether the cash service has been bound: bindServerStatus turns true on the bind event.
 */
public class Nmd050ListenerImp implements Nmd050Listener {

    public boolean bindServerStatus = false;

    @Override
    public void handleEvent(Nmd050Event event) {
        bindServerStatus = true;
    }
}
