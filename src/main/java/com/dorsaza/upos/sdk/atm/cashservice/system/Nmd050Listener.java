package com.dorsaza.upos.sdk.atm.cashservice.system;

import java.util.EventListener;

/**
 * Registered with CNMD050.addListener; told when the cash service is bound.
 */
public interface Nmd050Listener extends EventListener {
    void handleEvent(Nmd050Event event);
}
