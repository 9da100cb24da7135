package com.dorsaza.upos.sdk.atm.cashservice.system;

import java.util.EventObject;

/**
 * Sent by CNMD050 to each registered Nmd050Listener once the cash service is bound; the source
 * is the CNMD050 instance.
 */
public class Nmd050Event extends EventObject {

    public Nmd050Event(Object source) {
        super(source);
    }
}
