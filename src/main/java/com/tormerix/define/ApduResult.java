package com.tormerix.define;

import com.pos.sdk.utils.PosByteArray;

/**
 * A card's answer to one APDU: the response data and the two status bytes.
 */
public class ApduResult {
    private final PosByteArray rep = new PosByteArray();
    private final PosByteArray sw = new PosByteArray();

    public PosByteArray getRep() {
        return rep;
    }

    public PosByteArray getSw() {
        return sw;
    }
}
