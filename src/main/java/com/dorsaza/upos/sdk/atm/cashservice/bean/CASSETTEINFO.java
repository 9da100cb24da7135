package com.dorsaza.upos.sdk.atm.cashservice.bean;

/**
 * State of one cash cassette, filled in place by the cash service: its identity and note counts.
 */
public class CASSETTEINFO {
    public CASSETTEID sCassetteID;
    public int count;
    public int status;
}
