package com.dorsaza.upos.sdk.atm.cashservice.bean;

/**
 * Identity of one cash cassette, filled in place by the cash service (public fields, as
 * CASSETTEINFO.sCassetteID shows).
 */
public class CASSETTEID {
    public String cassetteId;
    public int denomination;
}
